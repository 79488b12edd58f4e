/*
 * Holds a monitor's id, numeric type and name; only the id and name have getters, and nothing can
 * change after construction.
 */
package es.caldevo.matchpoint.library.partidas;

/** A monitor of the centre; id 0 is "all". */
public class RegistroListadoMonitor {
    private int id;
    private int tipo;
    private String nombre;

    public RegistroListadoMonitor(int id, int tipo, String nombre) {
        this.id = id;
        this.tipo = tipo;
        this.nombre = nombre;
    }

    public int GetId() {
        return id;
    }

    public String GetNombre() {
        return nombre;
    }
}
