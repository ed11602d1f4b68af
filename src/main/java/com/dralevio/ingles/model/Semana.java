package com.dralevio.ingles.model;

/**
 * One row of the Semanas table: a day of a week with its topic, whether it is open ("Si"/"No")
 * and the database update that brought it.
 */
public class Semana {

    private int idSemana;
    private int semana;
    private int dia;
    private String categoria;
    private String disponible;
    private int numActualizacion;


    /**
     * Values are stored as given. idSemana and semana are separate fields, so the first two ints
     * must not be swapped.
     */
    public Semana(int pidSemana, int psemana, int pdia, String pcategoria, String pdisponible, int pnumActualizacion){

        this.idSemana = pidSemana;
        this.semana = psemana;
        this.dia = pdia;
        this.categoria = pcategoria;
        this.disponible = pdisponible;
        this.numActualizacion = pnumActualizacion;
    }

    public int getIdSemana() {
        return idSemana;
    }

    public int getSemana() {
        return semana;
    }

    public int getDia() {
        return dia;
    }

    public String getCategoria() {
        return categoria;
    }

    /**
     * Returns the stored text as is, so callers compare it with "Si" using equals.
     */
    public String getDisponible() {
        return disponible;
    }

    public int getNumActualizacion() {
        return numActualizacion;
    }
}
