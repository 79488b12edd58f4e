/*
 * Holds one entry of the booking configuration as fixed values read back through getters.
 * minutosSelector is kept as text, not a number, and the diasVista array is stored and returned by
 * reference, not copied.
 */
package es.caldevo.matchpoint.library.reservas;

/** A court type, grid or sport of the booking configuration. */
public class FichaTipoPista {
    private int id;
    private String nombre;
    private String minutosSelector;
    private String[] diasVista;

    public FichaTipoPista(int id, String nombre, String minutosSelector, String[] diasVista) {
        this.id = id;
        this.nombre = nombre;
        this.minutosSelector = minutosSelector;
        this.diasVista = diasVista;
    }

    public int GetId() {
        return id;
    }

    public String GetNombre() {
        return nombre;
    }

    public String GetMinutosSelector() {
        return minutosSelector;
    }

    public String[] GetDiasVista() {
        return diasVista;
    }
}
