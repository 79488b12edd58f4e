/*
 * Holds one home news item. The id and picture id go into fields inherited from VistaConImagen,
 * while the text and date are kept in final fields read through the getters.
 */
package es.caldevo.matchpoint.library.MenuPrincipal;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A news item of the home roller (ConfiguracionPantallaPrincipal.getActualidad()). */
public class RegistroActualidadHome extends VistaConImagen {
    private final String texto;
    private final String fecha;

    public RegistroActualidadHome(int id, String texto, String fecha, int idImagen) {
        this.id = id;
        this.texto = texto;
        this.fecha = fecha;
        this.idImagen = idImagen;
    }

    public String GetTexto() {
        return texto;
    }

    public String GetFecha() {
        return fecha;
    }
}
