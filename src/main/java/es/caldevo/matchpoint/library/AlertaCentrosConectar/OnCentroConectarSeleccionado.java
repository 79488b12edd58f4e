package es.caldevo.matchpoint.library.AlertaCentrosConectar;

/** Told the guid of the centre chosen (AlertaCentrosConectar) or read from a QR (AlertaQR). */
public interface OnCentroConectarSeleccionado {
    /**
     * The guid arrives as text, chosen or scanned; nothing here checks it.
     */
    void onCentroSeleccionada(String guid);
}
