package es.caldevo.matchpoint.library.AlertaOpcioonesPago;

/** Told of AlertaOpcionesPago's choices: the contract policy box and the way to pay (0 to 5). */
public interface AlertaOpcionesPagoDelegate {
    void onCheckBox_AlertaOpcionesPago_Click(boolean aceptada);

    /**
     * indice picks one of the six ways to pay, 0 to 5.
     */
    void onBotonSeleccion_AlertaOpcionesPago_Click(int indice);
}
