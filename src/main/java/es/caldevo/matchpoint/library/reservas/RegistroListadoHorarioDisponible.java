/*
 * Holds one start time of the availability listing as fixed values, with fecha and hora kept as
 * the text they arrived in rather than as parsed dates.
 */
package es.caldevo.matchpoint.library.reservas;

/** A start time with free courts. */
public class RegistroListadoHorarioDisponible {
    private boolean disponible;
    private String fecha;
    private String hora;

    public RegistroListadoHorarioDisponible(boolean disponible, String fecha, String hora) {
        this.disponible = disponible;
        this.fecha = fecha;
        this.hora = hora;
    }

    public boolean isDisponible() {
        return disponible;
    }

    public String getFecha() {
        return fecha;
    }

    public String getHora() {
        return hora;
    }
}
