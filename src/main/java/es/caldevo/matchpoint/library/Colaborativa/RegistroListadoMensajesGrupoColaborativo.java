package es.caldevo.matchpoint.library.Colaborativa;

import es.caldevo.matchpoint.library.VistaConImagen;

/**
 * A message of a collaborative group: its sender, date and time (dd/MM/yyyy HH:mm) and content, a text
 * or a JSON card; propios when the member sent it.
 */
public class RegistroListadoMensajesGrupoColaborativo extends VistaConImagen {
    private final int idUsuario;
    private final String usuario;
    private final String contenido;
    private final String strFechaHora;
    private final boolean propios;

    /**
     * The message id is stored in the inherited id, so getIdMensaje and the base id are the same
     * value. propios is passed in, not worked out here from idUsuario.
     */
    public RegistroListadoMensajesGrupoColaborativo(int idMensaje, int idUsuario, String usuario, String contenido, String strFechaHora, int idImagen, boolean propios) {
        this.id = idMensaje;
        this.idUsuario = idUsuario;
        this.usuario = usuario;
        this.contenido = contenido;
        this.strFechaHora = strFechaHora;
        this.idImagen = idImagen;
        this.propios = propios;
    }

    public int getIdMensaje() {
        return id;
    }

    public int getIdUsuario() {
        return idUsuario;
    }

    public String getUsuario() {
        return usuario;
    }

    public String getContenido() {
        return contenido;
    }

    public String getStrFechaHora() {
        return strFechaHora;
    }

    public boolean getPropios() {
        return propios;
    }
}
