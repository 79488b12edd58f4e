package es.caldevo.matchpoint.library.AlertaOpcionesCuentaPerfil;

/** Told which account option (its text) was chosen in AlertaOpcionesCuentaPErfil. */
public interface OnOpcionSeleccionadaCuentaPerfil {
    /**
     * The option is told by its shown text, so renaming it changes what arrives here.
     */
    void onOpcionSeleccionada_Click(String opcion);
}
