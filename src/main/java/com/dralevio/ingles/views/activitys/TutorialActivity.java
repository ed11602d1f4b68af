/*
 * Shows a tutorial screen with a screenshot image and a continue button. Where continue leads
 * depends on the "desde" extra read in onCreate: "main" goes to ChangeLevelActivity with "desde"
 * set to "instrucciones", and any other value goes to MainActivity. The back key also goes to
 * MainActivity, and each route finishes this activity.
 */
package com.dralevio.ingles.views.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.dralevio.ingles.R;
import com.dralevio.ingles.core.Globales;

public class TutorialActivity extends Activity {

	private ImageView botonContinuar, imagenMain;
	private Vibrator vibrator;
	private String desde = "";

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent key) {
        // Back goes to MainActivity whatever "desde" holds.
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
        }
       
        return false;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		
		botonContinuar = this.findViewById(R.id.imageViewContinuar);
		imagenMain = this.findViewById(R.id.imageViewCapturaMain);
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE); 
		
		// The launching intent must carry extras with a "desde" string, because the continue
		// handler calls equals on it.
		Bundle extras = getIntent().getExtras();
		desde = extras.getString("desde");
		
		imagenMain.setBackgroundResource(R.drawable.capturamain2);
				
		eventos();
	}
	
	private void eventos(){
		botonContinuar.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				if (desde.equals("main")){				
					vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
					Intent intent = new Intent(TutorialActivity.this, ChangeLevelActivity.class);
					intent.putExtra("desde", "instrucciones");
					startActivity(intent);
					finish();
				}
				else {					
					vibrator.vibrate(Globales.getTiempoVibracionBotonesNormales());
					Intent intent = new Intent(TutorialActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				
			}
		});
	}
	
}
