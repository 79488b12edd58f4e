package es.caldevo.matchpoint.library.difusion;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A contact, or a collaborative group, a request can be shared with. */
public class RegistroListadoDifusion extends VistaConImagen {
    private String nombre;
    private boolean grupo;

    public RegistroListadoDifusion(int id, String nombre, int idImagen, boolean grupo) {
        this.id = id;
        this.nombre = nombre;
        this.idImagen = idImagen;
        // The same inherited id field holds the id of either a group or a single contact, so read
        // grupo before using it.
        this.grupo = grupo;
    }

    public String getNombre() {
        return nombre;
    }

    public boolean isGrupo() {
        return grupo;
    }
}
