package es.caldevo.matchpoint.library.club;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A championship of the centre (ServicioClub.ObtenerCampeonatos). */
public class RegistroListadoCampeonato extends VistaConImagen {
    private final String nombre;
    private final String fechaInicio;
    private final String fechaFin;

    public RegistroListadoCampeonato(int id, String nombre, String fechaInicio, String fechaFin, int idImagen) {
        this.id = id;
        this.nombre = nombre;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.idImagen = idImagen;
    }

    public String GetNombre() {
        return nombre;
    }

    public String StrGetFechaInicio() {
        return fechaInicio;
    }

    public String StrGetFechaFin() {
        return fechaFin;
    }
}
