/*
 * Holds one row of the debt list: the same id, description, dates and amount as DetalleDeuda plus
 * the client name as text, set once and read through getters.
 */
package es.caldevo.matchpoint.library.perfil;

/** A debt of the member (or a family member): what, when, due when, how much and whose. */
public class RegistroListadoDeudas {
    private int id;
    private String descripcion;
    private String strFecha;
    private String strFechaVencimiento;
    private double importe;
    /**
     * The client name as given; the class never compares it with the member, so deciding whose
     * debt it is falls to the caller.
     */
    private String cliente;

    public RegistroListadoDeudas(int id, String descripcion, String strFecha, String strFechaVencimiento, double importe, String cliente) {
        this.id = id;
        this.descripcion = descripcion;
        this.strFecha = strFecha;
        this.strFechaVencimiento = strFechaVencimiento;
        this.importe = importe;
        this.cliente = cliente;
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

    public String getCliente() {
        return cliente;
    }
}
