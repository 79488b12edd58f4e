/*
 * Stores one of the member's vouchers as a list row, filled once by the constructor; the id,
 * purchase date, name and remaining amount are read through getters, while soloEsDeLuz is a public
 * field read directly.
 */
package es.caldevo.matchpoint.library.Bonos;

/** A voucher of the member that can pay a booking. */
public class RegistroListadoBono {
    private int id;
    private String strFechaCompra;
    private String bono;
    /**
     * Kept as text exactly as given; this class does no arithmetic on it.
     */
    private String cantidadRestante;
    private String tipoCantidad;
    private boolean tieneUsosPendientes;
    private boolean incluyeLuz;
    /**
     * Public and not final, so any code can read or change it after construction.
     */
    public boolean soloEsDeLuz;

    public RegistroListadoBono(int id, String strFechaCompra, String bono, String cantidadRestante, String tipoCantidad, boolean tieneUsosPendientes, boolean incluyeLuz, boolean soloEsDeLuz, String sinUso8) {
        this.id = id;
        this.strFechaCompra = strFechaCompra;
        this.bono = bono;
        this.cantidadRestante = cantidadRestante;
        this.tipoCantidad = tipoCantidad;
        this.tieneUsosPendientes = tieneUsosPendientes;
        this.incluyeLuz = incluyeLuz;
        this.soloEsDeLuz = soloEsDeLuz;
    }

    public int GetId() {
        return id;
    }

    public String getStrFechaCompra() {
        return strFechaCompra;
    }

    public String getBono() {
        return bono;
    }

    public String getCantidadRestante() {
        return cantidadRestante;
    }
}
