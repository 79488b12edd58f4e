/*
 * Describes one time slot offered for a court: duration, end and start as text, plus the
 * modalities available in it. OpcionesRecursoDesdeCuadroReservas keeps a list of these, one per
 * slot.
 */
package es.caldevo.matchpoint.library.home;

import java.util.List;

/** A start and end time offered from a grid cell, with its modalities. */
public class HoraOpcionesRecursoDesdeCuadroReservas {
    private String duracion;
    private String hora_Fin;
    private String hora_Inicio;
    private List<ModalidadHoraOpcionesRecursoDesdeCuadroReservas> modalidades;

    /**
     * The end time comes before the start time in the parameter list, so swapping the arguments
     * would silently exchange the two.
     */
    public HoraOpcionesRecursoDesdeCuadroReservas(String duracion, String hora_Fin, String hora_Inicio, List<ModalidadHoraOpcionesRecursoDesdeCuadroReservas> modalidades) {
        this.duracion = duracion;
        this.hora_Fin = hora_Fin;
        this.hora_Inicio = hora_Inicio;
        this.modalidades = modalidades;
    }

    public String getHora_Fin() {
        return hora_Fin;
    }

    public String getHora_Inicio() {
        return hora_Inicio;
    }

    public List<ModalidadHoraOpcionesRecursoDesdeCuadroReservas> getModalidades() {
        return modalidades;
    }
}
