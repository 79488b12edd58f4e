/*
 * Holds everything about one scheduled session of an activity for a place booking. That covers the
 * resource, monitor, date and times, the price and which payment routes are enabled, the available
 * balance, attendance counts, players and booking permissions, plus a correcto/error pair. Every
 * field is set once in the constructor and afterwards only read through getters, since the class
 * has no setters. The activity id and image id are stored in the fields id and idImagen inherited
 * from VistaConImagen. The one derived value, horario, is built from the date and hour strings
 * during construction.
 */
package es.caldevo.matchpoint.library.actividades;

import es.caldevo.matchpoint.library.VistaConImagen;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.utils.Utils;

public class FichaInformacionHorarioActividadReservaPlaza extends VistaConImagen
{
	private int id_horario_actividad = 0;
	private String recurso = "";
	private String monitor = "";
	private String descripcion = "";
	private String uri_video = "";
	private int plazas_disponibles = 0;
	private String strFecha = "";
	private String strHora_inicio = "";
	private String strHora_fin = "";
	private String centro = "";
	private double precio = 0;
	private boolean gratuita = false;
	private boolean incluidaEnCuota = false;
	private boolean habilitadoPagoCentro = false;
	private boolean habilitadoPagoTarjeta = false;
	private boolean habilitadoPagoSaldo = false;
	private double saldoDisponible = 0;
	private boolean habilitadoPagoBono = false;
	/**
	 * This display string is composed in the constructor and never rebuilt, so it always reflects
	 * the date and hour strings passed in.
	 */
	private String horario = "";
	private boolean yaAsiste = false;
	private boolean puedeReservar = false;
	private String actividad = "";
	private int id_Recurso = 0;
	private int id_Reserva = 0;
	private boolean puedePonerseEnCola = false;
	/**
	 * numero_Asistentes and aforo_Maximo come straight from the caller; the class does not check
	 * them against each other or against plazas_disponibles.
	 */
	private int numero_Asistentes;
	private int aforo_Maximo;
	private RegistroJugadorPartida[] jugadoresPartida;
	private String niveles = "";
	private String sexo = "";
	/**
	 * correcto and error are stored exactly as the caller passes them; nothing here ties the error
	 * text to the correcto flag.
	 */
	private boolean correcto = false;
	private String error = "";
	private boolean puedePedirSustituto = false;


	/**
	 * Parameters are assigned with no checks, so nulls and negative numbers are stored as given.
	 */
	public FichaInformacionHorarioActividadReservaPlaza(final int id_actividad, final int id_horario_actividad, final int id_imagen, final String recurso, final String monitor, final String descripcion, final String uri_video, final int plazas_disponibles, final String strFecha, final String strHora_inicio, final String strHora_fin, final String centro, final double precio, final boolean gratuita, final boolean incluidaEnCuota, final boolean habilitadoPagoCentro, final boolean habilitadoPagoTarjeta, final boolean habilitadoPagoSaldo, final double saldoDisponible, final boolean habilitadoPagoBono, final boolean yaAsiste, final boolean puedeReservar, final String actividad, final int id_Recurso, final int id_Reserva, final boolean puedePonerseEnCola, final int numero_Asistentes, final int aforo_Maximo, final RegistroJugadorPartida[] jugadoresPartida, final String niveles, final String sexo, final boolean correcto, final String error, final boolean puedePedirSustituto)
	{
		super();

		// id_actividad and id_imagen go into the inherited id and idImagen fields, which is why
		// GetId_actividad and GetId_imagen read those fields.
		id = id_actividad;
		this.id_horario_actividad = id_horario_actividad;
		idImagen = id_imagen;
		this.recurso = recurso;
		this.monitor = monitor;
		this.descripcion = descripcion;
		this.uri_video = uri_video;
		this.plazas_disponibles = plazas_disponibles;
		this.strFecha = strFecha;
		this.strHora_inicio = strHora_inicio;
		this.strHora_fin = strHora_fin;
		this.centro = centro;
		this.precio = precio;
		this.gratuita = gratuita;
		this.incluidaEnCuota = incluidaEnCuota;
		this.habilitadoPagoCentro = habilitadoPagoCentro;
		this.habilitadoPagoTarjeta = habilitadoPagoTarjeta;
		this.habilitadoPagoSaldo = habilitadoPagoSaldo;
		this.saldoDisponible = saldoDisponible;
		this.habilitadoPagoBono = habilitadoPagoBono;
		this.yaAsiste = yaAsiste;
		this.puedeReservar = puedeReservar;
		this.actividad = actividad;
		this.id_Recurso = id_Recurso;
		this.id_Reserva = id_Reserva;
		// horario takes the shape "day | start - end". The day part comes from
		// Utils.StringFechaSoloDia(strFecha) and both hours come from
		// Utils.StringHoraNormalARegional, so the result follows those helpers' formats. It is
		// built after the hour fields are assigned because it reads this.strHora_inicio and
		// this.strHora_fin.
		this.horario = String.format("%s | %s - %s", Utils.StringFechaSoloDia(strFecha), Utils.StringHoraNormalARegional(this.strHora_inicio), Utils.StringHoraNormalARegional(this.strHora_fin));
		this.puedePonerseEnCola = puedePonerseEnCola;
		this.numero_Asistentes = numero_Asistentes;
		this.aforo_Maximo = aforo_Maximo;
		this.jugadoresPartida = jugadoresPartida;
		this.niveles = niveles;
		this.sexo = sexo;
		this.correcto = correcto;
		this.error = error;
		this.puedePedirSustituto = puedePedirSustituto;
	}


	public double GetPrecio()
	{
		return this.precio;
	}


	public double GetSaldoDisponible()
	{
		return this.saldoDisponible;
	}


	/**
	 * Reads the inherited id that the constructor filled from id_actividad.
	 */
	public int GetId_actividad()
	{
		return this.id;
	}


	public int GetId_horario_actividad()
	{
		return this.id_horario_actividad;
	}


	public int GetId_imagen()
	{
		return this.idImagen;
	}


	public int GetPlazas_disponibles()
	{
		return this.plazas_disponibles;
	}


	public String GetCentro()
	{
		return this.centro;
	}


	public String GetDescripcion()
	{
		return this.descripcion;
	}


	public String GetMonitor()
	{
		return this.monitor;
	}


	public String GetRecurso()
	{
		return this.recurso;
	}


	public String GetStrFecha()
	{
		return this.strFecha;
	}


	public String GetStrHora_fin()
	{
		return this.strHora_fin;
	}


	public String GetStrHora_inicio()
	{
		return this.strHora_inicio;
	}


	public String GetUri_video()
	{
		return this.uri_video;
	}


	public boolean GetHabilitadoPagoBono()
	{
		return this.habilitadoPagoBono;
	}


	public boolean GetHabilitadoPagoSaldo()
	{
		return this.habilitadoPagoSaldo;
	}


	public boolean GetHabilitadoPagoTarjeta()
	{
		return this.habilitadoPagoTarjeta;
	}


	public boolean GetHabilitadoPagoCentro()
	{
		return this.habilitadoPagoCentro;
	}


	public boolean GetGratuita()
	{
		return this.gratuita;
	}


	/**
	 * Backed by the incluidaEnCuota field, despite the different spelling in the getter's name.
	 */
	public boolean GetIncluidoEnCuota()
	{
		return this.incluidaEnCuota;
	}


	/**
	 * Returns the string composed in the constructor rather than formatting it on each call.
	 */
	public String GetHorario()
	{
		return this.horario;
	}


	public boolean GetYaAsiste()
	{
		return this.yaAsiste;
	}


	public boolean GetPuedeReservar()
	{
		return this.puedeReservar;
	}


	public String GetActividad()
	{
		return this.actividad;
	}


	public int GetId_Reserva()
	{
		return this.id_Reserva;
	}


	public int GetId_Recurso()
	{
		return this.id_Recurso;
	}


	public boolean GetPuedePonerseEnCola()
	{
		return this.puedePonerseEnCola;
	}


	public int getAforo_Maximo()
	{
		return this.aforo_Maximo;
	}


	public int getNumero_Asistentes()
	{
		return this.numero_Asistentes;
	}


	/**
	 * Returns the stored array itself, so any change a caller makes through it is also seen by
	 * this object.
	 */
	public RegistroJugadorPartida[] getJugadoresPartida()
	{
		return this.jugadoresPartida;
	}


	public String getNiveles()
	{
		return this.niveles;
	}


	public String getSexo()
	{
		return this.sexo;
	}


	public boolean isCorrecto()
	{
		return this.correcto;
	}


	public String getError()
	{
		return this.error;
	}


	public boolean isPuedePedirSustituto()
	{
		return this.puedePedirSustituto;
	}
}
