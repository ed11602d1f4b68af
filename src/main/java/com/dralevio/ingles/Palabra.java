/*
 * Holds one vocabulary entry: a Spanish word, up to four English strings, an image value, a week
 * id and level, and practice statistics. The add and subtract helpers keep the score between 0 and
 * 10. The three counters change only by set or by one-step increments. The date text stays empty
 * until setFecha stamps the current time.
 */
package com.dralevio.ingles;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Palabra
{
    private int idPalabra;
    private int idSemana;
    private int nivel;
    private String palabraEspanol;
    private String palabraIngles1;
    private int puntuacion;
    private int numAcertadas;
    private int numFalladas;
    private int numPreguntadas;
    private String palabraIngles2;
    private String palabraIngles3;
    private String palabraIngles4;
    private String imagen;
    private int numActualizacion;
    private String fecha;

    
    /**
     * Takes every field except the date, which starts as an empty string. Values are stored as
     * given, so a score outside 0 to 10 is not clamped here.
     */
    public Palabra(int idPalabra, int idSemana, int nivel, String palabraEspanol,
    			   String palabraIngles1, int puntuacion, int numAcertadas, int numFalladas, int numPreguntadas, 
    			   String palabraIngles2, String palabraIngles3, String palabraIngles4,
    			   String imagen, int numActualizacion) {
    		
    		this.idPalabra = idPalabra;
    		this.idSemana = idSemana;
    		this.nivel = nivel;
    		this.palabraEspanol = palabraEspanol;
    		this.palabraIngles1 = palabraIngles1;
    		this.puntuacion = puntuacion;
    		this.numAcertadas = numAcertadas;
    		this.numFalladas = numFalladas;
    		this.numPreguntadas = numPreguntadas;
    		this.palabraIngles2 = palabraIngles2;
    		this.palabraIngles3 = palabraIngles3;
    		this.palabraIngles4 = palabraIngles4;
    		this.imagen = imagen;
    		this.numActualizacion = numActualizacion;
    		this.fecha = "";
    }
    
	
	public int getIdPalabra() {
		return idPalabra;
	}
	public void setIdPalabra(int idPalabra) {
		this.idPalabra = idPalabra;
	}
	
	public int getIdSemana() {
		return idSemana;
	}
	public void setIdSemana(int idSemana) {
		this.idSemana = idSemana;
	}
	
	public int getNivel() {
		return nivel;
	}
	public void setNivel(int nivel) {
		this.nivel = nivel;
	}
	
	public String getPalabraEspanol() {
		return palabraEspanol;
	}
	public void setPalabraEspanol(String palabraEspanol) {
		this.palabraEspanol = palabraEspanol;
	}
	
	public String getPalabraIngles1() {
		return palabraIngles1;
	}
	public void setPalabraIngles1(String palabraIngles1) {
		this.palabraIngles1 = palabraIngles1;
	}
	
	public int getPuntuacion() {
		return puntuacion;
	}
	public void setPuntuacion(int puntuacion) {
		this.puntuacion = puntuacion;
	}
	
	/**
	 * Adds num and caps the result at 10. For example, 8 + 3 = 11 is stored as 10. Only the upper
	 * bound is checked, so a negative num can push the score below 0.
	 */
	public void sumarPuntuacion(int num) {
		this.puntuacion = puntuacion + num;
		if(this.puntuacion > 10)
			this.puntuacion = 10;
	}	
	
	/**
	 * Subtracts num and floors the result at 0. For example, 2 - 5 = -3 is stored as 0. Only the
	 * lower bound is checked here.
	 */
	public void restarPuntuacion(int num) {
		this.puntuacion = puntuacion - num;
		if(this.puntuacion < 0)
			this.puntuacion = 0;
	}	
	
	public int getNumAcertadas() {
		return numAcertadas;
	}
	
	public void setNumAcertadas(int numAcertadas) {
		this.numAcertadas = numAcertadas;
	}
	
	/**
	 * The three counters move on their own. Nothing here keeps numPreguntadas equal to
	 * numAcertadas plus numFalladas, so callers must bump each counter they mean to change.
	 */
	public void sumar1NumAcertadas() {
		this.numAcertadas++;
	}
	
	public int getNumFalladas() {
		return numFalladas;
	}
	
	public void setNumFalladas(int numFalladas) {
		this.numFalladas = numFalladas;
	}
	
	public void sumar1NumFalladas() {
		this.numFalladas++;
	}
	
	public int getNumPreguntadas() {
		return numPreguntadas;
	}
	
	public void setNumPreguntadas(int numPreguntadas) {
		this.numPreguntadas = numPreguntadas;
	}
	
	public void sumar1NumPreguntadas() {
		this.numPreguntadas++;
	}

	public String getPalabraIngles2() {
		return palabraIngles2;
	}

	public void setPalabraIngles2(String palabraIngles2) {
		this.palabraIngles2 = palabraIngles2;
	}

	public String getPalabraIngles3() {
		return palabraIngles3;
	}

	public void setPalabraIngles3(String palabraIngles3) {
		this.palabraIngles3 = palabraIngles3;
	}

	public String getPalabraIngles4() {
		return palabraIngles4;
	}

	public void setPalabraIngles4(String palabraIngles4) {
		this.palabraIngles4 = palabraIngles4;
	}

	public String getImagen() {
		return imagen;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}
	
	public int getNumActualizacion() {
		return numActualizacion;
	}
	
	public void setNumActualizacion(int numActualizacion) {
		this.numActualizacion = numActualizacion;
	}
	
	public String getFecha() {
		return fecha;
	}
	
	/**
	 * Stamps the current time in the default time zone as yyyy-MM-dd HH:mm:ss, with a 24-hour
	 * clock. The annotation only silences lint's warning about a SimpleDateFormat built without an
	 * explicit locale.
	 */
	@SuppressLint("SimpleDateFormat")
	public void setFecha() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		this.fecha = dateFormat.format(date);
	}

}
