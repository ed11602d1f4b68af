package com.dralevio.ingles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import com.dralevio.ingles.model.Dia;
import com.dralevio.ingles.model.Recordatorio;
import com.dralevio.ingles.model.Semana;

//Clase que gestiona todo el trabajo con la base de datos
//Aquí se cogerá los datos para las preguntas de inglés a español
//Así como las peticiones de los datos de las estadísticas
@SuppressLint("SdCardPath")
public class PreguntasSQLiteHelper extends SQLiteOpenHelper {
	 
    //ruta por defecto de las bases de datos en el sistema Android
    private static String DB_PATH = "/data/data/com.dralevio.ingles/databases/";
    private static String DB_NAME = "Preguntas";
    private static String DB_NAME_ACTUALIZAR = "PreguntasActualizar";
    private SQLiteDatabase myDataBase; 
    private SQLiteDatabase myDataBaseActualizar;
    private final Context myContext;
 
    //Constructor
    //Parámetros: un objeto (Context) para permitirnos acceder a los recursos de nuestro proyecto Android
    public PreguntasSQLiteHelper(Context contexto) {
    	// The version is fixed at 1, and onCreate and onUpgrade do nothing, because the schema and
    	// its content come from the copied asset file.
    	super(contexto, DB_NAME, null, 1);
        myContext = contexto;
    }	
    
    
    //Comprueba si la base de datos existe para evitar volver a copiar el fichero cada vez que se abra la aplicación
    //Return true si existe, false de lo contrario
    public boolean checkDataBase(){
    	Log.d("BBDD - Entra en checkDataBase","log");
    	SQLiteDatabase checkDB = null;
     
    	try{    
    		String myPath = DB_PATH + DB_NAME;
    		// Opening the file read-write is how its existence is tested. The handle is closed
    		// right away so that it does not stay open alongside the one used later.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    		Log.d("BBDD - La base de datos existe","log");
    	}
    	catch(SQLiteException e){
    		Log.d("BBDD - La base de datos no existe","log");
    	}
     
    	if(checkDB != null){
    		checkDB.close();
    	}
     	
    	return checkDB != null;
    }

    
    public void open() throws SQLException {    	
    	try {
    		Log.d("BBDD - Manda Crear la base de datos. Solo si no exite","log");
    		createDataBase();
     	} catch (IOException mensaje) {
     		Log.d("BBDD - Error al crear la bbdd","log");
     		// Failure is raised as an Error rather than an IOException, so callers that catch only
     		// exceptions do not stop it.
     		throw new Error("Ha sido imposible crear la Base de Datos");
     	}
     	
     	try {
     		Log.d("BBDD - Intenta Abrir la BBDD","log");
     		String myPath = DB_PATH + DB_NAME;
     		// If opening fails, the exception is logged and passed on, since later queries depend
     		// on myDataBase.
     		myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
     		Log.d("BBDD - Base de Datos Abierta","log");
     		
     	}catch(SQLiteException sqle){
     		Log.d("BBDD -"+sqle,"log");
     		throw sqle;
        }
    }
	 
    //Crea una base de datos vacía en el sistema y la reescribe con nuestro fichero de base de datos
	public void createDataBase() throws IOException{
		boolean dbExist = checkDataBase();
		if(dbExist){
			//No hacemos nada, ya que la base de datos ya existe
			Log.d("BBDD - No hace falta crear la bbdd","log");
		}else{
			//Llamando a este método se crea la base de datos vacia. Para luego sobreescribirla con el método copyDataBase()
			this.getReadableDatabase();
			try {
				Log.d("BBDD - Copia la base de datos","log");
				copyDataBase();
	    	}catch(IOException e){
	    		Log.d("BBDD - Error al copiar la base de datos","log");
	    		throw new Error("Error copiando Base de Datos");
	    	}
		}
	}
 
    //Copia la base de datos de nuestra carpeta assets a la base de datos vacía en el sistema
	private void copyDataBase() throws IOException{
    	//Abre el fichero de nuestra bbdd como un inputStream
    	InputStream myInput = myContext.getAssets().open(DB_NAME);
    	//Ruta al la base de datos vacia recientemente creada
    	String outFileName = DB_PATH + DB_NAME;
    	//Objeto outputstream apuntando a la base de datos vacia
    	OutputStream myOutput = new FileOutputStream(outFileName);
 
    	//transferir los bytes del inputfile al outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	// read returns -1 at the end of the stream. Copying stops there, and each write uses only
    	// the bytes actually read.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
 
    	//Cerrar las comunicaciones
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
	}
	
	
	public boolean isOpen()throws SQLException {
		return myDataBase.isOpen();
	}
	
	
	@Override
	public synchronized void close(){
		Log.d("BBDD - Cierra la bbdd","log");
		// myDataBase was opened directly, outside the helper, so it is closed here before
		// super.close() closes the helper's own connection.
		if(myDataBase != null){
			myDataBase.close();
		}
		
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
	
	//Este método se llama si se necesita actualizar todos los nuevos registros existentes
	//con otros nuevos que no lo están
	public void actualizar() throws SQLException {
		Log.d("BBDD - Entra en método actualizar propio","log");
		
		//Borrar base de datos inicial de actualización
		String myPathActualizar = DB_PATH + DB_NAME_ACTUALIZAR;
		myContext.deleteDatabase(myPathActualizar);
		
     	try {
     		//Crear base de datos inicial de actualización
     		createDataBaseActualizar();
     	} catch (IOException mensaje) {
     		throw new Error("Ha sido imposible crear la Base de Datos");
     	}
     	
     	//Abrir Base de Datos Actualizar
     	// Both files are opened directly, by path, and closed at the end. The helper's own
     	// connection is not used for this.
     	myDataBaseActualizar = SQLiteDatabase.openDatabase(myPathActualizar, null, SQLiteDatabase.OPEN_READWRITE);
     	final String myPath = DB_PATH + DB_NAME;
     	// Any handle left in myDataBase by open() is closed before it is replaced; the new one is
     	// closed at the end of this method.
     	if(myDataBase != null){
     		myDataBase.close();
     	}
     	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

     	
     	//Actualización de la tabla Semanas
    		//Recuperar semanas de Base de datos antigua
		ArrayList<Semana> semanasBBDDAntigua = new ArrayList<Semana>();
		int numActualizacionSemanasAntiguo = 0;
		Cursor result = myDataBase.rawQuery("Select idSemana,semana,dia,categoria,disponible,numActualizacion from Semanas",null);
		while (result.moveToNext()) {
			Semana semana = new Semana(result.getInt(0),result.getInt(1),result.getInt(2),result.getString(3),result.getString(4),result.getInt(5));
			semanasBBDDAntigua.add(semana);
			numActualizacionSemanasAntiguo = Math.max(numActualizacionSemanasAntiguo, semana.getNumActualizacion());
		}
		result.close();
		
		//Recuperar semanas de base de datos nueva
		ArrayList<Semana> semanasBBDDNueva = new ArrayList<Semana>();
		// The weeks of every update above the highest numActualizacion installed are taken, so a
		// user who skipped a release also gets the weeks of the updates in between.
		result = myDataBaseActualizar.rawQuery("Select idSemana,semana,dia,categoria,disponible,numActualizacion from Semanas Where numActualizacion>?",
				new String[]{String.valueOf(numActualizacionSemanasAntiguo)});
		while (result.moveToNext()){
			Semana semana = new Semana(result.getInt(0),result.getInt(1),result.getInt(2),result.getString(3),result.getString(4),result.getInt(5));
			semanasBBDDNueva.add(semana);
		}
		result.close();
		//Actualizar o insertar
		for (Semana semNueva : semanasBBDDNueva){
			boolean encontrado = false;
			for (Semana semAntigua : semanasBBDDAntigua){
				// A match on idSemana is an update. Without any match the week is inserted after
				// the loop, along with its disponible value from the asset.
				if (semNueva.getIdSemana()==semAntigua.getIdSemana()){
					//Actualizar la semana si se encuentra idSemana igual. Ignorar columna Disponible
					encontrado = true;
					Log.d("Actualiza la semana" + semNueva.getIdSemana(),"log");
					// disponible is left out so the availability the user has unlocked is kept.
					// Every other column is taken from the new copy.
					String strSQL = "UPDATE Semanas SET semana =?,dia =?,categoria =?,numActualizacion =? Where idSemana=?";
					myDataBase.execSQL(strSQL, new Object[]{semNueva.getSemana(), semNueva.getDia(), semNueva.getCategoria(),
							semNueva.getNumActualizacion(), semAntigua.getIdSemana()});
				}	
			}
			if (encontrado==false){//Insertar la semana nueva si no se ha encontrado el idSemana igual
				Log.d("Inserta la semana" + semNueva.getIdSemana(),"log");
				String strSQL = "INSERT INTO Semanas (idSemana,semana,dia,categoria,disponible,numActualizacion)" +
						" VALUES (?,?,?,?,?,?)";
				myDataBase.execSQL(strSQL, new Object[]{semNueva.getIdSemana(), semNueva.getSemana(), semNueva.getDia(),
						semNueva.getCategoria(), semNueva.getDisponible(), semNueva.getNumActualizacion()});
			}
		}
     	
		//Actualización de la tabla Palabras
		//Recuperar datos palabras de la base de datos antigua
		ArrayList<Palabra> palabrasBBDDAntigua = new ArrayList<Palabra>();
		int idPalabraMaximoBBDDAntigua = 0;
		int numActualizacionMaximoAntiguo = 0;
		
		result = myDataBase.rawQuery("Select idPalabra,idSemana,nivel,palabraEspanol,palabraIngles1,puntuacion," +
				"numAcertadas,numFalladas,numPreguntadas,palabraIngles2,palabraIngles3,palabraIngles4,imagen,numActualizacion" +
				" from Palabras",null);
		
		while (result.moveToNext()) {
			Palabra palabra = new Palabra(result.getInt(0),result.getInt(1),result.getInt(2),result.getString(3),result.getString(4)
					,result.getInt(5),result.getInt(6),result.getInt(7),result.getInt(8),result.getString(9),result.getString(10),
					result.getString(11),result.getString(12),result.getInt(13));
			palabrasBBDDAntigua.add(palabra);
		}
		result.close();
		// On an empty Palabras table MAX returns one row of NULLs, so the loop still runs once and
		// both maxima stay at or read as 0, which makes every incoming word an insert.
		result = myDataBase.rawQuery("Select MAX(idPalabra),MAX(numActualizacion) from Palabras",null);
		while (result.moveToNext()) {
			idPalabraMaximoBBDDAntigua = result.getInt(0); 
			numActualizacionMaximoAntiguo = result.getInt(1);	
		}
		result.close();

		
		//Recuperar palabras de la base de datos nueva
		ArrayList<Palabra> palabrasBBDDNueva = new ArrayList<Palabra>();
		// Only words whose numActualizacion is above the highest one already installed are read,
		// so running this again with the same asset changes nothing.
		result = myDataBaseActualizar.rawQuery("Select idPalabra,idSemana,nivel,palabraEspanol,palabraIngles1,puntuacion," +
				"numAcertadas,numFalladas,numPreguntadas,palabraIngles2,palabraIngles3,palabraIngles4,imagen,numActualizacion" +
				" from Palabras Where numActualizacion>" + numActualizacionMaximoAntiguo, null);
		while (result.moveToNext()){
			Palabra palabra = new Palabra(result.getInt(0),result.getInt(1),result.getInt(2),result.getString(3),result.getString(4)
					,result.getInt(5),result.getInt(6),result.getInt(7),result.getInt(8),result.getString(9),result.getString(10),
					result.getString(11),result.getString(12),result.getInt(13));
			palabrasBBDDNueva.add(palabra);
		}
		result.close();
		//Actualizar o insertar
		for (Palabra palNueva : palabrasBBDDNueva){
			// Ids above the old maximum are new words and are inserted with their progress columns
			// copied from the asset. Lower ids are treated as existing words.
			if (idPalabraMaximoBBDDAntigua < palNueva.getIdPalabra()){//Insertar palabras nuevas si su id es mayor que el máximo de la base de datos antigua
				Log.d("Insertada la palabra" + palNueva.getPalabraEspanol(),"log");
				String strSQL = "INSERT INTO Palabras (idPalabra,idSemana,nivel,palabraEspanol,palabraIngles1,puntuacion," +
						"numAcertadas,numFalladas,numPreguntadas,palabraIngles2,palabraIngles3,palabraIngles4,imagen,numActualizacion)" +
						" VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				myDataBase.execSQL(strSQL, new Object[]{palNueva.getIdPalabra(), palNueva.getIdSemana(), palNueva.getNivel(),
						palNueva.getPalabraEspanol(), palNueva.getPalabraIngles1(), palNueva.getPuntuacion(),
						palNueva.getNumAcertadas(), palNueva.getNumFalladas(), palNueva.getNumPreguntadas(),
						palNueva.getPalabraIngles2(), palNueva.getPalabraIngles3(), palNueva.getPalabraIngles4(),
						palNueva.getImagen(), palNueva.getNumActualizacion()});
			}else{//Actualizar palabras si se encuentra idPalabra igual
				for (Palabra palAntigua : palabrasBBDDAntigua){
					if (palNueva.getIdPalabra()==palAntigua.getIdPalabra()){
						Log.d("Actualizada la palabra" + palAntigua.getPalabraEspanol(),"log");
						// The update leaves puntuacion, numAcertadas, numFalladas, numPreguntadas
						// and preguntadaRecientemente alone, so the user's progress on an existing
						// word survives the update.
						String strSQL = "UPDATE Palabras SET idSemana =?,nivel =?,palabraEspanol =?, palabraIngles1=?," +
			            		 "palabraIngles2=?,palabraIngles3=?,palabraIngles4=?,imagen=?,numActualizacion=? Where idPalabra=?";
						myDataBase.execSQL(strSQL, new Object[]{palNueva.getIdSemana(), palNueva.getNivel(),
								palNueva.getPalabraEspanol(), palNueva.getPalabraIngles1(), palNueva.getPalabraIngles2(),
								palNueva.getPalabraIngles3(), palNueva.getPalabraIngles4(), palNueva.getImagen(),
								palNueva.getNumActualizacion(), palAntigua.getIdPalabra()});
					}	
				}	
			}
		}
     	
     	if(myDataBase != null){
     		myDataBase.close();
     		Log.d("BBDD normal cerrada","log");
     	}
     	if(myDataBaseActualizar != null){
     		myDataBaseActualizar.close();
     		Log.d("BBDD actualizar cerrada","log");
     	}
	}  
	
	//Crea una base de datos vacía en el sistema y la reescribe con nuestro fichero de base de datos
	public void createDataBaseActualizar() throws IOException{
		
		//Llamando a este método se crea la base de datos vacia. Para luego sobreescribirla con el fichero de assets
		this.getReadableDatabase();

    	try {
	    	//Abre el fichero de nuestra bbdd como un inputStream
    		InputStream myInputActualizar = myContext.getAssets().open(DB_NAME);
	    	//Ruta al la base de datos vacia recientemente creada
    		String outFileNameActualizar = DB_PATH + DB_NAME_ACTUALIZAR;
	    	//Objeto outputstream apuntando a la base de datos vacia
	    	OutputStream myOutputActualizar = new FileOutputStream(outFileNameActualizar);
	 
	    	//transferir los bytes del inputfile al outputfile
	    	byte[] buffer = new byte[1024];
	    	int length;
	    	while ((length = myInputActualizar.read(buffer))>0){
	    		myOutputActualizar.write(buffer, 0, length);
	    	}
	 
	    	//Cerrar las comunicaciones
	    	myOutputActualizar.flush();
	    	myOutputActualizar.close();
	    	myInputActualizar.close();
    	}catch(IOException e){
    		throw new Error("Error copiando Base de Datos");
    	}
	}
	
	
	//Estos métodos son utilizados para enviar los where en las consultas para el nivel del usuario
	public String getWhereNivel() {
		// Callers append " and ..." to this string, so it must return the Where keyword followed
		// by a level condition.
		String Where = " Where ";
		String[] arrayNiveles;
		boolean entra=false;
		// comprobarNivelUsuario returns three "Si"/"No" tokens joined by "-", for example
		// "Si-No-Si", which leads to the clause (nivel=1 Or nivel=3).
		arrayNiveles = comprobarNivelUsuario().split("-");//Miramos el nivel del usuario
		// When all three tokens are "No", the Globales flags are left untouched and the clause
		// lets no word through.
		if (!arrayNiveles[0].equals("No") || !arrayNiveles[1].equals("No") || !arrayNiveles[2].equals("No")){//Si es falso los tres, es que es la primera ejecución
			entra=true;
			Log.d("Entra Nivel","Entra Nivel");
			if (arrayNiveles[0].equals("Si")){
				Globales.setNivelPrincipiante(true);
			}else{
				Globales.setNivelPrincipiante(false);
			}
				
			if (arrayNiveles[1].equals("Si")){
				Globales.setNivelMedio(true);
			}else{
				Globales.setNivelMedio(false);
			}
				
			if (arrayNiveles[2].equals("Si")){
				Globales.setNivelAvanzado(true);
			}else{
				Globales.setNivelAvanzado(false);
			}
		}
		
		if (entra){//Es para que si False todos, no entre en el if de abajo.
			if (Globales.nivelPrincipiante==true && Globales.nivelMedio==false && Globales.nivelAvanzado==false){
				Where += " nivel=1 " ;
			}else if (Globales.nivelPrincipiante==true && Globales.nivelMedio==true && Globales.nivelAvanzado==false){
				Where += " (nivel=1 Or nivel=2) " ;
			}else if (Globales.nivelPrincipiante==true && Globales.nivelMedio==false && Globales.nivelAvanzado==true){
				Where += " (nivel=1 Or nivel=3) " ;
			}else if (Globales.nivelPrincipiante==false && Globales.nivelMedio==true && Globales.nivelAvanzado==false){
				Where += " nivel=2 " ;
			}else if (Globales.nivelPrincipiante==false && Globales.nivelMedio==true && Globales.nivelAvanzado==true){
				Where += " (nivel=2 Or nivel=3) " ;
			}else if (Globales.nivelPrincipiante==false && Globales.nivelMedio==false && Globales.nivelAvanzado==true){
				Where += " nivel=3 " ;
			}else if (Globales.nivelPrincipiante==true && Globales.nivelMedio==true && Globales.nivelAvanzado==true){
				Where += " (nivel=1 Or nivel=2 Or nivel=3)" ;
			}
		}else{//Sin ningún nivel elegido no pasa ninguna palabra
			Where += " nivel IN () ";
		}
		return Where;
	}
	
	
	public String comprobarNivelUsuario(){
		String resultado = "";
		// Only the first row of Nivel is read. An empty table gives "".
		Cursor result = myDataBase.rawQuery("SELECT nivelPrincipiante,nivelMedio,nivelAvanzado FROM Nivel",null);
		
		if (result.moveToFirst()){
			
			if (result.getCount()==0){
				
			}else{
				resultado = result.getString(0) + "-" + result.getString(1) + "-" + result.getString(2);
			}
		}
		
        result.close();
		return resultado;
	}
	
	public boolean actualizarNivelUsuario(String datosNiveles){
		// The argument must have the same "Si-No-Si" form, with at least three parts. The UPDATE
		// has no WHERE clause, so it sets every row in Nivel.
		String[] datosNivelesSplit = datosNiveles.split("-");
		String strSQL = "UPDATE Nivel SET nivelPrincipiante ='" + datosNivelesSplit[0] + "'" + 
           		 ",nivelMedio ='" + datosNivelesSplit[1] + "'" + 
           		 ",nivelAvanzado ='" + datosNivelesSplit[2] + "'";
		myDataBase.execSQL(strSQL);
		return true;
	}
	
	
	//Este método recupera los num de palabras que hay para cada nivel
	public String recuperarNumeroPalabrasNiveles(){
		String resultado = "";
		
		// Counts are grouped by nivel in ascending order and joined as "a-b-c". A dash follows
		// only the first two groups. If a level has no words, fewer groups are returned and the
		// positions shift.
		Cursor result = myDataBase.rawQuery("Select count(palabraEspanol) from Palabras GROUP BY nivel",null);

        int contador = 0;
        while (result.moveToNext()) {
            if (contador==0 || contador==1){
            	resultado += result.getInt(0) + "-";
            }else{
            	resultado += result.getInt(0);
            }
            contador++;
        }
        result.close();
        return resultado;
	}
	
	//Este método recupera la última semana disponible para el usuario
	public int recuperarUltimaSemanaDisponible() {
		int maxSemanaDisponible = 0;
		
		// MAX over no available week gives NULL, which this method returns as 0.
		Cursor result = myDataBase.rawQuery("Select MAX(semana) from Semanas where disponible='Si'",null);
		if (result.moveToFirst()){
			if (result.getCount()==0){
				
			}else{
				maxSemanaDisponible = result.getInt(0);
			}
		}
		result.close();
		return maxSemanaDisponible;
	}

	//Este método recupera la última semana visitada por el usuario
	public int recuperarSemanaUltimaPalabraPreguntada() {
		int semanaUltimaPalabraPreguntada = 0;
		// The week of the most recently asked word is found among the words at the user's level,
		// using preguntadaRecientemente in descending order.
		Cursor result = myDataBase.rawQuery("Select semana from Semanas where idSemana= (Select idSemana from Palabras " +
				 getWhereNivel() + " Order by preguntadaRecientemente desc Limit 1)",null);
		if (result.moveToFirst()){
			if (result.getCount()==0){
				
			}else{
				semanaUltimaPalabraPreguntada = result.getInt(0);
			}
		}
		result.close();
		
		return semanaUltimaPalabraPreguntada;
	}
	
	//Mira la puntuación de las últimas semanas para saber si puede activar las de la siguiente
	public void actualizarSemanasDisponibles(String desde) {
		
		Cursor result = myDataBase.rawQuery("Select MAX(semana) from semanas",null);
		int semanaMaxima = 0;
		if (result.moveToFirst()){
			if (result.getCount()==0){
				
			}else{
				semanaMaxima = result.getInt(0);
			}
		}
		result.close();
		
		// Week 1 is never changed. Each later week i is enabled only when at least 65% of the
		// previous week's words at the user's level have puntuacion>=5.
		for (int i=2;i<semanaMaxima+1;i++){
			Cursor result1 = myDataBase.rawQuery("Select count(idPalabra),sum(case when puntuacion>=5  then 1 else 0" +
					" end) from Palabras " + getWhereNivel() + " and idSemana in (Select idSemana From Semanas" +
							" where semana=" + (i-1) + ")",null);
			int numPalabras = 0;
			int puntuacion = 0;	
			int porcentaje=0;
			if (result1.moveToFirst()){
				if (result1.getCount()==0){
					
				}else{
					numPalabras = result1.getInt(0);
					puntuacion = result1.getInt(1);
					if (numPalabras != 0){
						// Integer division truncates. 13 passed out of 20 gives 65 and enables the
						// week, but 12 out of 19 gives 63 and does not.
						porcentaje = puntuacion*100/numPalabras;
					}
				}
			}
			result1.close();
			
			if (porcentaje>=65){
				String strSQL = "Update Semanas Set disponible='Si' Where semana=" + i;
				myDataBase.execSQL(strSQL);
			}else{
				String strSQL = "Update Semanas Set disponible='No' Where semana=" + i;
				myDataBase.execSQL(strSQL);
			}
		}
		
		// Only a level change refreshes the last visited week, because the filter behind that
		// query depends on the level.
		if (desde.equals("cambiarNivel")){
			Globales.setUltimaSemanaVisitada(recuperarSemanaUltimaPalabraPreguntada());
		}
	}
	
	
	//Método para recuperar la semana máxima
	public int recuperarMaximaSemana() {
        int maxSemanaDisponible = 0;
        
        Cursor result = myDataBase.rawQuery("Select MAX(semana) from Semanas",null);
        if (result.moveToFirst()){
			if (result.getCount()==0){
				
			}else{
				maxSemanaDisponible = result.getInt(0);
			}
		}
        result.close();
        return maxSemanaDisponible;
    }

	//METODOS PARA LAS ESTADISTICAS
	//Método que recupera un arraylist de los datos aprobados totales por cada día de la semana en aceptadas o no.
	public ArrayList<Dia> getAprobadasTotalesSemana(int Semana){
		ArrayList<Dia> palabrasaprobadasTotalesDia = new ArrayList<Dia>();
		
		Cursor result = myDataBase.rawQuery("Select idSemana,sum(case when puntuacion>=5  then 1 else 0" +
				" end)numeroAprobadas,count(idPalabra) from Palabras " + getWhereNivel() + " and idSemana in (Select idSemana From Semanas" +
						" where semana=" + Semana + ") Group By idSemana Order By idSemana",null);

        while (result.moveToNext()) {
            Dia dia = new Dia(result.getInt(0),result.getInt(1),result.getInt(2));
            palabrasaprobadasTotalesDia.add(dia);
        }
        result.close();
        return palabrasaprobadasTotalesDia;		
	}
	
	public Dia getAprobadasTotalesDia(int idSemana){
		Dia dia = null;
		Cursor result;
		
		// An idSemana that is a multiple of 7 stands for the whole week and covers the six ids
		// before it. For example, 14 gives 8 to 13. Any other id is a single day.
		if (idSemana%7 == 0){
			result = myDataBase.rawQuery("Select idSemana,sum(case when puntuacion>=5  then 1 else 0" +
					" end)numeroAprobadas,count(idPalabra) from Palabras " + getWhereNivel() + " and idSemana <" + idSemana
					+ " and idSemana>" + (idSemana-7),null);
		}else{
			result = myDataBase.rawQuery("Select idSemana,sum(case when puntuacion>=5  then 1 else 0" +
					" end)numeroAprobadas,count(idPalabra) from Palabras " + getWhereNivel() + " and idSemana =" + idSemana,null);
		}
        
        // The aggregate has no GROUP BY, so it yields one row. The result is null only if the
        // cursor is empty.
        while (result.moveToNext()) {
        	dia = new Dia(result.getInt(0),result.getInt(1),result.getInt(2));
        }
        result.close();

        return dia;
	}
	
	
	//Método para recuperar las estadísticas
	public ArrayList<Integer> recuperarEstadisticas(String semana,String dia) {
		ArrayList<Integer> datos = new ArrayList<Integer>();
		
		// The aggregate always returns one row, so the list holds seven values in this order:
		// words, learned, times asked, correct, wrong, percent correct, average score.
		Cursor result = myDataBase.rawQuery("Select count(idPalabra),sum(case when puntuacion>=5  then 1 else 0" +
				" end),sum (numPreguntadas),sum(numAcertadas),sum(numFalladas),sum(puntuacion) From Palabras " + getWhereNivel() 
				+ " and "+ getWhereSemanaDia(semana,dia),null);
		while (result.moveToNext()){
			int numPalabras = result.getInt(0);
			int palabrasAprendidas = result.getInt(1);
			int numVeces = result.getInt(2);
			int numAcertadas = result.getInt(3);
			int numFalladas = result.getInt(4);
			int puntuacionTotal = result.getInt(5);
			int porcentajeAciertos;
			int puntuacionMedia;
			
			if (numVeces==0){
				porcentajeAciertos=0;
			}else{
				// Integer percentages truncate, and the zero checks avoid dividing by zero. For
				// example, 7 correct out of 9 gives 77.
				porcentajeAciertos = numAcertadas*100/numVeces;
			}
			
			if (numPalabras==0){
				puntuacionMedia = 0;
			}else{
				puntuacionMedia = puntuacionTotal/numPalabras;
			}
			
			datos.add(numPalabras);
			datos.add(palabrasAprendidas);
			datos.add(numVeces);
			datos.add(numAcertadas);
			datos.add(numFalladas);
			datos.add(porcentajeAciertos);
			datos.add(puntuacionMedia);
			
		}
		result.close();
				
        return datos;
    }
	
	/**
	 * Each week holds seven idSemana values. A specific day maps to dia + (semana-1)*7, for
	 * example week 2, day 3 gives idSemana 10. A whole week uses the open range (semana-1)*7 <
	 * idSemana < semana*7, so week 2 covers 8 to 13.
	 */
	public String getWhereSemanaDia(String semana,String dia) {
		String whereSemanaDia = " ";	
			if (semana.equals("Todas las semanas")){
				// "Todas las semanas" covers every id up to the last available week times 7. For
				// example, last week 3 gives idSemana<=21.
				whereSemanaDia += " idSemana<=" + recuperarUltimaSemanaDisponible()*7;
			}else if (dia.equals("Todos los días")){
				whereSemanaDia += " idSemana<" + Integer.parseInt(semana)*7 + " and idSemana>" + (Integer.parseInt(semana)-1)*7;
			}else{
				whereSemanaDia += " idSemana=" + (Integer.parseInt(dia) + (Integer.parseInt(semana)-1)*7);
			}
		return whereSemanaDia;
	}

	
	//Método para recuperar las palabras del día o de la semana ordenadas por puntuación
	public ArrayList<Palabra> getPalabrasEspanolIngles(int idSemana) {
		
		ArrayList<Palabra> palabras = new ArrayList<Palabra>();
		Cursor result;
		
		// With isDescendente set, words are listed by ascending puntuacion, weakest first.
		// RANDOM() shuffles words that have the same score.
		if (Globales.isDescendente()){
			if (idSemana%7 == 0){
				result = myDataBase.rawQuery("Select * from Palabras " + 
						getWhereNivel() + " and idSemana <" + idSemana + " and idSemana>" 
							+ (idSemana-7) + " Order By puntuacion,RANDOM()",null);
			}else{
				result = myDataBase.rawQuery("Select * from Palabras " + 
						getWhereNivel() + " and idSemana =" + idSemana + " Order By puntuacion,RANDOM()",null);
			}
		}else{
			if (idSemana%7 == 0){
				result = myDataBase.rawQuery("Select * from Palabras " + 
						getWhereNivel() + " and idSemana <" + idSemana + " and idSemana>" + 
						(idSemana-7) + " Order By puntuacion desc,RANDOM()",null);
			}else{
				result = myDataBase.rawQuery("Select * from Palabras " + 
						getWhereNivel() + " and idSemana =" + idSemana + " Order By puntuacion desc,RANDOM()",null);
			}
		}
		
		while (result.moveToNext()) {
			Palabra palabra = new Palabra(result.getInt(0),result.getInt(1),result.getInt(2),result.getString(3),result.getString(4)
					,result.getInt(5),result.getInt(6),result.getInt(7),result.getInt(8),result.getString(9),result.getString(10),
					result.getString(11),result.getString(12),result.getInt(13));
			palabras.add(palabra);
		}
		result.close();
        
        return palabras;
	}
	
	
	//Método para recuperar las 10 preguntas
	public ArrayList<Palabra> getDiezPreguntas(int idSemana) {
		
		ArrayList<Palabra> palabras = new ArrayList<Palabra>();
		Cursor result; 
		
		if (idSemana%7 == 0){
			// The ten words with the lowest score come first, then those asked least often, then
			// those asked longest ago. Ties are broken at random.
			result = myDataBase.rawQuery("Select * from Palabras " + getWhereNivel() + " and idSemana <" + idSemana + " and idSemana>" 
					+ (idSemana-7) + " Order By puntuacion,numPreguntadas,preguntadaRecientemente,RANDOM() LIMIT(10)",null);
		}else{
			result = myDataBase.rawQuery("Select * from Palabras " + getWhereNivel() + " and idSemana =" + idSemana + 
					" Order By puntuacion,numPreguntadas,preguntadaRecientemente,RANDOM() LIMIT(10)",null);
		}
		
		while (result.moveToNext()) {
			Palabra palabra = new Palabra(result.getInt(0),result.getInt(1),result.getInt(2),result.getString(3),result.getString(4)
					,result.getInt(5),result.getInt(6),result.getInt(7),result.getInt(8),result.getString(9),result.getString(10),
					result.getString(11),result.getString(12),result.getInt(13));
			palabras.add(palabra);
		}
		result.close();
        
        return palabras;
	}
	
	
	//Método para recuperar respuestas incorrectas al azar
	public ArrayList<String> getRespuestasMalas() {
		
		ArrayList<String> respuestasMalas = new ArrayList<String>();
		// Forty random English words at the user's level serve as wrong options. They may include
		// the correct answer itself.
		Cursor result = myDataBase.rawQuery("Select palabraIngles1 from palabras " + getWhereNivel() + " ORDER BY RANDOM() Limit 40;",null);
		
		while (result.moveToNext()) {
			respuestasMalas.add(result.getString(0));
		}
		result.close();
        
        return respuestasMalas;
	}
	
	//Método para actualizar los datos de las palabras preguntadas
	public void actualizarDatosPalabras(ArrayList<Palabra> arrayPalabras) {
		for (Palabra pal : arrayPalabras){
			String strSQL = "Update palabras Set preguntadaRecientemente='" + pal.getFecha() + 
					"' ,puntuacion=" + pal.getPuntuacion() + 
					" ,numAcertadas=" + pal.getNumAcertadas() + 
					" ,numFalladas=" + pal.getNumFalladas() + 
					" ,numPreguntadas=" + pal.getNumPreguntadas() +  
					" Where idPalabra=" + pal.getIdPalabra();
			// A failure on one word is ignored so that the remaining words are still saved.
			try {
				myDataBase.execSQL(strSQL);
			}catch(Exception e){
				
			}
		}
	}
	
	//Método para recuperar el Recordatorio
	public Recordatorio recuperarRecordatorio() {
		Recordatorio recor = null;
		
		Cursor result = myDataBase.rawQuery("Select * from Alarmas", null);
		
		// Only the last row of Alarmas is kept. The result is null if the table is empty.
		while (result.moveToNext()) {
			recor = new Recordatorio(result.getString(0),
									 result.getString(1),
									 result.getString(2),
									 result.getString(3),
									 result.getString(4),
									 result.getString(5),
									 result.getString(6),
									 result.getString(7),
									 result.getString(8),
									 result.getString(9),
									 result.getString(10));
		}
		result.close();
        
        return recor;
	}
}
