package es.caldevo.matchpoint.library.menuLateral;

/** One side-menu or profile-section entry: its id (the section it opens), text and icon name. */
public class ItemMenuLateral {
    private int id;
    private String texto;
    /**
     * Both icon names start as empty strings, so a constructor that skips one leaves "" rather
     * than null. The first constructor can still store null if it is given one.
     */
    private String nombreIcono = "";
    private String nombreIconoEnlace = "";
    private boolean esEnlace;
    private int idImagen;

    /** The member's header row. */
    public ItemMenuLateral(int id, String texto, String nombreIcono, int idImagen) {
        this.id = id;
        this.texto = texto;
        this.nombreIcono = nombreIcono;
        this.idImagen = idImagen;
    }

    /**
     * This form leaves id at 0 and esEnlace false until SetId is called, and nombreIconoEnlace
     * stays "".
     */
    public ItemMenuLateral(String texto, String nombreIcono) {
        this.texto = texto;
        this.nombreIcono = nombreIcono;
    }

    /** A link entry, drawn with its own icon name. */
    public ItemMenuLateral(String texto, String nombreIconoEnlace, boolean esEnlace, int idImagen) {
        this.texto = texto;
        this.nombreIconoEnlace = nombreIconoEnlace;
        this.esEnlace = esEnlace;
        this.idImagen = idImagen;
    }

    public void SetId(int id) {
        this.id = id;
    }

    public int GetId() {
        return id;
    }

    public String getTexto() {
        return texto;
    }

    public String getNombreIcono() {
        return nombreIcono;
    }

    public String getNombreIconoEnlace() {
        return nombreIconoEnlace;
    }

    public boolean isEsEnlace() {
        return esEnlace;
    }
}
