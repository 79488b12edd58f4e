/*
 * Describes one waiting list: its id, sport name, date and time range as text, and an array of the
 * other waiting players; unlike those players, it carries no picture.
 */
package es.caldevo.matchpoint.library.partidas;

/** A waiting list the member is on: sport, day, times and who else waits. */
public class RegistroListadoListaEspera {
    private int id;
    private String deporte;
    private String strFecha;
    private String strHoraInicio;
    private String strHoraFin;
    /**
     * The array is stored as given and GetJugadoresListaEspera returns that same array, so edits
     * to its elements show here; a null or empty array passes through unchanged.
     */
    private RegistroListadoJugadorListaEspera[] jugadoresListaEspera;

    public RegistroListadoListaEspera(int id, String deporte, String strFecha, String strHoraInicio, String strHoraFin, RegistroListadoJugadorListaEspera[] jugadoresListaEspera) {
        this.id = id;
        this.deporte = deporte;
        this.strFecha = strFecha;
        this.strHoraInicio = strHoraInicio;
        this.strHoraFin = strHoraFin;
        this.jugadoresListaEspera = jugadoresListaEspera;
    }

    public int GetId() {
        return id;
    }

    public String GetDeporte() {
        return deporte;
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

    public RegistroListadoJugadorListaEspera[] GetJugadoresListaEspera() {
        return jugadoresListaEspera;
    }
}
