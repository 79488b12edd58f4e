package es.caldevo.matchpoint.library.AlertaInformacionAltaCuota;

/** Told that the fee shown in AlertaInformacionAltaCuota is to be paid. */
public interface OnBottonPagarCuotaInformacionAltaCuota {
    /**
     * The fee is named by a text identifier and its type, both as given.
     */
    void onBoton_Click(String identificador, String tipo);
}
