package es.caldevo.matchpoint.library.cuenta;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A member of the centre as a friend or family member: id, code, name, level and picture. */
public class RegistroListadoAmigo extends VistaConImagen {
    private String codigo;
    private String nombre;
    private String nivel;

    public RegistroListadoAmigo(int id, String codigo, String nombre, String nivel, int idImagen) {
        this.id = id;
        this.codigo = codigo;
        this.nombre = nombre;
        this.nivel = nivel;
        this.idImagen = idImagen;
    }

    public String GetCodigo() {
        return codigo;
    }

    public String GetNombre() {
        return nombre;
    }

    public String getNivel() {
        return nivel;
    }
}
