package es.caldevo.matchpoint.library.Entrenamiento;

/** A member's best measure in an exercise table, as text with its unit. */
public class RegistroListadoRankingTablasEjercicios {
    private String nombre;
    /**
     * Kept as text with its unit, so values cannot be compared or sorted numerically without
     * parsing.
     */
    private String valor;
    private int id_Fotografia;

    public RegistroListadoRankingTablasEjercicios(String nombre, String valor, int id_Fotografia) {
        this.nombre = nombre;
        this.valor = valor;
        this.id_Fotografia = id_Fotografia;
    }

    public String getNombre() {
        return nombre;
    }

    public String getValor() {
        return valor;
    }

    public int getId_Fotografia() {
        return id_Fotografia;
    }
}
