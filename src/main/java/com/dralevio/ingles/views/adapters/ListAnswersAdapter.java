/*
 * Builds one row of the test-results list, either a header or an answered word with the points it
 * earned or lost. Each constructor sets titulo and the row's data, then inicializar inflates
 * view_answer_list and shows either the header block or the word block. Word rows show the Spanish
 * word, its English form and the user's answer, and score it by exam type. Tapping a word row asks
 * the owning TestResultsActivity to speak the English word, so the code-built rows need that
 * activity as their context.
 */
package com.dralevio.ingles.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevio.ingles.R;
import com.dralevio.ingles.model.Palabra;
import com.dralevio.ingles.views.activitys.TestResultsActivity;

public class ListAnswersAdapter extends RelativeLayout {


    private LinearLayout lay;
    private TextView txtPalabraEspanol, txtPalabraIngles, txtPalabraIncorrecta, txtPuntuacion, txtPts;
    /**
     * True for header rows. It must be set before inicializar runs, because inicializar reads it
     * to choose the block.
     */
    private boolean titulo = false;
    private Context cont;
    private TestResultsActivity act;
    private Palabra palabra;
    private LinearLayout layTitulo;
    private Activity activity;
    /**
     * The value "buenarespuesta" marks a correct answer; any other value is the wrong answer shown
     * on the row.
     */
    private String palabraIncorrecta;
    /**
     * Only "test", "ahorcado" and "contrarreloj" set a points text; any other value leaves the
     * inflated text unchanged.
     */
    private String tipoexamen;

    /**
     * Inflated from a layout there is no answer to show, so the row is built as the header.
     */
    public ListAnswersAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cont=context;
        this.setActivity((Activity) context);
        titulo = true;
        inicializar();
    }

    /**
     * numero is not read; the int overload only selects the header form.
     */
    public ListAnswersAdapter(Context context, int numero) {
        super(context);
        this.cont = context;
        act = (TestResultsActivity) context;
        this.setActivity((Activity) context);
        titulo = true;

        inicializar();
    }


    /**
     * Word-row constructor. palabraIncorrecta and tipoexamen must not be null, because inicializar
     * calls equals on both.
     */
    public ListAnswersAdapter(Context context, Palabra palabra, String palabraIncorrecta, String tipoexamen) {
        super(context);
        this.cont = context;
        act = (TestResultsActivity) context;
        this.palabra = palabra;
        this.palabraIncorrecta = palabraIncorrecta;
        this.tipoexamen = tipoexamen;
        this.setActivity((Activity) context);
        inicializar();

    }

    private void inicializar() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this RelativeLayout puts the inflated views under it, so the findViewById
        // calls below find them.
        layoutInflater.inflate(R.layout.view_answer_list, this, true);

        lay = findViewById(R.id.LayControl);
        txtPalabraEspanol = findViewById(R.id.textView_Palabra_Espanol);
        txtPalabraIngles = findViewById(R.id.textView_Palabra_Ingles);
        txtPalabraIncorrecta = findViewById(R.id.textViewPalabraIncorrecta);
        txtPuntuacion = findViewById(R.id.textViewPuntuacion);
        txtPts = findViewById(R.id.textViewPts);

        layTitulo = findViewById(R.id.LinearLayoutTitulo);

        if (!titulo) {
            lay.setVisibility(VISIBLE);
            layTitulo.setVisibility(GONE);

            // A correct answer hides the answer text and shows a gain in dark green: +2 for test,
            // +3 for ahorcado, +5 for contrarreloj.
            if (palabraIncorrecta.equals("buenarespuesta")) {
                txtPalabraIncorrecta.setVisibility(GONE);
                txtPuntuacion.setTextColor(getResources().getColor(R.color.VerdeOscuro));
                txtPts.setTextColor(getResources().getColor(R.color.VerdeOscuro));
                if (tipoexamen.equals("test")) {
                    txtPuntuacion.setText("+2");
                } else if (tipoexamen.equals("ahorcado")) {
                    txtPuntuacion.setText("+3");
                } else if (tipoexamen.equals("contrarreloj")) {
                    txtPuntuacion.setText("+5");
                }
            } else {
                // A wrong answer is shown in red with a penalty: -3 for test, -2 for ahorcado, -1
                // for contrarreloj. So one ahorcado word shows +3 when right and -2 when wrong.
                txtPuntuacion.setTextColor(getResources().getColor(R.color.Rojo));
                txtPts.setTextColor(getResources().getColor(R.color.Rojo));
                if (tipoexamen.equals("test")) {
                    txtPuntuacion.setText("-3");
                } else if (tipoexamen.equals("ahorcado")) {
                    txtPuntuacion.setText("-2");
                } else if (tipoexamen.equals("contrarreloj")) {
                    txtPuntuacion.setText("-1");
                }
            }

            txtPalabraEspanol.setText(palabra.getPalabraEspanol());
            txtPalabraIngles.setText(palabra.getPalabraIngles1());
            // The answer text is set even for correct answers, where its view was hidden above.
            txtPalabraIncorrecta.setText(palabraIncorrecta);

            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses this row's palabra, so each row speaks its own English
                    // word.
                    act.reproducirSonidoPalabra(palabra.getPalabraIngles1());
                }
            });
        } else {
            // Header rows show only the title block; no click listener is attached.
            lay.setVisibility(GONE);
            layTitulo.setVisibility(VISIBLE);
        }

    }

    /**
     * Plain accessors for the context and activity stored by the constructors.
     */
    public Context getCont() {
        return cont;
    }

    public void setCont(Context cont) {
        this.cont = cont;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
