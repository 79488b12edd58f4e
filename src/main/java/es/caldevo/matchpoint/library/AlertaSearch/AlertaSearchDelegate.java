package es.caldevo.matchpoint.library.AlertaSearch;

/** Told the text searched in AlertaSearch. */
public interface AlertaSearchDelegate {
    /**
     * The text is passed as typed; nothing here rules out an empty one.
     */
    void onBuscar_AlertaSearchDelegate_Click(String texto);
}
