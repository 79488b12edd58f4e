package es.caldevo.matchpoint.utils;

/**
 * A failed server call or a refused operation, with the code that Utils.ObtenerMensajeErrorPorCodigo
 * turns into the message the user sees.
 */
public class Excepcion extends Exception {
    private final int error;

    /**
     * The message carries only the code, so 205 gives "Error 205". The text the user sees is
     * looked up from the code.
     */
    public Excepcion(int error) {
        super("Error " + error);
        this.error = error;
    }

    public int getError() {
        return error;
    }
}
