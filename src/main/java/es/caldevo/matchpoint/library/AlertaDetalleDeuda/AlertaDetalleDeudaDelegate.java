package es.caldevo.matchpoint.library.AlertaDetalleDeuda;

import es.caldevo.matchpoint.library.perfil.DetalleDeuda;

/** Told that the debt shown in AlertaDetalleDeuda is to be paid. */
public interface AlertaDetalleDeudaDelegate {
    /**
     * Receives the whole debt record, not only its amount.
     */
    void onBotonPago_Click(DetalleDeuda deuda);
}
