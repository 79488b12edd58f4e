package es.caldevo.matchpoint.library.club;

/** A piece of the centre's general information: its kind (golf, agua, fitness, sport...) and text. */
public class PastillaInformacionInfoGeneral {
    /**
     * The kind is a plain string; nothing here limits it to known values.
     */
    private String icono;
    private String texto;

    public PastillaInformacionInfoGeneral(String icono, String texto) {
        this.icono = icono;
        this.texto = texto;
    }

    public String getIcono() {
        return icono;
    }

    public String getTexto() {
        return texto;
    }
}
