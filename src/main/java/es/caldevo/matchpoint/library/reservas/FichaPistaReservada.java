/*
 * Holds the outcome of placing a court booking as a read-only value: the constructor copies the
 * reply fields once, and the getters hand back some of them unchanged. There are no setters, so
 * any changed value needs a new instance. The id and idImagen arguments go to fields inherited
 * from VistaConImagen, not to fields declared here.
 */
package es.caldevo.matchpoint.library.reservas;

import es.caldevo.matchpoint.library.VistaConImagen;
import java.util.Date;

/** A placed booking (ServicioReservas.RealizarReservaPista). */
public class FichaPistaReservada extends VistaConImagen {
    /**
     * This field is boxed, as are cubierta, mostrarPrecio, pagado and prerreserva, so each may
     * hold null, and a caller unboxing it to boolean would then throw NullPointerException.
     */
    private Boolean reservaRealizada;
    private String nombreRecurso;
    private String centro;
    private String localizador;
    private String tipoPista;
    private Boolean cubierta;
    private String strFecha;
    private String strHoraInicio;
    private String strHoraFin;
    private double precio;
    private Boolean mostrarPrecio;
    private Boolean pagado;
    private String error;
    private String urlPagoTarjeta;
    private Boolean prerreserva;
    private int idModalidad;

    /**
     * The Date arguments sinUso8 to sinUso10 and the trailing sinUso21 and sinUso22 are accepted
     * but not stored. Callers must still pass them in this position order.
     */
    public FichaPistaReservada(Boolean reservaRealizada, int id, int idImagen, String nombreRecurso, String centro, String localizador, String tipoPista, Boolean cubierta, Date sinUso8, Date sinUso9, Date sinUso10, String strFecha, String strHoraInicio, String strHoraFin, double precio, Boolean mostrarPrecio, Boolean pagado, String error, String urlPagoTarjeta, Boolean prerreserva, int idModalidad, Object sinUso21, boolean sinUso22) {
        this.reservaRealizada = reservaRealizada;
        this.id = id;
        this.idImagen = idImagen;
        this.nombreRecurso = nombreRecurso;
        this.centro = centro;
        this.localizador = localizador;
        this.tipoPista = tipoPista;
        this.cubierta = cubierta;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.precio = precio;
        this.mostrarPrecio = mostrarPrecio;
        this.pagado = pagado;
        this.error = error;
        this.urlPagoTarjeta = urlPagoTarjeta;
        this.prerreserva = prerreserva;
        this.idModalidad = idModalidad;
    }

    public Boolean GetReservaRealizada() {
        return reservaRealizada;
    }

    public String GetNombreRecurso() {
        return nombreRecurso;
    }

    public String GetLocalizador() {
        return localizador;
    }

    public String StrGetFecha() {
        return strFecha;
    }

    public String StrGetHoraInicio() {
        return strHoraInicio;
    }

    public String StrGetHoraFin() {
        return strHoraFin;
    }

    public double GetPrecio() {
        return precio;
    }

    public Boolean GetPagado() {
        return pagado;
    }

    public String GetError() {
        return error;
    }
}
