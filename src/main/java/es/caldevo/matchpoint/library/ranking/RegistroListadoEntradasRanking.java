/*
 * Holds one player's place in a sport ranking: name, numeric position, score as a double, level as
 * text and sport id, with id and idImagen inherited from VistaConImagen.
 */
package es.caldevo.matchpoint.library.ranking;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A player's place in a ranking of a sport: the id is the client's. */
public class RegistroListadoEntradasRanking extends VistaConImagen {
    private String nombreCliente;
    private int posicion;
    private double puntuacion;
    private String nivel;
    /**
     * The sport id of this entry; nothing here checks it against the ranking list that contains
     * the entry.
     */
    private int idDeporte;

    public RegistroListadoEntradasRanking(int id, String nombreCliente, int posicion, double puntuacion, String nivel, int idDeporte, int idImagen) {
        this.id = id;
        this.nombreCliente = nombreCliente;
        this.posicion = posicion;
        this.puntuacion = puntuacion;
        this.nivel = nivel;
        this.idDeporte = idDeporte;
        this.idImagen = idImagen;
    }

    public String GetNombreCliente() {
        return nombreCliente;
    }

    public int GetPosicion() {
        return posicion;
    }

    public double GetPuntuacion() {
        return puntuacion;
    }

    public String GetNivel() {
        return nivel;
    }

    public int GetIdDeporte() {
        return idDeporte;
    }
}
