/*
 * Carries the answer to whether and how a voucher applies to a booking: whether it can be used,
 * how many uses it takes, the amount it covers, the product it maps to, and the cancelaLuz and
 * soloEsLuz flags. Every value is fixed by the constructor and only read afterwards.
 */
package es.caldevo.matchpoint.library.Bonos;

/** How a voucher applies to a booking. */
public class RespuestaObtenerInformacionAplicacionBonoAReserva {
    /**
     * Nothing here ties the other fields to this flag; they keep whatever values the constructor
     * got even when it is false.
     */
    private boolean utilizable;
    private int usosUtilizados;
    /**
     * A double, so amounts carry binary floating-point rounding; compare or add them with that in
     * mind.
     */
    private double importeAplicado;
    private int producto_Id;
    private String producto_Tipo;
    private String producto_Descripcion;
    private String producto_InformacionAdicional;
    private boolean cancelaLuz;
    private boolean soloEsLuz;

    public RespuestaObtenerInformacionAplicacionBonoAReserva(boolean utilizable, int usosUtilizados, double importeAplicado, int producto_Id, String producto_Tipo, String producto_Descripcion, String producto_InformacionAdicional, boolean cancelaLuz, boolean soloEsLuz) {
        this.utilizable = utilizable;
        this.usosUtilizados = usosUtilizados;
        this.importeAplicado = importeAplicado;
        this.producto_Id = producto_Id;
        this.producto_Tipo = producto_Tipo;
        this.producto_Descripcion = producto_Descripcion;
        this.producto_InformacionAdicional = producto_InformacionAdicional;
        this.cancelaLuz = cancelaLuz;
        this.soloEsLuz = soloEsLuz;
    }

    public boolean isUtilizable() {
        return utilizable;
    }

    public int getUsosUtilizados() {
        return usosUtilizados;
    }

    public double getImporteAplicado() {
        return importeAplicado;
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

    public boolean isCancelaLuz() {
        return cancelaLuz;
    }

    public boolean isSoloEsLuz() {
        return soloEsLuz;
    }
}
