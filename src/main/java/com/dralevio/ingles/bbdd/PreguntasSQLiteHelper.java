package com.dralevio.ingles.bbdd;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Dia;
import com.dralevio.ingles.model.Palabra;
import com.dralevio.ingles.model.Recordatorio;
import com.dralevio.ingles.model.Semana;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PreguntasSQLiteHelper extends SQLiteOpenHelper {

    private SQLiteDatabase myDataBase;
    private SQLiteDatabase myDataBaseActualizar;
    private final Context myContext;
    /*
     * Base de datos. Se almacena en la carpeta assets del proyecto. Se copia a memoria
     * durante la ejecucion del programa, luego se abre la bbdd de memoria para leer los datos.
     */ 
    private static String DB_PATH = "/data/data/com.dralevio.ingles/databases/";
    private static String DB_NAME = "Preguntas.sqlite";
    private static String DB_NAME_ACTUALIZAR = "PreguntasActualizar";
    /**
     * Constructor
     * Toma y guarda la referencia del contexto de la aplicación para acceder a los activos.
     *
     * @param contexto
     */
    public PreguntasSQLiteHelper(Context contexto) {
        // Version 1, and onCreate and onUpgrade only log, because the schema comes from the asset
        // file and is never built here.
        super(contexto, DB_NAME, null, 1);
        this.myContext = contexto;
    }	
    /**
     * Comprueba si la base de datos ya existe
     *
     */
    public boolean checkDataBase() {
    	Log.d("BBDD - Entra en checkDataBase","log");
        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            // The database only counts as existing if it can be opened read-write at the fixed
            // path. The connection is closed right away and is only used as a test.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            Log.d("BBDD - La base de datos existe","log");
        } catch (SQLiteException e) {
        	Log.d("BBDD - La base de datos no existe","log");
            //base de datos no existe todavía.
        }

        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }	
    /**
     * Creacion de la bbdd copiandola desde assets y apertura de la misma.
     *
     */	
    public void open() throws SQLException {
        try {
        	Log.d("BBDD - Manda Crear la base de datos. Solo si no exite","log");
            createDataBase();
        } catch (IOException e) {
        	Log.d("BBDD - Error al crear la bbdd","log");
            // A copy failure is rethrown as an Error, so callers cannot handle it as an
            // IOException.
            throw new Error("Ha sido imposible crear la Base de Datos");
        }
        try {
        	Log.d("BBDD - Intenta Abrir la BBDD","log");
            myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
            Log.d("BBDD - Base de Datos Abierta","log");
        } catch (SQLiteException sqle) {
            // An open failure is logged and passed on: later queries depend on myDataBase.
            Log.d("BBDD -" + sqle,"log");
            throw sqle;
        }
    }
    /**
     * Crea la base de datos. Si la bbdd no existe la crea. Sino no hace nada.
     */	
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();

        if (dbExist) {
            // la base de datos existe no hacemos nada.
        	Log.d("BBDD - No hace falta crear la bbdd","log");
        } else {
        	// Llamada al metodo getReadableDatabase() antes de copiar la bbdd
            this.getReadableDatabase();

            try {
            	Log.d("BBDD - Copia la base de datos","log");
                copyDataBase();
            } catch (IOException e) {
            	Log.d("BBDD - Error al copiar la base de datos","log");
                throw new Error("Error copiando Base de Datos");
            }
        }
    }

    /**
     * Copia la bbdd existente en assets
     *
     * */	
    private void copyDataBase() throws IOException {
        //Abre la base de datos en la carpeta assets como un InputStream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Ruta de la base de datos vacia
        String outFileName = DB_PATH + DB_NAME;

        //Abre la base de datos vacia como OutputStream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //Transfiere bytes desde el inputfile al outputfile
        byte[] buffer = new byte[1024];
        int length;
        // The loop copies in chunks of 1024 bytes until read returns -1 at the end of the asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Cierra streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public boolean isOpen()throws SQLException{
        return myDataBase.isOpen();
    }   
    /**
     * Cierrra bbdd
     *
     */	
    @Override
    public synchronized void close() {
    	Log.d("BBDD - Cierra la bbdd","log");
        if (myDataBase != null)
            myDataBase.close();

        super.close();
        Log.d("BBDD - Bbdd cerrada","log");
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
    	Log.d("BBDD - Entra en el método onCreate","log");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	Log.d("BBDD - Entra en el método onUpgrade","log");
    }
    /**
     * Busca si hay actualizaciones de palabras y las aplica.
     *
     */	
    public void actualizar() throws SQLException{
    	Log.d("BBDD - Entra en método actualizar propio","log");
    	// Borra la bbdd vacia de actualizar
    	myContext.deleteDatabase(DB_PATH + DB_NAME_ACTUALIZAR);
    	// Crea la base de datos para actualizar copiandola
        try {
            createDataBaseActualizar();
        } catch (IOException e) {
            throw new Error("Ha sido imposible crear la Base de Datos");
        }
       
        // Both databases are opened directly by path. They are closed at the end of this method,
        // so myDataBase has to be opened again before any other query. A handle left by open() is
        // closed before it is replaced.
        myDataBaseActualizar = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME_ACTUALIZAR, null, SQLiteDatabase.OPEN_READWRITE);
        if (myDataBase != null)
            myDataBase.close();
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        
        // Actualización de la tabla Semanas
        // Recupera todas las semanas de la normal
        ArrayList<Semana> semanas = new ArrayList<Semana>();
        int ultimaactualizacionsemanas=0;
        Cursor cursor = myDataBase.rawQuery("Select idSemana,semana,dia,categoria,disponible,numActualizacion from Semanas", null);
        while (cursor.moveToNext()) {
        	semanas.add(new Semana(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),
        			cursor.getString(3),cursor.getString(4),cursor.getInt(5)));
        	ultimaactualizacionsemanas=Math.max(ultimaactualizacionsemanas,cursor.getInt(5));
        }
        cursor.close();
        // Recupera todas las semanas de la de actualizar
        ArrayList<Semana> semanasActualizar = new ArrayList<Semana>();
        // The rows of every update above the highest numActualizacion on the device are applied to
        // the Semanas table, so a device that skipped a release gets the weeks of each one.
        Cursor cursorA = myDataBaseActualizar.rawQuery("Select idSemana,semana,dia,categoria,disponible,numActualizacion from Semanas Where numActualizacion>?",
        		new String[]{String.valueOf(ultimaactualizacionsemanas)});
        while (cursorA.moveToNext()) {
        	semanasActualizar.add(new Semana(cursorA.getInt(0),cursorA.getInt(1),cursorA.getInt(2),
        			cursorA.getString(3),cursorA.getString(4),cursorA.getInt(5)));
        }
        cursorA.close();
        // Comprueba las semanas 
        for (Semana semanaActualizar : semanasActualizar) {
        	boolean encontrada=false;
        	for (Semana semana: semanas){
        		if (semanaActualizar.getIdSemana()==semana.getIdSemana()){
        			Log.d("Actualiza la semana"+semanaActualizar.getIdSemana(),"log");
        			String update = "UPDATE Semanas SET semana =?,dia =?,categoria =?,numActualizacion =? Where idSemana=?";
        			myDataBase.execSQL(update, new Object[]{semanaActualizar.getSemana(),semanaActualizar.getDia(),
        					semanaActualizar.getCategoria(),semanaActualizar.getNumActualizacion(),semana.getIdSemana()});
        			encontrada=true;
        		}
        	}
        	if (!encontrada){
        		Log.d("Inserta la semana"+semanaActualizar.getIdSemana(),"log");
    			String insert = "INSERT INTO Semanas (idSemana,semana,dia,categoria,disponible,numActualizacion)"+
    					" VALUES (?,?,?,?,?,?)";
        		myDataBase.execSQL(insert, new Object[]{semanaActualizar.getIdSemana(),semanaActualizar.getSemana(),semanaActualizar.getDia(),
        				semanaActualizar.getCategoria(),semanaActualizar.getDisponible(),semanaActualizar.getNumActualizacion()});
        	}
        }
        /**
         * Actualizacion de palabras
         */
        ArrayList<Palabra> palabras = new ArrayList<Palabra>();
        cursor = myDataBase.rawQuery("Select idPalabra,idSemana," +
        				"nivel,palabraEspanol,palabraIngles1,puntuacion,numAcertadas,numFalladas,numPreguntadas," +
        				"palabraIngles2,palabraIngles3,palabraIngles4,imagen,numActualizacion from Palabras", null);
        while (cursor.moveToNext()) {
        	palabras.add(new Palabra(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),
        			cursor.getString(3),cursor.getString(4),cursor.getInt(5),
        			cursor.getInt(6),cursor.getInt(7),cursor.getInt(8),cursor.getString(9),cursor.getString(10),
        			cursor.getString(11),cursor.getString(12),cursor.getInt(13)));
        }
        cursor.close();
    	// Both values start at 0 in case the MAX query returns no row.
    	int ultimopalabra=0,ultimaactualizacion=0;
        // The highest idPalabra and the highest numActualizacion on the device decide what counts
        // as new. Only asset words with a greater numActualizacion are read, and among those, an
        // id above the device maximum is inserted while any other id is updated.
        cursor = myDataBase.rawQuery("Select MAX(idPalabra),MAX(numActualizacion) from Palabras", null);
        while (cursor.moveToNext()) {
        	ultimopalabra=cursor.getInt(0);
        	ultimaactualizacion=cursor.getInt(1);
        }
        cursor.close();
        ArrayList<Palabra> palabrasactualizar = new ArrayList<Palabra>();
        cursor = myDataBaseActualizar.rawQuery("Select idPalabra,idSemana," +
				"nivel,palabraEspanol,palabraIngles1,puntuacion,numAcertadas,numFalladas,numPreguntadas," +
				"palabraIngles2,palabraIngles3,palabraIngles4,imagen,numActualizacion from Palabras Where numActualizacion>"+ultimaactualizacion, null);
        while (cursor.moveToNext()) {
        	palabrasactualizar.add(new Palabra(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),
        			cursor.getString(3),cursor.getString(4),cursor.getInt(5),
        			cursor.getInt(6),cursor.getInt(7),cursor.getInt(8),cursor.getString(9),cursor.getString(10),
        			cursor.getString(11),cursor.getString(12),cursor.getInt(13)));
        }
        cursor.close();
        // Comprueba las palabras
        for (Palabra palabraActualizar : palabrasactualizar) {
        	// For example, if the device maximum idPalabra is 500, an asset word with id 501 is
        	// inserted and one with id 120 overwrites row 120. The update leaves the user's
        	// puntuacion and counters untouched.
        	if (ultimopalabra<palabraActualizar.getIdPalabra()){
    			Log.d("Insertada la palabra"+palabraActualizar.getPalabraEspanol(),"log");
    			String insert = "INSERT INTO Palabras (idPalabra,idSemana,nivel,palabraEspanol,palabraIngles1,puntuacion,numAcertadas,numFalladas," +
    					"numPreguntadas,palabraIngles2,palabraIngles3,palabraIngles4,imagen,numActualizacion)"+
    					" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        		myDataBase.execSQL(insert, new Object[]{palabraActualizar.getIdPalabra(),palabraActualizar.getIdSemana(),palabraActualizar.getNivel(),
        				palabraActualizar.getPalabraEspanol(),palabraActualizar.getPalabraIngles1(),palabraActualizar.getPuntuacion(),palabraActualizar.getNumAcertadas(),
        				palabraActualizar.getNumFalladas(),palabraActualizar.getNumPreguntadas(),palabraActualizar.getPalabraIngles2(),
        				palabraActualizar.getPalabraIngles3(),palabraActualizar.getPalabraIngles4(),palabraActualizar.getImagen(),palabraActualizar.getNumActualizacion()});
        	}else{
        		for (Palabra palabra: palabras){
        			if (palabraActualizar.getIdPalabra()==palabra.getIdPalabra()){
        				Log.d("Actualizada la palabra"+palabra.getPalabraEspanol(),"log");
        				String update = "UPDATE Palabras SET idSemana =?,nivel =?,palabraEspanol =?, palabraIngles1=?,"+
        				"palabraIngles2=?,palabraIngles3=?,palabraIngles4=?,imagen=?,numActualizacion=? Where idPalabra=?";
        				myDataBase.execSQL(update, new Object[]{palabraActualizar.getIdSemana(),palabraActualizar.getNivel(),
        						palabraActualizar.getPalabraEspanol(),palabraActualizar.getPalabraIngles1(),palabraActualizar.getPalabraIngles2(),
        						palabraActualizar.getPalabraIngles3(),palabraActualizar.getPalabraIngles4(),palabraActualizar.getImagen(),
        						palabraActualizar.getNumActualizacion(),palabra.getIdPalabra()});
        			}
        		}
        	}
        }
        if (myDataBase != null){
            myDataBase.close();
            Log.d("BBDD normal cerrada","log");
        }
        if (myDataBaseActualizar != null){
        	myDataBaseActualizar.close();
        	Log.d("BBDD actualizar cerrada","log");
        }
    }
    // Creacion de la base de datos de actualizar copiandola desde assets
    public void createDataBaseActualizar() throws IOException {
    	// Abrimos la bbdd en modo lectura.
        this.getReadableDatabase();
        try {
        	// Copia la bbdd en assets a una que se llamará Actualizar.
        	//Abre la base de datos en la carpeta assets como un InputStream
            InputStream myInput = myContext.getAssets().open(DB_NAME);
            // Ruta de la base de datos vacia
            String outFileName = DB_PATH + DB_NAME_ACTUALIZAR;
            //Abre la base de datos vacia como OutputStream
            OutputStream myOutput = new FileOutputStream(outFileName);
            //Transfiere bytes desde el inputfile al outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            //Cierra streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (IOException e) {
            throw new Error("Error copiando Base de Datos");
        }
    }
    /**
     * Relativo a la tabla Nivel. Construye el where según los niveles del usuario.
     * @return
     */
    public String getWhereNivel(){
    	// The stored levels come back as "Si"/"No" values joined by "-", such as "Si-No-Si", and
    	// indexes 0, 1 and 2 map to beginner, medium and advanced.
    	String[] niveles = comprobarNivelUsuario().split("-");
        String where=" Where ";
        // Los niveles serán Si o No para cada uno.
        // Sin ningún nivel elegido el filtro no deja pasar ninguna palabra.
        if (niveles[0].equals("No") && niveles[1].equals("No") && niveles[2].equals("No"))
        	return where+" nivel IN () ";
        Log.d("Entra Nivel","Entra Nivel");

        // These branches also store the three flags in Globales, so calling this method changes
        // global state as well as returning the filter.
        if (niveles[0].equals("Si"))
        	Globales.setNivelPrincipiante(true);
        else
        	Globales.setNivelPrincipiante(false);
        if (niveles[1].equals("Si"))
        	Globales.setNivelMedio(true);
        else
        	Globales.setNivelMedio(false);
        if (niveles[2].equals("Si"))
        	Globales.setNivelAvanzado(true);
        else
        	Globales.setNivelAvanzado(false);
        // Each combination of flags yields its own nivel filter; for example beginner plus
        // advanced gives "(nivel=1 Or nivel=3)".
        if (Globales.nivelPrincipiante && !Globales.nivelMedio && !Globales.nivelAvanzado)
        	where=" Where  nivel=1 ";
        else if (Globales.nivelPrincipiante && Globales.nivelMedio && !Globales.nivelAvanzado)
        	where=" Where  (nivel=1 Or nivel=2) ";
        else if (Globales.nivelPrincipiante && !Globales.nivelMedio && Globales.nivelAvanzado)
        	where=" Where  (nivel=1 Or nivel=3) ";        	
        else if (!Globales.nivelPrincipiante && Globales.nivelMedio && !Globales.nivelAvanzado)
        	where=" Where  nivel=2 ";
        else if (!Globales.nivelPrincipiante && Globales.nivelMedio && Globales.nivelAvanzado)
        	where=" Where  (nivel=2 Or nivel=3) ";
        else if (!Globales.nivelPrincipiante && !Globales.nivelMedio && Globales.nivelAvanzado)
        	where=" Where  nivel=3 ";
        else if (Globales.nivelPrincipiante && Globales.nivelMedio && Globales.nivelAvanzado)
        	where=" Where  (nivel=1 Or nivel=2 Or nivel=3)";

    	return where;
    } 
    // Comprueba el nivel del usuario
    public String comprobarNivelUsuario(){
        Cursor cursor = myDataBase.rawQuery("SELECT nivelPrincipiante,nivelMedio,nivelAvanzado FROM Nivel",null);
        String resultado="";
        // If the Nivel table has no row, an empty string is returned, and splitting it in
        // getWhereNivel gives a single element.
        if (cursor.moveToFirst() && cursor.getCount()!=0)
        	resultado=cursor.getString(0)+"-"+cursor.getString(1)+"-"+cursor.getString(2);
        cursor.close();
        return resultado;
    }    
    // Actualiza los niveles de usuario.
    public boolean actualizarNivelUsuario(String nivel){
    	String[] niveles = nivel.split("-");
    	// The input must contain three values joined by "-". Without a WHERE clause every row of
    	// Nivel is updated.
    	String update = "UPDATE Nivel SET nivelPrincipiante ='"+niveles[0]+"',nivelMedio ='"+niveles[1]+"',nivelAvanzado ='"+niveles[2]+"'";
		myDataBase.execSQL(update);
		return true;
    }
    /*
     * Recupera el numero de palabras de cada nivel
     */    
    public String recuperarNumeroPalabrasNiveles(){
    	String resultado="";
    	int i=0;
        // The counts follow nivel order. The first two are followed by "-" and the third is not,
        // so three levels give a result like "120-90-60".
        Cursor cursor = myDataBase.rawQuery("Select count(palabraEspanol) from Palabras GROUP BY nivel",null);
        while (cursor.moveToNext()) {
        	if (i==0 || i==1)
        		resultado=resultado+cursor.getInt(0)+"-";
        	else
        		resultado=resultado+cursor.getInt(0);
        	i+=1;
        }
        cursor.close();
        return resultado;
    }  
    // Retorna el numero de la última semana disponible
    public int recuperarUltimaSemanaDisponible(){
        Cursor cursor = myDataBase.rawQuery("Select MAX(semana) from Semanas where disponible='Si'",null);
        int resultado=0;
        if (cursor.moveToFirst() && cursor.getCount()!=0)
        	resultado=cursor.getInt(0);
        cursor.close();
        return resultado;
    }       
    // Recupera el número de semana de la ultima pregunta preguntada.
    public int recuperarSemanaUltimaPalabraPreguntada(){
        // This finds the week of the most recently asked word at the current levels. If there is
        // no match it returns 0.
        Cursor cursor = myDataBase.rawQuery("Select semana from Semanas where idSemana= (Select idSemana from Palabras "+
        getWhereNivel()+" Order by preguntadaRecientemente desc Limit 1)"
        ,null);
        int resultado=0;
        if (cursor.moveToFirst() && cursor.getCount()!=0)
        	resultado=cursor.getInt(0);
        cursor.close();
        return resultado;  
    }            
    // Numero de semanas que van a estar disponibles
    public void actualizarSemanasDisponibles(String opcion){
    	// Recupero la ultima semana de la bbdd
        Cursor cursor = myDataBase.rawQuery("Select MAX(semana) from semanas",null);
        int ultimasemana=0;
        if (cursor.moveToFirst() && cursor.getCount()!=0)
        	ultimasemana=cursor.getInt(0);
        cursor.close();
    	int numAprobadas=0,numPalabras=0;
    	int porcentaje=0;
    	// Recorremos todas las semanas desde la 2 (la 1 siempre está disponible)
    	for (int i=2;i<ultimasemana+1;i++){
    		cursor = myDataBase.rawQuery("Select count(idPalabra),sum(case when puntuacion>=5  then 1 else 0 end) from Palabras "+
    				getWhereNivel()+" and idSemana in (Select idSemana From Semanas where semana="+(i-1)+")",null);
    		// Es la puntuación obtenida. Sirve para detectar si tiene el 65% de aprobadas 
    		if (cursor.moveToFirst() && cursor.getCount()!=0){
    			numPalabras=cursor.getInt(0);
    			numAprobadas=cursor.getInt(1);
    			// This is the percentage of passed words, counting a score of 5 or more as passed,
    			// using integer division. For example, 13 passed out of 20 gives 65, which makes
    			// the next week available; 12 out of 20 gives 60, which does not. A week with no
    			// words at the chosen levels counts as 0.
    			porcentaje=numPalabras==0 ? 0 : numAprobadas*100/numPalabras;
    		}
    		else
    			porcentaje=0;
    		cursor.close();
    		// Si alguna semana tiene más del porcentaje especificado, pondremos la siguiente semana como disponible.
    		if (porcentaje>=65){
    	        String update = "Update Semanas Set disponible='Si' Where semana="+i;
        		myDataBase.execSQL(update);
    		}else{
    	        String update = "Update Semanas Set disponible='No' Where semana="+i;
        		myDataBase.execSQL(update);
    		}
    	}
    	// si el usuario cambia de nivel, inmediatamente se establecera la semana.
    	if (opcion.equals("cambiarNivel"))
    		Globales.setUltimaSemanaVisitada(recuperarSemanaUltimaPalabraPreguntada());
    }    
    // Retorna el numero de la máxima semana
    public int recuperarMaximaSemana(){
        Cursor c = myDataBase.rawQuery("Select MAX(semana) from Semanas",null);
        int resultado=0;
        if (c.moveToFirst() && c.getCount()!=0)
        	resultado=c.getInt(0);
        c.close();
        return resultado;
    }   
    // Retorna las palabras aprobadas y totales de cada día de la semana indicada.
    public ArrayList<Dia> getAprobadasTotalesSemana(int semana){
    	ArrayList<Dia> resultado = new ArrayList<Dia>();
        Cursor cursor = myDataBase.rawQuery("Select idSemana,sum(case when puntuacion>=5  then 1 else 0 end)numeroAprobadas,count(idPalabra) from Palabras "+
          getWhereNivel()+" and idSemana in (Select idSemana From Semanas where semana="+semana+") Group By idSemana Order By idSemana",null);
        while (cursor.moveToNext()) {
        	resultado.add(new Dia(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2)));
        } 
        cursor.close();
        return resultado;
    }    
    public Dia getAprobadasTotalesDia(int indice){
    	Dia resultado=null;
    	Cursor c;
    	// An index that is a multiple of 7 stands for a whole week: for indice 14 the filter is
    	// idSemana < 14 and idSemana > 7, so rows 8 to 13 are read; any other index reads that
    	// single idSemana.
    	if (indice%7==0)
    		c = myDataBase.rawQuery("Select idSemana,sum(case when puntuacion>=5  then 1 else 0 end)numeroAprobadas,count(idPalabra) from Palabras "+
    				getWhereNivel()+" and idSemana <"+indice+" and idSemana>"+(indice-7),null);
    	else
    		c = myDataBase.rawQuery("Select idSemana,sum(case when puntuacion>=5  then 1 else 0 end)numeroAprobadas,count(idPalabra) from Palabras "+
        	getWhereNivel()+" and idSemana ="+indice,null);
        while (c.moveToNext()) {
        	resultado=new Dia(c.getInt(0),c.getInt(1),c.getInt(2));
        } 
        c.close();
        return resultado;
    }      
    /*
     * Recupera las estadisticas de las palabras de la semana y el día indicados.
     */
    public ArrayList<Integer> recuperarEstadisticas(String semana,String dia){
    	ArrayList<Integer> datos = new ArrayList<Integer>();
        Cursor cursor = myDataBase.rawQuery("Select count(idPalabra),sum(case when puntuacion>=5  then 1 else 0 end),sum (numPreguntadas),sum(numAcertadas),sum(numFalladas),sum(puntuacion) From Palabras "+
          getWhereNivel()+" and "+getWhereSemanaDia(semana,dia),null);
        while (cursor.moveToNext()) {
        	// The seven values are added in a fixed order that callers read by position: words,
        	// passed, asked, correct, wrong, percentage correct and average score. Both ratios use
        	// integer division.
        	int porcentajeAcierto=0,numPalabras=0,numAprobadas=0,numPreguntadas=0,numAcertadas=0,numFalladas=0,puntuacionMedia=0,puntuacion=0;
        	numPalabras=cursor.getInt(0);numAprobadas=cursor.getInt(1);numPreguntadas=cursor.getInt(2);numAcertadas=cursor.getInt(3);numFalladas=cursor.getInt(4);
        	puntuacion=cursor.getInt(5);
        	// When no word has been asked yet, the percentage correct stays 0, and with no words
        	// the average score does too.
        	if (numPreguntadas!=0)
        		porcentajeAcierto = numAcertadas*100/numPreguntadas;
        	if (numPalabras!=0)
        		puntuacionMedia=puntuacion/numPalabras;
        	datos.add(numPalabras);datos.add(numAprobadas);datos.add(numPreguntadas);datos.add(numAcertadas);datos.add(numFalladas);
        	datos.add(porcentajeAcierto);datos.add(puntuacionMedia);
        } 
        cursor.close();
        return datos;
    }          
    /*
     * Se recibe la semana y el día como parametros y a partir de ellos nos crea un where para modificar la 
     * consulta y filtrar los datos. Finalmente se retorna el where completo
     */
    public String getWhereSemanaDia(String semana,String dia){
    	String where=null;
    	if (semana.equals("Todas las semanas"))
    			where="  idSemana<="+recuperarUltimaSemanaDisponible()*7;
    	else if (dia.equals("Todos los días"))
    			where="  idSemana<"+	Integer.parseInt(semana)*7+" and idSemana>"+
    			(Integer.parseInt(semana)-1)*7;
    	else
    			where="  idSemana=" +
    			(Integer.parseInt(dia)+(Integer.parseInt(semana)-1)*7);
		return where;
    }        
    /*
     * Recuper la tabla Palabras. Recibe el indice de la lista y dependiendo de el se le asignan un valor al idSemana que es el valor del día.
     */ 
    public ArrayList<Palabra> getPalabrasEspanolIngles(int indice){
    	ArrayList<Palabra> palabras = new ArrayList<Palabra>();
    	Cursor cursor;
    	// In descending mode the words are sorted by ascending puntuacion, and in the other mode
    	// by descending puntuacion. RANDOM() breaks ties between words with equal scores.
    	if (Globales.isDescendente()){
	    	if (indice%7==0)
	    		cursor = myDataBase.rawQuery("Select * from Palabras "+
	    				getWhereNivel()+" and idSemana <"+indice+" and idSemana>"+(indice-7)+" Order By puntuacion,RANDOM()",null);
	    	else
	    		cursor = myDataBase.rawQuery("Select * from Palabras "+
	    				getWhereNivel()+" and idSemana ="+indice+" Order By puntuacion,RANDOM()",null);
    	}else {
    		if (indice%7==0)
	    		cursor = myDataBase.rawQuery("Select * from Palabras "+
	    				getWhereNivel()+" and idSemana <"+indice+" and idSemana>"+(indice-7)+" Order By puntuacion desc,RANDOM()",null);
	    	else
	    		cursor = myDataBase.rawQuery("Select * from Palabras "+
	    				getWhereNivel()+" and idSemana ="+indice+" Order By puntuacion desc,RANDOM()",null);
    	}
    	while (cursor.moveToNext()) {
    		// Columns are read by position, so this relies on the column order of Palabras
    		// matching the Palabra constructor.
    		palabras.add(new Palabra(cursor.getInt(0),cursor.getInt(1),cursor.getInt(2),
    				cursor.getString(3),cursor.getString(4),cursor.getInt(5),
    				cursor.getInt(6),cursor.getInt(7),cursor.getInt(8),cursor.getString(9),cursor.getString(10),
    				cursor.getString(11),cursor.getString(12),cursor.getInt(13)));
        }        
    	cursor.close();
      return palabras;
    }
    /**
     * Recupera diez preguntas del día o la semana indicados
     */
    public ArrayList<Palabra> getDiezPreguntas(int indice){
      ArrayList<Palabra> palabras = new ArrayList<Palabra>();
      Cursor cursor;
      // The ten words are chosen by lowest score first, then by fewest times asked, then by the
      // oldest preguntadaRecientemente, with random order among equal rows.
      if (indice%7==0)
    	  cursor = myDataBase.rawQuery("Select * from Palabras "+getWhereNivel()+
    			  " and idSemana <"+indice+" and idSemana>"+(indice-7)+" Order By puntuacion,numPreguntadas,preguntadaRecientemente,RANDOM() LIMIT(10)",null);
      else
    	  cursor = myDataBase.rawQuery("Select * from Palabras "+getWhereNivel()+" and idSemana ="+
    			  indice+" Order By puntuacion,numPreguntadas,preguntadaRecientemente,RANDOM() LIMIT(10)",null);
      while (cursor.moveToNext()) { 
      	palabras.add(new Palabra(cursor.getInt(0),cursor.getInt(1),
      			cursor.getInt(2),cursor.getString(3),cursor.getString(4),
  				cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getInt(8),
  				cursor.getString(9),cursor.getString(10),cursor.getString(11),
  				cursor.getString(12),cursor.getInt(13)));
      }
      cursor.close();
  	return palabras;
    }  
    /**
     * Recupera las respuestas malas para formar las opciones
     * @return Palabras en inglés para usar como opciones
     */
    public ArrayList<String> getRespuestasMalas(){
        ArrayList<String> respuestas = new ArrayList<String>();
        // Up to 40 random English words at the current levels are returned for use as distractor
        // options.
        Cursor cursor = myDataBase.rawQuery(
                "Select palabraIngles1 from palabras "+getWhereNivel()+" ORDER BY RANDOM() Limit 40;",null);
        while (cursor.moveToNext()) {
        	respuestas.add(cursor.getString(0));              
        }
        cursor.close();
        return respuestas;
    }
    // Almacena las puntuaciones en la base de datos
    public void actualizarDatosPalabras(ArrayList<Palabra> palabras){
        for (Palabra palabra : palabras) {
            String update = "Update palabras Set preguntadaRecientemente='"+
            palabra.getFecha()+"' ,puntuacion="+palabra.getPuntuacion()+" ,numAcertadas="+palabra.getNumAcertadas()+
            " ,numFalladas="+palabra.getNumFalladas()+" ,numPreguntadas="+palabra.getNumPreguntadas()+" Where idPalabra="+palabra.getIdPalabra();
            // An error on one word is swallowed so that the remaining words are still saved.
            try {
            	myDataBase.execSQL(update);
            } catch (Exception e) {};
        }
    }
    public Recordatorio recuperarRecordatorio(){
    	Recordatorio recordatorio=null;
        Cursor cursor = myDataBase.rawQuery("Select * from Alarmas",null);
        // When Alarmas has several rows, the last row read is the one kept. If the table is empty,
        // null is returned.
        while (cursor.moveToNext()) {
			recordatorio=new Recordatorio(cursor.getString(0),cursor.getString(1),
					cursor.getString(2),cursor.getString(3),
					cursor.getString(4),cursor.getString(5),cursor.getString(6),
        			cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10));
        }
        cursor.close();
        return recordatorio;
    }
}
