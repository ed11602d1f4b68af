package com.dralevio.ingles;

import com.dralevio.ingles.views.activitys.MainActivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by an alarm; each start posts the study-reminder notification that opens MainActivity.
 */
public class MyAlarmService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	/**
	 * Método principal que realiza la acción una vez pasado el tiempo 
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		// Obtenemos la instancia del manager
		NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Definimos un icono para la notificación
		int icono = R.drawable.imagen_notificacion;
		// Definimos el texto de notificación
		CharSequence textoEstado = "";
		// Definimos la hora en la que se lanzara la notificación
		long hora = System.currentTimeMillis();
		// Creamos la notificación
		Notification notificacion = new Notification(icono, textoEstado, hora);

		Context contexto = getApplicationContext();

		CharSequence textotitulo = getString(R.string.app_name);
		CharSequence textodescripcion = "Hora de estudiar Inglés";

		// Lanzamos la propia aplicación
		Intent notIntent = new Intent(contexto, MainActivity.class);
		notIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contIntent = PendingIntent.getActivity(contexto, 0,
				notIntent, 0);

		// Notification id 1 is fixed, so a repeat reminder replaces the one already showing
		// instead of stacking up.
		notificacion.setLatestEventInfo(contexto, textotitulo, textodescripcion, contIntent);

		// Auto-cancel removes the notification once it is tapped.
		notificacion.flags |= Notification.FLAG_AUTO_CANCEL; 
		
		notificationManager.notify(1, notificacion);
		// Its single task is done, so the service stops.
		stopSelf(startId);
	}

	/**
	 * Método de finalización
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
