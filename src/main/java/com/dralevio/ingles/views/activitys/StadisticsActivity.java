/*
 * Lets the user choose a week and a day with two spinners and, on pressing the statistics button,
 * shows seven figures that PreguntasSQLiteHelper.recuperarEstadisticas returns for that choice.
 * The week spinner lists weeks up to recuperarUltimaSemanaDisponible. Its listener turns the
 * chosen label into a week number string and turns the day spinner on or off. The day listener
 * maps day labels the same way. Both listeners only store semanaSeleccionada and diaSeleccionado;
 * nothing is queried until the button is pressed, and until then a filler layout stands in for the
 * hidden statistics panel.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;

import java.util.ArrayList;

public class StadisticsActivity extends FragmentActivity {
    private Spinner spinnerSemana;
    private Spinner spinnerDia;
    private ImageView boton_Ver_Estadisticas;
    private LinearLayout imagenRelleno;
    private LinearLayout layEstadisticas;
    private TextView txtNumPalabras;
    private TextView txtPalabrasAprendidas;
    private TextView txtNumVeces;
    private TextView txtNumAciertos;
    private TextView txtNumFallos;
    private TextView txtPorcentajeAciertos;
    private TextView txtPuntuacionMedia;
    private ImageView botonInfo;
    private PreguntasSQLiteHelper BD;
    private int ultimaSemanaDisponible;
    /**
     * Starting filters used if no selection event has replaced them; the week listener overwrites
     * this with a number string or with the label "Todas las semanas".
     */
    private String semanaSeleccionada = "1";
    private String diaSeleccionado = "Todos";
    private String[] arraySemanas;
    private String[] arrayDias;
    private Vibrator vibrator;
    private ArrayAdapter<String> adaptadorDias;
    /**
     * Holds the seven figures of the last query, read by index 0 to 6 in the order the text views
     * are filled.
     */
    private ArrayList<Integer> arrayDatos;
    private String mensajeInformacion = "";

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// Acción a realizar cuando apretas el boton físico "atrás"
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return false;
    }

    public void onDestroy() {// Al cerrar la actividad
        super.onDestroy();
        BD.close();// Cierra la BD
    }

    public void onResume() {
        super.onResume();
        if(!Globales.seleccionadoNivelUsuario()){// Si no ha seleccionado previamente nivel de usuario lanzará la pantalla de selección
            startActivity(new Intent(this, MainActivity.class));
            finish();// Cierra la actividad
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stadistics);

        // Botones y demás objetos
        spinnerSemana = findViewById(R.id.spinnerSemanas);
        spinnerDia = findViewById(R.id.spinnerDias);
        boton_Ver_Estadisticas = findViewById(R.id.imageView_VerEstadisticas);
        imagenRelleno = findViewById(R.id.layRelleno);
        txtNumPalabras = findViewById(R.id.textView_NumPalabras);
        txtPalabrasAprendidas = findViewById(R.id.textView_PalabrasAprendidas);
        txtNumVeces = findViewById(R.id.textView_NumVeces);
        txtNumAciertos = findViewById(R.id.textView_NumAciertos);
        txtNumFallos = findViewById(R.id.textView_NumFallos);
        txtPorcentajeAciertos = findViewById(R.id.textView_PorcentajeAcierto);
        txtPuntuacionMedia = findViewById(R.id.textView_PuntuacionMediaPalabras);
        layEstadisticas = findViewById(R.id.layEstadisticas);
        botonInfo = findViewById(R.id.imageViewContinuar);

        // BD
        BD = new PreguntasSQLiteHelper(this);
        BD.open();

        // Vibración
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        arrayDatos = new ArrayList<>();

        // Spinners
        ultimaSemanaDisponible = BD.recuperarUltimaSemanaDisponible();
        // The number of unlocked weeks decides how many week labels the spinner offers.
        introducirSemanasEnSpinner(ultimaSemanaDisponible);
        arrayDias = new String[]{"Todos los días", "Día 1", "Día 2", "Día 3", "Día 4", "Día 5", "Día 6"};
        // The day labels must match the strings the day listener compares against, or they reach
        // the database unmapped.
        adaptadorDias = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayDias);
        spinnerDia.setAdapter(adaptadorDias);

        // The filler is shown and the statistics hidden until the first query fills the text
        // views.
        imagenRelleno.setVisibility(View.VISIBLE);
        layEstadisticas.setVisibility(View.GONE);

        eventos();
    }

    /**
     * Values 4, 3 and 2 list "Todas las semanas" plus one label per week; any other value leaves
     * arraySemanas as it was.
     */
    public void introducirSemanasEnSpinner(int semanasDisponibles) {
        switch (semanasDisponibles) {
            case 4:
                arraySemanas = new String[]{"Todas las semanas", "Primera Semana", "Segunda Semana", "Tercera Semana", "Cuarta Semana"};
                break;
            case 3:
                arraySemanas = new String[]{"Todas las semanas", "Primera Semana", "Segunda Semana", "Tercera Semana"};
                break;
            case 2:
                arraySemanas = new String[]{"Todas las semanas", "Primera Semana", "Segunda Semana"};
                break;
            case 1:
                // With a single week there is no "Todas las semanas" entry, so the listener maps
                // this label to "1" and the query always targets week one.
                arraySemanas = new String[]{"Primera Semana"};
                spinnerSemana.setEnabled(false);
                break;
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arraySemanas);
        spinnerSemana.setAdapter(arrayAdapter);
    }

    public void eventos() {
        boton_Ver_Estadisticas.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            imagenRelleno.setVisibility(View.GONE);
            layEstadisticas.setVisibility(View.VISIBLE);
            // The query uses whatever the spinner listeners stored last, so changing a spinner has
            // no effect until the button is pressed again.
            arrayDatos = BD.recuperarEstadisticas(semanaSeleccionada, diaSeleccionado);
            txtNumPalabras.setText("" + arrayDatos.get(0));
            txtPalabrasAprendidas.setText("" + arrayDatos.get(1));
            txtNumVeces.setText("" + arrayDatos.get(2));
            txtNumAciertos.setText("" + arrayDatos.get(3));
            txtNumFallos.setText("" + arrayDatos.get(4));
            // Index 5 is shown with a "%" sign; the other figures are shown as plain numbers.
            txtPorcentajeAciertos.setText(String.valueOf(arrayDatos.get(5)) + "%");
            txtPuntuacionMedia.setText("" + arrayDatos.get(6));
        });
        spinnerSemana.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The raw label is stored first and replaced with its number below; "Todas las
                // semanas" is the one label passed on unchanged.
                semanaSeleccionada = (String) parent.getItemAtPosition(pos);
                if (semanaSeleccionada.equals("Todas las semanas")) {// Si se ha seleccionado todas las semanas se desactiva el spinner de día para que no pueda seleccionar ningún día
                    spinnerDia.setSelection(0);
                    spinnerDia.setEnabled(false);
                } else {// Si se ha seleccionado una de las semanas tiene que cambiar el valor para pasarlo a la BD y además activar el spinner de día para poder seleccionar
                    if (semanaSeleccionada.equals("Primera Semana")) {
                        semanaSeleccionada = "1";
                    } else if (semanaSeleccionada.equals("Segunda Semana")) {
                        semanaSeleccionada = "2";
                    } else if (semanaSeleccionada.equals("Tercera Semana")) {
                        semanaSeleccionada = "3";
                    } else if (semanaSeleccionada.equals("Cuarta Semana")) {
                        semanaSeleccionada = "4";
                    }
                    // Picking a single week turns the day spinner back on after "Todas las
                    // semanas" had disabled it.
                    spinnerDia.setEnabled(true);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerDia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                diaSeleccionado = (String) parent.getItemAtPosition(pos);
                if (diaSeleccionado.equals("Día 1")) {
                    diaSeleccionado = "1";
                } else if (diaSeleccionado.equals("Día 2")) {
                    diaSeleccionado = "2";
                } else if (diaSeleccionado.equals("Día 3")) {
                    diaSeleccionado = "3";
                } else if (diaSeleccionado.equals("Día 4")) {
                    diaSeleccionado = "4";
                } else if (diaSeleccionado.equals("Día 5")) {
                    diaSeleccionado = "5";
                } else if (diaSeleccionado.equals("Día 6")) {
                    diaSeleccionado = "6";
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        botonInfo.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            // The text explains how to use the screen and that the average score is the sum of all
            // word scores divided by the number of words.
            mensajeInformacion = "Selecciona la semana y el día del cuál quieres consultar las estadísticas y posteriormente pulsa el Botón estadísticas. Se mostrarán datos como el número de palabras aprendidas, el número de aciertos o la puntuación media, que es la suma de la puntuación de todas las palabras dividida entre el número de palabras.";
            if (!isFinishing()) {// Evita mostrar el diálogo si la actividad se está cerrando
                new AlertDialog.Builder(getActivity())
                        .setTitle("Información")
                        .setMessage(mensajeInformacion)
                        .setPositiveButton("Aceptar", (dialog, id) -> dialog.cancel())
                        .create()
                        .show();
            }
        });
    }

    /**
     * Gives the dialog builder this activity as its Context from inside the click lambda.
     */
    public Activity getActivity() {
        return this;
    }
}
