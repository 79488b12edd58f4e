/*
 * Groups a bank charge's description, amount and account as text with the list of CargoEnviado
 * entries sent for it; the list is kept and returned by reference, so changes made through
 * getCargos alter this object.
 */
package es.caldevo.matchpoint.library.perfil;

import java.util.List;

/** A bank charge of the member: what, how much, to which account, and the charges sent. */
public class InfoDetalleCargoBancario {
    private String descripcion;
    private double importe;
    private String cuentaBancaria;
    private List<CargoEnviado> cargos;

    public InfoDetalleCargoBancario(String descripcion, double importe, String cuentaBancaria, List<CargoEnviado> cargos) {
        this.descripcion = descripcion;
        this.importe = importe;
        this.cuentaBancaria = cuentaBancaria;
        this.cargos = cargos;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public double getImporte() {
        return importe;
    }

    public String getCuentaBancaria() {
        return cuentaBancaria;
    }

    public List<CargoEnviado> getCargos() {
        return cargos;
    }
}
