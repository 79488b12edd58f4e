package es.caldevo.matchpoint.library.partidas;

/** A sport of a player's profile with the player's level and position in it. */
public class Deporte {
    private int idDeporte;
    private String nombre;
    private String nivel;
    private String posicion;

    /**
     * Values are stored as given. Level and position are text, so no numeric range is checked
     * here.
     */
    public Deporte(int idDeporte, String nombre, String nivel, String posicion) {
        this.idDeporte = idDeporte;
        this.nombre = nombre;
        this.nivel = nivel;
        this.posicion = posicion;
    }

    public int getIdDeporte() {
        return idDeporte;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNivel() {
        return nivel;
    }

    public String getPosicion() {
        return posicion;
    }
}
