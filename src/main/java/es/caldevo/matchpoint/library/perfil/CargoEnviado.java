package es.caldevo.matchpoint.library.perfil;

/** One charge sent to the bank for a bank charge: when, how much and its state. */
public class CargoEnviado {
    private String strFecha;
    /**
     * The amount is a double, so sums of several charges can carry binary rounding. For example,
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double importe;
    private String estado;

    public CargoEnviado(String strFecha, double importe, String estado) {
        this.strFecha = strFecha;
        this.importe = importe;
        this.estado = estado;
    }

    public String getStrFecha() {
        return strFecha;
    }

    public double getImporte() {
        return importe;
    }

    public String getEstado() {
        return estado;
    }
}
