/*
 * Carries one side-menu link as four final values set once in the constructor. The getters read
 * them back, and nothing changes them after construction.
 */
package es.caldevo.matchpoint.library;

/** A link the centre puts in the side menu (DatosSesion.GetEnlace1..5). */
public class Enlace_publi {
    private final String tituloPubli;
    private final int idImagenPubli;
    private final String urlPubli;
    /**
     * This class only stores the flag and hands it back through isAbrirFueraDeLaAPP. It never acts
     * on it.
     */
    private final boolean abrirFueraDeLaAPP;

    public Enlace_publi(String tituloPubli, int idImagenPubli, String urlPubli, boolean abrirFueraDeLaAPP) {
        this.tituloPubli = tituloPubli;
        this.idImagenPubli = idImagenPubli;
        this.urlPubli = urlPubli;
        this.abrirFueraDeLaAPP = abrirFueraDeLaAPP;
    }

    public String GetTituloPubli() {
        return tituloPubli;
    }

    public int GetIdImagenPubli() {
        return idImagenPubli;
    }

    public String GetUrlPubli() {
        return urlPubli;
    }

    public boolean isAbrirFueraDeLaAPP() {
        return abrirFueraDeLaAPP;
    }
}
