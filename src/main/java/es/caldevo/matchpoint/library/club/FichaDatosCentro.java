package es.caldevo.matchpoint.library.club;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A centre the member has connected to: its guid, name, address and logo, and whether it is the one in use. */
public class FichaDatosCentro extends VistaConImagen {
    private String guid;
    private String nombre;
    private String direccion;
    private boolean favorito;

    /**
     * Sets only idImagen among the inherited fields; the centre's own key here is the guid string.
     */
    public FichaDatosCentro(String guid, String nombre, String direccion, int idImagen, boolean favorito) {
        this.guid = guid;
        this.nombre = nombre;
        this.direccion = direccion;
        this.idImagen = idImagen;
        this.favorito = favorito;
    }

    public String GetGuid() {
        return guid;
    }

    public String GetNombre() {
        return nombre;
    }

    public String GetDireccion() {
        return direccion;
    }

    public boolean isFavorito() {
        return favorito;
    }
}
