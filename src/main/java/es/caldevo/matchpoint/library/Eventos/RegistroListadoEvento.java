/*
 * Holds one event entry. The id and picture id go into fields inherited from VistaConImagen, while
 * the title, date text and sign-up flag are kept here and returned unchanged.
 */
package es.caldevo.matchpoint.library.Eventos;

import es.caldevo.matchpoint.library.VistaConImagen;

/** An event of the centre, and whether the member is signed up. */
public class RegistroListadoEvento extends VistaConImagen {
    private String titulo;
    private String fecha;
    private boolean apuntado;

    public RegistroListadoEvento(int id, String titulo, String fecha, int idImagen, boolean apuntado) {
        this.id = id;
        this.titulo = titulo;
        // The date is kept as the text received, with no parsing.
        this.fecha = fecha;
        this.idImagen = idImagen;
        this.apuntado = apuntado;
    }

    public String GetTitulo() {
        return titulo;
    }

    public String GetFecha() {
        return fecha;
    }

    public boolean isApuntado() {
        return apuntado;
    }
}
