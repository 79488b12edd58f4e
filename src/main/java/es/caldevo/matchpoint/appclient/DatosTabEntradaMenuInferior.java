/*
 * Holds the data for one bottom-bar entry, fixed at construction; all five fields are final and
 * set only by the constructor.
 */
package es.caldevo.matchpoint.appclient;

/** What a bottom-bar link opens: tab id, screen (by name and class), title and icon. */
class DatosTabEntradaMenuInferior {
    private final int idEntrada;
    private final String nombreClase;
    private final Class actividadEnlace;
    private final String titulo;
    private final int idIcono;

    /**
     * Arguments are stored exactly as given, with no null or range checks.
     */
    DatosTabEntradaMenuInferior(int idEntrada, String nombreClase, Class actividadEnlace, String titulo, int idIcono) {
        this.idEntrada = idEntrada;
        this.nombreClase = nombreClase;
        this.actividadEnlace = actividadEnlace;
        this.titulo = titulo;
        this.idIcono = idIcono;
    }

    int getIdEntrada() {
        return idEntrada;
    }

    String getNombreClase() {
        return nombreClase;
    }

    String getTitulo() {
        return titulo;
    }

    int getIdIcono() {
        return idIcono;
    }
}
