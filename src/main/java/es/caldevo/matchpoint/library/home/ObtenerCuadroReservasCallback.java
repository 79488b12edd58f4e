package es.caldevo.matchpoint.library.home;

import es.caldevo.matchpoint.utils.Excepcion;

/** Told, on the main thread, how the asynchronous ServicioReservas.ObtenerCuadroReservas ended. */
public interface ObtenerCuadroReservasCallback {
    /**
     * Runs on the main thread, so it may update views directly.
     */
    void onCuadroReservasObtenido(RespuestaObtenerCuadroReservas respuesta);

    void onError(Excepcion error);
}
