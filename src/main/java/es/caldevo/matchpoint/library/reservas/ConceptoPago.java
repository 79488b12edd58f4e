/*
 * Holds one payment line: its type text, id, extra information, description, amount and a positive
 * flag, all set by the constructor, plus four settable values for uses, light and quantity
 * handling. The id and idImagen fields are inherited from VistaConImagen, and this constructor
 * sets only id.
 */
package es.caldevo.matchpoint.library.reservas;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A line of a booking's payment: the booking, light, a voucher, a promotion code, an article...; a negative line discounts. */
public class ConceptoPago extends VistaConImagen {
    private String tipo;
    private String informacionAdicional;
    private String descripcion;
    private double importe;
    /**
     * The sign travels in this flag, apart from importe; whether importe itself is negative
     * depends on what the caller passed.
     */
    private boolean positivo;

    public ConceptoPago(String tipo, int id, String informacionAdicional, String descripcion, double importe, boolean positivo) {
        this.tipo = tipo;
        this.id = id;
        this.informacionAdicional = informacionAdicional;
        this.descripcion = descripcion;
        this.importe = importe;
        this.positivo = positivo;
    }

    public String getTipo() {
        return tipo;
    }

    public int getId() {
        return id;
    }

    public String getInformacionAdicional() {
        return informacionAdicional;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getImporte() {
        return importe;
    }

    public boolean isPositivo() {
        return positivo;
    }


    /**
     * Starts at 1, so a line built without a call to setUsosUtilizados counts as one use.
     */
    private int usosUtilizados = 1;
    /**
     * These three flags start false and change only through their setters after construction.
     */
    private boolean cancelaLuz;
    private boolean soloEsLuz;
    private boolean precioIndependienteCantidad;

    public int getUsosUtilizados() {
        return usosUtilizados;
    }

    public void setUsosUtilizados(int usosUtilizados) {
        this.usosUtilizados = usosUtilizados;
    }

    public boolean getCancelaLuz() {
        return cancelaLuz;
    }

    public void setCancelaLuz(boolean cancelaLuz) {
        this.cancelaLuz = cancelaLuz;
    }

    public boolean isSoloEsLuz() {
        return soloEsLuz;
    }

    public void setSoloEsLuz(boolean soloEsLuz) {
        this.soloEsLuz = soloEsLuz;
    }

    public boolean isPrecioIndependienteCantidad() {
        return precioIndependienteCantidad;
    }

    public void setPrecioIndependienteCantidad(boolean precioIndependienteCantidad) {
        this.precioIndependienteCantidad = precioIndependienteCantidad;
    }
}
