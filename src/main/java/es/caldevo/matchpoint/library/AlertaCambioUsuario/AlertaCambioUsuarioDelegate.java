package es.caldevo.matchpoint.library.AlertaCambioUsuario;

import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;

/** Told which managed member was chosen in AlertaCambioUsuario, and when the sheet closes. */
public interface AlertaCambioUsuarioDelegate {
    void onBotonSeleccionAlertaCambioUsuarioDelegateClick(RegistroListadoAmigo amigo);

    /**
     * Called on the cancel button; no member is passed with it.
     */
    void onBotonCancelarAlertaCambioUsuarioDelegateClick();
}
