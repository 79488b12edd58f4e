/*
 * Carries the result of booking a place in a class. It holds whether the booking succeeded and an
 * error text. It also holds the details of the class booked, the payment and pre-booking state,
 * and a card-payment address. The constructor takes fifteen values, one of them the inherited
 * picture id, and four are readable through getters.
 */
package es.caldevo.matchpoint.library.actividades;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A place booked in a class (ServicioActividades.RealizarReservaActividad). */
public class RespuestaRealizarReservaActividad extends VistaConImagen {
    /**
     * Boolean rather than boolean, so GetReservaRealizada can return null. Testing it directly in
     * an if statement would then throw NullPointerException on unboxing.
     */
    private Boolean reservaRealizada;
    private String error;
    private int idActividad;
    private int idHorario;
    private String recurso;
    private String actividad;
    private String monitor;
    private String strFecha;
    private String strHoraInicio;
    private String strHoraFin;
    private String centro;
    /**
     * pagado and prerreserva are also nullable Booleans, separate from reservaRealizada, and are
     * not derived from it.
     */
    private Boolean pagado;
    private Boolean prerreserva;
    /**
     * The card-payment address is stored as a plain string without checks.
     */
    private String urlPagoTarjeta;

    public RespuestaRealizarReservaActividad(Boolean reservaRealizada, String error, int idActividad, int idHorario, int idImagen, String recurso, String actividad, String monitor, String strFecha, String strHoraInicio, String strHoraFin, String centro, Boolean pagado, Boolean prerreserva, String urlPagoTarjeta) {
        this.reservaRealizada = reservaRealizada;
        this.error = error;
        this.idActividad = idActividad;
        this.idHorario = idHorario;
        this.idImagen = idImagen;
        this.recurso = recurso;
        this.actividad = actividad;
        this.monitor = monitor;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.centro = centro;
        this.pagado = pagado;
        this.prerreserva = prerreserva;
        this.urlPagoTarjeta = urlPagoTarjeta;
    }

    public Boolean GetReservaRealizada() {
        return reservaRealizada;
    }

    public String GetError() {
        return error;
    }

    public String GetActividad() {
        return actividad;
    }

    public Boolean GetPagado() {
        return pagado;
    }
}
