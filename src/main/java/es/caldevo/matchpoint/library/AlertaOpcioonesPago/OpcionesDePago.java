/*
 * Gathers what a payment choice needs in one object that is built once and then only read: the
 * lines or price to show, a switch for each way of paying, the member's balance and whether to
 * show it, and whether queueing and coupons are allowed. There are no setters, so changing an
 * offer means building a new instance.
 */
package es.caldevo.matchpoint.library.AlertaOpcioonesPago;

import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import java.util.List;

/** What AlertaOpcionesPago offers: the price or payment lines, and the ways to pay that are on. */
public class OpcionesDePago {
    /**
     * Stored as the very list passed in, not a copy, so later changes the caller makes to it show
     * through getConceptos.
     */
    private List<ConceptoPago> conceptos;
    private double precio;
    private boolean habilitadoPagoCentro;
    private boolean habilitadoPagoSaldo;
    private boolean mostrarSaldo;
    /**
     * Holds the amount only; this class never compares it with precio or ties it to the balance
     * flags.
     */
    private double saldoDisponible;
    private boolean habilitadoPagoTarjeta;
    private boolean habilitadoPagoBono;
    private boolean permitePonerseEnCola;
    private boolean permiteUsoCupones;

    public OpcionesDePago(List<ConceptoPago> conceptos, double precio, boolean habilitadoPagoCentro, boolean habilitadoPagoSaldo, boolean mostrarSaldo, double saldoDisponible, boolean habilitadoPagoTarjeta, boolean habilitadoPagoBono, boolean permitePonerseEnCola, boolean permiteUsoCupones) {
        this.conceptos = conceptos;
        this.precio = precio;
        this.habilitadoPagoCentro = habilitadoPagoCentro;
        this.habilitadoPagoSaldo = habilitadoPagoSaldo;
        this.mostrarSaldo = mostrarSaldo;
        this.saldoDisponible = saldoDisponible;
        this.habilitadoPagoTarjeta = habilitadoPagoTarjeta;
        this.habilitadoPagoBono = habilitadoPagoBono;
        this.permitePonerseEnCola = permitePonerseEnCola;
        this.permiteUsoCupones = permiteUsoCupones;
    }

    public List<ConceptoPago> getConceptos() {
        return conceptos;
    }

    public double getPrecio() {
        return precio;
    }

    public boolean isHabilitadoPagoCentro() {
        return habilitadoPagoCentro;
    }

    public boolean isHabilitadoPagoSaldo() {
        return habilitadoPagoSaldo;
    }

    public boolean isMostrarSaldo() {
        return mostrarSaldo;
    }

    public double getSaldoDisponible() {
        return saldoDisponible;
    }

    public boolean isHabilitadoPagoTarjeta() {
        return habilitadoPagoTarjeta;
    }

    public boolean isHabilitadoPagoBono() {
        return habilitadoPagoBono;
    }

    public boolean isPermitePonerseEnCola() {
        return permitePonerseEnCola;
    }

    public boolean isPermiteUsoCupones() {
        return permiteUsoCupones;
    }
}
