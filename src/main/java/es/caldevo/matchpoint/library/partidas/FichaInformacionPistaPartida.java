/*
 * Bundles a match sheet's court id, its date and start and end times as text, and its list of
 * ConceptoPago payment lines; the values are set once and read back through getters.
 */
package es.caldevo.matchpoint.library.partidas;

import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import java.util.List;

/** The sheet of a match's court and time, with its payment lines. */
public class FichaInformacionPistaPartida {
    private int idRecurso;
    private String strFecha;
    private String strHoraInicio;
    private String strHoraFin;
    /**
     * Kept by reference: GetConceptos returns this same list, so changes made through it alter
     * this sheet.
     */
    private List<ConceptoPago> conceptos;

    public FichaInformacionPistaPartida(int idRecurso, String strFecha, String strHoraInicio, String strHoraFin, List<ConceptoPago> conceptos) {
        this.idRecurso = idRecurso;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.conceptos = conceptos;
    }

    public int GetIdRecurso() {
        return idRecurso;
    }

    public String StrGetFecha() {
        return strFecha;
    }

    public String StrGetHoraInicio() {
        return strHoraInicio;
    }

    public String StrGetHoraFin() {
        return strHoraFin;
    }

    public List<ConceptoPago> GetConceptos() {
        return conceptos;
    }
}
