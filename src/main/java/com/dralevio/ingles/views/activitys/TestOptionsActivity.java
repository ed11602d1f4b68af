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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Palabra;

import java.util.ArrayList;
import java.util.Locale;

/**
 * CLASE DE EXAMEN TEST (ACTIVIDAD). OPCIÓN ELEGIDA: TEST **
 * Mostramos las palabras en texto y debemos elegir la palabra en inglés correcta de 4 opciones
 */
public class TestOptionsActivity extends Activity {

    private TextView txtAcertadas;
    private TextView txtFalladas;
    private TextView txtPalabraEspanolConImagen;    //PREGUNTA CON IMAGEN
    private TextView txtPalabraEspanolSinImagen;    //PREGUNTA SIN IMAGEN
    private TextView txtPregunta;  //1/10 2/10 3/10....

    private Button boton1;    //OPCION 1
    private Button boton2;    //OPCION 2
    private Button boton3;    //OPCION 3
    private Button boton4;    //OPCION 4
    private LinearLayout layPreguntaImagen;    //BACKGROUND DE LA PREGUNTA
    private LinearLayout layRecuadro;    //RECUADRO DE LA PREGUNTA

    private PreguntasSQLiteHelper BD;    //BBDD SQLITE

    private Vibrator vibrator;    //vibrador del movil

    private TextToSpeech textToSpeech;    //necesario para reproducir el sonido de las palabras

    private Handler mHandler = new Handler();    //PARA ESPERAR ANTES DE PASAR A LA SIGUIENTE PALABRA

    private int numPregunta = 0;       //POSICIÓN DE LA PREGUNTA EN EL ARRAYLIST DE PREGUNTAS (DE 0 A 9)
    private int acertadas = 0;    //CONTADOR DE ACIERTOS DE LA PARTIDA ACTUAL
    private int respuestaCorrecta = 0;    //Id de la respuesta correcta (1, 2, 3 o 4)

    private ArrayList<Palabra> arrayPreguntasAMostrar;       //ARRAYLIST DE 10 PREGUNTAS
    private ArrayList<String> arrayRespuestasMalas;    //ARRAYLIST DE LAS RESPUESTAS MALAS. SE USAN LAS TRES PRIMERAS EN CADA PREGUNTA Y LUEGO SE QUITAN
    private ArrayList<String> arrayRespuestasUsuarioIncorrectas;     //ARRAYLIST QUE GUARDARA LAS PALABRAS QUE EL USUARIO HA FALLADO EN JUGADA ACTUAL

    private int contadorErrores = 0;    //NUMERO DE VECES QUE NO SE PUEDEN OBTENER 10 PALABRAS DE LA BBDD

    //boton atras (ANULADO)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (this.textToSpeech != null) {
            this.textToSpeech.shutdown();    //lo apagamos
        }
        BD.close();
    }

    //redireccionamos al main si el usuario no tiene el nivel ingles seleccionado
    @Override
    public void onResume() {
        super.onResume();
        // A day id of 0 counts the same as having no level selected: with no valid day there are
        // no questions to ask, so the user is sent to the main screen.
        if (!Globales.seleccionadoNivelUsuario() || Globales.getIdDiaSemana() == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_options);

        //Reconocemos los elementos del layout
        txtPalabraEspanolConImagen = findViewById(R.id.textViewPalabraEspanolConImagen);
        txtPalabraEspanolSinImagen = findViewById(R.id.textViewPalabraEspanolSinImage);
        layPreguntaImagen = findViewById(R.id.LinearLayoutPreguntaImagen);
        layRecuadro = findViewById(R.id.layRecuadro);

        boton1 = findViewById(R.id.boton_Respuesta1);
        boton2 = findViewById(R.id.boton_Respuesta2);
        boton3 = findViewById(R.id.boton_Respuesta3);
        boton4 = findViewById(R.id.boton_Respuesta4);
        txtAcertadas = findViewById(R.id.textAcertadas);
        txtFalladas = findViewById(R.id.textFalladas);
        txtPregunta = findViewById(R.id.textPregunta);

        //Instanciamos la base de datos y la abrimos
        BD = new PreguntasSQLiteHelper(this);
        BD.open();

        //Obtenemos el vibrator
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //Instanciamos la arraylist de las respuestas del usuario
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

        //obtenemos las respuestas malas de la base de datos
        arrayRespuestasMalas = BD.getRespuestasMalas();
        //recorremos lista de palabras y quitamos de arrayRespuestasMalas las palabras que sean igual a las palabras del array de palabras a mostrar
        for (Palabra p : arrayPreguntasAMostrar) {
            if (arrayRespuestasMalas.contains(p.getPalabraIngles1())) {
                arrayRespuestasMalas.remove(p.getPalabraIngles1());
            }
        }

        //instanciamos el texttospeech con ingles como idioma por defecto
        textToSpeech = new TextToSpeech(this.getApplicationContext(), status -> {
            if (status != TextToSpeech.ERROR) {
                textToSpeech.setLanguage(Locale.ENGLISH);
            }
        });

        // This needs at least one question and at least three wrong answers left in
        // arrayRespuestasMalas.
        nuevaPregunta(arrayPreguntasAMostrar.get(numPregunta));
        eventos();
    }


    /**
     * Ponemos la nueva pregunta en los textviews correspondientes
     *
     * @param nuevaPregunta palabra nueva
     */
    private void nuevaPregunta(Palabra nuevaPregunta) {
        //Habilitamos los botones y les ponemos el fondo de nuevo
        boton1.setClickable(true);
        boton2.setClickable(true);
        boton3.setClickable(true);
        boton4.setClickable(true);
        boton1.setBackgroundResource(R.drawable.botontransparente);
        boton2.setBackgroundResource(R.drawable.botontransparente);
        boton3.setBackgroundResource(R.drawable.botontransparente);
        boton4.setBackgroundResource(R.drawable.botontransparente);

        //cambiamos un poco el layout en función de si la palabra tiene imagen o no
        if (nuevaPregunta.getImagen() == null) {    //NO TIENE IMAGEN
            //cambiamos textview visible
            txtPalabraEspanolSinImagen.setVisibility(View.VISIBLE);
            txtPalabraEspanolConImagen.setVisibility(View.INVISIBLE);
            //añadimos texto
            txtPalabraEspanolSinImagen.setText(nuevaPregunta.getPalabraEspanol());
            //Ponemos el fondo
            layPreguntaImagen.setBackgroundResource(R.drawable.fondo1);
            layRecuadro.setBackgroundResource(R.drawable.fondo_transparente);
        } else {    //TIENE IMAGEN
            txtPalabraEspanolSinImagen.setVisibility(View.INVISIBLE);
            txtPalabraEspanolConImagen.setVisibility(View.VISIBLE);
            //añadimos texto
            txtPalabraEspanolConImagen.setText(nuevaPregunta.getPalabraEspanol());

            //obtenemos el id de la imagen por su nombre
            int id = getResources().getIdentifier(nuevaPregunta.getImagen(), "drawable", getPackageName());

            //Ponemos el fondo
            layPreguntaImagen.setBackgroundResource(id);  //añadimos la imagen al linear layout
            layRecuadro.setBackgroundResource(R.color.marronoscuro);
        }

        //decidimos en que botón va la respuesta correcta (1, 2 ,3 o 4)
        int respuesta = (int) (Math.random() * (5 - 1) + 1);
        respuestaCorrecta = respuesta;    //GUARDAMOS LA RESPUESTA CORRECTA (VALOR ENTRE 1 Y 4)

        //Para poner en cada boton la palabra que va. que estan en posiciones aleatorias
        if (respuesta == 1) {    //respuesta correcta en la 1 (a))
            // The "a) " prefix is exactly 3 characters. The click handlers cut it off with
            // substring(3), so it must stay 3 characters long.
            boton1.setText("a) " + nuevaPregunta.getPalabraIngles1());
            boton2.setText("b) " + arrayRespuestasMalas.get(0));
            boton3.setText("c) " + arrayRespuestasMalas.get(1));
            boton4.setText("d) " + arrayRespuestasMalas.get(2));
        } else if (respuesta == 2) {    //respuesta correcta en la 2 (b))
            boton1.setText("a) " + arrayRespuestasMalas.get(0));
            boton2.setText("b) " + nuevaPregunta.getPalabraIngles1());
            boton3.setText("c) " + arrayRespuestasMalas.get(1));
            boton4.setText("d) " + arrayRespuestasMalas.get(2));
        } else if (respuesta == 3) {    //respuesta correcta en la 3 (c))
            boton1.setText("a) " + arrayRespuestasMalas.get(0));
            boton2.setText("b) " + arrayRespuestasMalas.get(1));
            boton3.setText("c) " + nuevaPregunta.getPalabraIngles1());
            boton4.setText("d) " + arrayRespuestasMalas.get(2));
        } else if (respuesta == 4) {    //respuesta correcta en la 4 (d))
            boton1.setText("a) " + arrayRespuestasMalas.get(0));
            boton2.setText("b) " + arrayRespuestasMalas.get(1));
            boton3.setText("c) " + arrayRespuestasMalas.get(2));
            boton4.setText("d) " + nuevaPregunta.getPalabraIngles1());
        }

        //borramos los 3 primeros del array de las preguntas malas (los 3 primeros son distintos en cada pregunta aunque la posicion sera la 0 porque se iran borrando)
        arrayRespuestasMalas.remove(0);
        arrayRespuestasMalas.remove(0);
        arrayRespuestasMalas.remove(0);

        // After the last answer numPregunta can be 10. The check keeps the counter from showing
        // 11/10.
        if (numPregunta <= 9) {
            txtPregunta.setText((numPregunta + 1) + "/10");
        }
    }


    /**
     * //button click que compruebas si es la respuesta correcta (la pinta verde), o si esta mala (la pinta roja) y acciones posteriores.
     */
    public void eventos() {
        boton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (respuestaCorrecta != 1) {    //PALABRA INCORRECTA
                    //pintar de rojo el boton
                    boton1.setBackgroundResource(R.drawable.botonrojo);
                    // A wrong answer costs 3 points and a right one gives 2. These change the word
                    // object, and the database saves them only when the game ends.
                    arrayPreguntasAMostrar.get(numPregunta).sumar1NumFalladas();
                    arrayPreguntasAMostrar.get(numPregunta).restarPuntuacion(3);

                    //guardar el texto del boton pulsado en el arraylist de incorrectas
                    String respuesta = boton1.getText().toString().substring(3); //eliminamos los 3 primeros caracteres (a) + espacio)
                    // Exactly one entry is added per answered question, either the chosen wrong
                    // word or the marker "buenarespuesta". The results screen matches these
                    // entries by index to the 10 questions.
                    arrayRespuestasUsuarioIncorrectas.add(respuesta);
                } else {    //PALABRA CORRECTA
                    // acertadas counts only the correct answers. The number of failed answers is
                    // derived from it later, in accionBotones.
                    acertadas++;
                    arrayPreguntasAMostrar.get(numPregunta).sumar1NumAcertadas();
                    arrayPreguntasAMostrar.get(numPregunta).sumarPuntuacion(2);
                    arrayRespuestasUsuarioIncorrectas.add("buenarespuesta");
                }
                accionBotones();
            }
        });
        boton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (respuestaCorrecta != 2) {    //PALABRA INCORRECTA
                    //pintar de rojo el boton
                    boton2.setBackgroundResource(R.drawable.botonrojo);
                    arrayPreguntasAMostrar.get(numPregunta).sumar1NumFalladas();
                    arrayPreguntasAMostrar.get(numPregunta).restarPuntuacion(3);

                    //guardar el texto del boton pulsado en el arraylist de incorrectas
                    String respuesta = boton2.getText().toString().substring(3); //eliminamos los 3 primeros caracteres (b) + espacio)
                    arrayRespuestasUsuarioIncorrectas.add(respuesta);
                } else {    //PALABRA CORRECTA
                    acertadas++;
                    arrayPreguntasAMostrar.get(numPregunta).sumar1NumAcertadas();
                    arrayPreguntasAMostrar.get(numPregunta).sumarPuntuacion(2);
                    arrayRespuestasUsuarioIncorrectas.add("buenarespuesta");
                }
                accionBotones();
            }
        });
        boton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (respuestaCorrecta != 3) {    //PALABRA INCORRECTA
                    //pintar de rojo el boton
                    boton3.setBackgroundResource(R.drawable.botonrojo);
                    arrayPreguntasAMostrar.get(numPregunta).sumar1NumFalladas();
                    arrayPreguntasAMostrar.get(numPregunta).restarPuntuacion(3);

                    //guardar el texto del boton pulsado en el arraylist de incorrectas
                    String respuesta = boton3.getText().toString().substring(3); //eliminamos los 3 primeros caracteres (c) + espacio)
                    arrayRespuestasUsuarioIncorrectas.add(respuesta);
                } else {    //PALABRA CORRECTA
                    acertadas++;
                    arrayPreguntasAMostrar.get(numPregunta).sumar1NumAcertadas();
                    arrayPreguntasAMostrar.get(numPregunta).sumarPuntuacion(2);
                    arrayRespuestasUsuarioIncorrectas.add("buenarespuesta");
                }
                accionBotones();
            }
        });
        boton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (respuestaCorrecta != 4) {    //PALABRA INCORRECTA
                    //pintar de rojo el boton
                    boton4.setBackgroundResource(R.drawable.botonrojo);
                    arrayPreguntasAMostrar.get(numPregunta).sumar1NumFalladas();
                    arrayPreguntasAMostrar.get(numPregunta).restarPuntuacion(3);

                    //guardar el texto del boton pulsado en el arraylist de incorrectas
                    String respuesta = boton4.getText().toString().substring(3); //eliminamos los 3 primeros caracteres (d) + espacio)
                    arrayRespuestasUsuarioIncorrectas.add(respuesta);
                } else {    //PALABRA CORRECTA
                    acertadas++;
                    arrayPreguntasAMostrar.get(numPregunta).sumar1NumAcertadas();
                    arrayPreguntasAMostrar.get(numPregunta).sumarPuntuacion(2);
                    arrayRespuestasUsuarioIncorrectas.add("buenarespuesta");
                }
                accionBotones();
            }
        });
    }

    //acciones a seguir cuando se pulsa un boton
    public void accionBotones() {
        vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());    //vibramos
        reproducirSonidoPalabra(arrayPreguntasAMostrar.get(numPregunta).getPalabraIngles1());  //pronunciamos la respuesta correcta (en ingles))
        //desabilitamos los botones
        boton1.setClickable(false);
        boton2.setClickable(false);
        boton3.setClickable(false);
        boton4.setClickable(false);
        arrayPreguntasAMostrar.get(numPregunta).sumar1NumPreguntadas();    //sumamos +1 al número de veces que se pregunto esta palabra
        arrayPreguntasAMostrar.get(numPregunta).setFecha();    //cambiamos la fecha por la actual
        // numPregunta must be increased before the failed count is computed. For example, after
        // the 4th answer with 3 correct, the count is 4-3 = 1 failed.
        numPregunta++;   //OBTENEMOS POSICIÓN DE LA SIGUIENTE PREGUNTA (está en el array de preguntas)
        txtAcertadas.setText("" + acertadas);
        txtFalladas.setText("" + ((numPregunta) - acertadas));
        if (respuestaCorrecta == 1) {    //respuesta correcta: el a)
            boton1.setBackgroundResource(R.drawable.botonverde);
        } else if (respuestaCorrecta == 2) {    //respuesta correcta: el b)
            boton2.setBackgroundResource(R.drawable.botonverde);
        } else if (respuestaCorrecta == 3) {    //respuesta correcta: el c)
            boton3.setBackgroundResource(R.drawable.botonverde);
        } else {    //respuesta correcta: el d)
            boton4.setBackgroundResource(R.drawable.botonverde);
        }

        // The results are saved to the database and to Globales before the results screen opens,
        // because that screen reads them from Globales.
        if (numPregunta == 10) {    //HAS TERMINADO EL TEST. MOSTRAMOS LOS RESULTADOS
            BD.actualizarDatosPalabras(arrayPreguntasAMostrar);    //ACTUALIZAMOS LOS DATOS DE LAS PALABRAS ACERTADAS Y FALLADAS EN LA BBDD
            Globales.setAcertadasUltimaPartida(acertadas);    //guardamos acertadas
            Globales.setPalabrasPreguntadasResultado(arrayPreguntasAMostrar);   //guardamos las palabras preguntadas (estas son las 10 palabras)
            Globales.setPalabrasIncorrectasResultado(arrayRespuestasUsuarioIncorrectas);  //guardamos las palabras que se han fallado (si se ha acertado se guarda "buenarespuesta")
            //Esperamos un seg y vamos a nueva activity para mostrar las estadisticas
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    Intent i = new Intent(TestOptionsActivity.this, TestResultsActivity.class);
                    i.putExtra("examen", "test");
                    startActivity(i);
                    finish();
                }
            }, 1000);
        } else {    //MUESTRAMOS SIGUIENTE PREGUNTA
            //Esperamos un seg para mostrar la siguiente palabra en el textview y poner el boton como clicable otra vez
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // numPregunta has already moved on, so this shows the next word.
                    nuevaPregunta(arrayPreguntasAMostrar.get(numPregunta));
                }
            }, 1000);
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
            // Sound is on by default when the "volumen" preference has never been saved.
            if (prefs.getBoolean("volumen", true)) {
                this.textToSpeech.speak(fuente, TextToSpeech.QUEUE_FLUSH, null);    //lo reproducimos
            }
        } catch (Exception exception) {
        }
    }
}
