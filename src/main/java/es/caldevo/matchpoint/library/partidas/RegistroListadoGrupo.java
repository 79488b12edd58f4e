package es.caldevo.matchpoint.library.partidas;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A group of activities, with its icon as picture. */
public class RegistroListadoGrupo extends VistaConImagen {
    private String nombre;

    /**
     * Fills the inherited id and idImagen fields first, then the group's own name.
     */
    public RegistroListadoGrupo(int id, String nombre, int idImagen) {
        this.id = id;
        this.nombre = nombre;
        this.idImagen = idImagen;
    }

    public String getNombre() {
        return nombre;
    }
}
