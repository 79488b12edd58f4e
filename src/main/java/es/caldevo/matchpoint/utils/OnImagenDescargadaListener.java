package es.caldevo.matchpoint.utils;

import android.graphics.Bitmap;

/** Told on the main thread, after Utils.DescargarImagenConDelegado has put a downloaded picture on its view. */
public interface OnImagenDescargadaListener {
    /**
     * This is the same Bitmap the view now shows, so changing it changes the view.
     */
    void onImagenDescargada(Bitmap btmp);
}
