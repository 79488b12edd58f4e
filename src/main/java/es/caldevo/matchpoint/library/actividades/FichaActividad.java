/*
 * Holds one class session of a day. It stores ids for the activity, schedule, resource and
 * booking, the free places, resource and monitor names, and date and times as text. It also stores
 * price flags, the players and the centre. The constructor copies all eighteen arguments, putting
 * the picture id into the field inherited from VistaConImagen. The getters return the ids, places,
 * texts, name and full flag unchanged.
 */
package es.caldevo.matchpoint.library.actividades;

import es.caldevo.matchpoint.library.VistaConImagen;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import java.util.List;

/** A class of the day (ServicioActividades.ObtenerActividadesDia). */
public class FichaActividad extends VistaConImagen {
    private int idActividad;
    private int idHorario;
    private int idRecurso;
    private int idReserva;
    /**
     * Free places are kept apart from completa. The class never derives one from the other, so
     * they only agree if whoever builds the object passes matching values.
     */
    private int plazasDisponibles;
    private String recurso;
    private String monitor;
    /**
     * The date and the start and end times are kept as received text and returned without parsing
     * by the StrGet getters.
     */
    private String strFecha;
    private String strHoraInicio;
    private String strHoraFin;
    /**
     * precio, gratuita and incluidaEnCuota are independent values. Nothing here forces the price
     * to zero when gratuita is true.
     */
    private double precio;
    private boolean gratuita;
    private boolean incluidaEnCuota;
    private String nombre;
    private boolean completa;
    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show up
     * here too.
     */
    private List<RegistroJugadorPartida> jugadores;
    private String centro;

    public FichaActividad(int idActividad, int idImagen, int idHorario, int idRecurso, int idReserva, int plazasDisponibles, String recurso, String monitor, String strFecha, String strHoraInicio, String strHoraFin, double precio, boolean gratuita, boolean incluidaEnCuota, String nombre, boolean completa, List<RegistroJugadorPartida> jugadores, String centro) {
        this.idActividad = idActividad;
        // idImagen is the inherited field. It comes second in the argument list, unlike its place
        // among the declared fields, so callers must follow the constructor's order.
        this.idImagen = idImagen;
        this.idHorario = idHorario;
        this.idRecurso = idRecurso;
        this.idReserva = idReserva;
        this.plazasDisponibles = plazasDisponibles;
        this.recurso = recurso;
        this.monitor = monitor;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.precio = precio;
        this.gratuita = gratuita;
        this.incluidaEnCuota = incluidaEnCuota;
        this.nombre = nombre;
        this.completa = completa;
        this.jugadores = jugadores;
        this.centro = centro;
    }

    public int GetIdActividad() {
        return idActividad;
    }

    public int GetIdHorario() {
        return idHorario;
    }

    public int GetIdRecurso() {
        return idRecurso;
    }

    public int GetIdReserva() {
        return idReserva;
    }

    public int GetPlazasDisponibles() {
        return plazasDisponibles;
    }

    public String GetRecurso() {
        return recurso;
    }

    public String GetMonitor() {
        return monitor;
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

    public String GetNombre() {
        return nombre;
    }

    public boolean GetCompleta() {
        return completa;
    }
}
