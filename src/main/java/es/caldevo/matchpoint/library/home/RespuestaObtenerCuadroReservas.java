/*
 * Holds a day's booking grid: its groups, a list of date texts, an id, a latest-date text, the
 * current date text and a name. All six come from the constructor, and the groups, id, date and
 * name have getters.
 */
package es.caldevo.matchpoint.library.home;

import java.util.List;

/** The booking grid of a day (ServicioReservas.ObtenerCuadroReservas), cached in DatosSesion. */
public class RespuestaObtenerCuadroReservas {
    private List<RespuestaObtenerCuadroReservasGrupo> grupos;
    /**
     * Dates are plain strings. Nothing here checks that fecha is among fechas or not later than
     * maxFecha.
     */
    private List<String> fechas;
    private int id;
    private String maxFecha;
    private String fecha;
    private String nombre;

    public RespuestaObtenerCuadroReservas(List<RespuestaObtenerCuadroReservasGrupo> grupos, List<String> fechas, int id, String maxFecha, String fecha, String nombre) {
        this.grupos = grupos;
        this.fechas = fechas;
        this.id = id;
        this.maxFecha = maxFecha;
        this.fecha = fecha;
        this.nombre = nombre;
    }

    public List<RespuestaObtenerCuadroReservasGrupo> getGrupos() {
        return grupos;
    }

    public int getId() {
        return id;
    }

    public String getFecha() {
        return fecha;
    }

    public String getNombre() {
        return nombre;
    }
}
