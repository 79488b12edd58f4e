package es.caldevo.matchpoint.library.AlertaOpcionesConectar;

/** Told how to look for a centre: 0 by code, 1 by QR, 2 by name. */
public interface OnOpcionsConectarSeleccionada {
    /**
     * Any value besides 0, 1 or 2 is none of the listed ways.
     */
    void onOpcionSeleccionada(int opcion);
}
