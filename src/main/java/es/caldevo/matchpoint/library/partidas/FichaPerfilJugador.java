package es.caldevo.matchpoint.library.partidas;

import java.util.List;

/** A player's public profile: the sports played. */
public class FichaPerfilJugador {
    private List<Deporte> deportes;

    /**
     * The list is stored as passed, not copied, and null stays null.
     */
    public FichaPerfilJugador(List<Deporte> deportes) {
        this.deportes = deportes;
    }

    public List<Deporte> getDeportes() {
        return deportes;
    }
}
