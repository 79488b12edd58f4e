package es.caldevo.matchpoint.library.AlertaConceptos;

/** Told which product, with the units chosen, AlertaConceptos adds. */
public interface OnConceptoSeleccionado {
    /**
     * The product itself carries the units chosen; no separate count is passed.
     */
    void onConceptoSeleccionado_Click(CargoExtraReserva producto);
}
