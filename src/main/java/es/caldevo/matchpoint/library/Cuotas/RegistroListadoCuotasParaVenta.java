/*
 * Holds one fee offered for sale. The constructor stores the identifier, type, group, description,
 * price and picture id, and the getters return them unchanged. The picture id goes into the
 * idImagen field inherited from VistaConImagen.
 */
package es.caldevo.matchpoint.library.Cuotas;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A fee the centre sells: its group, description, price and picture. */
public class RegistroListadoCuotasParaVenta extends VistaConImagen {
    private String identificador;
    private String tipo;
    private String grupo;
    private String descripcion;
    /**
     * The price is a plain double with no rounding or currency attached, so display formatting is
     * left to the caller.
     */
    private double importe;

    public RegistroListadoCuotasParaVenta(String identificador, String tipo, String grupo, String descripcion, double importe, int idImagen) {
        this.identificador = identificador;
        this.tipo = tipo;
        this.grupo = grupo;
        this.descripcion = descripcion;
        this.importe = importe;
        // idImagen is declared in VistaConImagen, not here, and is set directly because it is
        // visible to this subclass.
        this.idImagen = idImagen;
    }

    public String getIdentificador() {
        return identificador;
    }

    public String getTipo() {
        return tipo;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getImporte() {
        return importe;
    }
}
