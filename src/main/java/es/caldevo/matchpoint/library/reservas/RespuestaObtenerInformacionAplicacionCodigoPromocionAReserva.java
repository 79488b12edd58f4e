/*
 * Holds the answer on applying a promotion code to a booking, as fixed values set by the
 * constructor: whether the code can be used, the amount, and the product it points to. Field and
 * getter names keep their underscores as they stand, and a null description or extra information
 * is returned unchanged.
 */
package es.caldevo.matchpoint.library.reservas;

/** How a promotion code applies to a booking. */
public class RespuestaObtenerInformacionAplicacionCodigoPromocionAReserva {
    private boolean utilizable;
    private double importe;
    private int producto_Id;
    private String producto_Tipo;
    private String producto_Descripcion;
    private String producto_InformacionAdicional;

    public RespuestaObtenerInformacionAplicacionCodigoPromocionAReserva(boolean utilizable, double importe, int producto_Id, String producto_Tipo, String producto_Descripcion, String producto_InformacionAdicional) {
        this.utilizable = utilizable;
        this.importe = importe;
        this.producto_Id = producto_Id;
        this.producto_Tipo = producto_Tipo;
        this.producto_Descripcion = producto_Descripcion;
        this.producto_InformacionAdicional = producto_InformacionAdicional;
    }

    public boolean isUtilizable() {
        return utilizable;
    }

    public double getImporte() {
        return importe;
    }

    public int getProducto_Id() {
        return producto_Id;
    }

    public String getProducto_Descripcion() {
        return producto_Descripcion;
    }

    public String getProducto_InformacionAdicional() {
        return producto_InformacionAdicional;
    }
}
