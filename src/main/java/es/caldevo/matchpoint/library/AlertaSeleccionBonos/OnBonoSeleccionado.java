package es.caldevo.matchpoint.library.AlertaSeleccionBonos;

import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;

/** Told which voucher was chosen in AlertaSeleccionBonos. */
public interface OnBonoSeleccionado {
    /**
     * Receives the voucher record itself; its id is read with GetId.
     */
    void onBonoSeleccionado_Click(RegistroListadoBono bono);
}
