package es.caldevo.matchpoint.library.actividades;

/** A type of class of the centre, in its group; id 0 is "all". */
public class FichaTipoActividad {
    private int id;
    private int idGrupo;
    private String nombre;
    /**
     * diasVista and idGrupo have no getter; the array is kept by reference.
     */
    private String[] diasVista;

    public FichaTipoActividad(int id, int idGrupo, String nombre, String[] diasVista) {
        this.id = id;
        this.idGrupo = idGrupo;
        this.nombre = nombre;
        this.diasVista = diasVista;
    }

    public int GetId() {
        return id;
    }

    public String GetNombre() {
        return nombre;
    }
}
