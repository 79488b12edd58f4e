/*
 * Holds a court price as fixed values: whether it may be shown, and the customer's amount, which
 * is kept separately from the total amount stored alongside it.
 */
package es.caldevo.matchpoint.library.reservas;

/** The price of a free court for a modality. */
public class PrecioPista {
    private boolean precioVisible;
    private double importeCliente;
    private double importeTotal;

    public PrecioPista(boolean precioVisible, double importeCliente, double importeTotal) {
        this.precioVisible = precioVisible;
        this.importeCliente = importeCliente;
        this.importeTotal = importeTotal;
    }

    public boolean isPrecioVisible() {
        return precioVisible;
    }

    public double getImporteCliente() {
        return importeCliente;
    }
}
