package es.caldevo.matchpoint.library.Servicio;

/** A service or facility of the centre, with the name of its icon. */
public class Servicio {
    private String nombre;
    /**
     * The icon is held by name, not as a resource id.
     */
    private String icono;

    public Servicio(String nombre, String icono) {
        this.nombre = nombre;
        this.icono = icono;
    }

    public String getNombre() {
        return nombre;
    }

    public String getIcono() {
        return icono;
    }
}
