/*
 * Keeps the app's process-wide state in static members: vibration times, database and app version
 * numbers, a game counter, three level flags, week and day ids, and the results of the last game.
 * It also holds two text checks. Nothing here is saved, so every value returns to its default when
 * the process restarts. Several fields are public and also have accessors, so code may use either
 * path with the same effect.
 */
package com.dralevio.ingles;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Globales {
	
	//Vibracion
	private static int tiempoVibracion = 15;
	/**
	 * The default here is 300, against 15 for the other two vibration times. The setters store any
	 * int unchecked, including zero or negatives.
	 */
	private static int tiempoVibracionFinalTiempo = 300;
	private static int tiempoVibracionBotonesNormales = 15;
	//Base de datos
	private static int versionBBDD = 2;
	//Control de versiones
	private static int version = 1;
	//Número de partida
	private static int numeroPartida = 0;
	//Nivel seleccionado
	public static boolean nivelPrincipiante = false;
	/**
	 * The three level flags are separate booleans. Nothing in this class clears the others when
	 * one is set, so more than one can be true at once.
	 */
	public static boolean nivelMedio = false;
	public static boolean nivelAvanzado = false;
	//Semana máxima disponible (idSemana)
	public static int semanaMaximaDisponible = 0;
	//Ultima semana visitada (idSemana)
	public static int ultimaSemanaVisitada = 0;
	//Día de la semana
	public static int idDiaSemana = 0;
	//Acertadas de la última partida
	public static int acertadasUltimaPartida = -1;
	//Palabras preguntadas en la última partida
	public static List<Palabra> palabrasPreguntadasResultado = new ArrayList<Palabra>();
	//Palabras incorrectas de la última partida
	public static List<String> palabrasIncorrectasResultado = new ArrayList<String>();
	
	//Modo descendente = true y ascendente = false
	public static boolean descendente = true;
	
	//Getters & Setters
	
	public static int getVersionBBDD() {
		return versionBBDD;
	}
	public static void setVersionBBDD(int versionBBDD) {
		Globales.versionBBDD = versionBBDD;
	}
	public static int getVersion() {
		return version;
	}
	public static void setVersion(int version) {
		Globales.version = version;
	}
	public static int getNumeroPartida() {
		return numeroPartida;
	}
	public static void sumarPartida() {
		Globales.numeroPartida ++;
	}
	public static void setNumeroPartida(int numeroPartida) {
		Globales.numeroPartida = numeroPartida;
	}
	public static boolean isNivelPrincipiante() {
		return nivelPrincipiante;
	}
	public static void setNivelPrincipiante(boolean nivelPrincipiante) {
		Globales.nivelPrincipiante = nivelPrincipiante;
	}
	public static boolean isNivelMedio() {
		return nivelMedio;
	}
	public static void setNivelMedio(boolean nivelMedio) {
		Globales.nivelMedio = nivelMedio;
	}
	public static boolean isNivelAvanzado() {
		return nivelAvanzado;
	}
	public static void setNivelAvanzado(boolean nivelAvanzado) {
		Globales.nivelAvanzado = nivelAvanzado;
	}
	
	/**
	 * True when at least one level flag is set. For example, all three false gives false.
	 */
	public static boolean seleccionadoNivelUsuario() {
		return isNivelPrincipiante() || isNivelMedio() || isNivelAvanzado();
	}
	
	public static int getSemanaMaximaDisponible() {
		return semanaMaximaDisponible;
	}
	public static void setSemanaMaximaDisponible(
			int semanaMaximaDisponible) {
		Globales.semanaMaximaDisponible = semanaMaximaDisponible;
	}
	public static int getUltimaSemanaVisitada() {
		return ultimaSemanaVisitada;
	}
	public static void setUltimaSemanaVisitada(int ultimaSemanaVisitada) {
		Globales.ultimaSemanaVisitada = ultimaSemanaVisitada;
	}
	public static int getIdDiaSemana() {
		return idDiaSemana;
	}
	public static void setIdDiaSemana(int idDiaSemana) {
		Globales.idDiaSemana = idDiaSemana;
	}
	/**
	 * Starts at -1. No count of correct answers can take that value, so it is distinct from a game
	 * with zero correct.
	 */
	public static int getAcertadasUltimaPartida() {
		return acertadasUltimaPartida;
	}
	public static void setAcertadasUltimaPartida(int acertadasUltimaPartida) {
		Globales.acertadasUltimaPartida = acertadasUltimaPartida;
	}
	/**
	 * Returns the shared list object itself, so a caller's changes are seen by every reader. The
	 * setter swaps in the caller's list.
	 */
	public static List<Palabra> getPalabrasPreguntadasResultado() {
		return palabrasPreguntadasResultado;
	}
	public static void setPalabrasPreguntadasResultado(
			List<Palabra> palabrasPreguntadasResultado) {
		Globales.palabrasPreguntadasResultado = palabrasPreguntadasResultado;
	}
	public static List<String> getPalabrasIncorrectasResultado() {
		return palabrasIncorrectasResultado;
	}
	public static void setPalabrasIncorrectasResultado(
			List<String> palabrasIncorrectasResultado) {
		Globales.palabrasIncorrectasResultado = palabrasIncorrectasResultado;
	}
	
	public static boolean isDescendente() {
		return descendente;
	}
	public static void setDescendente(boolean descendente) {
		Globales.descendente = descendente;
	}
	
	public static boolean validarTextoEmailCorrecto(String email) {
		Pattern p = Pattern.compile("[-\\w\\.]+@\\w+\\.\\w+");
		Matcher m = p.matcher(email);

		return m.matches();
	}
	
	/**
	 * A null argument throws NullPointerException at trim. Blank input trims to the empty string
	 * and comes back without either check.
	 */
	public static String validarComentario(String palabra) {
		  
		palabra = palabra.trim();
		if(palabra.length() > 0) {
	      // Strips a fixed set of punctuation and symbols. For example, "  hola, mundo! " becomes
	      // "hola mundo", which passes the check below. Input such as "!!!" becomes empty here and
	      // fails the '+' pattern, so the error text is returned instead.
	      palabra = palabra.replaceAll("['|\"|+|,|.|_|@|&|%|=|*|/|(|)|!|?|¿|:|;|$|#|€|<|>|[|]|{|}]", "");
	      // Allowed after stripping: ASCII and common accented Latin letters, digits, hyphens and
	      // spaces. Any other character replaces the whole result with the error text.
	      Pattern p = Pattern.compile("[-0-9a-zA-ZÑñáàäÁÀÄéèëÉÈËíìÍÌïÏóÓòÒöÖúÚùÙüÜñÑçÇ ]+");
	      Matcher m = p.matcher(palabra);
	      if (!m.matches())
	    	  palabra = "Caracter no válido";
		}
		
	  return palabra;
	}
	
	public static int getTiempoVibracion() {
		return tiempoVibracion;
	}
	public static void setTiempoVibracion(int tiempoVibracion) {
		Globales.tiempoVibracion = tiempoVibracion;
	}
	public static int getTiempoVibracionFinalTiempo() {
		return tiempoVibracionFinalTiempo;
	}
	public static void setTiempoVibracionFinalTiempo(int tiempoVibracionFinalTiempo) {
		Globales.tiempoVibracionFinalTiempo = tiempoVibracionFinalTiempo;
	}
	public static int getTiempoVibracionBotonesNormales() {
		return tiempoVibracionBotonesNormales;
	}
	public static void setTiempoVibracionBotonesNormales(
			int tiempoVibracionBotonesNormales) {
		Globales.tiempoVibracionBotonesNormales = tiempoVibracionBotonesNormales;
	}

}
