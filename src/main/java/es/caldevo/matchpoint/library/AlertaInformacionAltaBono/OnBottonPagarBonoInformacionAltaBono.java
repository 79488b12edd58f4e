package es.caldevo.matchpoint.library.AlertaInformacionAltaBono;

/** Told that the voucher shown in AlertaInformacionAltaBono is to be paid. */
public interface OnBottonPagarBonoInformacionAltaBono {
    /**
     * Only the voucher's id is passed, not its details.
     */
    void onBoton_Click(int idBono);
}
