/*
 * Describes one voucher offered for purchase; the constructor writes the id and picture id into
 * fields it gets from VistaConImagen, and keeps the name, category and price as its own read-only
 * fields.
 */
package es.caldevo.matchpoint.library.Bonos;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A voucher the centre sells: name, category, price and picture. */
public class RegistroOpcionCompraBono extends VistaConImagen {
    private String bono;
    private String categoria;
    private double importe;

    public RegistroOpcionCompraBono(int id, String bono, String categoria, double importe, int idImagen) {
        this.id = id;
        this.bono = bono;
        this.categoria = categoria;
        this.importe = importe;
        this.idImagen = idImagen;
    }

    public String getBono() {
        return bono;
    }

    public String getCategoria() {
        return categoria;
    }

    public double getImporte() {
        return importe;
    }
}
