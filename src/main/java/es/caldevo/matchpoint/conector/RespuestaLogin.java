/*
 * Carries the server's answer to an authentication attempt in read-only form: whether it
 * succeeded, the client's name, code, numeric id and image id, a state string, an error code and
 * the centre configuration. Every field is final and set once by the constructor, and the getters
 * just return them.
 */
package es.caldevo.matchpoint.conector;

/** The reply to a log-in or a registration (ServicioCuenta), with the centre's flags and links. */
public class RespuestaLogin {
    private final boolean autentificado;
    private final String nombreCliente;
    private final String codCliente;
    private final int idCliente;
    private final int idImagenCliente;
    private final String userState;
    /**
     * The error code is kept here as a String, while Excepcion takes an int code.
     */
    private final String codError;
    private final RespuestaObtenerConfiguracionCentro configuracionCentro;

    /**
     * Nothing is checked, so null strings or a null configuracionCentro reach the getters
     * unchanged.
     */
    public RespuestaLogin(boolean autentificado, String nombreCliente, String codCliente, int idCliente, int idImagenCliente,
                          String userState, String codError, RespuestaObtenerConfiguracionCentro configuracionCentro) {
        this.autentificado = autentificado;
        this.nombreCliente = nombreCliente;
        this.codCliente = codCliente;
        this.idCliente = idCliente;
        this.idImagenCliente = idImagenCliente;
        this.userState = userState;
        this.codError = codError;
        this.configuracionCentro = configuracionCentro;
    }

    public boolean GetAutentificado() { return autentificado; }
    public String GetNombreCliente() { return nombreCliente; }
    public String getCodCliente() { return codCliente; }
    public int GetIdCliente() { return idCliente; }
    public int GetIdImagenCliente() { return idImagenCliente; }
    public String GetUserState() { return userState; }
    public String GetCodError() { return codError; }
    public RespuestaObtenerConfiguracionCentro GetRespuestaObtenerConfiguracionCentro() { return configuracionCentro; }
}
