package es.caldevo.matchpoint.library.partidas;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A player of a match or an attendee of a class: name and picture. */
public class RegistroJugadorPartida extends VistaConImagen {
    private String nombre;

    /**
     * id and idImagen are the inherited VistaConImagen fields; only the name belongs to this
     * class.
     */
    public RegistroJugadorPartida(int id, String nombre, int idImagen) {
        this.id = id;
        this.nombre = nombre;
        this.idImagen = idImagen;
    }

    public String GetNombre() {
        return nombre;
    }
}
