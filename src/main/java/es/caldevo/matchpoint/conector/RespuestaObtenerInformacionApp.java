/*
 * Holds the app settings returned for a guid as an immutable value. All eleven fields are final
 * and set once by the constructor, and each getter hands its field back unchanged, with no
 * parsing, checks or defaults of its own.
 */
package es.caldevo.matchpoint.conector;

/** The app's configuration for a guid, from the configuration server (ServicioControl). */
public class RespuestaObtenerInformacionApp {
    private final String tema;
    private final String nombreCentro;
    private final String uriCentro;
    private final String webCentro;
    private final String telefonoCentro;
    private final String emailCentro;
    private final int idLogo;
    private final int appVersion;
    private final int tiempoEspera;
    private final int id_FicheroFondo_Entrada;
    private final String guid;

    /**
     * Arguments are positional: six strings, four ints, then the guid string. Swapping two values
     * of the same type therefore compiles without complaint. Nulls are stored as given and come
     * back from the getters as null.
     */
    public RespuestaObtenerInformacionApp(String tema, String nombreCentro, String uriCentro, String webCentro, String telefonoCentro,
                                          String emailCentro, int idLogo, int appVersion, int tiempoEspera, int id_FicheroFondo_Entrada, String guid) {
        this.tema = tema;
        this.nombreCentro = nombreCentro;
        this.uriCentro = uriCentro;
        this.webCentro = webCentro;
        this.telefonoCentro = telefonoCentro;
        this.emailCentro = emailCentro;
        this.idLogo = idLogo;
        this.appVersion = appVersion;
        this.tiempoEspera = tiempoEspera;
        this.id_FicheroFondo_Entrada = id_FicheroFondo_Entrada;
        this.guid = guid;
    }

    public String GetTema() { return tema; }
    public String GetNombreCentro() { return nombreCentro; }
    public String GetUriCentro() { return uriCentro; }
    public String GetWebCentro() { return webCentro; }
    public String GetTelefonoCentro() { return telefonoCentro; }
    public String GetEmailCentro() { return emailCentro; }
    public int GetIdLogo() { return idLogo; }
    public int GetAppVersion() { return appVersion; }
    public int GetTiempoEspera() { return tiempoEspera; }
    public int GetId_FicheroFondo_Entrada() { return id_FicheroFondo_Entrada; }
    public String GetGuid() { return guid; }
}
