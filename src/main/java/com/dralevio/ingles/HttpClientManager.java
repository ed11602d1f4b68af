/*
 * Sends one form-encoded HTTP POST on a background thread and reports the result back on the UI
 * thread. A caller builds the manager with an Activity, adds fields with addNameValue, sets a
 * listener, then calls executeHttpPost. The listener must be set first, because both result
 * runnables call it without a check. The worker thread stores the body or an error text in fields
 * and posts returnRes or returnResError, which dismiss the progress dialog and notify the
 * listener.
 */
package com.dralevio.ingles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class HttpClientManager {

	/**
	 * Nothing clears this list, so a second executeHttpPost on the same manager sends every
	 * earlier pair again.
	 */
	private ArrayList<NameValuePair> nameValuePairs;
	private String strMessageHeadLoading;
	private String strMessageBodyLoading;
	private String UrlService = "";
	/**
	 * responseBody and mensajeError are written by the worker thread and read only inside the
	 * runnables posted to the UI thread.
	 */
	private String responseBody ="";
	private String mensajeError = "";
	private OnExecuteHttpPostAsyncListener ListenerExecuteHttpPostAsync;
	private Activity activity;
	private ProgressDialog m_ProgressDialog = null;
	private Runnable ejecutarPeticion;
	private Thread thread =  null;

	/**
	 * Uses m_ProgressDialog, which is already set when executeHttpPost ran on the UI thread. A
	 * runnable posted there cannot start until that call returns.
	 */
	private Runnable returnRes = new Runnable() {
		public void run() {
			m_ProgressDialog.dismiss();
			ListenerExecuteHttpPostAsync.onExecuteHttpPostAsyncListener(getResponseBody());
		}
	};

	private Runnable returnResError = new Runnable() {
		public void run() {
			m_ProgressDialog.dismiss();
			ListenerExecuteHttpPostAsync.onErrorHttpPostAsyncListener(getMensajeError());
		}
	};

	public HttpClientManager(Activity activity) {
		this.activity = activity;
		nameValuePairs = new ArrayList<NameValuePair>();
		strMessageHeadLoading = activity.getString(R.string.cabezacargando);
		strMessageBodyLoading = activity.getString(R.string.cuerpocargando);
	}

	/**
	 * Before the first request the dialog is null, so this does nothing. Dialog.cancel also
	 * dismisses it.
	 */
	public void cerrarDialogo() {
		if (m_ProgressDialog != null && m_ProgressDialog.isShowing())
			m_ProgressDialog.cancel();
	}

	/**
	 * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. Returns false if the
	 * service or the array is null, or none is connected.
	 */
	public boolean networkAvailable(Activity activity) {
		/** obtiene el nombre del servicio a utilizar */
		String svcName = Context.CONNECTIVITY_SERVICE;

		/** Variable que hace referencia al servicio de conectividades*/
		ConnectivityManager connectMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(svcName);
		if (connectMgr != null) {
			NetworkInfo[] netInfo = connectMgr.getAllNetworkInfo();
			if (netInfo != null) {
				for (NetworkInfo net : netInfo) {
					if (net.getState() == NetworkInfo.State.CONNECTED){
						return true;
					}
				}
			}
		}
		return false;
	}

	public void addNameValue(String name, String value) {
		nameValuePairs.add(new BasicNameValuePair(name, value));
	}

	public void executeHttpPost(String UrlService) {
		setUrlService(UrlService);
		ejecutarPeticion = new Runnable(){
			public void run() {
				try {
					executeHttpPostAsync(activity,getUrlService());
				} catch (Exception e) {

				}
			}
		};
		thread = new Thread(null, ejecutarPeticion, "Background");
		thread.start();
		// Mostrar el dialogo
		m_ProgressDialog = ProgressDialog.show(activity, getStrMessageHeadLoading(), getStrMessageBodyLoading(), true);
	}

	private void executeHttpPostAsync (Activity activity, String UrlService){
		// With no connected network, no request is tried and the no-connection message goes
		// straight to the listener.
		if (networkAvailable(activity)) {
			try {	
				HttpParams httpParameters = new BasicHttpParams();				
				// Times are in milliseconds: 5 s to connect and 20 s of socket silence. A timeout
				// lands in the generic catch below.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);				
				HttpConnectionParams.setSoTimeout(httpParameters, 20000);
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpPost httppost = new HttpPost(UrlService);
                // Pairs are sent url-encoded in UTF-8. For example, (a,1) and (b,2) become
                // a=1&b=2.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
                httppost.setHeader("User-Agent", "com.dralevio.ingles");
				// BasicResponseHandler returns the body for status codes below 300 and throws
				// HttpResponseException otherwise. That selects the connection-error text rather
				// than the generic one.
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				setResponseBody(httpclient.execute(httppost, responseHandler));
				activity.runOnUiThread(returnRes);
			} catch (HttpResponseException e) {
				setMensajeError(activity.getString(R.string.erroralconectar));
				activity.runOnUiThread(returnResError);
			}catch (Exception e) {
				setMensajeError(activity.getString(R.string.error));
				activity.runOnUiThread(returnResError);
			}
		}
		else {
    		setMensajeError(activity.getString(R.string.sinconexion));
			activity.runOnUiThread(returnResError);
		}
	}

	public interface OnExecuteHttpPostAsyncListener {
		void onExecuteHttpPostAsyncListener(String ResponseBody);
		void onErrorHttpPostAsyncListener(String MensajeError);
	}

	public void setOnExecuteHttpPostAsyncListener(OnExecuteHttpPostAsyncListener l) {
		ListenerExecuteHttpPostAsync = l;
	}

	public String getStrMessageHeadLoading() {
		return strMessageHeadLoading;
	}

	public String getMensajeError() {
		return mensajeError;
	}

	public void setMensajeError(String mensajeError) {
		this.mensajeError = mensajeError;
	}

	public void setStrMessageHeadLoading(String message) {
		this.strMessageHeadLoading = message;
	}

	public String getStrMessageBodyLoading() {
		return strMessageBodyLoading;
	}

	public void setStrMessageBodyLoading(String message) {
		this.strMessageBodyLoading = message;
	}

	private String getUrlService() {
		return UrlService;
	}

	private void setUrlService(String UrlService) {
		this.UrlService = UrlService;
	}

	public String getResponseBody() {
		return responseBody;
	}

	private void setResponseBody(String ResponseBody) {
		this.responseBody = ResponseBody;
	}

}
