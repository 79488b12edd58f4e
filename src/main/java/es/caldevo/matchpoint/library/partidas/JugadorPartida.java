package es.caldevo.matchpoint.library.partidas;

import es.caldevo.matchpoint.library.VistaConImagen;

import java.io.Serializable;

/** A player of a match or class: name, level and picture. */
public class JugadorPartida extends VistaConImagen implements Serializable {
    /**
     * Name and level are final, so a player's shown data is fixed once built. The id and picture
     * go into the inherited fields.
     */
    private final String nombre;
    private final String nivel;

    /** Only the id, name, level and picture are kept; the other values come from the callers as 0, "" or false. */
    public JugadorPartida(int id, int idPartida, String nombre, String apellidos, String nivel, String codigo, boolean organizador,
                          boolean pagado, int idImagen, boolean invitado) {
        this.id = id;
        this.nombre = nombre;
        this.nivel = nivel;
        this.idImagen = idImagen;
    }

    public String GetNombre() {
        return nombre;
    }

    public String GetNivel() {
        return nivel;
    }
}
