/*
 * Holds the counts for one day: an id, how many of its words are approved and how many words it
 * has in total. The constructor sets all three, and each can be changed through its own setter;
 * nothing is computed from them here.
 */
package com.dralevio.ingles.model;

public class Dia {

    private int idDia;
    private int numeroPalabrasAprobadas;
    private int numeroPalabrasTotal;


    public Dia(int pidDia, int pnumeroPalabrasAprobadas, int pnumeroPalabrasTotal){

        this.idDia = pidDia;
        this.numeroPalabrasAprobadas = pnumeroPalabrasAprobadas;
        this.numeroPalabrasTotal = pnumeroPalabrasTotal;
    }

    public int getIdDia() {
        return idDia;
    }

    public void setIdDia(int idDia) {
        this.idDia = idDia;
    }

    public int getNumeroPalabrasAprobadas() {
        return numeroPalabrasAprobadas;
    }

    public void setNumeroPalabrasAprobadas(int numeroPalabrasAprobadas) {
        this.numeroPalabrasAprobadas = numeroPalabrasAprobadas;
    }

    public int getNumeroPalabrasTotal() {
        return numeroPalabrasTotal;
    }

    public void setNumeroPalabrasTotal(int numeroPalabrasTotal) {
        this.numeroPalabrasTotal = numeroPalabrasTotal;
    }
}
