package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Palabra;
import com.dralevio.ingles.views.adapters.ListAnswersAdapter;

import java.util.Locale;

/**CLASE DE EXAMEN TEST (ACTIVIDAD)
 * MOSTRAMOS LOS RESULTADOS DE LA PARTIDA ACTUAL **/
public class TestResultsActivity extends FragmentActivity {

    private TextView txtResultado;    //TEXTVIEW DEL RESULTADO
    private Button botonContinuar;    //BOTON QUE LLEVA A LA ACTIVIDAD SELECTTYPE
    private LinearLayout layResultados;    //PARA MOSTRAR LAS RESPUESTAS DE LA PARTIDA ACTUAL

    private TextToSpeech textToSpeech; //necesario para reproducir el sonido de las palabras

    private Vibrator vibrator;    //vibrator del móvil

    //VARIABLES DEL ADAPTADOR
    private ListAnswersAdapter item;
    private Activity activity;
    private String mensajeInformacion = "";

    private Palabra palabraReporte = null;
    private String palabraRespuestaReporte = "";
    private String emailReporte;
    private String comentarioReporte;

    private boolean mostrarValoracion = false;

    private String tipoexamen;    //TIPO DE EXAMEN ID

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, SelectTypeTestActivity.class);
            startActivity(i);
            finish();
        }
        return false;
    }

    // PAUSAMOS EL TEXTTOSPEECH
    @Override
    public void onPause() {
        if (this.textToSpeech != null) {
            this.textToSpeech.stop();    //lo paramos
        }
        super.onPause();
    }

    // APAGAMOS EL TEXTTOSPEECH AL CERRAR
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.textToSpeech != null) {
            this.textToSpeech.shutdown();    //lo apagamos
        }
    }

    //redireccionamos al main si intenta acceder a esta activity sin ninguna partida previa
    @Override
    public void onResume() {
        super.onResume();
        // This only runs if a previous game left results behind. Two lists count as empty: no
        // asked words, and no answer entries.
        if (!(Globales.getAcertadasUltimaPartida() >= 0 && Globales.getPalabrasPreguntadasResultado().size() != 0 && Globales.getPalabrasIncorrectasResultado().size() != 0)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_results);

        //Reconocemos los elementos del layout
        txtResultado = findViewById(R.id.textView_PuntuacionResultado);
        botonContinuar = findViewById(R.id.button_Continuar);
        layResultados = findViewById(R.id.layResultados);

        //Obtenemos el vibrator
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //EXTRAEMOS QUE EXAMEN SE HA ELEGIDO
        Bundle extras = getIntent().getExtras();
        // The exam type is handed on to each row of the adapter.
        tipoexamen = extras.getString("examen");

        //PONEMOS RESULTADO EN TEXTO Y LUEGO LAS RESPUESTAS DEL USUARIO
        ponemosResultadoEnTexto();
        rellenamosResultadosUsuario();

        //instanciamos el texttospeech con ingles como idioma por defecto
        textToSpeech = new TextToSpeech(this.getApplicationContext(), status -> {
            if (status != TextToSpeech.ERROR) {
                textToSpeech.setLanguage(Locale.ENGLISH);
            }
        });
        eventos();
    }


    /**
     * ponemos el resultado de la partida en formato texto
     */
    public void ponemosResultadoEnTexto() {
        String mensaje = "";    //mensaje que muestra el resmultado
        String notaExamen = ""; //nota del exámen

        int totalAciertos = Globales.getAcertadasUltimaPartida();
        // The grade comes from the number of correct answers out of 10. For example, 6 correct
        // gives "Suficiente Alto". Values outside 0 to 10 leave the message and grade empty.
        switch (totalAciertos) {
            case 9:
            case 10:
                mensaje = "¡Enhorabuena!";
                notaExamen = "Sobresaliente";
                break;
            case 7:
            case 8:
                mensaje = "¡Enhorabuena!";
                notaExamen = "Notable";
                break;
            case 6:
                mensaje = "¡Enhorabuena!";
                notaExamen = "Suficiente Alto";
                break;
            case 5:
                mensaje = "¡Enhorabuena!";
                notaExamen = "Suficiente";
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                mensaje = "Tendrás que mejorar.";
                notaExamen = "Insuficiente";
                break;
            default:
                break;
        }

        txtResultado.setText(mensaje + " \n" + "  Has acertado " + Globales.getAcertadasUltimaPartida() + " palabras de 10.\n Tu nota de este examen es: \n" + notaExamen);
    }


    //METODO QUE PONE EN EL SCROLL LAS RESPUESTAS DEL USUARIO
    public void rellenamosResultadosUsuario() {
        // The adapter built with the int argument is added first, above the word rows.
        this.item = new ListAnswersAdapter(this, 1);    //UTILIZAMOS EL ADAPTADOR
        layResultados.addView(item);    //AÑADIMOS EL ADAPTADOR AL LAYOUT

        int i = 0;
        for (Palabra p : Globales.getPalabrasPreguntadasResultado()) {
            // The answer list is read by the same index as the asked words, so both lists must
            // have the same order and length.
            this.item = new ListAnswersAdapter(this, p, Globales.getPalabrasIncorrectasResultado().get(i), tipoexamen);    //UTILIZAMOS EL ADAPTADOR
            layResultados.addView(item);    //AÑADIMOS EL ADAPTADOR AL LAYOUT
            i++;
        }
    }

    /**
     * //boton click que te lleva a la siguiente activity (menu activity)
     */
    public void eventos() {
        botonContinuar.setOnClickListener(view -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());    //vibramos
            Intent i = new Intent(TestResultsActivity.this, SelectTypeTestActivity.class);
            startActivity(i);
            finish();
        });
    }


    /**
     * Reproductor de sonido
     *
     * @param fuente String de la palabra a reproducir con el texttospeech
     */
    public void reproducirSonidoPalabra(String fuente) {
        // Unlike the game screen, this call has no try/catch and does not check the volume
        // preference.
        this.textToSpeech.speak(fuente, TextToSpeech.QUEUE_FLUSH, null);    //lo reproducimos
    }


    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
