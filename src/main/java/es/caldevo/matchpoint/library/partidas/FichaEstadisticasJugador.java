/*
 * Carries a player's match counts as ints and global ranking figures as strings, all fixed by the
 * constructor and read through plain getters.
 */
package es.caldevo.matchpoint.library.partidas;

/** A player's ranking statistics: matches won, drawn and lost, points, position and trend. */
public class FichaEstadisticasJugador {
    /**
     * The four counts are stored as given and nothing ties them together, so a caller that needs
     * played to equal won plus drawn plus lost, for example 10 = 6 + 1 + 3, must check that
     * itself.
     */
    private int numeroPartidosJugados;
    private int numeroPartidosGanados;
    private int numeroPartidosEmpatados;
    private int numeroPartidosPerdidos;
    /**
     * Ranking points, position and the up/down trend stay as text, so any arithmetic or ordering
     * on them needs the caller to parse them first.
     */
    private String puntosRankingGlobal;
    private String posicionRankingGlobal;
    private String subeBajaRankingGlobal;

    public FichaEstadisticasJugador(int numeroPartidosJugados, int numeroPartidosGanados, int numeroPartidosEmpatados, int numeroPartidosPerdidos, String puntosRankingGlobal, String posicionRankingGlobal, String subeBajaRankingGlobal) {
        this.numeroPartidosJugados = numeroPartidosJugados;
        this.numeroPartidosGanados = numeroPartidosGanados;
        this.numeroPartidosEmpatados = numeroPartidosEmpatados;
        this.numeroPartidosPerdidos = numeroPartidosPerdidos;
        this.puntosRankingGlobal = puntosRankingGlobal;
        this.posicionRankingGlobal = posicionRankingGlobal;
        this.subeBajaRankingGlobal = subeBajaRankingGlobal;
    }

    public int getNumeroPartidosJugados() {
        return numeroPartidosJugados;
    }

    public int getNumeroPartidosGanados() {
        return numeroPartidosGanados;
    }

    public int getNumeroPartidosEmpatados() {
        return numeroPartidosEmpatados;
    }

    public int getNumeroPartidosPerdidos() {
        return numeroPartidosPerdidos;
    }

    public String getPuntosRankingGlobal() {
        return puntosRankingGlobal;
    }

    public String getPosicionRankingGlobal() {
        return posicionRankingGlobal;
    }

    public String getSubeBajaRankingGlobal() {
        return subeBajaRankingGlobal;
    }
}
