/*
 * Pairs a date, kept as text, with a numeric level value stored as a float; both are fixed at
 * construction and have no setters.
 */
package es.caldevo.matchpoint.library.partidas;

/** A point of a player's level history. */
public class EvolucionNivel {
    private String fecha;
    private float valorNumerico;

    public EvolucionNivel(String fecha, float valorNumerico) {
        this.fecha = fecha;
        this.valorNumerico = valorNumerico;
    }

    public String getFecha() {
        return fecha;
    }

    public float getValorNumerico() {
        return valorNumerico;
    }
}
