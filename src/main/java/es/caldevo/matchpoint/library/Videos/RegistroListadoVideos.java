/*
 * Holds one video entry: title, description, date text and address. The constructor sets none of
 * the fields inherited from VistaConImagen, so they keep whatever value that class gives them.
 */
package es.caldevo.matchpoint.library.Videos;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A video of the centre: title, description, date and address. */
public class RegistroListadoVideos extends VistaConImagen {
    private String nombre;
    private String descripcion;
    private String videoFecha;
    /**
     * The address is kept as a string and is not parsed into a Uri here.
     */
    private String videoUri;

    public RegistroListadoVideos(String nombre, String descripcion, String videoFecha, String videoUri) {
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.videoFecha = videoFecha;
        this.videoUri = videoUri;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getVideoFecha() {
        return videoFecha;
    }

    public String getVideoUri() {
        return videoUri;
    }
}
