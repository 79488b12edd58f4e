package es.caldevo.matchpoint.utils;

import android.graphics.Bitmap;

/** The picture an OnImagenCargadaListener receives: null when it could not be loaded. */
public class ImagenCargadaEventArgs {
    private final Bitmap imagen;

    /**
     * A null picture is accepted and means the load failed.
     */
    public ImagenCargadaEventArgs(Bitmap imagen) {
        this.imagen = imagen;
    }

    public Bitmap GetImagen() {
        return imagen;
    }
}
