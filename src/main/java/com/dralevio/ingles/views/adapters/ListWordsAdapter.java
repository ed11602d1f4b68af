/*
 * Builds one row of the word-theory list: either the header with a sort toggle and help icon, or a
 * word with its Spanish form, English form and score. The constructors set titulo and palabra,
 * then inicializar inflates view_word_list and shows one of the two blocks. Every row calls back
 * into the owning WordsTheoryActivity. Word rows ask it to speak their English word, and the
 * header asks it to vibrate, show the help dialog, or rebuild the list after flipping the shared
 * Globales descending flag. The context must therefore be a WordsTheoryActivity, or the casts in
 * the constructors fail.
 */
package com.dralevio.ingles.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;
import com.dralevio.ingles.model.Palabra;
import com.dralevio.ingles.views.activitys.WordsTheoryActivity;

public class ListWordsAdapter extends RelativeLayout {

    private LinearLayout lay;
    private TextView txtPalabraEspanol, txtPalabraIngles, txtPuntuacion;
    private ImageView imageViewReproducir, imagenAsc, imagenDesc;
    /**
     * True for header rows. It must be set before inicializar, which reads it to choose which
     * block to show.
     */
    private boolean titulo = false;
    private Context cont;
    private WordsTheoryActivity act;
    private Palabra palabra;
    private LinearLayout layTitulo;
    private Activity activity;
    private LinearLayout layCambiarAscDesc;

    /**
     * Inflated from a layout there is no word to show, so the row is built as the header, whose
     * controls call back into the WordsTheoryActivity.
     */
    public ListWordsAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cont=context;
        act = (WordsTheoryActivity) context;
        this.setActivity((Activity) context);
        titulo = true;
        inicializar();
    }

    /**
     * numero is not read; the int overload only selects the header form, as used by
     * cargarPalabras.
     */
    public ListWordsAdapter(Context context, int numero) {
        super(context);
        this.cont = context;
        act = (WordsTheoryActivity) context;
        this.setActivity((Activity) context);
        titulo = true;

        inicializar();
    }

    /**
     * Word-row constructor. palabra must not be null, because inicializar reads its fields and the
     * click listener keeps using it.
     */
    public ListWordsAdapter(Context context, Palabra palabra) {
        super(context);
        this.act = (WordsTheoryActivity) context;
        this.cont = context;
        this.palabra = palabra;
        this.setActivity((Activity) context);

        inicializar();
    }

    private void inicializar() {
        LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this RelativeLayout puts the inflated views under it, so the findViewById
        // calls below find them.
        layoutInflater.inflate(R.layout.view_word_list, this, true);

        lay = findViewById(R.id.LayControl);
        txtPalabraEspanol = findViewById(R.id.textView_Palabra_Espanol);
        imageViewReproducir = findViewById(R.id.imageView_Reproducir);
        txtPalabraIngles = findViewById(R.id.textView_Palabra_Ingles);
        txtPuntuacion = findViewById(R.id.textView_Puntuacion_Palabra);

        layTitulo = findViewById(R.id.LinearLayoutTitulo);
        imagenAsc = findViewById(R.id.imageViewAsc);
        imagenDesc = findViewById(R.id.imageViewDesc);
        layCambiarAscDesc = findViewById(R.id.layCambiarAscDesc);

        if (!titulo) {
            lay.setVisibility(VISIBLE);
            layTitulo.setVisibility(GONE);
            txtPalabraEspanol.setText(palabra.getPalabraEspanol());
            txtPalabraIngles.setText(palabra.getPalabraIngles1());
            // Concatenating with an empty string turns the score into text before it is set.
            txtPuntuacion.setText("" + palabra.getPuntuacion());

            lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.reproducirSonidoPalabra(palabra.getPalabraIngles1());
                }
            });
        } else {
            lay.setVisibility(GONE);
            layTitulo.setVisibility(VISIBLE);
            // Exactly one arrow is shown, matching the current Globales flag: the descending image
            // when it is set, the ascending image otherwise.
            if(Globales.isDescendente()){
                imagenAsc.setVisibility(GONE);
                imagenDesc.setVisibility(VISIBLE);
            } else{
                imagenAsc.setVisibility(VISIBLE);
                imagenDesc.setVisibility(GONE);
            }

            // Flips the shared flag, then cargarPalabras removes every row, this header included.
            // It builds a new header that takes its arrow from the new flag, so the toggle's image
            // updates without being changed here.
            layCambiarAscDesc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Globales.isDescendente()){
                        Globales.setDescendente(false);
                    } else{
                        Globales.setDescendente(true);
                    }

                    act.vibrar();
                    act.cargarPalabras();
                }
            });

            // The header's play icon only explains how playback works; words are spoken by tapping
            // their own rows.
            imageViewReproducir.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.mostrarMensajeReproducir();
                }
            });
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
