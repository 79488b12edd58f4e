package es.caldevo.matchpoint.appclient;

import android.os.AsyncTask;

import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

/**
 * A server call of a screen, off the main thread: the screen's progress dialog closes when it ends,
 * and then either its result is handed on or the message for its error code is shown.
 */
abstract class Tarea<P, R> extends AsyncTask<P, Void, R> {
    private final Actividad actividad;
    /**
     * Written on the worker thread in doInBackground and read on the main thread in onPostExecute,
     * which AsyncTask runs after it.
     */
    private Excepcion error;

    Tarea(Actividad actividad) {
        this.actividad = actividad;
    }

    abstract R hacer(P[] params) throws Excepcion;

    abstract void terminar(R resultado);

    @SafeVarargs
    @Override
    protected final R doInBackground(P... params) {
        try {
            return hacer(params);
        } catch (Excepcion e) {
            // Returning null here means terminar never sees a failed call; the error message is
            // shown instead.
            error = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute(R resultado) {
        // Dismissed before the branch, so the dialog closes on both success and error.
        actividad.progressDialog.dismiss();
        if (error != null)
            Utils.MostrarAlertaError(actividad, actividad.getString(Utils.ObtenerMensajeErrorPorCodigo(error.getError())), "");
        else
            terminar(resultado);
    }
}
