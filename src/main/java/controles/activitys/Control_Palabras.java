/*
 * Draws one row of a word list inside a WordsTheoryActivity, either as a header or as a word
 * entry. Each constructor sets the mode through titulo and, for entries, palabra, and only then
 * calls inicializar, which inflates view_word_list and shows one of its two inner layouts. The
 * header shows the shared sort flag in Globales as an arrow, and a click flips that flag and asks
 * the activity to reload its words.
 */
package controles.activitys;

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

public class Control_Palabras extends RelativeLayout
{
	private Context cont;
	private Activity activity;
	/**
	 * Same object as cont and activity, kept with its concrete type so the click handler can call
	 * vibrar and cargarPalabras.
	 */
	private WordsTheoryActivity act;
	
	private LinearLayout lay;
	private TextView txtPalabraEspanol;
	private TextView txtPalabraIngles;
	private TextView txtPuntuacion;
	
	private LinearLayout layTitulo;
	private Palabra palabra;
		
	private ImageView imagenAsc;
	private ImageView imagenDesc;
	
	private LinearLayout layCambiarAscDesc;
	
	/**
	 * Picks the mode inside inicializar, so it must be assigned before that call, which is why the
	 * header constructors set it first.
	 */
	private boolean titulo=false;;
	
	
	/**
	 * Builds the header row; numero is not read. The context must be a WordsTheoryActivity or the cast
	 * throws.
	 */
	public Control_Palabras(Context context, int numero) 
	{
		super(context);
		cont=context;
		act=(WordsTheoryActivity)context;
		setActivity((Activity)context);
		titulo=true;
        inicializar();
	}
	
	/**
	 * Inflated from XML there is no word to show, so the row is built as the header, like the
	 * constructor above.
	 */
	public Control_Palabras(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		cont=context;
		act=(WordsTheoryActivity)context;
		setActivity((Activity)context);
		titulo=true;
        inicializar();
	}

	/**
	 * Builds a word entry; palabra must be non-null because inicializar reads it straight away.
	 */
	public Control_Palabras(Context context, Palabra palabra) 
	{
		super(context);
		act=(WordsTheoryActivity)context;
		cont=context;
		this.palabra=palabra;
		setActivity((Activity) context);
		inicializar();
	}

	/**
	 * Depends on titulo and palabra already being set. Both modes share one inflated layout, and
	 * the half that is not used is set to GONE so only one is laid out.
	 */
	private void inicializar() {   	        
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_word_list, this, true);

        lay=this.findViewById(R.id.LayControl);
        
        txtPalabraEspanol=this.findViewById(R.id.textView_Palabra_Espanol);
        txtPalabraIngles=this.findViewById(R.id.textView_Palabra_Ingles);
        txtPuntuacion=this.findViewById(R.id.textView_Puntuacion_Palabra);
        
        layTitulo=this.findViewById(R.id.LinearLayoutTitulo);
        
        imagenAsc=this.findViewById(R.id.imageViewAsc);
        imagenDesc=this.findViewById(R.id.imageViewDesc);
        
        layCambiarAscDesc=this.findViewById(R.id.layCambiarAscDesc);
        
        if (!titulo){
        	//Si es una palabra normal
        	lay.setVisibility(View.VISIBLE);
            layTitulo.setVisibility(View.GONE);
            
	        txtPalabraEspanol.setText(palabra.getPalabraEspanol());
	        txtPalabraIngles.setText(palabra.getPalabraIngles1());
	        // The concatenation turns the score into a String before it reaches setText.
	        txtPuntuacion.setText(""+palabra.getPuntuacion());
        }else 
        {
        	//Si es el titulo
        	lay.setVisibility(View.GONE);
            layTitulo.setVisibility(View.VISIBLE);
            
            // Exactly one arrow shows: the descending one when the flag is true, the ascending one
            // when it is false.
            if (Globales.isDescendente()){
            	imagenAsc.setVisibility(View.GONE);
            	imagenDesc.setVisibility(View.VISIBLE);
            }else
            {
            	imagenAsc.setVisibility(View.VISIBLE);
            	imagenDesc.setVisibility(View.GONE);
            }
            // Only the header gets a click handler; word entries have none.
            eventos();
        }
          
	}
	
	public void eventos(){
		
		// Flips the shared flag before calling cargarPalabras, so the flag has its new value by
		// the time the reload runs. This handler does not change which arrow is visible.
		layCambiarAscDesc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Globales.isDescendente())
				{
					// Esta el desc y lo volvemos ascendente
					Globales.setDescendente(false);
				}else
				{
					// Esta el asc y lo volvemos descendente
					Globales.setDescendente(true);
				}
				act.vibrar();
				act.cargarPalabras();
				
			}
		});
	}
	
	
	
	//GETTERS AND SETTERS-------------------------------------------------------------------------------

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
