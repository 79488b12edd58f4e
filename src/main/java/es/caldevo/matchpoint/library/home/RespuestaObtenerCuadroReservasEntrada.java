/*
 * Holds one slot of the booking grid as read from a response: whether it can be booked, its start
 * and end times and its date as text, and a note. The constructor sets every value once, and with
 * no setters they are only read afterwards.
 */
package es.caldevo.matchpoint.library.home;

/** A slot of the booking grid, free or taken. */
public class RespuestaObtenerCuadroReservasEntrada {
    private boolean disponible;
    private String hora_Fin;
    private String hora_Inicio;
    private String observaciones;
    private String fecha;

    public RespuestaObtenerCuadroReservasEntrada(boolean disponible, String hora_Fin, String hora_Inicio, String observaciones, String fecha) {
        this.disponible = disponible;
        this.hora_Fin = hora_Fin;
        this.hora_Inicio = hora_Inicio;
        this.observaciones = observaciones;
        this.fecha = fecha;
    }

    public boolean isDisponible() {
        return disponible;
    }

    public String getHora_Fin() {
        return hora_Fin;
    }

    public String getHora_Inicio() {
        return hora_Inicio;
    }

    public String getFecha() {
        return fecha;
    }
}
