/*
 * Holds one debt's id, description, issue and due dates as text, and its amount as a double, all
 * set once by the constructor.
 */
package es.caldevo.matchpoint.library.perfil;

/** The detail of one debt, as AlertaDetalleDeuda shows and pays it. */
public class DetalleDeuda {
    private int id;
    private String descripcion;
    private String strFecha;
    private String strFechaVencimiento;
    /**
     * A double amount can carry binary rounding, for example 0.1 + 0.2 is not exactly 0.3, so
     * format it before display rather than compare it for equality.
     */
    private double importe;

    public DetalleDeuda(int id, String descripcion, String strFecha, String strFechaVencimiento, double importe) {
        this.id = id;
        this.descripcion = descripcion;
        this.strFecha = strFecha;
        this.strFechaVencimiento = strFechaVencimiento;
        this.importe = importe;
    }

    public int GetId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getStrFecha() {
        return strFecha;
    }

    public String getStrFechaVencimiento() {
        return strFechaVencimiento;
    }

    public double getImporte() {
        return importe;
    }
}
