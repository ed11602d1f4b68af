/*
 * Screen where the user picks one or more English levels. onCreate opens the database helper,
 * reads the word count for each level, writes those counts into the checkbox labels and ticks the
 * boxes whose flags are set in Globales. It may also show an introductory dialog, depending on the
 * "desde" extra. After that, each click on a box keeps the "all levels" box in step with the three
 * level boxes and rewrites the information line with the number of words the current choice
 * covers. Continuar requires at least one level; it stores the choice and updates the available
 * weeks through the helper, then opens MainActivity. The helper stays open for the activity's
 * whole life and is closed in onDestroy.
 */
package com.dralevio.ingles.views.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralevio.ingles.R;
import com.dralevio.ingles.bbdd.PreguntasSQLiteHelper;
import com.dralevio.ingles.core.Globales;

public class ChangeLevelActivity extends FragmentActivity {
    //Atributos
    private PreguntasSQLiteHelper BD;
    private ImageView botonInformacion;
    private CheckBox boxNivelPrincipiante, boxNivelMedio , boxNivelAvanzado, boxNivelTodos;
    private TextView txtInformacion;
    private ImageView botonContinuar;
    /**
     * Overwritten just before each dialog is built, so it holds the text of the last dialog shown.
     */
    private String mensajeInformacion = "";
    /**
     * Parsed once in onCreate; cambiarTextoInformacion reuses these counts to add up the totals it
     * shows.
     */
    private int numeroPalabrasPrincipiante = 0, numeroPalabrasMedio = 0, numeroPalabrasAvanzado = 0;
    private int numeroPalabrasTotales = 0;
    private String desde = "";
    /**
     * Set only in the Continuar listener, just before it is written to the database.
     */
    private String textoCambioBaseDeDatos = "";
    private Vibrator vibrator;



    /**
     * Only the back key does anything. If no level flag is set in Globales, the screen just
     * closes; otherwise MainActivity is opened first. The flags are read from Globales, not from
     * the checkboxes, so ticks not yet confirmed with Continuar do not count here. The method
     * returns false for every key and never calls super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            //se ha presionado el botón BACK.

            if (!Globales.isNivelPrincipiante() && !Globales.isNivelMedio() && !Globales.isNivelAvanzado()){ //si no ha seleccionado ningun nivel simplemente se cierra la pantalla
                finish();
            }else { //si ya ha seleccionado alguno se pasa a la pantalla principal
                Intent intent = new Intent(ChangeLevelActivity.this, MainActivity.class);

                startActivity(intent);

                finish();
            }
        }

        return false;
    }




    /**
     * Closes the helper after super.onDestroy; it must be the same instance opened in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BD.close();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_level);

        botonInformacion = this.findViewById(R.id.imageView_Informacion);
        boxNivelPrincipiante = this.findViewById(R.id.checkBox_NivelPrincipiante);
        boxNivelMedio = this.findViewById(R.id.checkBox_NivelMedio);
        boxNivelAvanzado = this.findViewById(R.id.checkBox_NivelAvanzado);
        boxNivelTodos = this.findViewById(R.id.checkBox_TodosLosNiveles);
        txtInformacion = this.findViewById(R.id.textView_Informacion);
        botonContinuar = this.findViewById(R.id.imageView_Continuar);

        // open must run before recuperarNumeroPalabrasNiveles and before every later update call.
        BD = new PreguntasSQLiteHelper(this);
        BD.open();

        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE); //variable para la vibracion al pulsar los botones


        String resultadoNivel = BD.recuperarNumeroPalabrasNiveles(); //Obtiene el numero de palabras por cada nivel que hay en la base de datos

        // The result must hold at least three dash-separated integers, in the order principiante,
        // medio, avanzado. Otherwise the index reads or Integer.parseInt throw. Example:
        // "120-80-40" gives 120, 80 and 40, and a total of 240.
        String[] niveles = resultadoNivel.split("-");

        numeroPalabrasPrincipiante = Integer.parseInt(niveles[0]);
        numeroPalabrasMedio = Integer.parseInt(niveles[1]);
        numeroPalabrasAvanzado = Integer.parseInt(niveles[2]);

        boxNivelPrincipiante.setText("Nivel Principiante (" + numeroPalabrasPrincipiante + ")");
        boxNivelMedio.setText("Nivel Medio ("+ numeroPalabrasMedio + ")");
        boxNivelAvanzado.setText("Nivel Avanzado (" + numeroPalabrasAvanzado + ")");

        numeroPalabrasTotales = numeroPalabrasPrincipiante + numeroPalabrasMedio + numeroPalabrasAvanzado;

        boxNivelTodos.setText("Todos los Niveles (" + numeroPalabrasTotales +")");

        // Boxes are only ever ticked here, never unticked, and only for flags that are true in
        // Globales.
        if (Globales.isNivelPrincipiante()){ //Si el booleano es true, quiere decir que el usuario es de principiante y por lo tanto aparecera principiante a true
            boxNivelPrincipiante.setChecked(true);
        }

        if (Globales.isNivelMedio()){ //Si el booleano es true, quiere decir que el usuario es de medio y por lo tanto aparecera medio a true
            boxNivelMedio.setChecked(true);
        }

        if (Globales.isNivelAvanzado()){ //Si el booleano es true, quiere decir que el usuario es de avanzado y por lo tanto aparecera avanzado a true
            boxNivelAvanzado.setChecked(true);
        }

        // This has to run after the three setChecked calls, so that the "all levels" box matches
        // the ticks restored from Globales.
        comprobarMarcarTodos(); //Funcion para saber si todos los niveles han quedado marcados

        //Bundle
        desde = this.getIntent().getExtras().getString("desde");


        // The "desde" extra is read just above. The introductory dialog appears only when it
        // equals "instrucciones" and the activity is not already finishing.
        if (desde.equals("instrucciones") && !ChangeLevelActivity.this.isFinishing()) {
            AlertDialog alertDialogInicio = new AlertDialog.Builder(this)
                    .setTitle("Información")
                    .setMessage("Selecciona tu nivel de inglés. Según el nivel se mostrarán palabras de vocabulario más o menos difíciles. Puedes elegir varios niveles para que aparezcan más palabras y así poder repasar las de los niveles más sencillos.")
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .create();
            alertDialogInicio.show();
        }



        // Runs after the boxes are restored, so the first text shown matches the saved levels.
        cambiarTextoInformacion();
        eventos();

    }

    public void eventos(){

        botonInformacion.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());//Funcion para que vibre al pulsar el boton
            mensajeInformacion = "Selecciona tu nivel de inglés. Según el nivel se mostrarán palabras de vocabulario más o menos difíciles. Puedes elegir varios niveles para que aparezcan más palabras y así poder repasar las de los niveles más sencillos.";

            if (!ChangeLevelActivity.this.isFinishing()) {
                // Inside a lambda, this still refers to the activity, so the dialog is built on
                // the activity's context.
                AlertDialog alertDialogInicio = new AlertDialog.Builder(this)
                        .setTitle("Información")
                        .setMessage(mensajeInformacion)
                        .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .create();
                alertDialogInicio.show();
            }


        });

        botonContinuar.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());//Funcion para que vibre al pulsar el boton

            // The choice is read from the checkboxes, not from Globales; with nothing ticked, only
            // the dialog is shown and the screen stays open.
            if (!boxNivelPrincipiante.isChecked() && !boxNivelMedio.isChecked() && !boxNivelAvanzado.isChecked()) {
                mensajeInformacion = "Debes elegir algún nivel antes de continuar.";

                if (!ChangeLevelActivity.this.isFinishing()) {
                    AlertDialog alertDialogInicio = new AlertDialog.Builder(this)
                            .setTitle("Información")
                            .setMessage(mensajeInformacion)
                            .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            })
                            .create();
                    alertDialogInicio.show();
                }

            } else {

                // The empty case is handled above, so exactly one of these seven branches applies.
                // The tokens stand for principiante, medio and avanzado in that order: medio plus
                // avanzado gives "No-Si-Si".
                if (boxNivelPrincipiante.isChecked() && !boxNivelMedio.isChecked() && !boxNivelAvanzado.isChecked()) //solo principiante
                    textoCambioBaseDeDatos = "Si-No-No";
                else if (!boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && !boxNivelAvanzado.isChecked()) //solo medio
                    textoCambioBaseDeDatos = "No-Si-No";
                else if (!boxNivelPrincipiante.isChecked() && !boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked()) //solo avanzado
                    textoCambioBaseDeDatos = "No-No-Si";
                else if (boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && !boxNivelAvanzado.isChecked()) //principiante + medio
                    textoCambioBaseDeDatos = "Si-Si-No";
                else if (boxNivelPrincipiante.isChecked() && !boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked()) //principiante + avanzado
                    textoCambioBaseDeDatos = "Si-No-Si";
                else if (!boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked()) //medio + avanzado
                    textoCambioBaseDeDatos = "No-Si-Si";
                else if (boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked()) //principiante + medio + avanzado
                    textoCambioBaseDeDatos = "Si-Si-Si";
                // The level string is stored first, and the weeks update runs after it.
                BD.actualizarNivelUsuario(textoCambioBaseDeDatos);
                BD.actualizarSemanasDisponibles("cambiarNivel"); //Para actualizar las semanas segun el nivel

                // finish follows startActivity, so pressing back in MainActivity does not return
                // to this screen.
                Intent intent = new Intent(ChangeLevelActivity.this, MainActivity.class);

                startActivity(intent);

                finish();
            }
        });

        boxNivelTodos.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());//Funcion para que vibre al pulsar el boton

            // Ticking "all levels" ticks all three boxes. Unticking it clears them only if all
            // three were ticked, so a partial choice made by hand is left alone.
            if (boxNivelTodos.isChecked()){
                boxNivelPrincipiante.setChecked(true);
                boxNivelMedio.setChecked(true);
                boxNivelAvanzado.setChecked(true);
            }else{
                if (boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked()){
                    boxNivelPrincipiante.setChecked(false);
                    boxNivelMedio.setChecked(false);
                    boxNivelAvanzado.setChecked(false);
                }
            }
            cambiarTextoInformacion();
        });

        // Each level box recomputes the "all levels" box before the text, so unticking any single
        // level also unticks "all levels".
        boxNivelPrincipiante.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());//Funcion para que vibre al pulsar el boton
            comprobarMarcarTodos();
            cambiarTextoInformacion();
        });

        boxNivelMedio.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());//Funcion para que vibre al pulsar el boton
            comprobarMarcarTodos();
            cambiarTextoInformacion();
        });

        boxNivelAvanzado.setOnClickListener(v -> {
            vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());//Funcion para que vibre al pulsar el boton
            comprobarMarcarTodos();
            cambiarTextoInformacion();
        });
    }

    /**
     * Sets the "all levels" box to true or false every time, so it is ticked only while all three
     * level boxes are ticked.
     */
    public void comprobarMarcarTodos(){ //Funcion para validar si todos los checkBox estan marcados, de ser asi se marca tambien el checkBox Todos

        boolean marcarTodos = false;

        if (boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked())
            marcarTodos = true;

        boxNivelTodos.setChecked(marcarTodos); //Se setea en comprobar marcar todos para poder llamarlo tambien desde el oncreate
    }


    /**
     * Uses the counts parsed in onCreate. With 120 principiante words and 80 medio words, ticking
     * just those two levels shows a total of 200.
     */
    public void cambiarTextoInformacion(){

        // Made visible first, because a previous call may have hidden it when no level was ticked.
        txtInformacion.setVisibility(View.VISIBLE);

        if (boxNivelPrincipiante.isChecked() && !boxNivelMedio.isChecked() && !boxNivelAvanzado.isChecked()) //solo principiante
            txtInformacion.setText("Solo se mostrarán las palabras del nivel principiante. En total aprenderás o repasarás " + numeroPalabrasPrincipiante + " palabras.");
        else if (!boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && !boxNivelAvanzado.isChecked()) //solo medio
            txtInformacion.setText("Solo se mostrarán las palabras del nivel medio. En total aprenderás o repasarás " + numeroPalabrasMedio + " palabras.");
        else if (!boxNivelPrincipiante.isChecked() && !boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked()) //solo avanzado
            txtInformacion.setText("Solo se mostrarán las palabras del nivel Avanzado. En total aprenderás o repasarás " + numeroPalabrasAvanzado + " palabras.");
        else if (boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && !boxNivelAvanzado.isChecked()) //principiante + medio
            txtInformacion.setText("Solo se mostrarán las palabras del nivel principiante y el nivel medio. En total aprenderás o repasarás " + (numeroPalabrasPrincipiante + numeroPalabrasMedio) + " palabras.");
        else if (boxNivelPrincipiante.isChecked() && !boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked()) //principiante + avanzado
            txtInformacion.setText("Solo se mostrarán las palabras del nivel principiante y el nivel avanzado. En total aprenderás o repasarás " + (numeroPalabrasPrincipiante + numeroPalabrasAvanzado) + " palabras.");
        else if (!boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked()) //medio + avanzado
            txtInformacion.setText("Solo se mostrarán las palabras del nivel medio y el nivel avanzado. En total aprenderás o repasarás " + (numeroPalabrasMedio + numeroPalabrasAvanzado) + " palabras.");
        else if (boxNivelPrincipiante.isChecked() && boxNivelMedio.isChecked() && boxNivelAvanzado.isChecked()) //principiante + medio + avanzado
            txtInformacion.setText("Se mostrarán las palabras de todos los niveles. En total aprenderás o repasarás " + (numeroPalabrasPrincipiante + numeroPalabrasMedio + numeroPalabrasAvanzado) + " palabras.");
        else{
            // This branch is reached only when no level is ticked. INVISIBLE hides the text but
            // keeps its space in the layout.
            if (!boxNivelPrincipiante.isChecked() && !boxNivelMedio.isChecked() && !boxNivelAvanzado.isChecked())
                txtInformacion.setVisibility(View.INVISIBLE);
        }

    }


}
