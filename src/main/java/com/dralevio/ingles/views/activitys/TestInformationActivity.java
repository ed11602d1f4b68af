package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;

/**CLASE DE INFORMACIÓN DEL EXAMEN (ACTIVIDAD)
 *MUESTRA LA INFORMACIÓN DEL EXAMEN ELEGIDO **/
public class TestInformationActivity extends Activity {

    private ImageView botonContinuar;    //INICIAR EXAMEN

    private Vibrator vibrator;    //vibrator del móvil

    //PARA SABER QUE TOAST MOSTRAR EN FUNCIÓN DEL TIPO DE EXAMEN
    private ImageView imagenToast;
    private String tipoexamen;

    //boton atras (ANULADO)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the test type selection screen and closes this one, so this screen is not
        // kept in the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, SelectTypeTestActivity.class);
            startActivity(i);
            finish();
        }
        // Returning false passes every key on to the default handling, including back after this
        // screen has already started the selection screen.
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_information);

        //Reconocemos los elementos del layout
        botonContinuar = findViewById(R.id.imageView_continuar);
        imagenToast = findViewById(R.id.imageView_toast);

        //Obtenemos el vibrator
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //EXTRAEMOS QUE EXAMEN SE HA ELEGIDO y se pondrá un fondo u otro
        Bundle extras = getIntent().getExtras();
        // The caller must put the "examen" extra in the intent. Without any extras, getExtras()
        // returns null and this line throws.
        tipoexamen = extras.getString("examen");

        // The three accepted values are "test", "ahorcado" and "contrarreloj". Any other value
        // leaves the default background, and the continue button then does nothing.
        if (tipoexamen.equals("test")) {
            imagenToast.setBackgroundResource(R.drawable.fondo_toast_test);
        } else if (tipoexamen.equals("ahorcado")) {
            imagenToast.setBackgroundResource(R.drawable.fondo_toast_ahorcado);
        } else if (tipoexamen.equals("contrarreloj")) {
            imagenToast.setBackgroundResource(R.drawable.fondo_toast_contrarreloj);
        }

        eventos();
    }


    /**
     * BUTTON CLICK QUE INICIA LA ACTIVIDAD SELECCIONADA (TEST CON DIFERENTE FORMA DE MOSTRARLO)
     */
    public void eventos() {
        botonContinuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());    //vibramos

                // Each exam type opens its own activity, and finish() removes this information
                // screen so back never returns to it.
                if (tipoexamen.equals("test")) {
                    Intent i = new Intent(TestInformationActivity.this, TestOptionsActivity.class);
                    startActivity(i);
                    finish();
                } else if (tipoexamen.equals("ahorcado")) {
                    Intent i = new Intent(TestInformationActivity.this, TestHangmanActivity.class);
                    startActivity(i);
                    finish();
                } else if (tipoexamen.equals("contrarreloj")) {
                    Intent i = new Intent(TestInformationActivity.this, TestTimeTrialActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });
    }
}
