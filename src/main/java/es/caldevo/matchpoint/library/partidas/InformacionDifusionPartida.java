package es.caldevo.matchpoint.library.partidas;

/** What to share of a match or a substitute request: its link, picture and text. */
public class InformacionDifusionPartida {
    private String uri;
    private int idImagen;
    private String descripcion;

    /**
     * The uri is a plain String, neither parsed nor checked here. idImagen is stored alongside the
     * link and text.
     */
    public InformacionDifusionPartida(String uri, int idImagen, String descripcion) {
        this.uri = uri;
        this.idImagen = idImagen;
        this.descripcion = descripcion;
    }

    public String getUri() {
        return uri;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
