/*
 * Holds one collaborative group as a read-only list row; the id and picture id go into fields it
 * gets from VistaConImagen, and the name, description and mute state are final and read through
 * getters.
 */
package es.caldevo.matchpoint.library.Colaborativa;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A collaborative group of the centre: name, description, picture and whether the member muted it. */
public class RegistroListadoGrupoColaborativo extends VistaConImagen {
    private final String nombre;
    private final String descripcion;
    private final boolean silenciado;

    public RegistroListadoGrupoColaborativo(int id, String nombre, String descripcion, int idImagen, boolean silenciado) {
        this.id = id;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.idImagen = idImagen;
        this.silenciado = silenciado;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public boolean isSilenciado() {
        return silenciado;
    }
}
