/*
 * Holds the centre's booking settings as read from a response: flags for access and for which
 * filters and selectors to enable, the court types, grids and sports as FichaTipoPista arrays, and
 * a start and end time held both as Date and as text. The constructor stores all twenty values as
 * given; only the three arrays and two display flags have getters.
 */
package es.caldevo.matchpoint.library.reservas;

import java.util.Date;

/** The booking system configuration of the centre. */
public class FichaConfiguracionSistemaReservas {
    /**
     * The flags are Boolean objects, not boolean, so each may be null, and unboxing a null one in
     * a condition throws NullPointerException.
     */
    private Boolean buscarDiaEntero;
    private Boolean bloqueado;
    private Boolean tieneAcceso;
    /**
     * The three arrays share the FichaTipoPista type; they are stored and returned by reference
     * and may be null or empty, as passed.
     */
    private FichaTipoPista[] tiposDePista;
    private FichaTipoPista[] cuadros;
    private FichaTipoPista[] deportes;
    /**
     * The start and end times are held twice, as Date and as text, and the constructor does not
     * check that the two forms agree.
     */
    private Date horaInicio;
    private Date horaFin;
    private Boolean habilitarOpcionesAdicionales;
    private Boolean habilitarCentros;
    private Boolean habilitarCuadros;
    private Boolean habilitarDeportes;
    private Boolean habilitarTiposDePista;
    private Boolean permitirSeleccionarComponentes;
    private Boolean obligatorioSeleccionarComponentes;
    private Boolean permitirSeleccionarComponentesFueraDeCirculo;
    private String strHoraInicio;
    private String strHoraFin;
    private Boolean mostrarSelectorHorarios;
    private Boolean mostrarCuadroReserva;

    public FichaConfiguracionSistemaReservas(Boolean buscarDiaEntero, Boolean bloqueado, Boolean tieneAcceso, FichaTipoPista[] tiposDePista, FichaTipoPista[] cuadros, FichaTipoPista[] deportes, Date horaInicio, Date horaFin, Boolean habilitarOpcionesAdicionales, Boolean habilitarCentros, Boolean habilitarCuadros, Boolean habilitarDeportes, Boolean habilitarTiposDePista, Boolean permitirSeleccionarComponentes, Boolean obligatorioSeleccionarComponentes, Boolean permitirSeleccionarComponentesFueraDeCirculo, String strHoraInicio, String strHoraFin, Boolean mostrarSelectorHorarios, Boolean mostrarCuadroReserva) {
        this.buscarDiaEntero = buscarDiaEntero;
        this.bloqueado = bloqueado;
        this.tieneAcceso = tieneAcceso;
        this.tiposDePista = tiposDePista;
        this.cuadros = cuadros;
        this.deportes = deportes;
        this.horaInicio = horaInicio;
        this.horaFin = horaFin;
        this.habilitarOpcionesAdicionales = habilitarOpcionesAdicionales;
        this.habilitarCentros = habilitarCentros;
        this.habilitarCuadros = habilitarCuadros;
        this.habilitarDeportes = habilitarDeportes;
        this.habilitarTiposDePista = habilitarTiposDePista;
        this.permitirSeleccionarComponentes = permitirSeleccionarComponentes;
        this.obligatorioSeleccionarComponentes = obligatorioSeleccionarComponentes;
        this.permitirSeleccionarComponentesFueraDeCirculo = permitirSeleccionarComponentesFueraDeCirculo;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.mostrarSelectorHorarios = mostrarSelectorHorarios;
        this.mostrarCuadroReserva = mostrarCuadroReserva;
    }

    public FichaTipoPista[] GetTiposDePista() {
        return tiposDePista;
    }

    public FichaTipoPista[] GetCuadros() {
        return cuadros;
    }

    public FichaTipoPista[] GetDeportes() {
        return deportes;
    }

    /**
     * Returns the flag as a Boolean that may be null, so test it with Boolean.TRUE.equals rather
     * than by unboxing.
     */
    public Boolean GetMostrarCuadroReserva() {
        return mostrarCuadroReserva;
    }

    public Boolean GetMostrarSelectorHorarios() {
        return mostrarSelectorHorarios;
    }
}
