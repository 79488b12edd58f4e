/*
 * Carries one extra product a booking can take, with its price and how many units are in use. The
 * maximum quantity and the uses taken are the only fields that can change after construction.
 * clone gives a field-by-field copy, so a caller can change those counts on the copy without
 * touching the original.
 */
package es.caldevo.matchpoint.library.AlertaConceptos;

/** An extra product a booking can add (ServicioReservas.ObtenerCargosExtraReservas), and how many are taken. */
public class CargoExtraReserva implements Cloneable {
    private int cantidadMaxima;
    private String descripcion;
    private int idProducto;
    private int id_Fotografia;
    private int usosUtilizados;
    private double importe;
    private boolean precioIndependienteCantidad;

    public CargoExtraReserva(int cantidadMaxima, String descripcion, int idProducto, int id_Fotografia, int usosUtilizados, double importe, boolean precioIndependienteCantidad) {
        this.cantidadMaxima = cantidadMaxima;
        this.descripcion = descripcion;
        this.idProducto = idProducto;
        this.id_Fotografia = id_Fotografia;
        this.usosUtilizados = usosUtilizados;
        this.importe = importe;
        this.precioIndependienteCantidad = precioIndependienteCantidad;
    }

    public int getCantidadMaxima() {
        return cantidadMaxima;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getIdProducto() {
        return idProducto;
    }

    public int getId_Fotografia() {
        return id_Fotografia;
    }

    public int getUsosUtilizados() {
        return usosUtilizados;
    }

    public double getImporte() {
        return importe;
    }

    public boolean isPrecioIndependienteCantidad() {
        return precioIndependienteCantidad;
    }


    /**
     * No check here ties this value to usosUtilizados or keeps it above zero.
     */
    public void setCantidadMaxima(int cantidadMaxima) {
        this.cantidadMaxima = cantidadMaxima;
    }

    public void setUsosUtilizados(int usosUtilizados) {
        this.usosUtilizados = usosUtilizados;
    }

    /**
     * Object.clone copies each field; every field is a primitive or an immutable String, so the
     * copy shares nothing its setters can change.
     */
    @Override
    public CargoExtraReserva clone() {
        try {
            return (CargoExtraReserva) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so the checked exception becomes
            // an error and callers need no try block.
            throw new AssertionError(e);
        }
    }
}
