package es.caldevo.matchpoint.library.Registro;

/** One personal field of a registration form (DatosSesion.RegistrarCliente): its name and value. */
public class FichaDatoPersonal {
    private final String campo;
    private final String valor;

    /**
     * Both fields are final, so a field name and its value never change after construction.
     */
    public FichaDatoPersonal(String campo, String valor) {
        this.campo = campo;
        this.valor = valor;
    }

    public String GetCampo() {
        return campo;
    }

    public String GetValor() {
        return valor;
    }
}
