/*
 * Draws one row of an exam result list inside a Resultado activity, either as a header or as an
 * answered word. In an answer row, the marker "buenarespuesta" in palabraIncorrecta means a right
 * answer: the wrong-answer text is hidden and the points are shown in dark green. Any other value
 * shows red points. The number of points depends on tipoexamen. Both modes wire the information
 * and report icons to the activity, and each click ends with a vibration.
 */
package controles.activitys;

import activitys.Resultado;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevio.ingles.Palabra;
import com.dralevio.ingles.R;

public class Control_Respuestas extends RelativeLayout
{
	private Context cont;
	private Activity activity;
	/**
	 * Concrete type of the context, used by the click handlers in eventos.
	 */
	private Resultado act;
	
	private LinearLayout lay;
	private TextView txtPalabraEspanol;
	private TextView txtPalabraIngles;
	private TextView txtPalabraIncorrecta;
	private TextView txtPuntuacion;
	
	private LinearLayout layTitulo;
	private Palabra palabra;
		
	/**
	 * Holds either the user's wrong answer or the marker "buenarespuesta". It must be non-null in
	 * an answer row, since equals is called on it.
	 */
	private String palabraIncorrecta;
	/**
	 * Compared against "test", "ahorcado" and "contrarreloj". A null value throws in an answer
	 * row. Any other value leaves txtPuntuacion with the text it got from the layout.
	 */
	private String tipoexamen;
	
	private ImageView imagenReportar;
	private ImageView imagenInformacion;
	
	private TextView txtPts;
	
	/**
	 * Selects header or answer mode inside inicializar and must be set before that call.
	 */
	private boolean titulo=false;;
	
	
	/**
	 * Builds the header row; numero is not read, and the context must be a Resultado or the cast
	 * throws.
	 */
	public Control_Respuestas(Context context, int numero) 
	{
		super(context);
		cont=context;
		act=(Resultado)context;
		setActivity((Activity)context);
		titulo=true;
        inicializar();
	}
	
	/**
	 * Inflated from XML there is no answer to show, so the row is built as the header, like the
	 * constructor above.
	 */
	public Control_Respuestas(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		cont=context;
		act=(Resultado)context;
		setActivity((Activity)context);
		titulo=true;
        inicializar();
	}

	/**
	 * Builds an answer row; inicializar calls methods on palabra, palabraIncorrecta and
	 * tipoexamen, so none of them may be null.
	 */
	public Control_Respuestas(Context context, Palabra palabra, String palabraIncorrecta, String tipoexamen) 
	{
		super(context);
		cont=context;
		act=(Resultado)context;
		this.palabra=palabra;
		this.palabraIncorrecta=palabraIncorrecta;
		this.tipoexamen=tipoexamen;
		setActivity((Activity) context);
		inicializar();  
	}

	/**
	 * Reads titulo, palabra, palabraIncorrecta and tipoexamen, so each constructor assigns them
	 * before calling this.
	 */
	private void inicializar() {   	        
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_respuestas, this, true);

        lay=this.findViewById(R.id.LayControl);
        
        txtPalabraEspanol=this.findViewById(R.id.textView_Palabra_Espanol);
        txtPalabraIngles=this.findViewById(R.id.textView_Palabra_Ingles);
        txtPalabraIncorrecta=this.findViewById(R.id.textViewPalabraIncorrecta);
        txtPuntuacion=this.findViewById(R.id.textViewPuntuacion);
        txtPts=this.findViewById(R.id.textViewPts);
        imagenReportar=this.findViewById(R.id.imageViewReportar);
        
        layTitulo=this.findViewById(R.id.LinearLayoutTitulo);
        
        imagenInformacion=this.findViewById(R.id.ImageViewInformacion);
      
        if (!titulo){
        	//Si es una palabra normal
        	lay.setVisibility(View.VISIBLE);
            layTitulo.setVisibility(View.GONE);
            
            // Worked case: palabraIncorrecta "buenarespuesta" with tipoexamen "ahorcado" hides the
            // wrong-answer text and shows +3 in dark green.
            if (palabraIncorrecta.equals("buenarespuesta")){
            	txtPalabraIncorrecta.setVisibility(View.GONE);
            	txtPuntuacion.setTextColor(getResources().getColor(R.color.VerdeOscuro));
            	txtPts.setTextColor(getResources().getColor(R.color.VerdeOscuro));
            	
            	if (tipoexamen.equals("test")){
            		txtPuntuacion.setText("+2");
    	    	}else if (tipoexamen.equals("ahorcado")){
    	    		txtPuntuacion.setText("+3");
    	    	}else if (tipoexamen.equals("contrarreloj")){
    	    		txtPuntuacion.setText("+5");
    	    	}
            }else{
            	// Worked case: a wrong answer in a "test" exam shows -3 in red, with the wrong
            	// answer left visible.
            	txtPuntuacion.setTextColor(getResources().getColor(R.color.Rojo));
            	txtPts.setTextColor(getResources().getColor(R.color.Rojo));

            	if (tipoexamen.equals("test")){
            		txtPuntuacion.setText("-3");
    	    	}else if (tipoexamen.equals("ahorcado")){
    	    		txtPuntuacion.setText("-2");
    	    	}else if (tipoexamen.equals("contrarreloj")){
    	    		txtPuntuacion.setText("-1");
    	    	}
            	
            }
	        txtPalabraEspanol.setText(palabra.getPalabraEspanol());
	        txtPalabraIngles.setText(palabra.getPalabraIngles1());
	        // Runs for both outcomes; after a right answer the marker text goes into a view that
	        // is already hidden.
	        txtPalabraIncorrecta.setText(palabraIncorrecta);
	        eventos();
        }else 
        {
        	//Si es el titulo
        	lay.setVisibility(View.GONE);
            layTitulo.setVisibility(View.VISIBLE);
            // The header also gets both listeners, and there palabra and palabraIncorrecta are
            // still null, so a report click passes those nulls on.
            eventos();
        }
          
	}
	
	public void eventos(){
		
		// In both handlers the activity action runs first and the vibration second.
		imagenInformacion.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				act.mostrarInformacion();
				act.vibrar();
			}
		});
		
		imagenReportar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes this row's word and answer, so the report refers to the entry that was
				// clicked.
				act.mostrarReporte(palabra,palabraIncorrecta);
				act.vibrar();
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
