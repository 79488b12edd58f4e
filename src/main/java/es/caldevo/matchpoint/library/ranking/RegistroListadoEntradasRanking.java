package es.caldevo.matchpoint.library.ranking;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A player's place in a ranking: the id is the client's. */
public class RegistroListadoEntradasRanking extends VistaConImagen {
    private final String nombreCliente;
    private final int posicion;

    public RegistroListadoEntradasRanking(int idCliente, String nombreCliente, int posicion, int idImagen) {
        this.id = idCliente;
        this.nombreCliente = nombreCliente;
        this.posicion = posicion;
        this.idImagen = idImagen;
    }

    public String GetNombreCliente() {
        return nombreCliente;
    }

    public int GetPosicion() {
        return posicion;
    }
}
