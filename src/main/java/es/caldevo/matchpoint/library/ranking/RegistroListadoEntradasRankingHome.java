/*
 * Pairs a ranking's title text with its list of entries; both fields are final, yet the list is
 * returned by reference and callers can still change it.
 */
package es.caldevo.matchpoint.library.ranking;

import java.util.List;

/** A ranking of the home screen with its players in order (ServicioPartidas.ObtenerRankingsHome). */
public class RegistroListadoEntradasRankingHome {
    private final String ranking;
    private final List<RegistroListadoEntradasRanking> entradas;

    public RegistroListadoEntradasRankingHome(String ranking, List<RegistroListadoEntradasRanking> entradas) {
        this.ranking = ranking;
        this.entradas = entradas;
    }

    public String getRanking() {
        return ranking;
    }

    public List<RegistroListadoEntradasRanking> getEntradas() {
        return entradas;
    }
}
