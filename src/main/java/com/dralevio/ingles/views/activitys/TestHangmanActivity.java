package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Palabra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * CLASE DE EXAMEN AHORCADO (ACTIVIDAD). OPCIÓN ELEGIDA: AHORCADO **
 * Mostramos la palabra en español y debemos formar la palabra en inglés pulsando sus letras desordenadas
 */
public class TestHangmanActivity extends Activity {

    //IDS DE LOS 12 HUECOS Y DE LAS 12 LETRAS DEL LAYOUT (las palabras tienen como mucho 12 letras)
    private static final int[] ID_HUECOS = {R.id.textView_Hueco1, R.id.textView_Hueco2, R.id.textView_Hueco3,
            R.id.textView_Hueco4, R.id.textView_Hueco5, R.id.textView_Hueco6, R.id.textView_Hueco7,
            R.id.textView_Hueco8, R.id.textView_Hueco9, R.id.textView_Hueco10, R.id.textView_Hueco11,
            R.id.textView_Hueco12};
    private static final int[] ID_LETRAS = {R.id.textView_Letra1, R.id.textView_Letra2, R.id.textView_Letra3,
            R.id.textView_Letra4, R.id.textView_Letra5, R.id.textView_Letra6, R.id.textView_Letra7,
            R.id.textView_Letra8, R.id.textView_Letra9, R.id.textView_Letra10, R.id.textView_Letra11,
            R.id.textView_Letra12};

    private TextView txtAcertadas;
    private TextView txtFalladas;
    private TextView txtPalabraEspanolConImagen;    //PREGUNTA CON IMAGEN
    private TextView txtPalabraEspanolSinImagen;    //PREGUNTA SIN IMAGEN
    private TextView txtPregunta;  //1/10 2/10 3/10....
    private TextView txtbotonBorrar;    //BOTON QUE QUITA LA ÚLTIMA LETRA PUESTA
    private TextView txtRespuestaCorrecta;    //PALABRA CORRECTA (SE MUESTRA SI SE FALLA)

    private TextView[] txtHuecos = new TextView[ID_HUECOS.length];    //HUECOS DE LA PALABRA
    private TextView[] txtLetras = new TextView[ID_LETRAS.length];    //LETRAS QUE SE PUEDEN PULSAR
    /**
     * Indexed like txtHuecos: entry i is the letter that filled hueco i, and the Borrar button
     * gives it back.
     */
    private TextView[] letrasPuestas = new TextView[ID_HUECOS.length];    //LETRA PULSADA PARA CADA HUECO (PARA DEVOLVERLA AL BORRAR)

    private LinearLayout layPreguntaImagen;    //BACKGROUND DE LA PREGUNTA
    private LinearLayout layRecuadro;    //RECUADRO DE LA PREGUNTA
    private LinearLayout layCorrecto;    //LAYOUT DE LA RESPUESTA CORRECTA

    private PreguntasSQLiteHelper BD;    //BBDD SQLITE

    private Vibrator vibrator;    //vibrador del movil

    private TextToSpeech textToSpeech;    //necesario para reproducir el sonido de las palabras

    private Handler mHandler = new Handler();    //PARA ESPERAR ANTES DE PASAR A LA SIGUIENTE PALABRA

    /**
     * Also read by pintarHuecos and anadirLetra to find the current word, so it must point at the
     * word on screen until it is corrected.
     */
    private int numPregunta = 0;       //POSICIÓN DE LA PREGUNTA EN EL ARRAYLIST DE PREGUNTAS (DE 0 A 9)
    private int acertadas = 0;    //CONTADOR DE ACIERTOS DE LA PARTIDA ACTUAL
    private String palabraFormada = "";    //LETRAS PUESTAS EN LOS HUECOS
    private boolean corrigiendo = false;    //MIENTRAS SE CORRIGE LA PALABRA NO SE PUEDEN PONER NI QUITAR LETRAS

    private ArrayList<Palabra> arrayPreguntasAMostrar;       //ARRAYLIST DE 10 PREGUNTAS
    private ArrayList<String> arrayRespuestasUsuarioIncorrectas;     //RESPUESTA DEL USUARIO EN CADA PREGUNTA ("buenarespuesta" SI ACIERTA)

    private int contadorErrores = 0;    //NUMERO DE VECES QUE NO SE PUEDEN OBTENER 10 PALABRAS DE LA BBDD

    //boton atras (ANULADO)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving here drops the exam. Scores are only written to the database after the tenth
        // word, so answers already given are lost.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, SelectTypeTestActivity.class);
            startActivity(i);
            finish();
        }
        return false;
    }


    // pausamos textToSpeech
    @Override
    public void onPause() {
        if (this.textToSpeech != null) {
            this.textToSpeech.stop();    //lo paramos
        }
        super.onPause();
    }

    /**
     * Cerramos la base de datos, apagamos el textToSpeech y quitamos las esperas pendientes (para no abrir los resultados si ya hemos salido)
     **/
    @Override
    public void onDestroy() {
        // A pending wait would otherwise call nuevaPregunta on a destroyed screen or open the
        // results after leaving.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (this.textToSpeech != null) {
            this.textToSpeech.shutdown();    //lo apagamos
        }
        // BD is always opened in onCreate before any early return, so it is never null here.
        BD.close();
    }

    //redireccionamos al main si el usuario no tiene el nivel ingles seleccionado o no hay día
    @Override
    public void onResume() {
        super.onResume();
        // Also runs after an onCreate that returned early, with no words and no listeners set.
        if (!Globales.seleccionadoNivelUsuario() || Globales.getIdDiaSemana() == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_hangman);

        //Reconocemos los elementos del layout
        txtPalabraEspanolConImagen = findViewById(R.id.textViewPalabraEspanolConImagen);
        txtPalabraEspanolSinImagen = findViewById(R.id.textViewPalabraEspanolSinImage);
        layPreguntaImagen = findViewById(R.id.LinearLayoutPreguntaImagen);
        layRecuadro = findViewById(R.id.layRecuadro);
        layCorrecto = findViewById(R.id.LayCorrecto);
        txtRespuestaCorrecta = findViewById(R.id.textView_RespuestaCorrecta);
        txtbotonBorrar = findViewById(R.id.textView_BorrarLetra);
        txtAcertadas = findViewById(R.id.textAcertadas);
        txtFalladas = findViewById(R.id.textFalladas);
        txtPregunta = findViewById(R.id.textPregunta);
        // One loop fills both arrays by ID_HUECOS.length, so ID_HUECOS and ID_LETRAS must keep the
        // same length.
        for (int i = 0; i < ID_HUECOS.length; i++) {
            txtHuecos[i] = findViewById(ID_HUECOS[i]);
            txtLetras[i] = findViewById(ID_LETRAS[i]);
        }

        //Instanciamos la base de datos y la abrimos
        BD = new PreguntasSQLiteHelper(this);
        BD.open();

        //Obtenemos el vibrator
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        arrayRespuestasUsuarioIncorrectas = new ArrayList<>();

        //Cada vez que juguemos, obtendremos 10 palabras de la base de datos
        arrayPreguntasAMostrar = BD.getDiezPreguntas(Globales.getIdDiaSemana());
        //si no se pueden obtener 10 palabras de la BBDD volvemos a pedir (al tercer intento no se pide)
        while (arrayPreguntasAMostrar.size() != 10) {
            contadorErrores++;
            if (contadorErrores == 3) {
                break;
            }
            arrayPreguntasAMostrar = BD.getDiezPreguntas(Globales.getIdDiaSemana());
        }
        //sin diez palabras (el día se ha perdido) no hay examen: onResume nos manda al main
        if (arrayPreguntasAMostrar.size() != 10) {
            return;
        }

        //instanciamos el texttospeech con ingles como idioma por defecto
        textToSpeech = new TextToSpeech(this.getApplicationContext(), status -> {
            // The language is set only when the engine started. Otherwise speak fails, and
            // reproducirSonidoPalabra ignores the error.
            if (status != TextToSpeech.ERROR) {
                textToSpeech.setLanguage(Locale.ENGLISH);
            }
        });

        // numPregunta is 0 here, so the first word is shown.
        nuevaPregunta(arrayPreguntasAMostrar.get(numPregunta));
        eventos();
    }


    /**
     * Ponemos la nueva pregunta: la palabra en español, un hueco por letra y las letras desordenadas
     *
     * @param nuevaPregunta palabra nueva
     */
    private void nuevaPregunta(Palabra nuevaPregunta) {
        String palabraIngles = nuevaPregunta.getPalabraIngles1();
        // Clearing corrigiendo here lets taps in again once the wait after the previous word is
        // over.
        palabraFormada = "";
        corrigiendo = false;
        layCorrecto.setVisibility(View.GONE);
        txtRespuestaCorrecta.setText(palabraIngles);

        //un hueco vacío por letra; los que sobran se ocultan
        for (int i = 0; i < txtHuecos.length; i++) {
            txtHuecos[i].setText("");
            // A word of n letters shows the first n huecos. For example, "house" shows 5 and hides
            // the other 7.
            txtHuecos[i].setVisibility(i < palabraIngles.length() ? View.VISIBLE : View.GONE);
        }
        // pintarHuecos reads the word at numPregunta, so it must be the word passed in here.
        pintarHuecos(R.drawable.fondo2_hueco_izq_marron, R.drawable.fondo2_hueco_centro_marron, R.drawable.fondo2_hueco_der_marron);

        //las letras de la palabra y, en las que sobran, letras al azar (a-z); luego las desordenamos
        ArrayList<String> letras = new ArrayList<>();
        // Fills all 12 buttons. A 3-letter word gets its 3 letters plus 9 random ones, so a letter
        // may appear more than once.
        for (int i = 0; i < txtLetras.length; i++) {
            if (i < palabraIngles.length()) {
                letras.add(String.valueOf(palabraIngles.charAt(i)));
            } else {
                // Math.random() * 26 is in [0, 26), which the cast turns into 0 to 25, giving 'a'
                // to 'z'.
                letras.add(String.valueOf((char) ('a' + (int) (Math.random() * 26))));
            }
        }
        Collections.shuffle(letras);
        for (int i = 0; i < txtLetras.length; i++) {
            txtLetras[i].setText(letras.get(i));
            txtLetras[i].setVisibility(View.VISIBLE);
            // Letters used in the previous word were made unclickable by anadirLetra, so they are
            // turned back on here.
            txtLetras[i].setClickable(true);
        }

        //cambiamos un poco el layout en función de si la palabra tiene imagen o no
        if (nuevaPregunta.getImagen() == null) {    //NO TIENE IMAGEN
            txtPalabraEspanolSinImagen.setVisibility(View.VISIBLE);
            txtPalabraEspanolConImagen.setVisibility(View.INVISIBLE);
            txtPalabraEspanolSinImagen.setText(nuevaPregunta.getPalabraEspanol());
            layPreguntaImagen.setBackgroundResource(R.drawable.fondo1);
            layRecuadro.setBackgroundResource(R.drawable.fondo_transparente);
        } else {    //TIENE IMAGEN
            txtPalabraEspanolSinImagen.setVisibility(View.INVISIBLE);
            txtPalabraEspanolConImagen.setVisibility(View.VISIBLE);
            txtPalabraEspanolConImagen.setText(nuevaPregunta.getPalabraEspanol());
            //obtenemos el id de la imagen por su nombre y la ponemos de fondo
            int id = getResources().getIdentifier(nuevaPregunta.getImagen(), "drawable", getPackageName());
            layPreguntaImagen.setBackgroundResource(id);
            layRecuadro.setBackgroundResource(R.color.marronoscuro);
        }

        // Always true here, since only indexes 0 to 9 reach this point. The label counts from 1.
        if (numPregunta <= 9) {
            txtPregunta.setText((numPregunta + 1) + "/10");
        }
    }


    /**
     * Pintamos los huecos de la palabra actual: el primero con la pieza izquierda, el último con la derecha y el resto con la del centro
     */
    private void pintarHuecos(int fondoIzquierda, int fondoCentro, int fondoDerecha) {
        int longitud = arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles1().length();
        // A 4-letter word gets left, centre, centre, right. A 1-letter word gets only the left
        // piece, because i == 0 is checked first.
        for (int i = 0; i < longitud; i++) {
            if (i == 0) {
                txtHuecos[i].setBackgroundResource(fondoIzquierda);
            } else if (i == longitud - 1) {
                txtHuecos[i].setBackgroundResource(fondoDerecha);
            } else {
                txtHuecos[i].setBackgroundResource(fondoCentro);
            }
        }
    }


    /**
     * Un solo listener para las 12 letras, y el del boton borrar
     */
    public void eventos() {
        View.OnClickListener pulsarLetra = new View.OnClickListener() {
            public void onClick(View view) {
                // The clicked view is the letter itself, so one listener serves all 12 buttons.
                anadirLetra((TextView) view);
            }
        };
        for (TextView letra : txtLetras) {
            letra.setOnClickListener(pulsarLetra);
        }

        //quitamos la última letra puesta y la devolvemos a su sitio
        txtbotonBorrar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Nothing happens while a word is being corrected or when no letter has been
                // placed.
                if (corrigiendo || palabraFormada.length() == 0) {
                    return;
                }
                vibrator.vibrate(Globales.getTiempoVibracion());
                // Letters fill the huecos in order, so the last one placed is always at length -
                // 1.
                int ultima = palabraFormada.length() - 1;
                palabraFormada = palabraFormada.substring(0, ultima);
                txtHuecos[ultima].setText("");
                letrasPuestas[ultima].setVisibility(View.VISIBLE);
                letrasPuestas[ultima].setClickable(true);
            }
        });
    }


    /**
     * Ponemos la letra pulsada en el siguiente hueco vacío y la quitamos del juego. Si era el último hueco, corregimos
     */
    public void anadirLetra(TextView letra) {
        int longitud = arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles1().length();
        // Stops extra taps once every hueco is filled or while the word is being corrected.
        if (corrigiendo || palabraFormada.length() >= longitud) {
            return;
        }
        vibrator.vibrate(Globales.getTiempoVibracion());
        int hueco = palabraFormada.length();
        palabraFormada = palabraFormada + letra.getText();
        txtHuecos[hueco].setText(letra.getText());
        letrasPuestas[hueco] = letra;
        letra.setVisibility(View.INVISIBLE);
        letra.setClickable(false);

        // The word is corrected as soon as the last hueco is filled; there is no confirm step.
        if (palabraFormada.length() == longitud) {
            corregirPregunta();
        }
    }


    /**
     * Corregimos la palabra formada: verde si es correcta (+3) o roja y mostramos la correcta si no (-2)
     */
    private void corregirPregunta() {
        // Set first so that letters and Borrar are blocked for the whole wait. After the tenth
        // word it stays true until the results open.
        corrigiendo = true;
        Palabra palabra = arrayPreguntasAMostrar.get(numPregunta);
        int retardo;

        // The comparison ignores case, so letters typed in either case count as the same.
        if (palabraFormada.equalsIgnoreCase(palabra.getPalabraIngles1())) {    //PALABRA CORRECTA
            // This must be painted before numPregunta++, because pintarHuecos reads the current
            // word through numPregunta.
            pintarHuecos(R.drawable.fondo2_hueco_izq_verde, R.drawable.fondo2_hueco_centro_verde, R.drawable.fondo2_hueco_der_verde);
            acertadas++;
            palabra.sumar1NumAcertadas();
            palabra.sumarPuntuacion(3);
            // Exactly one entry is added per word, so entry i belongs to question i: the marker if
            // right, the typed word if wrong.
            arrayRespuestasUsuarioIncorrectas.add("buenarespuesta");
            retardo = 2000;
        } else {    //PALABRA INCORRECTA
            pintarHuecos(R.drawable.fondo2_hueco_izq_rojo, R.drawable.fondo2_hueco_centro_rojo, R.drawable.fondo2_hueco_der_rojo);
            layCorrecto.setVisibility(View.VISIBLE);    //mostramos la palabra correcta
            palabra.sumar1NumFalladas();
            palabra.restarPuntuacion(2);
            arrayRespuestasUsuarioIncorrectas.add(palabraFormada);    //guardamos la palabra que ha formado el usuario
            // The longer wait leaves time to read the correct word shown in layCorrecto.
            retardo = 2500;
        }

        palabra.sumar1NumPreguntadas();    //sumamos +1 al número de veces que se pregunto esta palabra
        palabra.setFecha();    //cambiamos la fecha por la actual
        numPregunta++;   //OBTENEMOS POSICIÓN DE LA SIGUIENTE PREGUNTA
        txtAcertadas.setText("" + acertadas);
        // Counted after the increment. For example, with 4 words answered and 3 right, this shows
        // 4 - 3 = 1.
        txtFalladas.setText("" + (numPregunta - acertadas));
        reproducirSonidoPalabra(palabra.getPalabraIngles1());  //pronunciamos la respuesta correcta (en ingles)

        if (numPregunta == 10) {    //HAS TERMINADO EL EXAMEN. MOSTRAMOS LOS RESULTADOS
            // This is the only place the ten words' new scores are saved.
            BD.actualizarDatosPalabras(arrayPreguntasAMostrar);    //ACTUALIZAMOS LOS DATOS DE LAS PALABRAS EN LA BBDD
            Globales.setAcertadasUltimaPartida(acertadas);
            Globales.setPalabrasPreguntadasResultado(arrayPreguntasAMostrar);
            Globales.setPalabrasIncorrectasResultado(arrayRespuestasUsuarioIncorrectas);
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    Intent i = new Intent(TestHangmanActivity.this, TestResultsActivity.class);
                    i.putExtra("examen", "ahorcado");
                    startActivity(i);
                    finish();
                }
            }, retardo);
        } else {    //MOSTRAMOS LA SIGUIENTE PREGUNTA TRAS LA ESPERA
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    nuevaPregunta(arrayPreguntasAMostrar.get(numPregunta));
                }
            }, retardo);
        }
    }


    /**
     * Reproductor de sonido
     *
     * @param fuente String de la palabra a reproducir con el texttospeech
     */
    public void reproducirSonidoPalabra(String fuente) {
        try {
            SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
            // Sound plays unless "volumen" has been saved as false. Any error while speaking is
            // ignored, so the exam goes on.
            if (prefs.getBoolean("volumen", true)) {
                // QUEUE_FLUSH cuts off a word that is still being spoken.
                this.textToSpeech.speak(fuente, TextToSpeech.QUEUE_FLUSH, null);    //lo reproducimos
            }
        } catch (Exception exception) {
        }
    }
}
