package es.caldevo.matchpoint.utils;

/** Told when Utils.CargarImagenURL or Utils.CargarImagenFromConfig has loaded (or failed) a picture. */
public interface OnImagenCargadaListener {
    /**
     * Both loaders call this from onPostExecute, on the main thread, so views may be touched here.
     */
    void onImagenCargada(ImagenCargadaEventArgs e);
}
