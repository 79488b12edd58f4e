/*
 * Collects the data of a family member to add as eight string fields. Each field has a getter and
 * a setter, and they are filled one by one instead of through a constructor.
 */
package es.caldevo.matchpoint.library.PerfilUsuario;

/** The form of a family member to add (AlertaCambioUsuario); every field starts empty. */
public class PeticionAnyadirFamiliar {
    /**
     * Every field starts as an empty string rather than null, so a getter returns "" for any value
     * never set. This holds until a setter stores something else, null included.
     */
    private String tipo = "";
    private String identificador = "";
    private String nombre = "";
    private String apellido1 = "";
    private String apellido2 = "";
    private String movil = "";
    private String email = "";
    /**
     * The birth date is plain text, and no format is checked here.
     */
    private String fechaNacimiento = "";

    public String getTipo() { return tipo; }
    public void setTipo(String tipo) { this.tipo = tipo; }
    public String getIdentificador() { return identificador; }
    public void setIdentificador(String identificador) { this.identificador = identificador; }
    public String getNombre() { return nombre; }
    public void setNombre(String nombre) { this.nombre = nombre; }
    public String getApellido1() { return apellido1; }
    public void setApellido1(String apellido1) { this.apellido1 = apellido1; }
    public String getApellido2() { return apellido2; }
    public void setApellido2(String apellido2) { this.apellido2 = apellido2; }
    public String getMovil() { return movil; }
    public void setMovil(String movil) { this.movil = movil; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFechaNacimiento() { return fechaNacimiento; }
    public void setFechaNacimiento(String fechaNacimiento) { this.fechaNacimiento = fechaNacimiento; }
}
