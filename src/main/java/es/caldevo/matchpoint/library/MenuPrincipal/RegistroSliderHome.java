package es.caldevo.matchpoint.library.MenuPrincipal;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A banner of the home slider: its text, the type of what it opens and its picture. */
public class RegistroSliderHome extends VistaConImagen {
    private final String texto;
    private final String tipo;

    /**
     * Only idImagen is set among the inherited fields; id keeps VistaConImagen's starting value.
     */
    public RegistroSliderHome(String texto, String tipo, int idImagen) {
        this.texto = texto;
        this.tipo = tipo;
        this.idImagen = idImagen;
    }

    public String GetTexto() {
        return texto;
    }

    public String GetTipo() {
        return tipo;
    }
}
