/*
 * Holds what signing up for a fee would cost, as read-only values set once in the constructor: the
 * first payment's dates and amount, and, when hayRestoCuotas is set, the dates and amount of the
 * later payments, plus the rate, sign-up date, fee type and two extra texts. Dates stay as text
 * and are never parsed here.
 */
package es.caldevo.matchpoint.library.Cuotas;

/** What taking up a fee costs: the first fee and, when there are more, the rest. */
public class InformacionAltaCuotaAbono {
    private String datosAdicionales1;
    private String datosAdicionales2;
    private String fechasPrimeraCuota;
    private double importePrimeraCuota;
    /**
     * Only a flag: the dates and amount of the later payments are stored whatever it holds, so
     * read it before relying on them.
     */
    private boolean hayRestoCuotas;
    private String fechasRestoCuotas;
    /**
     * Amounts are doubles, so sums of them carry floating-point rounding.
     */
    private double importeRestoCuotas;
    private String tarifa;
    private String fechaAlta;
    private String tipoAbono;

    public InformacionAltaCuotaAbono(String datosAdicionales1, String datosAdicionales2, String fechasPrimeraCuota, double importePrimeraCuota, boolean hayRestoCuotas, String fechasRestoCuotas, double importeRestoCuotas, String tarifa, String fechaAlta, String tipoAbono) {
        this.datosAdicionales1 = datosAdicionales1;
        this.datosAdicionales2 = datosAdicionales2;
        this.fechasPrimeraCuota = fechasPrimeraCuota;
        this.importePrimeraCuota = importePrimeraCuota;
        this.hayRestoCuotas = hayRestoCuotas;
        this.fechasRestoCuotas = fechasRestoCuotas;
        this.importeRestoCuotas = importeRestoCuotas;
        this.tarifa = tarifa;
        this.fechaAlta = fechaAlta;
        this.tipoAbono = tipoAbono;
    }

    public String getDatosAdicionales1() {
        return datosAdicionales1;
    }

    public String getDatosAdicionales2() {
        return datosAdicionales2;
    }

    public String getFechasPrimeraCuota() {
        return fechasPrimeraCuota;
    }

    public double getImportePrimeraCuota() {
        return importePrimeraCuota;
    }

    public boolean isHayRestoCuotas() {
        return hayRestoCuotas;
    }

    public String getFechasRestoCuotas() {
        return fechasRestoCuotas;
    }

    public double getImporteRestoCuotas() {
        return importeRestoCuotas;
    }

    public String getTarifa() {
        return tarifa;
    }

    public String getFechaAlta() {
        return fechaAlta;
    }

    public String getTipoAbono() {
        return tipoAbono;
    }
}
