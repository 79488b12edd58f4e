/*
 * Describes one row of the player list; id and idImagen are inherited from VistaConImagen and set
 * by the constructor, and the remaining fields are its own, with getters only.
 */
package es.caldevo.matchpoint.library.partidas;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A player of the Play section: position, ranking, level and points; the name "boton" is the "see more" row. */
public class RegistroListadoJugadores extends VistaConImagen {
    private String nombreCliente;
    /**
     * posicion is free text and posicionRanking a numeric place; they are separate values, each
     * set on its own.
     */
    private String posicion;
    private int posicionRanking;
    private String nivel;
    /**
     * The score is a double, so it can hold fractional points such as 12.5.
     */
    private double puntuacion;

    public RegistroListadoJugadores(int id, String nombreCliente, String posicion, int posicionRanking, String nivel, double puntuacion, int idImagen) {
        this.id = id;
        this.nombreCliente = nombreCliente;
        this.posicion = posicion;
        this.posicionRanking = posicionRanking;
        this.nivel = nivel;
        this.puntuacion = puntuacion;
        this.idImagen = idImagen;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public String getPosicion() {
        return posicion;
    }

    public int getPosicionRanking() {
        return posicionRanking;
    }

    public String getNivel() {
        return nivel;
    }

    public double getPuntuacion() {
        return puntuacion;
    }
}
