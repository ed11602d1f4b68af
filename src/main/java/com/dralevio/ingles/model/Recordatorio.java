package com.dralevio.ingles.model;

/**
 * One row of the Alarmas table, the study reminder: its time, the seven days it rings on, whether
 * it is on and its sound, all stored as text.
 */
public class Recordatorio {

    /**
     * All eleven values are kept as text, as given; nothing is parsed or range-checked here, so an
     * hour or a day flag is only as valid as the caller made it.
     */
    private String hora;
    private String minuto;
    private String lunes;
    private String martes;
    private String miercoles;
    private String jueves;
    private String viernes;
    private String sabado;
    private String domingo;
    private String activada;
    private String sonido;


    /**
     * The arguments go in this fixed order: hour, minute, Monday to Sunday, on, sound. Swapping
     * two days compiles without complaint.
     */
    public Recordatorio(String phora, String pminuto, String plunes, String pmartes, String pmiercoles,
                        String pjueves, String pviernes, String psabado, String pdomingo,
                        String pactivada, String psonido){

        this.hora = phora;
        this.minuto = pminuto;
        this.lunes = plunes;
        this.martes = pmartes;
        this.miercoles = pmiercoles;
        this.jueves = pjueves;
        this.viernes = pviernes;
        this.sabado = psabado;
        this.domingo = pdomingo;
        this.activada = pactivada;
        this.sonido = psonido;
    }
}
