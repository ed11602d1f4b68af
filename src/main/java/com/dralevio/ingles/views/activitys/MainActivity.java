/*
 * Start screen that makes sure the question database is ready, then shows the main buttons or
 * sends a user with no level chosen to the tutorial. onCreate hides the buttons, creates the
 * helper, and checks whether the database exists and whether an update is pending for the current
 * database version. If either holds, TareaCargaBaseDeDatos runs crearBaseDeDatos and
 * comprobarNivelUsuario off the UI thread, and onPostExecute reveals the buttons. Otherwise the
 * database is opened and the level is checked directly. The level flags read from the database are
 * copied into Globales, and every navigation button finishes this activity.
 */
package com.dralevio.ingles.views.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MainActivity extends FragmentActivity{
	private DrawerLayout drawerLayout;
	private ImageView imageViewMenu, botonInicio, botonInstrucciones, botonEstadisticas, botonCambiarNivel;
	private LinearLayout layFondo;
	private Button buttonPoliticaDePrivacidad;
	private Vibrator vibrator;
	private ProgressDialog dialog;
	private PreguntasSQLiteHelper BD;
	private TareaCargaBaseDeDatos tarea;
	/**
	 * onCreate sets dbExist and actualizar before the task starts, and crearBaseDeDatos reads them
	 * on the background thread. comprobarNivelUsuario sets vaAInstrucciones when it redirects to
	 * the tutorial, so that onPostExecute leaves the buttons hidden.
	 */
	private boolean dbExist, vaAInstrucciones=false, actualizar = false;



	@Override
	public void onDestroy(){
		super.onDestroy();
		if(dialog!=null && dialog.isShowing()){
			dialog.cancel();
		}
		// BD is set in onCreate before anything can fail, so it is not null here. The dialog is
		// cancelled first so it does not outlive the activity window. While TareaCargaBaseDeDatos is
		// still loading the database it is not closed under it: onPostExecute closes it then.
		if (tarea == null || tarea.getStatus() == AsyncTask.Status.FINISHED)
			BD.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate (savedInstanceState);
		setContentView(R.layout.activity_main);
		
		drawerLayout = findViewById(R.id.drawerLayout);	
		imageViewMenu = findViewById(R.id.imageView_Menu);
		buttonPoliticaDePrivacidad = findViewById(R.id.button_PoliticaDePrivacidad);

		layFondo = findViewById(R.id.LayFondo);

		botonInicio = findViewById(R.id.imageView_Inicio);
		botonInstrucciones = findViewById(R.id.imageView_Instrucciones);
		botonEstadisticas = findViewById(R.id.imageView_Estadisticas);
		botonCambiarNivel = findViewById(R.id.imageView_Cambiar_Nivel);

		// The buttons stay hidden until the database is known to be usable, so none can be pressed
		// while it is being created or updated. The statistics and level buttons keep their space
		// as INVISIBLE, while the other two collapse as GONE.
		layFondo.setVisibility(View.GONE);

		botonInicio.setVisibility(View.GONE);
		botonInstrucciones.setVisibility(View.GONE);
		botonEstadisticas.setVisibility(View.INVISIBLE);
		botonCambiarNivel.setVisibility(View.INVISIBLE);
		
		BD = new PreguntasSQLiteHelper(this);
		layFondo.setVisibility(View.VISIBLE);
		dbExist = BD.checkDataBase();
		this.comprobarActualizacion();
		// A missing database or a pending update both take the slow path through
		// TareaCargaBaseDeDatos.
		if (!dbExist || actualizar) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("Cargando la base de datos...");
			dialog.setTitle("Por Favor, espere.");
			dialog.setCancelable(false);
			tarea = new TareaCargaBaseDeDatos();
			tarea.execute();
		}else{
			// Any exception from opening the database or from the level check is swallowed. The
			// buttons are left in whatever visibility was reached before the failure.
			try{
				BD.open();
				botonInicio.setVisibility(View.VISIBLE);
				botonInstrucciones.setVisibility(View.VISIBLE);
				botonEstadisticas.setVisibility(View.VISIBLE);
				botonCambiarNivel.setVisibility(View.VISIBLE);
				this.comprobarNivelUsuario();
			} catch (Exception e) {

			}
		}
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		eventos();	
	}

	/**
	 * Uses a private file named after the database version as a one-time marker, so version 3
	 * gives actualizar3.txt. If the file opens, nothing changes. If opening fails, actualizar is
	 * set and the file is written, so the update runs on this launch and not again until Globales
	 * reports another version. A failed write is only logged, so the update is requested again
	 * next launch.
	 */
	public void comprobarActualizacion() {
		try {
			BufferedReader fin = new BufferedReader(
					new InputStreamReader(openFileInput("actualizar" +
							Globales.getVersionBBDD() + ".txt")));
			fin.close();
		} catch (Exception ex) {
			this.actualizar = true;
			try {
				OutputStreamWriter fout = new OutputStreamWriter(openFileOutput("actualizar" +
						Globales.getVersionBBDD() + ".txt", Context.MODE_PRIVATE));
				fout.write("Actualizar");
				fout.close();
			} catch (Exception ex1) {
				Log.e("Ficheros", "Error al crear el fichero de actualizacion");
			}
		}
	}
		
		
	/**
	 * Runs on the background thread of TareaCargaBaseDeDatos. A new database is only opened. An
	 * existing one is updated first and then opened. Errors are swallowed, so the steps that follow
	 * run against whatever state results.
	 */
	public void crearBaseDeDatos() {
		// Si la base de datos no existe se crea
		if(!dbExist){	
			Log.d("Main Activity- La base de datos no existe, Manda abrir la bbdd", "log");
			try{
				BD.open();
			}catch(Exception e){
			}
		}else if(actualizar && dbExist) {
			Log.d("Main Activity- Se actualiza la base de datos.", "log");
			try {
				BD.actualizar();
				BD.open();
			} catch (Exception e) {
			}
		}		
	}
	
	/**
	 * Expects three dash-separated Si/No flags in the order beginner, medium, advanced; fewer than
	 * three parts makes the indexing throw. For example, Si-No-Si sets the beginner and advanced
	 * flags and clears medium. No-No-No opens the tutorial with desde set to main and finishes
	 * this activity.
	 */
	public void comprobarNivelUsuario(){
		// Si el usuario no ha seleccionado ningún nivel, se le manda al tutorial
		Log.d("Main Activity - Entra en Comprobar Nivel Usuario", "log");
		String[] nivel = BD.comprobarNivelUsuario().split("-");
		if(nivel[0].equals("No")&&nivel[1].equals("No")&&nivel[2].equals("No")){
			vaAInstrucciones=true;
			Intent intent = new Intent(this, TutorialActivity.class);
			intent.putExtra("desde", "main");
			startActivity(intent);
			finish();
		}else{
			Globales.setNivelPrincipiante(nivel[0].equals("Si"));
			Globales.setNivelMedio(nivel[1].equals("Si"));
			Globales.setNivelAvanzado(nivel[2].equals("Si"));
		}
	}
	
	/**
	 * onPreExecute replaces the dialog field with a shown, indeterminate progress dialog.
	 * doInBackground does the database work and the level check, and onPostExecute lifts the UI
	 * lock. The Integer result and the Float progress values are not used.
	 */
	private class TareaCargaBaseDeDatos extends AsyncTask<String,Float,Integer>{		
        @Override
        protected void onPreExecute() {
        	dialog = ProgressDialog.show(MainActivity.this, "Cargando..", "Por Favor, espere", true);
        }
        
        protected Integer doInBackground(String... params) {
        	crearBaseDeDatos();
        	comprobarNivelUsuario();
            return 1;
        }
        
        protected void onProgressUpdate(Float... valores) {
            // Este es invocado en el contexto del thread de UI
             
        }
        
        protected void onPostExecute(Integer resultado) {
        	// Skipped when comprobarNivelUsuario has already started the tutorial and finished
        	// this activity.
        	if(vaAInstrucciones==false){
        		botonInicio.setVisibility(View.VISIBLE);
        		botonInstrucciones.setVisibility(View.VISIBLE);
        		botonEstadisticas.setVisibility(View.VISIBLE);	
        		botonCambiarNivel.setVisibility(View.VISIBLE);  
        	}
        	if(dialog != null){
        		dialog.dismiss();
        	}
        	if(isDestroyed()){
        		BD.close();
        	}
        }
    }

	/**
	 * Each screen button vibrates for the shared normal duration, starts its target and finishes
	 * this activity, so going back does not return here. The instructions button passes desde as
	 * desdeelboton, which tells it apart from the automatic redirect that passes main.
	 */
	public void eventos(){
		imageViewMenu.setOnClickListener(v -> abrirCerrarMenu());

		botonInicio.setOnClickListener(v -> {
			vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
			startActivity(new Intent(this, SelectWeekActivity.class));
			finish();
		});

		botonInstrucciones.setOnClickListener(v -> {
			vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
			Intent intent = new Intent(this, TutorialActivity.class);
			intent.putExtra("desde", "desdeelboton");
			startActivity(intent);
			finish();
		});

		botonEstadisticas.setOnClickListener(v -> {
			vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
			Intent intent = new Intent(this, StadisticsActivity.class);
			startActivity(intent);
			finish();
		});

		botonCambiarNivel.setOnClickListener(v -> {
			vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
			Intent intent = new Intent(this, ChangeLevelActivity.class);
			intent.putExtra("desde", "main");
			startActivity(intent);
			finish();
		});

		buttonPoliticaDePrivacidad.setOnClickListener(new View.OnClickListener() {
			// The policy text becomes a Spannable once, when the listener is created, and is
			// reused for every dialog shown.
			final Spannable span = Spannable.Factory.getInstance().newSpannable(getString(R.string.politicadeprivacidad));
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MainActivity.this)
						.setTitle("Política de privacidad")
						.setMessage(span)
						.setCancelable(false)
						.setNegativeButton("Ver más", (dialog, which) -> {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse("https://politica-privacidad.example/"));
							startActivity(intent);
						})
						.setPositiveButton("Aceptar", (dialog, which) -> dialog.cancel())
						.show();
			}
		});
	}

	/**
	 * Toggles the navigation drawer on the start edge, depending on whether it is open now.
	 */
	public void abrirCerrarMenu(){
		if(drawerLayout.isDrawerOpen(GravityCompat.START)){
			cerrarMenu();
		}else{
			mostrarMenu();
		}
	}

	public void mostrarMenu(){
		drawerLayout.openDrawer(GravityCompat.START);
	}

	public void cerrarMenu(){
		drawerLayout.closeDrawer(GravityCompat.START);
	}
}
