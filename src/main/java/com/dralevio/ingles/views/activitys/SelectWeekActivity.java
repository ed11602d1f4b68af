/*
 * Shows one week of the course: approved/total word counts for six day panels, the week's total,
 * and the approved percentage, with arrows to move between weeks. onCreate opens
 * PreguntasSQLiteHelper and picks the starting week from Globales.ultimaSemanaVisitada or, when
 * that is 0, from the week of the last asked word. It then calls recuperarDatosSemanaEnInicio,
 * which each successful arrow click calls again. SemanaAMostrar and the Globales last-visited week
 * are updated together, so a later onCreate reopens on the same week. Tapping a day stores a day
 * id in Globales and moves to SelectTypeTestActivity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Dia;

import java.util.ArrayList;

public class SelectWeekActivity extends FragmentActivity {
    private LinearLayout layLunes;
    private LinearLayout layMartes;
    private LinearLayout layMiercoles;
    private LinearLayout layJueves;
    private LinearLayout layViernes;
    private LinearLayout laySabado;
    private LinearLayout layDomingo;
    private TextView txtSemana;
    private TextView txtPuntuacion1;
    private TextView txtPuntuacion2;
    private TextView txtPuntuacion3;
    private TextView txtPuntuacion4;
    private TextView txtPuntuacion5;
    private TextView txtPuntuacion6;
    private TextView txtPuntuacion7;
    private TextView txtPorcentaje;
    private ImageView botonFlechaIzquierda;
    private ImageView botonFlechaDerecha;
    /**
     * Opened in onCreate and closed in onDestroy; every week, score and unlock lookup in this
     * activity goes through it.
     */
    private PreguntasSQLiteHelper BD;
    private Vibrator vibrator;
    /**
     * 1-based number of the week on screen; it stays 0 only until onCreate assigns it.
     */
    private int SemanaAMostrar = 0;
    /**
     * Filled by getAprobadasTotalesSemana for the week on screen; indexes 0 to 5 feed the first
     * six day panels and their click listeners, so a tap uses the week loaded last.
     */
    private ArrayList<Dia> arrayListAprobadasTotales = new ArrayList<>();
    private String mensajeInformacion = "";

    /**
     * Back sends the user to MainActivity instead of the previous screen; the method returns false
     * for every key, back included.
     */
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

    /**
     * onResume also runs right after onCreate, so even a freshly opened screen redirects at once
     * when no user level has been chosen.
     */
    public void onResume() {
        super.onResume();
        if(!Globales.seleccionadoNivelUsuario()){// Si no ha seleccionado previamente nivel de usuario lanzará la pantalla de selección
            startActivity(new Intent(this, MainActivity.class));
            finish();// Cierra la actividad
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_week);

        // Botones y demás objetos
        botonFlechaIzquierda = findViewById(R.id.imageView_FlechaIzquierda);
        txtSemana = findViewById(R.id.textView_Semana);
        botonFlechaDerecha = findViewById(R.id.imageView_FechaDerecha);
        layLunes = findViewById(R.id.LayLunes);
        txtPuntuacion1 = findViewById(R.id.textView_Puntuacion1);
        layMartes = findViewById(R.id.LayMartes);
        txtPuntuacion2 = findViewById(R.id.textView_Puntuacion2);
        layMiercoles = findViewById(R.id.LayMiercoles);
        txtPuntuacion3 = findViewById(R.id.textView_Puntuacion3);
        layJueves = findViewById(R.id.LayJueves);
        txtPuntuacion4 = findViewById(R.id.textView_Puntuacion4);
        layViernes = findViewById(R.id.LayViernes);
        txtPuntuacion5 = findViewById(R.id.textView_Puntuacion5);
        laySabado = findViewById(R.id.LaySabado);
        txtPuntuacion6 = findViewById(R.id.textView_Puntuacion6);
        layDomingo = findViewById(R.id.LayDomingo);
        txtPuntuacion7 = findViewById(R.id.textView_Puntuacion7);
        txtPorcentaje = findViewById(R.id.textView_Porcentaje_Final);

        // BD
        BD = new PreguntasSQLiteHelper(this);
        BD.open();

        // Vibración
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Recoge los datos al inicio según si tiene una semana ya seleccionada o no
        if (Globales.ultimaSemanaVisitada != 0) {// Si ya está visitando una semana
            SemanaAMostrar = Globales.ultimaSemanaVisitada;
        } else {// Si aún no hay semana visitada toma la de la última palabra preguntada
            SemanaAMostrar = BD.recuperarSemanaUltimaPalabraPreguntada();
            Globales.setUltimaSemanaVisitada(SemanaAMostrar);
        }
        recuperarDatosSemanaEnInicio(SemanaAMostrar);

        eventos();
    }

    /**
     * Rebuilds the whole screen for the given week and runs again on each arrow move, so it must
     * reset any state a previous week left behind before applying the new one.
     */
    public void recuperarDatosSemanaEnInicio(int semana) {// Mira el porcentaje global de la semana seleccionada, si es de al menos el 65% desbloqueará la siguiente semana
        // Título y visibilidad de los botones según la semana
        switch (semana) {
            case 1:
                txtSemana.setText("Primera Semana");
                break;
            case 2:
                txtSemana.setText("Segunda Semana");
                break;
            case 3:
                txtSemana.setText("Tercera Semana");
                break;
            case 4:
                txtSemana.setText("Cuarta Semana");
                break;
            // A week outside 1 to 4 keeps whatever title text was already shown.
            default:
                break;
        }
        // Needed because the method is reused: after week 1 hides the left arrow, moving to week 2
        // must show it again.
        botonFlechaIzquierda.setVisibility(View.VISIBLE);// Hace visible de nuevo el botón
        botonFlechaIzquierda.setClickable(true);// Hace pulsable de nuevo el botón de la flecha
        botonFlechaDerecha.setVisibility(View.VISIBLE);// Hace visible de nuevo el botón
        botonFlechaDerecha.setClickable(true);// Hace pulsable de nuevo el botón de la flecha
        if (semana == 1) {// En la primera semana no se puede retroceder
            botonFlechaIzquierda.setVisibility(View.INVISIBLE);
            botonFlechaIzquierda.setClickable(false);
        }
        // The right arrow is hidden only at the highest week in the database; a week that is not
        // yet unlocked keeps it visible and the click listener refuses the move. If the maximum is
        // 1, both arrows end up hidden.
        if (semana == BD.recuperarMaximaSemana()) {// Si se especifica la última semana de la BD desactiva el botón
            botonFlechaDerecha.setVisibility(View.INVISIBLE);
            botonFlechaDerecha.setClickable(false);
        }

        // Muestra las puntuaciones de cada día
        arrayListAprobadasTotales = BD.getAprobadasTotalesSemana(semana);
        // These calls read indexes 0 to 5, so the list must hold at least six days.
        txtPuntuacion1.setText(arrayListAprobadasTotales.get(0).getNumeroPalabrasAprobadas() + "/" + arrayListAprobadasTotales.get(0).getNumeroPalabrasTotal());
        txtPuntuacion2.setText(arrayListAprobadasTotales.get(1).getNumeroPalabrasAprobadas() + "/" + arrayListAprobadasTotales.get(1).getNumeroPalabrasTotal());
        txtPuntuacion3.setText(arrayListAprobadasTotales.get(2).getNumeroPalabrasAprobadas() + "/" + arrayListAprobadasTotales.get(2).getNumeroPalabrasTotal());
        txtPuntuacion4.setText(arrayListAprobadasTotales.get(3).getNumeroPalabrasAprobadas() + "/" + arrayListAprobadasTotales.get(3).getNumeroPalabrasTotal());
        txtPuntuacion5.setText(arrayListAprobadasTotales.get(4).getNumeroPalabrasAprobadas() + "/" + arrayListAprobadasTotales.get(4).getNumeroPalabrasTotal());
        txtPuntuacion6.setText(arrayListAprobadasTotales.get(5).getNumeroPalabrasAprobadas() + "/" + arrayListAprobadasTotales.get(5).getNumeroPalabrasTotal());

        // Total de aprobadas
        int sumaAprobadas = arrayListAprobadasTotales.get(0).getNumeroPalabrasAprobadas() + arrayListAprobadasTotales.get(1).getNumeroPalabrasAprobadas() + arrayListAprobadasTotales.get(2).getNumeroPalabrasAprobadas() + arrayListAprobadasTotales.get(3).getNumeroPalabrasAprobadas() + arrayListAprobadasTotales.get(4).getNumeroPalabrasAprobadas() + arrayListAprobadasTotales.get(5).getNumeroPalabrasAprobadas();
        int sumaTotalPalabras = arrayListAprobadasTotales.get(0).getNumeroPalabrasTotal() + arrayListAprobadasTotales.get(1).getNumeroPalabrasTotal() + arrayListAprobadasTotales.get(2).getNumeroPalabrasTotal() + arrayListAprobadasTotales.get(3).getNumeroPalabrasTotal() + arrayListAprobadasTotales.get(4).getNumeroPalabrasTotal() + arrayListAprobadasTotales.get(5).getNumeroPalabrasTotal();
        // The seventh score field shows the sum over the six days rather than a day of its own.
        txtPuntuacion7.setText(sumaAprobadas + "/" + sumaTotalPalabras);

        // Porcentaje de aprobados
        int porcentajeGeneralAprobadas = sumaAprobadas * 100 / sumaTotalPalabras;
        txtPorcentaje.setText(porcentajeGeneralAprobadas + "%");
        if (porcentajeGeneralAprobadas >= 65) {// Si ha conseguido el mínimo libera la siguiente semana a nivel de base de datos
            // Runs each time a week at or above 65% is displayed, including revisits of an already
            // passed week.
            BD.actualizarSemanasDisponibles("inicio");
        }
    }

    /**
     * Listeners are registered once and read SemanaAMostrar and the day list when clicked, so they
     * always act on the week currently shown.
     */
    public void eventos() {
        botonFlechaIzquierda.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener checks the week again itself; it vibrates and moves only when there
                // is an earlier week.
                if (SemanaAMostrar > 1) {
                    vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
                    SemanaAMostrar--;
                    Globales.setUltimaSemanaVisitada(SemanaAMostrar);
                    recuperarDatosSemanaEnInicio(SemanaAMostrar);
                }
            }
        });
        botonFlechaDerecha.setOnClickListener(v -> {
            // It vibrates before the unlock check, so a refused click vibrates too.
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            // It moves only when the last unlocked week reaches the next one: showing week 2 with
            // week 2 as the last available gives 2 >= 3, false, and the dialog is shown.
            if (BD.recuperarUltimaSemanaDisponible() >= SemanaAMostrar+1) {
                SemanaAMostrar++;
                Globales.setUltimaSemanaVisitada(SemanaAMostrar);
                recuperarDatosSemanaEnInicio(SemanaAMostrar);
            } else {
                // The percentage is copied from the text currently in txtPorcentaje, so it is the
                // one for the week on screen, with its "%" sign.
                mensajeInformacion = "No puedes pasar a la siguiente semana hasta que hayas aprendido al menos el 65% de las palabras de la actual. Llevas un " + txtPorcentaje.getText() + " de palabras aprendidas.";
                if (!isFinishing()) {// Evita mostrar el diálogo si la actividad se está cerrando
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Información")
                            .setMessage(mensajeInformacion)
                            .setPositiveButton("Aceptar", (dialog, id) -> dialog.cancel())
                            .create()
                            .show();
                }
            }
        });
        layLunes.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            Intent IrPreguntas = new Intent(this, SelectTypeTestActivity.class);
            // The stored id comes from the day's database row, not from the panel position.
            Globales.setIdDiaSemana(arrayListAprobadasTotales.get(0).getIdDia());
            startActivity(IrPreguntas);
            finish();// Cierra la actividad
        });
        layMartes.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            Intent IrPreguntas = new Intent(this, SelectTypeTestActivity.class);
            Globales.setIdDiaSemana(arrayListAprobadasTotales.get(1).getIdDia());
            startActivity(IrPreguntas);
            finish();// Cierra la actividad
        });
        layMiercoles.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            Intent IrPreguntas = new Intent(this, SelectTypeTestActivity.class);
            Globales.setIdDiaSemana(arrayListAprobadasTotales.get(2).getIdDia());
            startActivity(IrPreguntas);
            finish();// Cierra la actividad
        });
        layJueves.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            Intent IrPreguntas = new Intent(this, SelectTypeTestActivity.class);
            Globales.setIdDiaSemana(arrayListAprobadasTotales.get(3).getIdDia());
            startActivity(IrPreguntas);
            finish();// Cierra la actividad
        });
        layViernes.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            Intent IrPreguntas = new Intent(this, SelectTypeTestActivity.class);
            Globales.setIdDiaSemana(arrayListAprobadasTotales.get(4).getIdDia());
            startActivity(IrPreguntas);
            finish();// Cierra la actividad
        });
        laySabado.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            Intent IrPreguntas = new Intent(this, SelectTypeTestActivity.class);
            Globales.setIdDiaSemana(arrayListAprobadasTotales.get(5).getIdDia());
            startActivity(IrPreguntas);
            finish();// Cierra la actividad
        });
        layDomingo.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
            Intent IrPreguntas = new Intent(this, SelectTypeTestActivity.class);
            // The seventh panel does not read the list; its id is the week number times 7, so week
            // 3 stores 21.
            Globales.setIdDiaSemana(SemanaAMostrar * 7);
            startActivity(IrPreguntas);
            finish();// Cierra la actividad
        });
    }

    /**
     * Gives the dialog builders this activity as their Context from inside listener code.
     */
    public Activity getActivity() {
        return this;
    }
}
