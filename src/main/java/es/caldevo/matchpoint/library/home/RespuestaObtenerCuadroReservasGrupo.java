/*
 * Holds one row of the booking grid: the group's id, name, type, date, two free-form text values
 * and its list of slots, each a RespuestaObtenerCuadroReservasEntrada. The list is kept by
 * reference, so getEntradas returns that same list and edits through it change this row.
 */
package es.caldevo.matchpoint.library.home;

import java.util.List;

/** A row of the booking grid: a court and its slots. */
public class RespuestaObtenerCuadroReservasGrupo {
    private boolean inhabil;
    private int idGrupo;
    private int idImagen;
    private String data1;
    private String data2;
    private String fecha;
    private String nombre;
    private String tipo;
    /**
     * The slots of this row, exactly as the caller passed them, since the constructor does no
     * check on an empty or null list.
     */
    private List<RespuestaObtenerCuadroReservasEntrada> entradas;

    public RespuestaObtenerCuadroReservasGrupo(boolean inhabil, int idGrupo, int idImagen, String data1, String data2, String fecha, String nombre, String tipo, List<RespuestaObtenerCuadroReservasEntrada> entradas) {
        this.inhabil = inhabil;
        this.idGrupo = idGrupo;
        this.idImagen = idImagen;
        this.data1 = data1;
        this.data2 = data2;
        this.fecha = fecha;
        this.nombre = nombre;
        this.tipo = tipo;
        this.entradas = entradas;
    }

    public int getIdGrupo() {
        return idGrupo;
    }

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getFecha() {
        return fecha;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public List<RespuestaObtenerCuadroReservasEntrada> getEntradas() {
        return entradas;
    }
}
