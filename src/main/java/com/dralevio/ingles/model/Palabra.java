/*
 * Holds one vocabulary entry: a Spanish word, up to four English forms, its week, level and image,
 * and counters for how often it was asked, answered right and answered wrong. The score is changed
 * stepwise by sumarPuntuacion and restarPuntuacion. The first keeps it at most 10 and the second
 * keeps it at least 0. The constructor and setPuntuacion store any value exactly as given. fecha
 * stays an empty string until setFecha stamps it with the current time; no code here copies or
 * compares entries.
 */
package com.dralevio.ingles.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Palabra {

    /*Atributos*/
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
    /**
     * The constructor does not take this value; it is filled only by setFecha.
     */
    private String fecha;


    /*Metodo constructor de la clase*/
    public Palabra(int idPalabra, int idSemana, int nivel, String palabraEspanol,
                   String palabraIngles1, int puntuacion, int numAcertadas, int numFalladas,
                   int numPreguntadas, String palabraIngles2, String palabraIngles3,
                   String palabraIngles4, String imagen, int numActualizacion) {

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
        // getFecha returns this empty string until setFecha has run once.
        this.fecha = "";

    }


    /*Getter & Setter*/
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
     * Adds the points and caps the result at 10: a score of 8 plus 5 gives 13, which is stored as
     * 10. Only the upper bound is checked here, so a negative argument can take the score below 0.
     */
    public void sumarPuntuacion(int puntos){

        int puntuacionPalabra = this.puntuacion; //Puntuacion actual de la palabra

        puntuacionPalabra += puntos;

        if(puntuacionPalabra > 10)
            puntuacionPalabra = 10;

        this.puntuacion = puntuacionPalabra;
    }

    /**
     * Subtracts the points and floors the result at 0: a score of 2 minus 5 gives -3, which is
     * stored as 0. Only the lower bound is checked here, so a negative argument can take the score
     * above 10.
     */
    public void restarPuntuacion(int puntos){

        int puntuacionPalabra = this.puntuacion; //Puntuacion actual de la palabra

        puntuacionPalabra -= puntos;

        if(puntuacionPalabra < 0)
            puntuacionPalabra = 0;

        this.puntuacion = puntuacionPalabra;

    }

    public int getNumAcertadas() {
        return numAcertadas;
    }

    public void setNumAcertadas(int numAcertadas) {
        this.numAcertadas = numAcertadas;
    }

    /**
     * Each of the three counters grows by exactly one per call and is never capped. Only their
     * setters can lower them.
     */
    public void sumar1NumAcertadas(){
        this.numAcertadas++;
    }

    public int getNumFalladas() {
        return numFalladas;
    }

    public void setNumFalladas(int numFalladas) {
        this.numFalladas = numFalladas;
    }


    public void sumar1NumFalladas(){
        this.numFalladas++;
    }

    public int getNumPreguntadas() {
        return numPreguntadas;
    }

    public void setNumPreguntadas(int numPreguntadas) {
        this.numPreguntadas = numPreguntadas;
    }

    public void sumar1NumPreguntadas(){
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

    public void setFecha(){
        // The pattern gives a 24-hour timestamp with seconds, formatted in the device's default
        // time zone. A new formatter is built on every call, so no formatter instance is shared
        // between calls.
        fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
