package es.caldevo.matchpoint.library.cuenta;

import es.caldevo.matchpoint.library.VistaConImagen;

/** A member of the centre as a friend or family member: id, relation, code, name, level and picture. */
public class RegistroListadoAmigo extends VistaConImagen {
    private String relacion;
    private String codigo;
    private String nombre;
    private String nivel;
    private String tipo;
    private String fechaUltimoMensaje;

    /** A message contact: tipo "cliente" for another member, and the date and time of the last message. */
    public RegistroListadoAmigo(int id, String tipo, String codigo, String nombre, String nivel, int idImagen, String fechaUltimoMensaje) {
        // Chains with an empty relacion, so a message contact never has one. This is the only
        // constructor that sets tipo and fechaUltimoMensaje; otherwise both stay null.
        this(id, "", codigo, nombre, nivel, idImagen);
        this.tipo = tipo;
        this.fechaUltimoMensaje = fechaUltimoMensaje;
    }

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

    public String getTipo() {
        return tipo;
    }

    public String GetStrFechaHoraUltimoMensaje() {
        return fechaUltimoMensaje;
    }


    /** A member with no level given (the user itself, in the family list). */
    public RegistroListadoAmigo(int id, String relacion, String codigo, String nombre, int idImagen) {
        // nivel becomes "" here, not null; tipo and fechaUltimoMensaje stay null.
        this(id, relacion, codigo, nombre, "", idImagen);
    }
}
