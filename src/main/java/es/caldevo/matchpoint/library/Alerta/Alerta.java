/*
 * Holds one notification as a read-only record whose id, title, message and date are set once by
 * the constructor and then only read through the getters.
 */
package es.caldevo.matchpoint.library.Alerta;

/** A notification the centre sent to the member (ServicioCuenta.ObtenerMensajesPushEnviados). */
public class Alerta {
    private final int id;
    private final String titulo;
    private final String mensaje;
    /**
     * Kept as the text it was given; nothing here parses or checks its format.
     */
    private final String fecha;

    public Alerta(int id, String titulo, String mensaje, String fecha) {
        this.id = id;
        this.titulo = titulo;
        this.mensaje = mensaje;
        this.fecha = fecha;
    }

    public int GetId() {
        return id;
    }

    public String GetTitulo() {
        return titulo;
    }

    public String GetMensaje() {
        return mensaje;
    }

    public String GetFecha() {
        return fecha;
    }
}
