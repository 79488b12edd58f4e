/*
 * Pairs a modality id with its display name, both set once in the constructor.
 * HoraOpcionesRecursoDesdeCuadroReservas keeps a list of these for each slot.
 */
package es.caldevo.matchpoint.library.home;

/** A modality (singles, doubles...) offered for a time. */
public class ModalidadHoraOpcionesRecursoDesdeCuadroReservas {
    private int idModalidad;
    private String nombre;

    public ModalidadHoraOpcionesRecursoDesdeCuadroReservas(int idModalidad, String nombre) {
        this.idModalidad = idModalidad;
        this.nombre = nombre;
    }

    public int getIdModalidad() {
        return idModalidad;
    }

    public String getNombre() {
        return nombre;
    }
}
