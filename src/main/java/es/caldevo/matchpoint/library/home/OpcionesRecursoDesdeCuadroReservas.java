/*
 * Describes one court chosen from the booking grid: centre, description, picture id, resource id,
 * resource name and its list of time slots. The data nests in three levels, from this object to
 * HoraOpcionesRecursoDesdeCuadroReservas for each slot and then to
 * ModalidadHoraOpcionesRecursoDesdeCuadroReservas for each modality.
 */
package es.caldevo.matchpoint.library.home;

import java.util.List;

/** What a court offers from a grid cell: its times and, for each, its modalities. */
public class OpcionesRecursoDesdeCuadroReservas {
    private String centro;
    private String descripcion;
    private List<HoraOpcionesRecursoDesdeCuadroReservas> horas;
    /**
     * The picture id is a field of its own here, because this class does not extend
     * VistaConImagen.
     */
    private int id_Imagen;
    private int id_Recurso;
    private String recurso;

    /**
     * horas is stored by reference, not copied.
     */
    public OpcionesRecursoDesdeCuadroReservas(String centro, String descripcion, List<HoraOpcionesRecursoDesdeCuadroReservas> horas, int id_Imagen, int id_Recurso, String recurso) {
        this.centro = centro;
        this.descripcion = descripcion;
        this.horas = horas;
        this.id_Imagen = id_Imagen;
        this.id_Recurso = id_Recurso;
        this.recurso = recurso;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public List<HoraOpcionesRecursoDesdeCuadroReservas> getHoras() {
        return horas;
    }

    public int getId_Recurso() {
        return id_Recurso;
    }

    public String getRecurso() {
        return recurso;
    }
}
