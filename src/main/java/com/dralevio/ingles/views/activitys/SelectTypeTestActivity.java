/*
 * Menu for the current week day, where the user picks theory or one of three exam types. onCreate
 * opens the database and shows the day number, a level label built from the Globales flags, the
 * total and learned word counts for the day, and the in-game volume setting; eventos then wires
 * the buttons. onResume sends the user back to MainActivity when no level is chosen or the day id
 * is 0. The database opened in onCreate is closed in onDestroy.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Dia;

public class SelectTypeTestActivity extends FragmentActivity {
	private TextView txtDia, txtNivel, txtNumeroPalabras, txtNumeroPalabrasAprendidas, textViewVolume;
	private PreguntasSQLiteHelper BD;
	private ImageView botonTeoria, botonExamenTest, botonExamenHuecos, botonExamenContrareloj, botonInfo;
	private Vibrator vibrator;
	private Dia dia;
	private String mensajeInformacion = "";

	/**
	 * The back key leads to the week selection instead of the previous screen and finishes this
	 * one. The method returns false for every key, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	startActivity(new Intent(this, SelectWeekActivity.class));
			finish();
	    }
		return false;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		BD.close();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// onResume runs after onCreate, so by the time this redirect fires, the day query in
		// onCreate has already run with the same day id.
		if(!Globales.seleccionadoNivelUsuario() || Globales.getIdDiaSemana()==0){
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_type_test);

		txtDia = findViewById(R.id.textView_Dia);
		txtNivel = findViewById(R.id.textView_Nivel);
		txtNumeroPalabras = findViewById(R.id.textView_Numero_Palabras);
		txtNumeroPalabrasAprendidas = findViewById(R.id.textView_Palabras_Aprendidas);

		botonTeoria = findViewById(R.id.imageView_Teoria);
		botonExamenTest = findViewById(R.id.imageView_Examen_Test);
		botonExamenHuecos = findViewById(R.id.imageView_Examen_Huecos);
		botonExamenContrareloj = findViewById(R.id.imageView_Examen_Contrareloj);
		botonInfo = findViewById(R.id.imageView_Info);

		textViewVolume = findViewById(R.id.textView_Volume);
		
		BD = new PreguntasSQLiteHelper(this);
		BD.open();
		
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		// The returned Dia supplies the two word counters shown below.
		dia = BD.getAprobadasTotalesDia(Globales.getIdDiaSemana());
		txtDia.setText("Día: "+ Globales.getIdDiaSemana());

		// The three level flags give eight combinations. Seven have their own label, and the final
		// else is reached only when no flag is set. For example, beginner and advanced set with
		// medium clear gives Principiante y Avanzado.
		String nivel;
		if(Globales.nivelPrincipiante && !Globales.nivelMedio && !Globales.nivelAvanzado){
			nivel = "Nivel:  Principiante ";
		}else if(Globales.nivelPrincipiante && Globales.nivelMedio && !Globales.nivelAvanzado){
			nivel = "Nivel:  Principiante y Medio ";
		}else if(Globales.nivelPrincipiante && !Globales.nivelMedio && Globales.nivelAvanzado){
			nivel = "Nivel:  Principiante y Avanzado ";
		}else if(!Globales.nivelPrincipiante && Globales.nivelMedio && !Globales.nivelAvanzado){
			nivel = "Nivel:  Medio ";
		}else if(!Globales.nivelPrincipiante && Globales.nivelMedio && Globales.nivelAvanzado){
			nivel = "Nivel:  Medio y Avanzado ";
		}else if (!Globales.nivelPrincipiante && !Globales.nivelMedio && Globales.nivelAvanzado) {
			nivel = "Nivel:  Avanzado ";
		}else if(Globales.nivelPrincipiante && Globales.nivelMedio && Globales.nivelAvanzado){
			nivel = "Nivel:  Todos los niveles";
		}else{
			nivel = "Nivel: ";
		}
		txtNivel.setText(nivel);

		txtNumeroPalabras.setText("Nº Palabras Totales: "+dia.getNumeroPalabrasTotal());
		txtNumeroPalabrasAprendidas.setText("Nº Palabras Aprendidas: "+dia.getNumeroPalabrasAprobadas());


		// The volume setting is stored in the MyPrefs preferences under volumen and counts as on
		// when it was never saved. The volume text view below toggles the same key.
		SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		boolean volumen = sharedPreferences.getBoolean("volumen", true);
		if(volumen){
			textViewVolume.setText("Volumen en partida activado");
			textViewVolume.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_volume_on_24, 0);
		}else{
			textViewVolume.setText("Volumen en partida desactivado");
			textViewVolume.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_volume_off_24, 0);
		}
		eventos();

			
	}
	
	
	public void eventos(){
		botonTeoria.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
				Intent intent = new Intent(SelectTypeTestActivity.this, WordsTheoryActivity.class);
				startActivity(intent);
				finish();				
			}
		});
		
		// The three exam buttons share TestInformationActivity and differ only in the examen
		// extra: test, ahorcado or contrarreloj.
		botonExamenTest.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
				Intent intent=new Intent(SelectTypeTestActivity.this,TestInformationActivity.class);
				intent.putExtra("examen", "test");
				startActivity(intent);
				finish();
			}
		});
		
		botonExamenHuecos.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
				Intent intent=new Intent(SelectTypeTestActivity.this,TestInformationActivity.class);
				intent.putExtra("examen", "ahorcado");
				startActivity(intent);
				finish();
			}
		});
				
		botonExamenContrareloj.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
				Intent intent=new Intent(SelectTypeTestActivity.this,TestInformationActivity.class);
				intent.putExtra("examen", "contrarreloj");
				startActivity(intent);
				finish();
			}
		});
		
		botonInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
				mensajeInformacion = "Para que una palabra se de por aprendida, debe tener una puntuación " +
						"superior a 5. Cada prueba puntúa distinto según su dificultad. En el examen " +
						"tipo test un acierto suma 2 puntos y un fallo resta 3 puntos. En el examen " +
						"tipo ahorcado, un acierto suma 3 puntos y un fallo resta 2 puntos. Por último, " +
						"en el examen contrareloj un acierto suma 5 puntos y un fallo resta 1 punto. " +
						"La puntuación máxima de una palabra es 10 y la mínima 0.";
				// Skips the dialog once the activity is finishing, so no dialog is attached to a
				// window that is going away.
				if (!isFinishing()) {
					AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

					alert.setTitle("Información").setMessage(mensajeInformacion)
							.setPositiveButton("Aceptar", (dialog, which) -> dialog.cancel());
					alert.create().show();
				}
			}
		});


		textViewVolume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Obtener el estado inicial desde SharedPreferences
				SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
				boolean volumen = sharedPreferences.getBoolean("volumen", true);

				// Cambiar el texto y el ícono del TextView según volumen
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The stored value is flipped first, and the label is then set from the old value,
				// so an old value of true shows the off text and icon. apply writes in the
				// background, but the next click already reads the updated in-memory value.
				editor.putBoolean("volumen", !volumen); // Cambiar el estado
				editor.apply();
				if (!volumen) { // If volume is currently off
					textViewVolume.setText("Volumen en partida activado");
					textViewVolume.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_volume_on_24, 0);
				} else { // If volume is currently on
					textViewVolume.setText("Volumen en partida desactivado");
					textViewVolume.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_volume_off_24, 0);
				}

			}
		});
	}
	/**
	 * Returns this activity itself, which gives the anonymous listeners a short way to pass the
	 * activity as the Context for AlertDialog.Builder.
	 */
	public Activity getActivity() {
		return this;
	}
}
