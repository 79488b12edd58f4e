package es.caldevo.matchpoint.library.partidas;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A player waiting on the same waiting list. */
public class RegistroListadoJugadorListaEspera extends VistaConImagen {

    /**
     * Carries only an id and a picture, with no name to show.
     */
    public RegistroListadoJugadorListaEspera(int id, int idImagen) {
        this.id = id;
        this.idImagen = idImagen;
    }
}
