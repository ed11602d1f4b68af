/*
 * Runs a timed ten-question spelling test in which each question shows a Spanish word, sometimes
 * over an image, and the user spells the English word on an on-screen letter keyboard. A
 * one-second Runnable on mHandler reposts itself to count tiempo down, and it grades the question
 * when tiempo reaches zero; the Corregir button grades it earlier. corregirPregunta updates the
 * shared counters and the current Palabra, then schedules siguientePaso. That step either calls
 * nuevaPregunta for the next index or, after the tenth answer, saves the words, publishes the
 * results through Globales and opens TestResultsActivity. pararTiempo marks the pause between
 * grading and the next question, and it ends the tick chain.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Palabra;

import java.util.ArrayList;
import java.util.Locale;

public class TestTimeTrialActivity extends Activity {

	private ProgressBar progressBarTiempo;
	private TextView txtPalabraEspanolConImagen, txtPalabraEspanolSinImagen;
	private LinearLayout layPreguntaImagen, layRecuadro;
	private TextView editTextRespuesta;
	private Button botonCorregir;
	private LinearLayout layCorrecto, layTeclado;
	/**
	 * The ten words of this run, loaded once in onCreate. numPregunta indexes it and runs from 0
	 * to 10, reaching 10 only after the last answer is graded.
	 */
	private ArrayList<Palabra> arrayPreguntasAMostrar;
	private int numPregunta = 0;
	/**
	 * Correct answers so far; the wrong count shown on screen is numPregunta minus this.
	 */
	private int acertadas = 0;
	/**
	 * Seconds left for the current question. nuevaPregunta resets it to 25, and the first tick
	 * drops it to 24 at once.
	 */
	private int tiempo = 25;
	private PreguntasSQLiteHelper BD;
	private TextView txtA, txtB, txtC, txtD, txtE, txtF, txtG, txtH, txtI, txtJ, txtK, txtL, txtM, txtN, txtO, txtP, txtQ, txtR, txtS, txtT, txtU, txtV, txtW, txtX, txtY, txtZ, txtbotonBorrar;
	private TextView txtRespuestaCorrecta;
	private Handler mHandler = new Handler();
	// The step that follows the feedback pause after an answer: the next question or the results.
	private Runnable siguientePaso;
	private Vibrator vibrator;
	private boolean pararTiempo = false;
	/**
	 * The answer typed so far, built by anadirLetra and the delete key and copied into
	 * editTextRespuesta after each change.
	 */
	private String palabraFormada = "";
	private TextView txtAcertadas, txtFalladas, txtPregunta;
	private TextToSpeech textToSpeech;
	/**
	 * Holds one entry per graded question, in the same order as arrayPreguntasAMostrar: the marker
	 * "buenarespuesta" for a correct answer, otherwise the typed word or "Unanswered".
	 */
	private ArrayList<String> arrayRespuestasUsuarioIncorrectas;
	/**
	 * Counts the failed loads in the retry loop of onCreate.
	 */
	private int contadorErrores = 0;

	
	/**
	 * Each run removes any pending copy of itself before reposting, so only one chain ticks at a
	 * time. The chain ends on its own, because once pararTiempo is true or tiempo is 0 a run posts
	 * nothing. For example, nuevaPregunta sets tiempo to 25 and posts with no delay, so the bar
	 * starts at 24 of 24 and reaches 0 about 24 seconds later.
	 */
	private Runnable cadaSegundo = new Runnable() {
		public void run() {
			if (tiempo > 0 && pararTiempo == false) {
				tiempo--;
				
				if (tiempo == 0) {
					Log.d("Tiempo llega a 0", "log");
					// When time runs out, whatever has been typed is graded as if Corregir were
					// pressed. That sets pararTiempo, so the repost below runs once more and then
					// stops because tiempo is 0.
					vibrator.vibrate(Globales.getTiempoVibracionFinalTiempo());
					corregirPregunta();
				}
				
				
				progressBarTiempo.setProgress(tiempo);
				mHandler.removeCallbacks(cadaSegundo);
				mHandler.postDelayed(cadaSegundo, 1000);
			}
		}
	};
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {
        // Back leaves the test for SelectTypeTestActivity and drops the run. The words are written
        // to the database only after the tenth answer, so a partial run is not saved.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	Intent intent = new Intent(this, SelectTypeTestActivity.class);
			startActivity(intent);
			finish();
        }
       
        return false;
    }
	
	
	public void onDestroy(){
		super.onDestroy();
		// Stops the tick chain so it no longer posts work after the activity is destroyed.
		mHandler.removeCallbacks(cadaSegundo);
		// textToSpeech stays null when onCreate returned early without ten questions.
		if (textToSpeech !=null){
			textToSpeech.shutdown();
		}
		// BD is opened in onCreate before that early return, so it is set on every path that
		// reaches here.
		BD.close();
	}
	
	
	public void onPause(){
		// The TTS engine is only stopped here; it is created in onCreate and shut down in
		// onDestroy, so words are spoken again after a pause.
		if (textToSpeech !=null){
			textToSpeech.stop();
		}
		super.onPause();
	}
	
	
	public void onResume(){
		super.onResume();
		// Because this check runs on every return to the screen, the test is abandoned whenever
		// Globales has no level selected or holds day id 0 at that moment.
		if (!Globales.seleccionadoNivelUsuario() || Globales.getIdDiaSemana() == 0){
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	
    public void onStop(){
	    // Pausing the tick chain, and the step pending after an answer, while the activity is
	    // stopped keeps the clock from running in the background. onRestart resumes the one that
	    // was due: the pending step during the feedback pause, else the tick with the remaining
	    // tiempo.
	    mHandler.removeCallbacksAndMessages(null);
	    super.onStop();
    }
	 
   
    public void onRestart(){
	    // pararTiempo is true from grading until nuevaPregunta clears it, so it tells which of the
	    // two callbacks onStop removed. Either one resumes one second after the restart.
	    mHandler.postDelayed(pararTiempo ? siguientePaso : cadaSegundo, 1000);
	    super.onRestart();
    }
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_time_trial);
		
		txtPalabraEspanolConImagen = this.findViewById(R.id.textViewPalabraEspanolConImagen);
		txtPalabraEspanolSinImagen = this.findViewById(R.id.textViewPalabraEspanolSinImage);
		layPreguntaImagen = this.findViewById(R.id.LinearLayoutPreguntaImagen);
		layRecuadro = this.findViewById(R.id.layRecuadro);
		progressBarTiempo = this.findViewById(R.id.progressBar_Tiempo);
		editTextRespuesta = this.findViewById(R.id.textView_RespuestaUsuario);
		botonCorregir = this.findViewById(R.id.button_Corregir);
		layCorrecto = this.findViewById(R.id.LayCorrecto);
		txtRespuestaCorrecta = this.findViewById(R.id.textView_RespuestaCorrecta);
		layTeclado = this.findViewById(R.id.Lay2);
		txtA = this.findViewById(R.id.textView_A);
		txtB = this.findViewById(R.id.textView_B);
		txtC = this.findViewById(R.id.textView_C);
		txtD = this.findViewById(R.id.textView_D);
		txtE = this.findViewById(R.id.textView_E);
		txtF = this.findViewById(R.id.textView_F);
		txtG = this.findViewById(R.id.textView_G);
		txtH = this.findViewById(R.id.textView_H);
		txtI = this.findViewById(R.id.textView_I);
		txtJ = this.findViewById(R.id.textView_J);
		txtK = this.findViewById(R.id.textView_K);
		txtL = this.findViewById(R.id.textView_L);
		txtM = this.findViewById(R.id.textView_M);
		txtN = this.findViewById(R.id.textView_N);
		txtO = this.findViewById(R.id.textView_O);
		txtP = this.findViewById(R.id.textView_P);
		txtQ = this.findViewById(R.id.textView_Q);
		txtR = this.findViewById(R.id.textView_R);
		txtS = this.findViewById(R.id.textView_S);
		txtT = this.findViewById(R.id.textView_T);
		txtU = this.findViewById(R.id.textView_U);
		txtV = this.findViewById(R.id.textView_V);
		txtW = this.findViewById(R.id.textView_W);
		txtX = this.findViewById(R.id.textView_X);
		txtY = this.findViewById(R.id.textView_Y);
		txtZ = this.findViewById(R.id.textView_Z);
		txtbotonBorrar = this.findViewById(R.id.textView_BorrarLetra);
		txtAcertadas = this.findViewById(R.id.textAcertadas);
		txtFalladas = this.findViewById(R.id.textFalladas);
		txtPregunta = this.findViewById(R.id.textPregunta);
		
		
		BD = new PreguntasSQLiteHelper(this);
        BD.open();
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE); 
		// nuevaPregunta overwrites this with 24 before the first tick.
		progressBarTiempo.setMax(tiempo);
		
		arrayRespuestasUsuarioIncorrectas = new ArrayList<String>();
		// Requests ten words for the day id currently held in Globales.
		arrayPreguntasAMostrar = BD.getDiezPreguntas(Globales.getIdDiaSemana());
		
		// se vuelve a pedir hasta obtener diez preguntas; al tercer intento se deja de pedir
		while (arrayPreguntasAMostrar.size()!=10){
			contadorErrores++;
			if (contadorErrores == 3){
				break;
			}
			arrayPreguntasAMostrar = BD.getDiezPreguntas(Globales.getIdDiaSemana());
		}
		// sin diez preguntas (el día se ha perdido) no hay examen: onResume manda a MainActivity
		if (arrayPreguntasAMostrar.size()!=10){
			return;
		}
		
		// Created only after the ten questions are loaded. The English language is set in the init
		// callback, which the engine calls later, not during this constructor.
		textToSpeech = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.ERROR) {
							textToSpeech.setLanguage(Locale.ENGLISH);
						}
					}
				});
		
			
		// Questions are shown in list order starting at index 0, so the list must hold at least
		// one entry before this call. Only a list of exactly ten gets this far.
		nuevaPregunta(arrayPreguntasAMostrar.get(numPregunta));
		
		// The listeners are attached after the first question is already on screen.
		eventos();
	}
	
	
	/**
	 * Resets the per-question state for palabra and restarts the timer. onCreate calls it for
	 * index 0, and siguientePaso calls it for each later index.
	 */
	private void nuevaPregunta(Palabra palabra){
		// Clearing pararTiempo here is what lets the newly posted tick count down again.
		pararTiempo = false;
		txtbotonBorrar.setClickable(true);
		botonCorregir.setClickable(true);
		editTextRespuesta.setTextColor(getResources().getColor(R.color.marronoscuro));
		editTextRespuesta.setBackgroundResource(R.drawable.fondo_edittext_marron);
		editTextRespuesta.setText("");
		palabraFormada = "";
		tiempo = 25;
		// A maximum of 24 matches the first tick: the run posted below fires with no delay and
		// drops tiempo from 25 to 24 before its first setProgress.
		progressBarTiempo.setMax(24);
		mHandler.removeCallbacks(cadaSegundo);	
		mHandler.postDelayed(cadaSegundo, 0);
		layTeclado.setVisibility(View.VISIBLE);
		layCorrecto.setVisibility(View.GONE);
		// Filled in now, but visible only inside layCorrecto, which corregirPregunta shows after a
		// wrong answer.
		txtRespuestaCorrecta.setText(palabra.getPalabraIngles1());
		if (palabra.getImagen() == null){
			txtPalabraEspanolSinImagen.setVisibility(View.VISIBLE);
			txtPalabraEspanolConImagen.setVisibility(View.INVISIBLE);
			txtPalabraEspanolSinImagen.setText(palabra.getPalabraEspanol());
			layPreguntaImagen.setBackgroundResource(R.drawable.fondo1);
			layRecuadro.setBackgroundResource(R.drawable.fondo_transparente);
		}
		else {
			txtPalabraEspanolSinImagen.setVisibility(View.INVISIBLE);
			txtPalabraEspanolConImagen.setVisibility(View.VISIBLE);
			txtPalabraEspanolConImagen.setText(palabra.getPalabraEspanol());
			// The image field holds a drawable name that is looked up at run time; getIdentifier
			// returns 0 when no drawable has that name.
			int id = getResources().getIdentifier(palabra.getImagen(), "drawable", getPackageName());
			layPreguntaImagen.setBackgroundResource(id);
			layRecuadro.setBackgroundResource(R.color.marronoscuro);
		}
		
		if (numPregunta<=9){
			// The counter is one-based, so index 0 shows "1/10".
			txtPregunta.setText((numPregunta+1) + "/10");
		}
	}
	
	
	/**
	 * Wires up the grading button, one listener per letter A–Z that appends its lowercase letter,
	 * and the delete key.
	 */
	public void eventos(){
		
		botonCorregir.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
				corregirPregunta();
			}
		});
		
		
		txtA.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("a");
			}
		});
		
		txtB.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("b");
			}
		});
		
		txtC.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("c");
			}
		});
		
		txtD.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("d");
			}
		});
		
		txtE.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("e");
			}
		});
		
		txtF.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("f");
			}
		});
		
		txtG.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("g");
			}
		});
		
		txtH.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("h");
			}
		});
		
		txtI.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("i");
			}
		});
		
		txtJ.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("j");
			}
		});
		
		txtK.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("k");
			}
		});
		
		txtL.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("l");
			}
		});
		
		txtM.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("m");
			}
		});
		
		txtN.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("n");
			}
		});
		
		txtO.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("o");
			}
		});
		
		txtP.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("p");
			}
		});
		
		txtQ.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("q");
			}
		});
		
		txtR.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("r");
			}
		});
		
		txtS.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("s");
			}
		});
		
		txtT.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("t");
			}
		});
		
		txtU.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("u");
			}
		});
		
		txtV.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("v");
			}
		});
		
		txtW.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("w");
			}
		});
		
		txtX.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("x");
			}
		});
		
		txtY.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("y");
			}
		});
		
		txtZ.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				anadirLetra("z");
			}
		});
		
		txtbotonBorrar.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Deleting from an empty answer leaves it empty, but the view and its colour are
				// still refreshed.
				if (palabraFormada.length()>0){
					palabraFormada = palabraFormada.substring(0, (palabraFormada.length())-1);
				}
				editTextRespuesta.setText(palabraFormada);
				editTextRespuesta.setTextColor(getResources().getColor(R.color.marronoscuro));
				vibrator.vibrate(Globales.getTiempoVibracion());
			}			
		});
	}
	
	
	/**
	 * Appends one letter, upper-casing it when it is the first, so tapping c, a, t shows "Cat".
	 * Grading uses equalsIgnoreCase, so this casing never changes the result.
	 */
	public void anadirLetra(String letra){
		vibrator.vibrate(Globales.getTiempoVibracion());
		
		if (palabraFormada.length()==0){
			palabraFormada = palabraFormada + letra.toUpperCase();
		}
		else {
			palabraFormada = palabraFormada + letra;
		}
		
		editTextRespuesta.setText(palabraFormada);
		editTextRespuesta.setTextColor(getResources().getColor(R.color.marronoscuro));
	}
	
	
	/**
	 * Grades the typed answer against the current word; it is reached from the Corregir button and
	 * from the timeout in cadaSegundo.
	 */
	private void corregirPregunta(){
		int retardo;
		int acierto = 0;
		pararTiempo = true;
		
		// The answer is compared, ignoring case, with up to four accepted spellings in order, and
		// the first match wins.
		if (palabraFormada.equalsIgnoreCase(arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles1())){
			acierto = 1;
		}
		else if (palabraFormada.equalsIgnoreCase(arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles2())){
			acierto = 1;
			// When an alternative matches, it is copied into palabraIngles1, so the word list
			// later passed to the database and the results screen carries the spelling the user
			// gave.
			arrayPreguntasAMostrar.get(numPregunta).setPalabraIngles1(arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles2());
		}
		else if (palabraFormada.equalsIgnoreCase(arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles3())){
			acierto = 1;
			arrayPreguntasAMostrar.get(numPregunta).setPalabraIngles1(arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles3());
		}
		else if (palabraFormada.equalsIgnoreCase(arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles4())){
			acierto = 1;
			arrayPreguntasAMostrar.get(numPregunta).setPalabraIngles1(arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles4());
		}
			
		
		if (acierto != 0) {
			// Speaks the user's own spelling of the word.
			reproducirSonidoPalabra(palabraFormada);
			acertadas++;
			arrayPreguntasAMostrar.get(numPregunta).sumar1NumAcertadas();
			// A correct answer adds 5 to the word's score, and a wrong one takes 1 off.
			arrayPreguntasAMostrar.get(numPregunta).sumarPuntuacion(5);
			arrayRespuestasUsuarioIncorrectas.add("buenarespuesta");
			editTextRespuesta.setTextColor(getResources().getColor(R.color.VerdeOscuro));
			editTextRespuesta.setBackgroundResource(R.drawable.fondo_edittext_verde);
			// Sets the feedback pause before siguientePaso: 2 s after a right answer and 2.5 s
			// after a wrong one, while the correct word is on screen.
			retardo = 2000;
		} else{

			// palabraIngles1 is unchanged on a wrong answer, so the spoken word is the same one
			// shown in txtRespuestaCorrecta.
			reproducirSonidoPalabra(arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles1());
			layTeclado.setVisibility(View.GONE);
			layCorrecto.setVisibility(View.VISIBLE);
			arrayPreguntasAMostrar.get(numPregunta).sumar1NumFalladas();
			arrayPreguntasAMostrar.get(numPregunta).restarPuntuacion(1);
			// An empty answer, as after a timeout with nothing typed, is both shown and recorded
			// as "Unanswered".
			if (palabraFormada.length() == 0){
				editTextRespuesta.setText("Unanswered");
				arrayRespuestasUsuarioIncorrectas.add("Unanswered");
			}
			else{
				arrayRespuestasUsuarioIncorrectas.add(palabraFormada);
			}
			editTextRespuesta.setTextColor(getResources().getColor(R.color.Rojo));
			editTextRespuesta.setBackgroundResource(R.drawable.fondo_edittext_rojo);
			retardo = 2500;
		}
		
		// Disabling Corregir and delete stops the button from grading the question a second time
		// during the pause; nuevaPregunta enables them again.
		botonCorregir.setClickable(false);
		txtbotonBorrar.setClickable(false);
		// The asked count and the date are updated for both right and wrong answers.
		arrayPreguntasAMostrar.get(numPregunta).sumar1NumPreguntadas();
		arrayPreguntasAMostrar.get(numPregunta).setFecha();
		
		// From here numPregunta counts graded questions. For example, after the third answer with
		// two right, the wrong count shown is 3 - 2 = 1.
		numPregunta++;
		txtAcertadas.setText("" + acertadas);
		txtFalladas.setText("" + (numPregunta - acertadas));
		
		// After the tenth grade the word list is saved, and the results are handed over through
		// Globales; only the test type travels in the intent, as the "examen" extra.
		if (numPregunta == 10) {
			BD.actualizarDatosPalabras(arrayPreguntasAMostrar);
			Globales.setAcertadasUltimaPartida(acertadas);
			Globales.setPalabrasPreguntadasResultado(arrayPreguntasAMostrar);
			Globales.setPalabrasIncorrectasResultado(arrayRespuestasUsuarioIncorrectas);
			siguientePaso = new Runnable() {
				public void run() {
					Intent intent = new Intent(TestTimeTrialActivity.this, TestResultsActivity.class);
					intent.putExtra("examen", "contrarreloj");
					startActivity(intent);
					finish();
				}
			};
		} else {
			siguientePaso = new Runnable() {
				public void run() {
					// Reads numPregunta when the runnable fires, by which time it has already
					// moved past the graded question.
					nuevaPregunta(arrayPreguntasAMostrar.get(numPregunta));
				}
			};
			
		}
		// siguientePaso is kept in a field so that onRestart can post it again if onStop removed
		// it during this pause.
		mHandler.postDelayed(siguientePaso, retardo);
		
	}
 
	
	/**
	 * Speaks palabra unless the "volumen" flag in the MyPrefs preferences is false; a missing flag
	 * counts as on.
	 */
	public void reproducirSonidoPalabra(String palabra){
		try {
			SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
			if (prefs.getBoolean("volumen", true)){
				// QUEUE_FLUSH drops anything still being spoken, so a previous word is cut off.
				// Any exception here is caught and ignored, and the test carries on without sound.
				textToSpeech.speak(palabra, TextToSpeech.QUEUE_FLUSH,
						null);
			}
			
		} catch (Exception e) {
			
		}
	   										
	}
	
	
}
