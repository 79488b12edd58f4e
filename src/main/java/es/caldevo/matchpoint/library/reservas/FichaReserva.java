/*
 * Describes one free court offered for booking, built once from the search reply. Most fields are
 * fixed after construction. Only precio and mostrarPrecio can change later, through SetPrecio and
 * SetMostrarPrecio, so a price can be filled in after the card exists. The card carries its list
 * of OpcionesReserva for choosing a modality, and id and idImagen go to fields inherited from
 * VistaConImagen.
 */
package es.caldevo.matchpoint.library.reservas;

import es.caldevo.matchpoint.library.VistaConImagen;
import java.util.Date;
import java.util.List;

/** A free court for the searched time (ServicioReservas.ObtenerPistasDisponibles*); a price of -5000 is not loaded yet. */
public class FichaReserva extends VistaConImagen {
    private String nombreRecurso;
    private String centro;
    private String tipoPista;
    private boolean cubierta;
    private String strFecha;
    private String strHoraInicio;
    private String strHoraFin;
    private double precio;
    private boolean mostrarPrecio;
    private int idModalidad;
    /**
     * The list passed to the constructor is kept by reference and GetOpciones returns it as is, so
     * changes made through either reference show in both. Nothing here checks it for null.
     */
    private List<OpcionesReserva> opciones;
    /**
     * Stored as passed, not derived from opciones, so it can disagree with the list if the caller
     * sets them apart.
     */
    private boolean hayOpciones;
    private int numeroJugadores;
    private boolean permitirSeleccionarComponentes;
    private boolean obligatorioSeleccionarComponentes;

    /**
     * Here permitirSeleccionarComponentes comes before obligatorioSeleccionarComponentes, the
     * reverse of OpcionesReserva's constructor. The three Date arguments are ignored.
     */
    public FichaReserva(int id, int idImagen, String nombreRecurso, String centro, String tipoPista, boolean cubierta, Date sinUso6, Date sinUso7, Date sinUso8, String strFecha, String strHoraInicio, String strHoraFin, double precio, boolean mostrarPrecio, int idModalidad, List<OpcionesReserva> opciones, boolean hayOpciones, int numeroJugadores, boolean permitirSeleccionarComponentes, boolean obligatorioSeleccionarComponentes) {
        this.id = id;
        this.idImagen = idImagen;
        this.nombreRecurso = nombreRecurso;
        this.centro = centro;
        this.tipoPista = tipoPista;
        this.cubierta = cubierta;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.precio = precio;
        this.mostrarPrecio = mostrarPrecio;
        this.idModalidad = idModalidad;
        this.opciones = opciones;
        this.hayOpciones = hayOpciones;
        this.numeroJugadores = numeroJugadores;
        this.permitirSeleccionarComponentes = permitirSeleccionarComponentes;
        this.obligatorioSeleccionarComponentes = obligatorioSeleccionarComponentes;
    }

    public String GetNombreRecurso() {
        return nombreRecurso;
    }

    public String GetCentro() {
        return centro;
    }

    public String GetTipoPista() {
        return tipoPista;
    }

    public boolean GetCubierta() {
        return cubierta;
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

    public boolean GetMostrarPrecio() {
        return mostrarPrecio;
    }

    public int GetIdModalidad() {
        return idModalidad;
    }

    public List<OpcionesReserva> GetOpciones() {
        return opciones;
    }

    public boolean GetHayOpciones() {
        return hayOpciones;
    }

    public int GetNumeroJugadores() {
        return numeroJugadores;
    }


    /**
     * Joins start and end with a spaced dash: "10:00" and "11:30" give "10:00 - 11:30", and a null
     * end gives "10:00 - null".
     */
    public String GetHorario() {
        return strHoraInicio + " - " + strHoraFin;
    }

    public void SetPrecio(double precio) {
        this.precio = precio;
    }

    public void SetMostrarPrecio(boolean mostrarPrecio) {
        this.mostrarPrecio = mostrarPrecio;
    }
}
