/*
 * Identifies a match by its ids for the match, centre, sport, grid and court, plus its date and
 * time range as text. It implements Serializable, so Java serialization can write it out and read
 * it back.
 */
package es.caldevo.matchpoint.library.partidas;

import java.io.Serializable;

/** A match: its court, grid, sport, date and times; a new one has id 0. */
public class RegistroListadoPartida implements Serializable {
    private int id;
    private int idCentro;
    private int idDeporte;
    private int idCuadro;
    private int idRecurso;
    private String strFecha;
    private String strHoraInicio;
    /**
     * Only the start and end times have setters; every id and the date stay as built, so moving a
     * match to another day or court needs a new object.
     */
    private String strHoraFin;

    public RegistroListadoPartida(int id, int idCentro, int idDeporte, int idCuadro, int idRecurso, String strFecha, String strHoraInicio, String strHoraFin) {
        this.id = id;
        this.idCentro = idCentro;
        this.idDeporte = idDeporte;
        this.idCuadro = idCuadro;
        this.idRecurso = idRecurso;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
    }

    public int GetId() {
        return id;
    }

    public int GetIdDeporte() {
        return idDeporte;
    }

    public int GetIdCuadro() {
        return idCuadro;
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


    /**
     * Replaces the start time text as given, with no check that it still comes before the end
     * time.
     */
    public void setStrHoraInicio(String strHoraInicio) {
        this.strHoraInicio = strHoraInicio;
    }

    public void setStrHoraFin(String strHoraFin) {
        this.strHoraFin = strHoraFin;
    }
}
