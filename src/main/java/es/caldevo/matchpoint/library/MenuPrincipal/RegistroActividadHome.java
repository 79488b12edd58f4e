/*
 * Holds one activity entry for the home screen as a serializable record. The full constructor
 * fills every field, including the image id kept in the VistaConImagen parent. The one-argument
 * constructor sets only the booking id and leaves the other fields at their defaults: empty
 * strings, false, zero and an empty player list. The class has only getters, so the fields can't
 * be reassigned after construction.
 */
package es.caldevo.matchpoint.library.MenuPrincipal;

import es.caldevo.matchpoint.library.VistaConImagen;
import es.caldevo.matchpoint.library.partidas.JugadorPartida;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegistroActividadHome extends VistaConImagen implements Serializable {

	private String tipo="";
	private String nombre="";
	private String horario="";
	private String recurso="";
	private String monitor="";
	private String fecha="";
	private boolean abierto=false;
	private int id_Actividad=0;
	private int id_Programacion=0;
	private int id_Recurso=0;
	private int id_Reserva=0;
	private String posicion_Imagen="";
	/**
	 * Starts as an empty list, but the full constructor replaces it with whatever list is passed,
	 * null included. getJugadores returns that same list object, so callers that change it change
	 * this record.
	 */
	private List<JugadorPartida> jugadores=new ArrayList<>();
	private String fondo="";
	private int numeroHuecosDisponibles=0;
	private String sexo="";
	private String centro="";

	public String GetTipo(){
		return tipo;
	}
	public String GetRecurso(){
		return recurso;
	}
	public String GetNombre(){
		return nombre;
	}
	public String GetMonitor(){
		return monitor;
	}
	public String GetHorario(){
		return horario;
	}
	public String GetFecha(){
		return fecha;
	}
	public int GetId_Reserva(){
		return id_Reserva;
	}
	public int GetId_Recurso(){
		return id_Recurso;
	}
	public int GetId_Programacion(){
		return id_Programacion;
	}
	public int GetId_Actividad(){
		return id_Actividad;
	}
	public boolean GetAbierto(){
		return abierto;
	}
	public String getPosicion_Imagen() {
		return posicion_Imagen;
	}
	/**
	 * Only delegates to the parent, where the full constructor stored idImagen.
	 */
	@Override
	public int GetIdImagen(){
		return super.GetIdImagen();
	}
	public String getFondo() {
		return fondo;
	}

	public List<JugadorPartida> getJugadores() {
		return jugadores;
	}

	public int getNumeroHuecosDisponibles() {
		return numeroHuecosDisponibles;
	}

	public String getSexo() {
		return sexo;
	}

	public String getCentro() {
		return centro;
	}

	//Constructor all arguments
	public RegistroActividadHome(String tipo, String nombre, String horario, String recurso, String monitor, String fecha, boolean abierto, int id_Actividad, int id_Programacion,
								 int id_Imagen, int id_Recurso, int id_Reserva, String posicion_Imagen, List<JugadorPartida> jugadores, String fondo, int numeroHuecosDisponibles, String sexo, String centro){
		this.tipo=tipo;
		this.nombre=nombre;
		this.horario=horario;
		this.recurso=recurso;
		this.monitor=monitor;
		this.fecha=fecha;
		this.abierto=abierto;
		this.id_Actividad=id_Actividad;
		this.id_Programacion=id_Programacion;
		// idImagen is not declared in this class; it is the field inherited from VistaConImagen,
		// which GetIdImagen reads.
		this.idImagen=id_Imagen;
		this.id_Recurso=id_Recurso;
		this.id_Reserva=id_Reserva;
		this.posicion_Imagen=posicion_Imagen;
		this.jugadores=jugadores;
		this.fondo=fondo;
		this.numeroHuecosDisponibles=numeroHuecosDisponibles;
		this.sexo=sexo;
		this.centro=centro;
	}

	/**
	 * Builds a record that carries only a booking id. Every other field keeps its declared
	 * default, so GetIdImagen returns whatever the parent's initial value is.
	 */
	public RegistroActividadHome(int id_Reserva) {
		this.id_Reserva=id_Reserva;
	}

}
