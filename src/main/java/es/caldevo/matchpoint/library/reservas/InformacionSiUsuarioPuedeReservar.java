/*
 * Pairs the booking yes/no answer with its reason text; both are set once and only read
 * afterwards, and nothing ties error to puedeReservar.
 */
package es.caldevo.matchpoint.library.reservas;

/** Whether the member may book, and why not. */
public class InformacionSiUsuarioPuedeReservar {
    private boolean puedeReservar;
    private String error;

    public InformacionSiUsuarioPuedeReservar(boolean puedeReservar, String error) {
        this.puedeReservar = puedeReservar;
        this.error = error;
    }

    public boolean isPuedeReservar() {
        return puedeReservar;
    }

    public String getError() {
        return error;
    }
}
