/*
 * Holds one entry of the points history: a description, a date text and a number of points. All
 * three are set once in the constructor and returned by the getters.
 */
package es.caldevo.matchpoint.library.Loyalty;

/** A movement of the member's loyalty points. */
public class RegistroListadoHitorialPuntos {
    private String descripcion;
    private String fecha;
    /**
     * Stored as given, with no sign check, so a deduction keeps whatever value it was built with.
     */
    private int puntos;

    public RegistroListadoHitorialPuntos(String descripcion, String fecha, int puntos) {
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.puntos = puntos;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public int getPuntos() {
        return puntos;
    }
}
