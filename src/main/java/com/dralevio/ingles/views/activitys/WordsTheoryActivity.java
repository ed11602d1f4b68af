/*
 * Shows the words for the current weekday as a list of rows, and speaks a word in English when its
 * row is tapped. onCreate opens the database helper, fills layPalabras through cargarPalabras and
 * then starts the TextToSpeech engine. The ListWordsAdapter rows call back into
 * reproducirSonidoPalabra, vibrar, cargarPalabras and mostrarMensajeReproducir. The helper is
 * opened in onCreate and closed in onDestroy, while speech is stopped on pause and released on
 * destroy.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Palabra;
import com.dralevio.ingles.views.adapters.ListWordsAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class WordsTheoryActivity extends FragmentActivity {

    /**
     * Opened in onCreate before cargarPalabras reads from it, and closed in onDestroy.
     */
    private PreguntasSQLiteHelper BD;
    /**
     * Replaced as a whole on every cargarPalabras call with the rows for the current weekday.
     */
    private ArrayList<Palabra> arrayListPalabras = new ArrayList<>();
    private LinearLayout layPalabras;
    private ListWordsAdapter listWordsAdapter;
    private TextToSpeech textToSpeech;
    private Vibrator vibrator;
    private String mensaje = "";


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts SelectTypeTestActivity and finishes this screen, so this screen is not left
        // on the stack behind it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(WordsTheoryActivity.this, SelectTypeTestActivity.class);
            startActivity(i);
            finish();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The speech engine lives as long as the screen, so words are still spoken after a pause.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // Pairs with BD.open() in onCreate.
        BD.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // onResume also runs right after onCreate, so this check covers every visit. Either an
        // unchosen level or a weekday id of 0 sends the user to MainActivity and closes this
        // screen.
        if(!Globales.seleccionadoNivelUsuario() || Globales.getIdDiaSemana() == 0){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        // Stops any utterance in progress; the engine itself is released in onDestroy.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words_theory);

        layPalabras = findViewById(R.id.layout_palabras);
        
        BD = new PreguntasSQLiteHelper(this);
        BD.open();

        // Shared by vibrar and mostrarMensajeReproducir, which both take their duration from
        // Globales.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        cargarPalabras();

        // The application context is used so the engine does not hold on to this activity.
        // Start-up is asynchronous, and English is set only once onInit reports a status other
        // than ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            }
        });
    }

    public void reproducirSonidoPalabra(String palabraIngles1) {

        // QUEUE_FLUSH drops any word still being spoken, so a new tap replaces it instead of
        // waiting behind it.
        textToSpeech.speak(palabraIngles1, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Called from the header's play icon. It vibrates like the other buttons, then explains in a
     * dialog that tapping a word plays it.
     */
    public void mostrarMensajeReproducir() {
        vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());

        mensaje = "Pulsa sobre la palabra que desees para escuchar su pronunciación en Inglés.";
        // No dialog is built for a screen that is already finishing.
        if (!this.isFinishing()) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            // Asignamos el titulo y el mensaje
            alertDialogBuilder.setTitle("Información").setMessage(mensaje)
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).create().show();
        }
    }

    /**
     * Rebuilds the whole list: the header row first, then one row per word returned for the
     * current weekday. removeAllViews comes first so repeated calls, such as those from the
     * header's sort toggle, do not append a second copy. For example, 3 words leave 4 children in
     * layPalabras.
     */
    public void cargarPalabras() {
        layPalabras.removeAllViews();
        arrayListPalabras = BD.getPalabrasEspanolIngles(Globales.getIdDiaSemana());
        // The int overload only selects the header form of the row; its value is not read.
        listWordsAdapter = new ListWordsAdapter(this, 0);
        layPalabras.addView(listWordsAdapter);

        for (Palabra palabra : arrayListPalabras) {
            listWordsAdapter = new ListWordsAdapter(this, palabra);
            layPalabras.addView(listWordsAdapter);
        }
    }

    /**
     * Lets the rows give the standard button vibration.
     */
    public void vibrar() {
        vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
    }

    /**
     * Supplies the activity as the context for the AlertDialog builder.
     */
    public Activity getActivity() {
        return this;
    }
}
