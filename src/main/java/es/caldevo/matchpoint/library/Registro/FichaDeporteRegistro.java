/*
 * Pairs a sport id with a level text in two final fields. The constructor sets both, and nothing
 * changes them afterwards.
 */
package es.caldevo.matchpoint.library.Registro;

/** A sport and level given at registration (DatosSesion.RegistrarCliente). */
public class FichaDeporteRegistro {
    private final int idDeporte;
    private final String nivel;

    public FichaDeporteRegistro(int idDeporte, String nivel) {
        this.idDeporte = idDeporte;
        this.nivel = nivel;
    }

    public int GetIdDeporte() {
        return idDeporte;
    }

    public String GetNivel() {
        return nivel;
    }
}
