/*
 * Holds the detail of one voucher on sale in read-only form: four texts kept as given and one
 * amount, set only in the constructor and read through getters, with no formatting or checks here.
 */
package es.caldevo.matchpoint.library.Bonos;

/** The detail of a voucher on sale: description, validity, issue date, type and price. */
public class InformacionAltaBono {
    private String descripcion;
    private String validez;
    /**
     * The issue time stays as text, unparsed.
     */
    private String strhoraAlta;
    private String tipoBono;
    private double importe;

    public InformacionAltaBono(String descripcion, String validez, String strhoraAlta, String tipoBono, double importe) {
        this.descripcion = descripcion;
        this.validez = validez;
        this.strhoraAlta = strhoraAlta;
        this.tipoBono = tipoBono;
        this.importe = importe;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getValidez() {
        return validez;
    }

    public String getStrhoraAlta() {
        return strhoraAlta;
    }

    public String getTipoBono() {
        return tipoBono;
    }

    public double getImporte() {
        return importe;
    }
}
