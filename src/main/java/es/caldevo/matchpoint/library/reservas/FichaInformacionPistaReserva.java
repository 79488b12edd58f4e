/*
 * Holds the sheet shown before booking a court: resource, centre and court type names, date and
 * time range as text, the price and whether to show it, the balance on hand, which payment methods
 * are enabled, the modality and player count, the component selection rules, the extra charges,
 * the notes and the ConceptoPago lines. The constructor copies its values into fields with no
 * checks, and the getters read them back; nothing changes afterwards.
 */
package es.caldevo.matchpoint.library.reservas;

import es.caldevo.matchpoint.library.VistaConImagen;
import java.util.Date;
import java.util.List;

/** The booking sheet of a court, time and modality: price, payment options and its payment lines. */
public class FichaInformacionPistaReserva extends VistaConImagen {
    private String nombreRecurso;
    private String centro;
    private String tipoPista;
    private Boolean cubierta;
    private String strFecha;
    private String strHoraInicio;
    private String strHoraFin;
    /**
     * precio and saldoDisponible are both doubles, but the sheet never compares them, so deciding
     * whether the balance covers the price, for example 8.5 against 12.0, falls to the caller.
     */
    private double precio;
    private Boolean mostrarPrecio;
    private Boolean libre;
    /**
     * Each payment option is a nullable Boolean, and a null must be handled before unboxing: if
     * (GetHabilitadoPagoSaldo()) throws NullPointerException on null.
     */
    private Boolean habilitadoPagoCentro;
    private Boolean habilitadoPagoSaldo;
    private double saldoDisponible;
    private Boolean habilitadoPagoBono;
    private Boolean habilitadoPagoTarjeta;
    /**
     * The modality id and player count are ints taken as given; a zero or negative count is not
     * rejected.
     */
    private int idModalidad;
    private int numeroJugadores;
    private Boolean obligatorioSeleccionarComponentes;
    private Boolean permitirSeleccionarComponentes;
    /**
     * The payment lines are kept by reference: GetConceptos returns the same list, so adding or
     * removing lines through it changes this sheet.
     */
    private List<ConceptoPago> conceptos;
    private String observaciones;
    private Boolean mostrarSelectorCargosExtra;
    private Boolean habilitadoPagoCodigoPromocion;

    /**
     * Takes thirty arguments in a fixed order, with several of the same type next to each other,
     * so swapping two adjacent Boolean or String arguments still compiles; the order here must
     * match the call sites. It also sets the inherited id and idImagen.
     */
    public FichaInformacionPistaReserva(int id, int idImagen, String nombreRecurso, String centro, String tipoPista, Boolean cubierta, Date sinUso6, Date sinUso7, Date sinUso8, String strFecha, String strHoraInicio, String strHoraFin, double precio, Boolean mostrarPrecio, Boolean libre, Boolean habilitadoPagoCentro, Boolean habilitadoPagoSaldo, double saldoDisponible, Boolean habilitadoPagoBono, Boolean habilitadoPagoTarjeta, int idModalidad, int numeroJugadores, Boolean obligatorioSeleccionarComponentes, Boolean permitirSeleccionarComponentes, Object sinUso24, boolean sinUso25, List<ConceptoPago> conceptos, String observaciones, Boolean mostrarSelectorCargosExtra, Boolean habilitadoPagoCodigoPromocion) {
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
        this.libre = libre;
        this.habilitadoPagoCentro = habilitadoPagoCentro;
        this.habilitadoPagoSaldo = habilitadoPagoSaldo;
        this.saldoDisponible = saldoDisponible;
        this.habilitadoPagoBono = habilitadoPagoBono;
        this.habilitadoPagoTarjeta = habilitadoPagoTarjeta;
        this.idModalidad = idModalidad;
        this.numeroJugadores = numeroJugadores;
        this.obligatorioSeleccionarComponentes = obligatorioSeleccionarComponentes;
        this.permitirSeleccionarComponentes = permitirSeleccionarComponentes;
        this.conceptos = conceptos;
        this.observaciones = observaciones;
        this.mostrarSelectorCargosExtra = mostrarSelectorCargosExtra;
        this.habilitadoPagoCodigoPromocion = habilitadoPagoCodigoPromocion;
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

    /**
     * Whether the price should be shown; GetPrecio returns the value whatever this flag holds.
     */
    public Boolean GetMostrarPrecio() {
        return mostrarPrecio;
    }

    public Boolean GetHabilitadoPagoCentro() {
        return habilitadoPagoCentro;
    }

    public Boolean GetHabilitadoPagoSaldo() {
        return habilitadoPagoSaldo;
    }

    public double GetSaldoDisponible() {
        return saldoDisponible;
    }

    public Boolean GetHabilitadoPagoBono() {
        return habilitadoPagoBono;
    }

    public Boolean GetHabilitadoPagoTarjeta() {
        return habilitadoPagoTarjeta;
    }

    public int GetIdModalidad() {
        return idModalidad;
    }

    public int GetNumeroJugadores() {
        return numeroJugadores;
    }

    public Boolean GetPermitirSeleccionarComponentes() {
        return permitirSeleccionarComponentes;
    }

    public List<ConceptoPago> GetConceptos() {
        return conceptos;
    }

    public Boolean GetMostrarSelectorCargosExtra() {
        return mostrarSelectorCargosExtra;
    }

    public Boolean GetHabilitadoPagoCodigoPromocion() {
        return habilitadoPagoCodigoPromocion;
    }
}
