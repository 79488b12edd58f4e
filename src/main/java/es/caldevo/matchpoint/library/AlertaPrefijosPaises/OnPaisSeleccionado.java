package es.caldevo.matchpoint.library.AlertaPrefijosPaises;

import es.caldevo.matchpoint.library.perfil.RegistroListadoPais;

/** Told which country was chosen in AlertaPrefijosPaises. */
public interface OnPaisSeleccionado {
    /**
     * Receives the whole country record rather than only its prefix.
     */
    void onPaisSeleccionado_Click(RegistroListadoPais pais);
}
