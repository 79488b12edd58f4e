/*
 * Holds one championship. The id and picture id go into VistaConImagen's fields, while the name,
 * centre and three date strings are kept here. Each value is returned unchanged through its
 * getter.
 */
package es.caldevo.matchpoint.library.club;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A championship of the centre (ServicioClub.ObtenerCampeonatos). */
public class RegistroListadoCampeonato extends VistaConImagen {
    private String nombre;
    private String centro;
    /**
     * The start, end and registration-end dates are text. They are never compared, so nothing here
     * ensures that registration closes before the start or that the start comes before the end.
     */
    private String fechaInicio;
    private String fechaFin;
    private String fechaFinInscripciones;

    public RegistroListadoCampeonato(int id, String nombre, String centro, String fechaInicio, String fechaFin, String fechaFinInscripciones, int idImagen) {
        this.id = id;
        this.nombre = nombre;
        this.centro = centro;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.fechaFinInscripciones = fechaFinInscripciones;
        this.idImagen = idImagen;
    }

    public String GetNombre() {
        return nombre;
    }

    public String GetCentro() {
        return centro;
    }

    public String StrGetFechaInicio() {
        return fechaInicio;
    }

    public String StrGetFechaFin() {
        return fechaFin;
    }

    public String StrGetFechaFinInscripciones() {
        return fechaFinInscripciones;
    }
}
