package es.caldevo.matchpoint.library.club;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A news item of the centre: title, date, picture, and its text or the page it links to. */
public class RegistroListadoNoticia extends VistaConImagen {
    private String titulo;
    private String fecha;
    private String texto;
    private String url;

    /**
     * id and idImagen go to inherited fields. Both texto and url are stored, and nothing here
     * requires either one or prevents both being set.
     */
    public RegistroListadoNoticia(int id, String titulo, String fecha, int idImagen, String texto, String url) {
        this.id = id;
        this.titulo = titulo;
        this.fecha = fecha;
        this.idImagen = idImagen;
        this.texto = texto;
        this.url = url;
    }

    public String GetTitulo() {
        return titulo;
    }

    public String StrGetFecha() {
        return fecha;
    }

    public String GetTexto() {
        return texto;
    }

    public String GetUrl() {
        return url;
    }
}
