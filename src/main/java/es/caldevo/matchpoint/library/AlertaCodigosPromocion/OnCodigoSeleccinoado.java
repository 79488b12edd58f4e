package es.caldevo.matchpoint.library.AlertaCodigosPromocion;

/** Told which promotion code was typed in AlertaCodigosPromocion. */
public interface OnCodigoSeleccinoado {
    /**
     * The code is passed as typed; nothing here trims or validates it.
     */
    void onCodigoSeleccionado_Click(String codigo);
}
