/*
 * Shared, process-wide static state for the app: which English levels are chosen, week progress,
 * the results of the last test, the sort order of its summary, and vibration durations, plus two
 * text checks built on regular expressions. Every field is static, so any screen that reads or
 * writes it sees the same single value, with no per-instance copy. The level flags are read
 * together by seleccionadoNivelUsuario and are also read directly by ChangeLevelActivity through
 * their getters. validarTextoEmailCorrecto returns a yes/no answer. validarComentario returns
 * either the cleaned comment text or a fixed error message.
 */
package com.dralevio.ingles.core;

import com.dralevio.ingles.model.Palabra;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Globales {

    private static int version = 1;
    private static int versionBBDD = 2;

    /**
     * The three level flags are independent, so any combination, including all three, may be true
     * at once. They are public, so they can be changed without the setters.
     */
    public static boolean nivelPrincipiante = false;
    public static boolean nivelMedio = false;
    public static boolean nivelAvanzado = false;
    /**
     * These two have no initializer, so they read 0 until their setters run.
     */
    public static int semanaMaximaDisponible;
    public static int ultimaSemanaVisitada;
    public static int idDiaSemana = 0;
    /**
     * Starts at -1, not 0, until setAcertadasUltimaPartida stores a count.
     */
    public static int acertadasUltimaPartida = -1;
    /**
     * Both result lists start empty, not null. The setters replace the stored reference, so a list
     * a caller got earlier from a getter is no longer the one held here.
     */
    public static List<Palabra> palabrasPreguntadasResultado = new ArrayList<>();
    public static List<String> palabrasIncorrectasResultado = new ArrayList<>();
    public static boolean descendente = true; //Indica si el listado de resumen del ultimo test es ascendente ó descendente.

    /*Bloque global para las vibraciones*/
    private static int tiempoVibracion = 15;
    /**
     * ChangeLevelActivity passes the button value straight to Vibrator.vibrate, which reads it as
     * milliseconds; the three values are 15, 300 and 15.
     */
    private static int tiempoVibracionFinalTiempo = 300;
    private static int tiempoVibracionBotonesNormales = 15;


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
     * True as soon as any one flag is set; false only when all three are false.
     */
    public static boolean seleccionadoNivelUsuario() {
        return isNivelPrincipiante() || isNivelMedio() || isNivelAvanzado();
    }


    public static int getSemanaMaximaDisponible() {
        return semanaMaximaDisponible;
    }

    public static void setSemanaMaximaDisponible(int semanaMaximaDisponible) {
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

    /**
     * The parameter named diaActual is stored in idDiaSemana.
     */
    public static void setIdDiaSemana(int diaActual) {
        Globales.idDiaSemana = diaActual;
    }

    public static int getAcertadasUltimaPartida() {
        return acertadasUltimaPartida;
    }

    public static void setAcertadasUltimaPartida(int acertadasUltimaPartida) {
        Globales.acertadasUltimaPartida = acertadasUltimaPartida;
    }

    public static List<Palabra> getPalabrasPreguntadasResultado() {
        return palabrasPreguntadasResultado;
    }

    public static void setPalabrasPreguntadasResultado(List<Palabra> palabrasPreguntadasResultado) {
        Globales.palabrasPreguntadasResultado = palabrasPreguntadasResultado;
    }

    public static List<String> getPalabrasIncorrectasResultado() {
        return palabrasIncorrectasResultado;
    }

    public static void setPalabrasIncorrectasResultado(List<String> palabrasIncorrectasResultado) {
        Globales.palabrasIncorrectasResultado = palabrasIncorrectasResultado;
    }


    public static boolean isDescendente() {
        return descendente;
    }

    public static void setDescendente(boolean descendente) {
        Globales.descendente = descendente;
    }


    /*****************************************************/


    /*Valida que el email tenga un formato correcto*/
    public static boolean validarTextoEmailCorrecto(String textoAValidar) {
        // The domain may hold several dot-separated parts with hyphens, such as mail.example.co.uk.
        final String patron_email = "[-\\w\\.]+@[-\\w]+(\\.[-\\w]+)+";

        Pattern pattern = Pattern.compile(patron_email);
        Matcher matcher = pattern.matcher(textoAValidar);

        return matcher.matches();
    }


    /*Funcion para validar los caracteres introducidos en un comentario*/
    public static String validarComentario(String textoAValidar){


        // A blank or all-space input skips both steps and is returned as the trimmed empty string.
        String mensaje = textoAValidar.trim();
        if(textoAValidar.trim().length()>0) {
            // Inside a character class the | is a literal, so pipes are removed too; this strips
            // the listed punctuation before the whitelist check. The brackets are escaped so that
            // they are stripped too, instead of opening a nested class.
            String caracter_prohibidos = "['|\"|+|,|.|_|@|&|%|=|*|/|(|)|!|?|¿|:|;|$|#|€|<|>|\\[|\\]|{|}]";
            mensaje = mensaje.replaceAll(caracter_prohibidos, ""); //remplaza en el mensaje los caracteres prohibidos por cadena vacia

            // Whatever is left after stripping must be made only of the whitelisted characters.
            // Otherwise the whole result becomes the fixed error text. Example: " Hola, ¿qué tal?
            // " is trimmed, loses ",", "¿" and "?", and comes back as "Hola qué tal". "Hola ~"
            // keeps "~" and fails. "!!!" strips down to an empty string, which the "+" cannot
            // match, so it also returns the error text.
            Pattern patron = Pattern.compile("[-0-9a-zA-ZÑñáàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜçÇ ]+"); //Pueden ir letras, numeros, guion y el espacio
            Matcher encaja_mensaje = patron.matcher(mensaje);

            if (!encaja_mensaje.matches()) {
                mensaje = "Caracter no válido";

            }
        }


        return mensaje;

    }



    /****Bloque global para las vibraciones********/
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

    public static void setTiempoVibracionBotonesNormales(int tiempoVibracionBotonesNormales) {
        Globales.tiempoVibracionBotonesNormales = tiempoVibracionBotonesNormales;
    }


}
