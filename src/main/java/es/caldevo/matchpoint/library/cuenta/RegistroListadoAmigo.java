package es.caldevo.matchpoint.library.cuenta;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A member of the centre as a friend or family member: id, relation, code, name, level and picture. */
public class RegistroListadoAmigo extends VistaConImagen {
    private String relacion;
    private String codigo;
    private String nombre;
    private String nivel;

    public RegistroListadoAmigo(int id, String relacion, String codigo, String nombre, String nivel, int idImagen) {
        this.id = id;
        this.relacion = relacion;
        this.codigo = codigo;
        this.nombre = nombre;
        this.nivel = nivel;
        this.idImagen = idImagen;
    }

    public String GetRelacion() {
        return relacion;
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


    /** A member with no level given (the user itself, in the family list). */
    public RegistroListadoAmigo(int id, String relacion, String codigo, String nombre, int idImagen) {
        this(id, relacion, codigo, nombre, "", idImagen);
    }
}
