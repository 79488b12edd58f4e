/*
 * Describes one way a free court can be booked, as fixed values set once by the constructor and
 * read through getters. FichaReserva carries a list of these.
 */
package es.caldevo.matchpoint.library.reservas;

/** A modality a free court can be booked with, and its price. */
public class OpcionesReserva {
    private int idModalidad;
    private int duracion;
    private String modalidad;
    private double precio;
    private boolean mostrarPrecio;
    private int numeroJugadores;
    private boolean obligatorioSeleccionarComponentes;
    private boolean permitirSeleccionarComponentes;

    /**
     * The two component flags come obligatorio first, then permitir, which is the reverse of
     * FichaReserva's constructor. Both are boolean, so swapped arguments still compile without any
     * warning.
     */
    public OpcionesReserva(int idModalidad, int duracion, String modalidad, double precio, boolean mostrarPrecio, int numeroJugadores, boolean obligatorioSeleccionarComponentes, boolean permitirSeleccionarComponentes) {
        this.idModalidad = idModalidad;
        this.duracion = duracion;
        this.modalidad = modalidad;
        this.precio = precio;
        this.mostrarPrecio = mostrarPrecio;
        this.numeroJugadores = numeroJugadores;
        this.obligatorioSeleccionarComponentes = obligatorioSeleccionarComponentes;
        this.permitirSeleccionarComponentes = permitirSeleccionarComponentes;
    }

    public int GetIdModalidad() {
        return idModalidad;
    }

    public int GetDuracion() {
        return duracion;
    }

    public String GetModalidad() {
        return modalidad;
    }

    public double GetPrecio() {
        return precio;
    }

    public boolean GetMostrarPrecio() {
        return mostrarPrecio;
    }

    public int GetNumeroJugadores() {
        return numeroJugadores;
    }
}
