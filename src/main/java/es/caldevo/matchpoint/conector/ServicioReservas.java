/*
 * Static calls to the booking web service. Each method builds a JSON request from its arguments
 * and sends it to the reservas.svc operation under the centre URI from Config, then maps the reply
 * into library objects. Most methods read a reply only when it is non-null and its Correcto flag
 * is true. Otherwise they throw Excepcion with a fixed code, except the booking call, which uses
 * the server's CodError. A missing or mistyped field makes org.json throw JSONException, which is
 * turned into Excepcion, so one absent required key fails the whole call. Requests run on the
 * caller's thread, except the callback variant of ObtenerCuadroReservas, which runs the request on
 * an AsyncTask.
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.AlertaConceptos.CargoExtraReserva;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.library.Bonos.RespuestaObtenerInformacionAplicacionBonoAReserva;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.library.home.HoraOpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.ModalidadHoraOpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.ObtenerCuadroReservasCallback;
import es.caldevo.matchpoint.library.home.OpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservas;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservasEntrada;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservasGrupo;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.library.reservas.FichaConfiguracionSistemaReservas;
import es.caldevo.matchpoint.library.reservas.FichaInformacionPistaReserva;
import es.caldevo.matchpoint.library.reservas.FichaPistaReservada;
import es.caldevo.matchpoint.library.reservas.FichaReserva;
import es.caldevo.matchpoint.library.reservas.FichaTipoPista;
import es.caldevo.matchpoint.library.reservas.InformacionSiUsuarioPuedeReservar;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;
import es.caldevo.matchpoint.library.reservas.PrecioPista;
import es.caldevo.matchpoint.library.reservas.RegistroListadoHorarioDisponible;
import es.caldevo.matchpoint.library.reservas.RespuestaObtenerInformacionAplicacionCodigoPromocionAReserva;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, so every method is a self-contained round trip. Calls can be made in any
 * order and nothing is kept between them.
 */
public class ServicioReservas {
    /**
     * Fetches the booking-system configuration with no request body and builds a
     * FichaConfiguracionSistemaReservas from it. A null reply or Correcto false raises 201. A
     * JSONException from any missing or mistyped required key raises 1, so the whole configuration
     * is lost if a single key is absent.
     */
    public static FichaConfiguracionSistemaReservas ObtenerConfiguracionSistemaReservas2(Context context) throws Excepcion{
		try{
        JSONObject datos = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerConfiguracionSistemaReservas2", context);
        if( datos!=null && datos.getBoolean("Correcto")){
        	//cojo los datos del objeto
        	JSONObject data=datos.getJSONObject("Respuesta");
        	
        	//datos comunes
        	Boolean sistemaB = data.getBoolean("SistemaDeReservasBloqueado");
        	Boolean tieneAcces = data.getBoolean("TieneAccesoAlSistemaDeReservas");
        	// The parsed Date and the raw StrHora strings read further down are both kept, so
        	// callers get both forms. JsonDateToDate receives the string exactly as sent.
        	Date hora_ini_Reser = Utils.JsonDateToDate(data.getString("Hora_Inicio_Reservas"));
        	Date hora_fin_Reser = Utils.JsonDateToDate(data.getString("Hora_Fin_Reservas"));	       	   	
        	// This flag is not read from the reply and is always passed to the constructor as
        	// false.
        	Boolean hab_ops_ad = false;
        	Boolean hab_centros = data.getBoolean("HabilitarCentros");
        	Boolean hab_cuadros = data.getBoolean("HabilitarCuadros");
        	Boolean hab_deportes = data.getBoolean("HabilitarDeportes");
        	Boolean hab_tiposDePis = data.getBoolean("HabilitarTiposDePista");
        	Boolean buscar_dia_enter = data.getBoolean("BuscarTodoElDiaMarcadoPorDefecto");
        	Boolean per_sele_comps = data.getBoolean("PermitirSeleccionarComponentesReserva");
        	Boolean oblig_sele_comps = data.getBoolean("ObligatorioSeleccionarComponentesReserva");
        	Boolean per_sele_comp_fuera = data.getBoolean("PermitirSeleccionarComponentesReservaFueraDeCirculo");
			String horaString_Ini_Reser = data.getString("StrHora_Inicio_Reservas");
			String horaString_fin_Reser = data.getString("StrHora_Fin_Reservas");
            // These two flags are read through Utils.JSONObjectGetBool instead of getBoolean. The
            // org.json getBoolean throws when the key is absent, so every other flag above is
            // required.
            Boolean mostrarSelectorHorariosPosibles = Utils.JSONObjectGetBool(data, "MostrarSelectorHorariosPosibles");
            Boolean mostrarCuadroReserva = Utils.JSONObjectGetBool(data, "MostrarCuadroReserva");

            // Logs the board flag at info level on every configuration load.
            Log.i("+++++++++++","+++++++++MostrarCuadroReserva: "+mostrarCuadroReserva);

        	//datos tiposDePista
        	JSONArray array_TiposDePista = data.getJSONArray("TiposDePista");
        	FichaTipoPista[] listaTiposDePista=new FichaTipoPista[array_TiposDePista.length()];
        	for(int i=0;i<array_TiposDePista.length();i++){
        		JSONObject obj = array_TiposDePista.getJSONObject(i);
        		int id = obj.getInt("Id");
        		String nombre = obj.getString("Nombre");
        		String minuReser = obj.getString("ReservaOnline_MinutosSelectorReserva");
        		JSONArray vista= obj.getJSONArray("StrDiasVistaReservaPorInternet");
        		int nv=vista.length();
        		String[] dias_vista = new String[nv];
        		// Copies the viewing-day strings in reply order. For example, two entries in
        		// StrDiasVistaReservaPorInternet give a two-element String[] in the same order.
        		for(int j=0; j<nv;j++) dias_vista[j]=vista.getString(j);
        		listaTiposDePista[i]=new FichaTipoPista(id, nombre, minuReser, dias_vista);
        	}
        	//datos cuadros
        	JSONArray array_Cuadros = data.getJSONArray("Cuadros");
        	FichaTipoPista[] listaCuadros=new FichaTipoPista[array_Cuadros.length()];
        	for(int i=0;i<array_Cuadros.length();i++){
        		JSONObject obj = array_Cuadros.getJSONObject(i);
        		int id = obj.getInt("Id");
        		String nombre = obj.getString("Nombre");
        		String minuReser = obj.getString("ReservaOnline_MinutosSelectorReserva");
        		JSONArray vista= obj.getJSONArray("StrDiasVistaReservaPorInternet");
        		int nv=vista.length();
        		String[] dias_vista = new String[nv];
        		for(int j=0; j<nv;j++) dias_vista[j]=vista.getString(j);
        		listaCuadros[i]=new FichaTipoPista(id, nombre, minuReser, dias_vista);
        	}
    		//datos Deportes
        	JSONArray array_Deportes = data.getJSONArray("Deportes");
        	FichaTipoPista[] listaDeportes=new FichaTipoPista[array_Deportes.length()];        	
        	for(int i=0;i<array_Deportes.length();i++){
        		JSONObject obj = array_Deportes.getJSONObject(i);
        		int id = obj.getInt("Id");
        		String nombre = obj.getString("Nombre");
        		String minuReser = obj.getString("ReservaOnline_MinutosSelectorReserva");
        		JSONArray vista= obj.getJSONArray("StrDiasVistaReservaPorInternet");
        		int nv=vista.length();
        		String[] dias_vista = new String[nv];
        		for(int j=0; j<nv;j++) dias_vista[j]=vista.getString(j);
        		listaDeportes[i]=new FichaTipoPista(id, nombre, minuReser, dias_vista);
        	}       	
        	//creo el objeto y lo devuelvo
			return new FichaConfiguracionSistemaReservas(buscar_dia_enter, sistemaB, tieneAcces, listaTiposDePista, listaCuadros, listaDeportes, hora_ini_Reser, hora_fin_Reser, hab_ops_ad, hab_centros, hab_cuadros, hab_deportes, hab_tiposDePis, per_sele_comps, oblig_sele_comps, per_sele_comp_fuera, horaString_Ini_Reser, horaString_fin_Reser, mostrarSelectorHorariosPosibles, mostrarCuadroReserva);
			}else throw new Excepcion(201);
		} catch (JSONException e) {
			// Parse failures get code 1, kept apart from the 201 used when the server refuses or
			// does not answer.
			throw new Excepcion(1);
		}		
	}

	/**
	 * Same configuration request, scoped to one centre. idCentro is the only body field, and the
	 * reply is parsed exactly as in ObtenerConfiguracionSistemaReservas2, with the same 201 and 1
	 * codes. Parsing changes must be mirrored in both methods.
	 */
	public static FichaConfiguracionSistemaReservas ObtenerConfiguracionSistemaReservas2Centro(int idCentro,Context context ) throws Excepcion{
		try{
			JSONObject peticion=new JSONObject();
			peticion.put("idCentro",idCentro);
			JSONObject datos = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerConfiguracionSistemaReservas2Centro",peticion, context);
			if( datos!=null && datos.getBoolean("Correcto")){
				//cojo los datos del objeto
				JSONObject data=datos.getJSONObject("Respuesta");

				//datos comunes
				Boolean sistemaB = data.getBoolean("SistemaDeReservasBloqueado");
				Boolean tieneAcces = data.getBoolean("TieneAccesoAlSistemaDeReservas");
				Date hora_ini_Reser = Utils.JsonDateToDate(data.getString("Hora_Inicio_Reservas"));
				Date hora_fin_Reser = Utils.JsonDateToDate(data.getString("Hora_Fin_Reservas"));
				// As in the centre-less method, this flag is fixed to false rather than read.
				Boolean hab_ops_ad = false;
				Boolean hab_centros = data.getBoolean("HabilitarCentros");
				Boolean hab_cuadros = data.getBoolean("HabilitarCuadros");
				Boolean hab_deportes = data.getBoolean("HabilitarDeportes");
				Boolean hab_tiposDePis = data.getBoolean("HabilitarTiposDePista");
				Boolean buscar_dia_enter = data.getBoolean("BuscarTodoElDiaMarcadoPorDefecto");
				Boolean per_sele_comps = data.getBoolean("PermitirSeleccionarComponentesReserva");
				Boolean oblig_sele_comps = data.getBoolean("ObligatorioSeleccionarComponentesReserva");
				Boolean per_sele_comp_fuera = data.getBoolean("PermitirSeleccionarComponentesReservaFueraDeCirculo");
				String horaString_Ini_Reser = data.getString("StrHora_Inicio_Reservas");
				String horaString_fin_Reser = data.getString("StrHora_Fin_Reservas");
				Boolean mostrarSelectorHorariosPosibles = Utils.JSONObjectGetBool(data, "MostrarSelectorHorariosPosibles");
				Boolean mostrarCuadroReserva = Utils.JSONObjectGetBool(data, "MostrarCuadroReserva");

				Log.i("+++++++++++","+++++++++MostrarCuadroReserva: "+mostrarCuadroReserva);

				//datos tiposDePista
				JSONArray array_TiposDePista = data.getJSONArray("TiposDePista");
				FichaTipoPista[] listaTiposDePista=new FichaTipoPista[array_TiposDePista.length()];
				for(int i=0;i<array_TiposDePista.length();i++){
					JSONObject obj = array_TiposDePista.getJSONObject(i);
					int id = obj.getInt("Id");
					String nombre = obj.getString("Nombre");
					String minuReser = obj.getString("ReservaOnline_MinutosSelectorReserva");
					JSONArray vista= obj.getJSONArray("StrDiasVistaReservaPorInternet");
					int nv=vista.length();
					String[] dias_vista = new String[nv];
					for(int j=0; j<nv;j++) dias_vista[j]=vista.getString(j);
					listaTiposDePista[i]=new FichaTipoPista(id, nombre, minuReser, dias_vista);
				}
				//datos cuadros
				JSONArray array_Cuadros = data.getJSONArray("Cuadros");
				FichaTipoPista[] listaCuadros=new FichaTipoPista[array_Cuadros.length()];
				for(int i=0;i<array_Cuadros.length();i++){
					JSONObject obj = array_Cuadros.getJSONObject(i);
					int id = obj.getInt("Id");
					String nombre = obj.getString("Nombre");
					String minuReser = obj.getString("ReservaOnline_MinutosSelectorReserva");
					JSONArray vista= obj.getJSONArray("StrDiasVistaReservaPorInternet");
					int nv=vista.length();
					String[] dias_vista = new String[nv];
					for(int j=0; j<nv;j++) dias_vista[j]=vista.getString(j);
					listaCuadros[i]=new FichaTipoPista(id, nombre, minuReser, dias_vista);
				}
				//datos Deportes
				JSONArray array_Deportes = data.getJSONArray("Deportes");
				FichaTipoPista[] listaDeportes=new FichaTipoPista[array_Deportes.length()];
				for(int i=0;i<array_Deportes.length();i++){
					JSONObject obj = array_Deportes.getJSONObject(i);
					int id = obj.getInt("Id");
					String nombre = obj.getString("Nombre");
					String minuReser = obj.getString("ReservaOnline_MinutosSelectorReserva");
					JSONArray vista= obj.getJSONArray("StrDiasVistaReservaPorInternet");
					int nv=vista.length();
					String[] dias_vista = new String[nv];
					for(int j=0; j<nv;j++) dias_vista[j]=vista.getString(j);
					listaDeportes[i]=new FichaTipoPista(id, nombre, minuReser, dias_vista);
				}
				//creo el objeto y lo devuelvo
				return new FichaConfiguracionSistemaReservas(buscar_dia_enter, sistemaB, tieneAcces, listaTiposDePista, listaCuadros, listaDeportes, hora_ini_Reser, hora_fin_Reser, hab_ops_ad, hab_centros, hab_cuadros, hab_deportes, hab_tiposDePis, per_sele_comps, oblig_sele_comps, per_sele_comp_fuera, horaString_Ini_Reser, horaString_fin_Reser, mostrarSelectorHorariosPosibles, mostrarCuadroReserva);
			}else throw new Excepcion(201);
		} catch (JSONException e) {
			throw new Excepcion(1);
		}
	}



	/**
	 * Searches free courts. The filters and the user's location go in a flat body, and each
	 * Listado item becomes a FichaReserva that carries its own modality options. A null reply,
	 * Correcto false and any JSONException all raise 202, so the code alone does not tell a parse
	 * error from a refusal.
	 */
	public static List<FichaReserva> ObtenerPistasDisponibles3(String poblacion,String coordenadasusuario,int distmax,int idCentro, int idDeporte, int idCuadro, int idTipoPista, String fecha, String hora, int duracionPartido, Boolean mostrarDiaEntero, int numeroResultadosPorPista , Context context) throws Excepcion{
		List<FichaReserva> lista =new ArrayList<FichaReserva>();
		try{
			JSONObject obj=new JSONObject();
			obj.put("idCentro", idCentro);
			obj.put("idTipoPista", idTipoPista);
			obj.put("idDeporte", idDeporte);
			obj.put("idCuadro", idCuadro);
			// Only the date passes through Utils.StringFechaSinDia before sending. hora and the
			// numeric filters go as given.
			obj.put("strfecha", Utils.StringFechaSinDia(fecha));
			obj.put("strhora", hora);
			obj.put("duracionPartido", duracionPartido);
			obj.put("mostrarDiaEntero", mostrarDiaEntero);
			obj.put("numeroResultadosPorPista", numeroResultadosPorPista);

			// The location filters are sent next to the centre filters, with no check here on
			// which of them are set.
			obj.put("coordenadasusuario", coordenadasusuario);
			obj.put("distmax", distmax);
			obj.put("poblacion", poblacion);

			JSONObject data = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerPistasDisponibles3", obj, context);
			if( data!=null && data.getBoolean("Correcto")){
				JSONArray array = data.getJSONArray("Listado");
				// An empty Listado returns an empty list rather than raising.
				for(int i=0;i<array.length();i++){
					JSONObject obje = array.getJSONObject(i);
					List<OpcionesReserva> opciones = new ArrayList<OpcionesReserva>();
					// Each item's Opciones become OpcionesReserva objects. Their two component
					// flags use the lenient Utils reader, while the item-level component flags in
					// the FichaReserva below use getBoolean and so are required.
					JSONArray array_opc = obje.getJSONArray("Opciones");
					for(int j=0;j<array_opc.length();j++){
						JSONObject objeo = array_opc.getJSONObject(j);
						opciones.add(new OpcionesReserva(objeo.getInt("Id_Modalidad"), objeo.getInt("Duracion"), objeo.getString("Modalidad"), objeo.getDouble("Precio"), objeo.getBoolean("Mostrar_Precio"), objeo.getInt("NumeroJugadoresModalidad"), Utils.JSONObjectGetBool(objeo,"ObligatorioSeleccionarComponentesReserva"), Utils.JSONObjectGetBool(objeo, "PermitirSeleccionarComponentesReserva")));
					}
					// The three nulls fill constructor slots the reply does not supply. Price,
					// modality and player count come from the item itself, not from its options.
					FichaReserva ficha=new FichaReserva(obje.getInt("Id_Pista"), obje.getInt("Id_Imagen"), obje.getString("Nombre_Recurso"), 
							obje.getString("Centro"), obje.getString("Tipo_Pista"), obje.getBoolean("Cubierta"), null, null, null, obje.getString("StrFecha"), 
							obje.getString("StrHora_Inicio"), obje.getString("StrHora_Fin"), obje.getDouble("Precio"), obje.getBoolean("Mostrar_Precio"), obje.getInt("Id_Modalidad"),
							opciones, obje.getBoolean("HayOpciones"), obje.getInt("NumeroJugadoresModalidad"), obje.getBoolean("PermitirSeleccionarComponentesReserva"), obje.getBoolean("ObligatorioSeleccionarComponentesReserva"));
					lista.add(ficha);
				}
					return lista;	
				
			}else throw new Excepcion(202);
		}catch (JSONException e) {
			// The exception text is logged before it is replaced by 202. This log is the only
			// place the parse detail survives.
			Log.i("", "+++++++++++"+e.toString());
			throw new Excepcion(202);
		}		
	}	

	
	/**
	 * Asks to be put on the waiting list for the given slot. The result is the server's Correcto
	 * flag itself, so a refusal returns false rather than throwing. Only a null reply or a
	 * JSONException raises 202.
	 */
	public static Boolean PonerseEnEspera(int idCentro, int idDeporte, int idCuadro, int idTipoPista, String fecha, String hora, Context context) throws Excepcion{
		try{
			JSONObject obj=new JSONObject();
			obj.put("idCentro", idCentro);					
			obj.put("idTipoPista", idTipoPista);
			obj.put("idDeporte", idDeporte);
			obj.put("idCuadro", idCuadro);
			// The date is converted as in ObtenerPistasDisponibles3, so callers pass fecha in the
			// same format for both.
			obj.put("strfecha", Utils.StringFechaSinDia(fecha));
			obj.put("strhora", hora);
			
			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "PonerseEnEspera", obj, context);
			if(data!=null){
				return data.getBoolean("Correcto");				
			}else throw new Excepcion(202);
		}catch (JSONException e) {
			Log.i("", "+++++++++++"+e.toString());
			throw new Excepcion(202);
		}		
	}

	/**
	 * Fetches the detail sheet for one court slot: availability, enabled payment methods,
	 * available balance, payment concepts and resource notes. invitados must not be null because
	 * its size is read, and an empty list sends an empty Invitados array. A null or refused reply
	 * raises 203, parse errors raise 1.
	 */
	public static FichaInformacionPistaReserva ObtenerFichaInformacionPista(int idPista,int idModalidad,String fecha, String horaInicio,String horaFin,List<RegistroListadoAmigo> invitados, Context context) throws Excepcion{		
		try{

			JSONArray invitadosArray = new JSONArray();

			// Only Id and Nombre of each guest are sent, in list order.
			for (int i=0;i<invitados.size();i++) {
				RegistroListadoAmigo registroListadoAmigo=invitados.get(i);
				JSONObject objeto = new JSONObject();
				objeto.put("Id",registroListadoAmigo.GetId());
				objeto.put("Nombre", registroListadoAmigo.GetNombre());
				invitadosArray.put(objeto);
			}

			JSONObject obj=new JSONObject();

			obj.put("IdRecurso",idPista);
			obj.put("IdModalidad",idModalidad);
			obj.put("Strfecha", fecha);
			obj.put("StrhoraInicio", horaInicio);
			obj.put("StrhoraFin", horaFin);
			obj.put("Invitados", invitadosArray);

			// This operation takes its fields wrapped under a "peticion" key, unlike the flat
			// bodies of the search calls. RealizarReservaPista and the bono and promotion
			// application calls use the same wrapping.
			JSONObject peticion=new JSONObject();
			peticion.put("peticion",obj);

			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerFichaInformacionPistaReserva4", peticion, context);
			 if(data!=null && data.getBoolean("Correcto")){
				 JSONObject respuesta = data.getJSONObject("Respuesta");
				 int idRecurso = respuesta.getInt("Id_Pista");
				 String tipoPista = respuesta.getString("Tipo_Pista");
				 Boolean cubierta = respuesta.getBoolean("Cubierta");
				 int idImagen = respuesta.getInt("Id_Imagen");
				 String nombRecu = respuesta.getString("Nombre_Recurso");
				 String centro = respuesta.getString("Centro");
				 String strfecha = respuesta.getString("StrFecha");
				 String strHoraInicio = respuesta.getString("StrHora_Inicio");
				 String strHoraFin = respuesta.getString("StrHora_Fin");
				 double precio = respuesta.getDouble("Precio");
				 Boolean mostrarPrecio = respuesta.getBoolean("Mostrar_Precio");
				 Boolean libre = respuesta.getBoolean("Libre");
				 Boolean habPagoCentro = respuesta.getBoolean("HabilitadoPagoCentro");
				 // HabilitadoPagoCodigoPromocion, and MostrarSelectorCargosExtra below, go through
				 // the lenient Utils reader. Every other payment flag is read with getBoolean and
				 // must be present.
				 Boolean habilitadoPagoCodigoPromocion = Utils.JSONObjectGetBool(respuesta, "HabilitadoPagoCodigoPromocion");
				 Boolean habPagoSaldo = respuesta.getBoolean("HabilitadoPagoSaldo");
				 double saldoDisp = respuesta.getDouble("SaldoDisponible");
				 Boolean habPagoBono = respuesta.getBoolean("HabilitadoPagoBono");
				 Boolean habPagoTarjeta = respuesta.getBoolean("HabilitadoPagoTarjeta");
				 int numeroJugadores = respuesta.getInt("NumeroJugadores");
				 Boolean obliSeleccionarComponentes = respuesta.getBoolean("ObligatorioSeleccionarComponentesReserva");
				 Boolean perSeleccionarComponentes = respuesta.getBoolean("PermitirSeleccionarComponentesReserva");
				 Boolean mostrarSelectorCargosExtra = Utils.JSONObjectGetBool(respuesta, "MostrarSelectorCargosExtra");
				 // ObservacionesRecurso may be absent. The has() check guards getString, so a
				 // missing key yields "" instead of a JSONException.
				 String observaciones = "";
				 if (respuesta.has("ObservacionesRecurso")) observaciones = respuesta.getString("ObservacionesRecurso");
				 List<ConceptoPago> conceptos=new ArrayList<ConceptoPago>();
				 JSONArray conceptosData = respuesta.getJSONArray("Conceptos");
				 // Every concept in the reply is built with true as its last constructor argument,
				 // whatever the server sent for it.
				 for(int i=0;i<conceptosData.length();i++){
					 JSONObject concepto= conceptosData.getJSONObject(i);
					 conceptos.add(new ConceptoPago(concepto.getString("Tipo"),concepto.getInt("Id"), concepto.getString("InformacionAdicional"), concepto.getString("Descripcion"), concepto.getDouble("Importe"), true));
				 }
				 // The modality id in the result is the argument passed in, not a value read from
				 // the reply.
				 return new FichaInformacionPistaReserva(idRecurso, idImagen, nombRecu, centro, tipoPista, cubierta, null, null, null, strfecha, strHoraInicio, strHoraFin, precio, mostrarPrecio, libre, habPagoCentro, habPagoSaldo, saldoDisp, habPagoBono, habPagoTarjeta, idModalidad, numeroJugadores, obliSeleccionarComponentes, perSeleccionarComponentes,null,false,conceptos, observaciones,mostrarSelectorCargosExtra,habilitadoPagoCodigoPromocion);
			 }else throw new Excepcion(203);
		}catch (JSONException e) {
			throw new Excepcion(1);
		}		
	}

	/**
	 * Books the slot with the chosen payment form, guests and payment concepts, and passes the
	 * caller's UUID through unchanged. conceptos and listaRegistroListadoAmigo must both be
	 * non-null. A null reply raises 204 and a refusal raises the server's CodError. If CodError is
	 * itself missing, the JSONException from getInt becomes 1.
	 */
	public static FichaPistaReservada RealizarReservaPista(int idPista,int idModalidad,String fecha, String horaInicio,String horaFin,String formaPago,String observaciones,String informacionAdicional,String UUID, List<RegistroListadoAmigo> listaRegistroListadoAmigo,List<ConceptoPago> conceptos, Context context) throws Excepcion{
		try{

			JSONArray conceptosArray = new JSONArray();

			for (int i = 0; i<conceptos.size(); i++) {
				ConceptoPago concepto=conceptos.get(i);
				JSONObject objeto = new JSONObject();
				objeto.put("Tipo",concepto.getTipo());
				objeto.put("Id",concepto.getId());
				objeto.put("InformacionAdicional",concepto.getInformacionAdicional());
				objeto.put("Descripcion",concepto.getDescripcion());
				// The amount is always sent as its absolute value, and the sign travels separately
				// in EsNegativo, taken from isPositivo rather than from the number. For example, a
				// concept with importe -6.0 and isPositivo false goes out as Importe 6.0,
				// EsNegativo true.
				objeto.put("Importe",Math.abs(concepto.getImporte()));
				objeto.put("CancelaLuz",concepto.getCancelaLuz());
				objeto.put("UsosUtilizados",concepto.getUsosUtilizados());
				objeto.put("EsNegativo",!concepto.isPositivo());
				objeto.put("SoloEsLuz",concepto.isSoloEsLuz());
				conceptosArray.put(objeto);
			}

			// Guests are serialised the same way as in ObtenerFichaInformacionPista, with only Id
			// and Nombre per entry.
			JSONArray invitados=new JSONArray();

			for (int i = 0; i<listaRegistroListadoAmigo.size(); i++) {
				RegistroListadoAmigo registroListadoAmigo=listaRegistroListadoAmigo.get(i);
				JSONObject objeto = new JSONObject();
				objeto.put("Id",registroListadoAmigo.GetId());
				objeto.put("Nombre",registroListadoAmigo.GetNombre());
				invitados.put(objeto);

			}

			JSONObject obj=new JSONObject();
			obj.put("IdRecurso",idPista);
			obj.put("IdModalidad",idModalidad);
			obj.put("Strfecha", fecha);
			obj.put("StrhoraInicio", horaInicio);
			obj.put("StrhoraFin", horaFin);
			obj.put("formaPago", formaPago);
            obj.put("Observaciones",observaciones);
            obj.put("InformacionAdicional",informacionAdicional);
            obj.put("UUID",UUID);
            obj.put("Conceptos",conceptosArray);
			obj.put("Invitados", invitados);

			JSONObject peticion = new JSONObject();
			peticion.put("peticion",obj);

			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "RealizarReservaPista4", peticion, context);
			//compruebo la respuesta
			if(data!=null){
				if(data.getBoolean("Correcto")){
					// data is reassigned to the inner Respuesta object, so every later read takes
					// fields from the booking result, not from the envelope.
					data=data.getJSONObject("Respuesta");
					// Correcto true is not the last check here. ReservaRealizada,
					// PrerreservaRealizada, ErrorAlRealizarReserva and UrlPagoTarjeta are returned
					// as received without being tested, so callers must inspect them.
					Boolean reservaRealizada=data.getBoolean("ReservaRealizada");
					int id_Reserva=data.getInt("Id_Reserva");
					int id_Imagen=data.getInt("Id_Imagen");
					String nombreRecurso=data.getString("Nombre_Recurso");
					String centro=data.getString("Centro");
					String localizador=data.getString("Localizador");
					String tipoPista=data.getString("Tipo_Pista");
					Boolean cubierta=data.getBoolean("Cubierta");					
					String strFecha=data.getString("StrFecha");
					String strHoraInici=data.getString("StrHora_Inicio");
					String strHoraFin=data.getString("StrHora_Fin");
					double precio=data.getDouble("Precio");
					Boolean mostrarPrecio=data.getBoolean("Mostrar_Precio");	
					Boolean pagado=data.getBoolean("Pagado");
					String errorAlRealizarReserva=data.getString("ErrorAlRealizarReserva");
					Boolean prerreservaRealizada=data.getBoolean("PrerreservaRealizada");
					String urlPagoTarjeta=data.getString("UrlPagoTarjeta");
					return new FichaPistaReservada(reservaRealizada, id_Reserva, id_Imagen, nombreRecurso, centro, localizador, tipoPista, cubierta, null, null, null, strFecha, strHoraInici, strHoraFin, precio, mostrarPrecio, pagado, errorAlRealizarReserva, urlPagoTarjeta,prerreservaRealizada,idModalidad,null,false);
				}else{
                    // The server's own error code becomes the exception code, so this path can
                    // raise codes chosen by the server rather than the fixed ones used elsewhere.
                    int codError = data.getInt("CodError");
					throw new Excepcion(codError);					
				}	
			}else throw new Excepcion(204);
		}catch (JSONException e) {
			throw new Excepcion(1);
		}
	}
	
	//obtiene bonos disponibles para pagar

	public static List<RegistroListadoBono> ObtenerBonosDisponiblesPagoReserva(int idRecurso, int idModalidad, String strfecha, String strHoraInicio, String strHoraFin, Context context) throws Excepcion{
		// Lists the bonos that can pay for this slot, using a flat request. A null or refused
		// reply and any parse error all raise 1, and an empty Listado yields an empty list. Each
		// record gets "" as its last constructor argument rather than a reply value.
		List<RegistroListadoBono> lista=new ArrayList<RegistroListadoBono>();
		try{
			JSONObject obj=new JSONObject();
			obj.put("idRecurso", idRecurso);
			obj.put("idModalidad", idModalidad);
			obj.put("strfecha", strfecha);
			obj.put("strHoraInicio", strHoraInicio);
			obj.put("strHoraFin", strHoraFin);

			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerBonosDisponiblesPagoReserva", obj, context);
			if( data!=null && data.getBoolean("Correcto")){
				JSONArray array = data.getJSONArray("Listado");
				 for(int i=0;i<array.length();i++){
					 JSONObject obje = array.getJSONObject(i);
					 lista.add(new RegistroListadoBono(obje.getInt("Id"), obje.getString("StrFechaCompra"), obje.getString("Bono"), obje.getString("StrCantidadRestante"), obje.getString("TipoCantidad"), obje.getBoolean("TieneUsosPendientes"), obje.getBoolean("IncluyeLuz"),obje.getBoolean("SoloEsDeLuz"),""));
				 }
				return lista;	
			}else throw new Excepcion(1);
		} catch ( JSONException e) {
			throw new Excepcion(1);
		}		
	}	

	/**
	 * Asks how a given bono would apply to this booking. It sends the booking amount, light amount
	 * and player count wrapped under "peticion". A null or refused reply and any parse error raise
	 * 1.
	 */
	public static RespuestaObtenerInformacionAplicacionBonoAReserva ObtenerInformacionAplicacionBonoAReserva (int idBono, int idRecurso, int idModalidad, String strfecha, String strhoraInicio, String strhoraFin, double importeReserva, double importeLuz, int numeroJugadores, Context context) throws Excepcion{
		try{

			JSONObject obj=new JSONObject();

			obj.put("IdBono",idBono);
			obj.put("IdRecurso",idRecurso);
			obj.put("IdModalidad",idModalidad);
			obj.put("Strfecha", strfecha);
			obj.put("StrhoraInicio", strhoraInicio);
			obj.put("StrhoraFin", strhoraFin);
			obj.put("ImporteReserva", importeReserva);
			obj.put("ImporteLuz", importeLuz);
			obj.put("NumeroJugadores", numeroJugadores);

			JSONObject peticion = new JSONObject();
			peticion.put("peticion",obj);

			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerInformacionAplicacionBonoAReserva", peticion, context);
			if( data!=null && data.getBoolean("Correcto")){
				JSONObject respuesta = data.getJSONObject("Respuesta");

				// Utilizable is passed on as received. Every other field below is still required
				// and read whatever its value.
				boolean Utilizable = respuesta.getBoolean("Utilizable");

				int UsosUtilizados = respuesta.getInt("UsosUtilizados");

				// The applied amount is negated, so a reply of 6.0 becomes -6.0. If such a value
				// later reaches RealizarReservaPista as a concept importe, Math.abs there sends
				// 6.0 again, and the sign then depends only on the concept's isPositivo.
				double ImporteEquivalenteAplicado = -1 * respuesta.getDouble("ImporteEquivalenteAplicado");

				int Producto_Id = respuesta.getInt("Producto_Id");

				String Producto_Tipo = respuesta.getString("Producto_Tipo");

				String Producto_Descripcion = respuesta.getString("Producto_Descripcion");

				String Producto_InformacionAdicional = respuesta.getString("Producto_InformacionAdicional");

				boolean CancelaLuz = respuesta.getBoolean("CancelaLuz");

				boolean SoloEsLuz = respuesta.getBoolean("SoloEsLuz");


				return new RespuestaObtenerInformacionAplicacionBonoAReserva(Utilizable,UsosUtilizados,ImporteEquivalenteAplicado,Producto_Id,Producto_Tipo,Producto_Descripcion,Producto_InformacionAdicional,CancelaLuz,SoloEsLuz);
			}else throw new Excepcion(1);
		}catch (JSONException e) {
			Log.i("", "+++++++++++");
			throw new Excepcion(1);
		}
	}

	/**
	 * Asks whether a client may book the slot. The answer and the server's Error text come back
	 * together, so a refusal is a false PuedeReservar in the result, not an exception. A null or
	 * refused reply and any parse error raise 1.
	 */
	public static InformacionSiUsuarioPuedeReservar ObtenerSiUsuarioPuedeReservar(int idCliente, int idRecurso, String strfecha, String strhoraInicio, String strhoraFin, Context context) throws Excepcion{
		try{

			JSONObject peticion=new JSONObject();
			peticion.put("idCliente",idCliente);
			peticion.put("idRecurso", idRecurso);
			peticion.put("strfecha", strfecha);
			peticion.put("strhoraInicio", strhoraInicio);
			peticion.put("StrhoraFin", strhoraFin);

			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerSiUsuarioPuedeReservar", peticion, context);
			if( data!=null && data.getBoolean("Correcto")){
				JSONObject obj = data.getJSONObject("Respuesta");

				// PuedeReservar and Error are both required. A reply lacking either fails with 1
				// instead of returning a partial answer.
				boolean PuedeReservar = obj.getBoolean("PuedeReservar");

				String Error = obj.getString("Error");

				return new InformacionSiUsuarioPuedeReservar(PuedeReservar,Error);

			}else throw new Excepcion(1);
		}catch (JSONException e) {
			Log.i("", "+++++++++++");
			throw new Excepcion(1);
		}
	}

	/**
	 * Lists a day's start times with their availability for the given filters and match length.
	 * The date is sent as given, without the StringFechaSinDia conversion used by the court
	 * searches.
	 */
	public static List<RegistroListadoHorarioDisponible> ObtenerHorariosDisponibles(int idCentro, int idDeporte, int idTipoPista, int idCuadro, String strfecha, int duracionPartido,Context context) throws Excepcion{
		List<RegistroListadoHorarioDisponible> lista =new ArrayList<RegistroListadoHorarioDisponible>();
		try{
			JSONObject obj=new JSONObject();
			obj.put("idCentro", idCentro);
			obj.put("idDeporte", idDeporte);
			obj.put("idTipoPista", idTipoPista);
			obj.put("idCuadro", idCuadro);
			obj.put("strfecha", strfecha);
			obj.put("duracionPartido", duracionPartido);

			JSONObject data = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerHorariosDisponibles", obj, context);
			if( data!=null && data.getBoolean("Correcto")){
				// Listado and each item's fields are read through Utils helpers rather than the
				// throwing getters, so items here are parsed more leniently than in the other
				// lists of this class.
				JSONArray array = Utils.JSONObjectGetJsonArray(data,"Listado");
				for(int i=0;i<array.length();i++){
					JSONObject objeto = array.getJSONObject(i);
					boolean Disponible = Utils.JSONObjectGetBool(objeto,"Disponible");
					String Fecha = Utils.JSONObjectGetString(objeto,"Fecha");
					String Hora = Utils.JSONObjectGetString(objeto,"Hora");
					RegistroListadoHorarioDisponible registroListadoHorarioDisponible = new RegistroListadoHorarioDisponible(Disponible,Fecha,Hora);
					lista.add(registroListadoHorarioDisponible);
				}
				return lista;
			}else throw new Excepcion(1);
		}catch (JSONException e) {
			throw new Excepcion(1);
		}
	}


	/**
	 * Sends the same request as ObtenerPistasDisponibles3 to the ObtenerPistasDisponibles5
	 * operation, with the same 202 code on refusal or parse error. Its items carry no price or
	 * options from the reply.
	 */
	public static List<FichaReserva> ObtenerPistasDisponibles5(String poblacion,String coordenadasusuario,int distmax,int idCentro, int idDeporte, int idCuadro, int idTipoPista, String fecha, String hora, int duracionPartido, Boolean mostrarDiaEntero, int numeroResultadosPorPista , Context context) throws Excepcion{
		List<FichaReserva> lista =new ArrayList<FichaReserva>();
		try{
			JSONObject obj=new JSONObject();
			obj.put("idCentro", idCentro);
			obj.put("idTipoPista", idTipoPista);
			obj.put("idDeporte", idDeporte);
			obj.put("idCuadro", idCuadro);
			obj.put("strfecha", Utils.StringFechaSinDia(fecha));
			obj.put("strhora", hora);
			obj.put("duracionPartido", duracionPartido);
			obj.put("mostrarDiaEntero", mostrarDiaEntero);
			obj.put("numeroResultadosPorPista", numeroResultadosPorPista);

			obj.put("coordenadasusuario", coordenadasusuario);
			obj.put("distmax", distmax);
			obj.put("poblacion", poblacion);

			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerPistasDisponibles5", obj, context);
			if( data!=null && data.getBoolean("Correcto")){
				JSONArray array = data.getJSONArray("Listado");
				for(int i=0;i<array.length();i++){
					JSONObject obje = array.getJSONObject(i);
					// The price slot always receives the constant -5000.0 and the options list is
					// always empty; the reply's price and options are not read.
					// ObtenerPrecioPistaDisponible and ObtenerModalidadesPistaDisponible fetch the
					// price and modalities for a single resource as separate calls.
					FichaReserva ficha=new FichaReserva(obje.getInt("Id_Pista"), obje.getInt("Id_Imagen"), obje.getString("Nombre_Recurso"),
                            obje.getString("Centro"), obje.getString("Tipo_Pista"), obje.getBoolean("Cubierta"), null, null, null, obje.getString("StrFecha"),
                            obje.getString("StrHora_Inicio"), obje.getString("StrHora_Fin"), -5000.0, obje.getBoolean("Mostrar_Precio"), obje.getInt("Id_Modalidad"),
                            new ArrayList<OpcionesReserva>(), obje.getBoolean("HayOpciones"), obje.getInt("NumeroJugadoresModalidad"), obje.getBoolean("PermitirSeleccionarComponentesReserva"), obje.getBoolean("ObligatorioSeleccionarComponentesReserva"));

					lista.add(ficha);
				}
					return lista;

			}else throw new Excepcion(202);
		}catch (JSONException e) {
			// As with ObtenerPistasDisponibles3, the parse detail is only logged and the caller
			// sees 202.
			Log.i("", "+++++++++++"+e.toString());
			throw new Excepcion(202);
		}
	}

	/**
	 * Fetches the price for one resource, modality, duration and time range: whether it is
	 * visible, the client's share and the total. A null or refused reply and any parse error raise
	 * 1.
	 */
	public static PrecioPista ObtenerPrecioPistaDisponible (int idRecurso, int idModalidad, int duracion, String fecha, String horaInicio, String horaFin, Context context) throws Excepcion{
	try{


		JSONObject peticion = new JSONObject();
		peticion.put("idRecurso", idRecurso);
		peticion.put("idModalidad", idModalidad);
		peticion.put("duracion", duracion);
		peticion.put("fecha", fecha);
		peticion.put("horaInicio", horaInicio);
		peticion.put("horaFin", horaFin);

		JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerPrecioPistaDisponible", peticion, context);
		if( data!=null && data.getBoolean("Correcto")){
			JSONObject respuesta = data.getJSONObject("Respuesta");

			boolean PrecioVisible = respuesta.getBoolean("PrecioVisible");

			double ImporteCliente = respuesta.getDouble("ImporteCliente");

			double ImporteTotal = respuesta.getDouble("ImporteTotal");

			// ImporteCliente and ImporteTotal are passed through as received; nothing here derives
			// one from the other.
			return new PrecioPista(PrecioVisible,ImporteCliente,ImporteTotal);

		}else throw new Excepcion(1);
	}catch(JSONException e){
		Log.i("", "+++++++++++");
		throw new Excepcion(1);

	}
	}

	/**
	 * Lists the modalities bookable on one resource for a duration and time range. Each one is
	 * read with the same fields and lenient component flags as the nested options in
	 * ObtenerPistasDisponibles3. Refusals and parse errors raise 202, and an empty Listado gives
	 * an empty list.
	 */
	public static List<OpcionesReserva> ObtenerModalidadesPistaDisponible (int idRecurso, int duracion, String fecha,String horaInicio, String horaFin, Context context) throws Excepcion{
	List<OpcionesReserva> lista =new ArrayList<OpcionesReserva>();
		try{
			JSONObject obj=new JSONObject();
			obj.put("idRecurso", idRecurso);
			obj.put("duracion", duracion);
			obj.put("fecha", fecha);
			obj.put("horaInicio", horaInicio);
			obj.put("horaFin", horaFin);

			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerModalidadesPistaDisponible", obj, context);
			if( data!=null && data.getBoolean("Correcto")){
				JSONArray array = data.getJSONArray("Listado");
				for(int i=0;i<array.length();i++){
					JSONObject objeto = array.getJSONObject(i);

					OpcionesReserva opcionesReserva=new OpcionesReserva(objeto.getInt("Id_Modalidad"),objeto.getInt("Duracion"),objeto.getString("Modalidad"),
							objeto.getDouble("Precio"),objeto.getBoolean("Mostrar_Precio"),objeto.getInt("NumeroJugadoresModalidad"),
							Utils.JSONObjectGetBool(objeto,"ObligatorioSeleccionarComponentesReserva"),Utils.JSONObjectGetBool(objeto,"PermitirSeleccionarComponentesReserva"));
					lista.add(opcionesReserva);
				}
				return lista;

			}else throw new Excepcion(202);
		}catch (JSONException e) {
			Log.i("", "+++++++++++"+e.toString());
			throw new Excepcion(202);
		}
	}

	/**
	 * Lists the extra charges that can be added to a booking for the given number of users. A null
	 * or refused reply and any parse error raise 1.
	 */
	public static List<CargoExtraReserva> ObtenerCargosExtraReservas (int idRecurso, String strfecha, String strhoraInicio, String strhoraFin, int cantidadUsuarios, Context context) throws Excepcion{
		List<CargoExtraReserva> lista =new ArrayList<CargoExtraReserva>();
		try{
			JSONObject peticion = new JSONObject();
			peticion.put("idRecurso", idRecurso);
			peticion.put("strfecha", strfecha);
			peticion.put("strhoraInicio", strhoraInicio);
			peticion.put("strhoraFin", strhoraFin);
			peticion.put("cantidadUsuarios",cantidadUsuarios);

			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerCargosExtraReservas", peticion, context);
			if( data!=null && data.getBoolean("Correcto")){
				JSONArray array = data.getJSONArray("Listado");
				for(int i=0;i<array.length();i++){
					JSONObject objeto = array.getJSONObject(i);

					int CantidadMaxima = objeto.getInt("CantidadMaxima");

					String Descripcion = objeto.getString("Descripcion");

					int Id = objeto.getInt("Id");

					int Id_Fotografia = objeto.getInt("Id_Fotografia");

					double Importe = objeto.getDouble("Importe");

					boolean PrecioIndependienteCantidad = objeto.getBoolean("PrecioIndependienteCantidad");

					// A fixed 0 fills the fifth constructor position. Every other value comes from
					// the item.
					lista.add(new CargoExtraReserva(CantidadMaxima,Descripcion,Id,Id_Fotografia,0,Importe,PrecioIndependienteCantidad));

				}
				return lista;

			}else throw new Excepcion(1);
		}catch(JSONException e){
			throw new Excepcion(1);
		}
	}

	/**
	 * Checks whether a promotion code is available for this slot. Here Respuesta is a bare boolean
	 * rather than an object, and it is returned directly. Refusals and parse errors raise 202.
	 */
	public static Boolean ConsultarCodigoPromocionDisponible (String codigo, int idRecurso, int idModalidad, String strfecha, String strHoraInicio, String strHoraFin, Context context) throws Excepcion{
	try{
		JSONObject peticion = new JSONObject();
		peticion.put("codigo", codigo);
		peticion.put("idRecurso", idRecurso);
		peticion.put("idModalidad", idModalidad);
		peticion.put("strfecha", strfecha);
		peticion.put("strHoraInicio", strHoraInicio);
		peticion.put("strHoraFin",strHoraFin);

		JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ConsultarCodigoPromocionDisponible", peticion, context);
		if( data!=null && data.getBoolean("Correcto")){
			return data.getBoolean("Respuesta");
		}else throw new Excepcion(202);
	} catch (JSONException e) {
	   Log.i("", "+++++++++++"+e.toString());
	   throw new Excepcion(202);
	}
   }

	/**
	 * Asks how a promotion code applies, with the same wrapped body and amounts as the bono
	 * request. A null or refused reply and any parse error raise 1.
	 */
	public static RespuestaObtenerInformacionAplicacionCodigoPromocionAReserva ObtenerInformacionAplicacionCodigoPromocion(String codigo, int idRecurso, int idModalidad, String strfecha, String strhoraInicio, String strhoraFin, double importeReserva, double importeLuz, int numeroJugadores, Context context) throws Excepcion{
		try{
			JSONObject peticion = new JSONObject();
			peticion.put("Codigo", codigo);
			peticion.put("IdRecurso",idRecurso);
			peticion.put("IdModalidad", idModalidad);
			peticion.put("Strfecha",strfecha);
			peticion.put("StrhoraInicio", strhoraInicio);
			peticion.put("StrhoraFin", strhoraFin);
			peticion.put("ImporteReserva", importeReserva);
			peticion.put("ImporteLuz", importeLuz);
			peticion.put("NumeroJugadores",numeroJugadores);

			JSONObject objeto = new JSONObject();
			objeto.put("peticion",peticion);

			JSONObject data = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerInformacionAplicacionCodigoPromocion", objeto, context);
			if( data!=null && data.getBoolean("Correcto")){
				JSONObject respuesta = data.getJSONObject("Respuesta");

				boolean Utilizable = respuesta.getBoolean("Utilizable");

				// Negated like the bono amount, so a reply Importe of 4.0 is stored as -4.0.
				double Importe = respuesta.getDouble("Importe") * -1d;

				int Producto_Id = respuesta.getInt("Producto_Id");

				String Producto_Tipo = respuesta.getString("Producto_Tipo");

				String Producto_Descripcion = respuesta.getString("Producto_Descripcion");

				String Producto_InformacionAdicional = respuesta.getString("Producto_InformacionAdicional");

				return new RespuestaObtenerInformacionAplicacionCodigoPromocionAReserva(Utilizable,Importe,Producto_Id,Producto_Tipo,Producto_Descripcion,Producto_InformacionAdicional);
			}else throw new Excepcion(1);
		}catch(JSONException e){
			Log.i("", "+++++++++++");
			throw new Excepcion(1);
		}
	}

	/**
	 * Blocking fetch of the booking board: sends tipo, cuadro and fecha and builds the dates,
	 * groups and time entries. Any exception inside the try, not only JSONException, is logged and
	 * replaced by 1. A reply with Correcto false leaves the try and reaches the final throw, also
	 * with 1.
	 */
	public static RespuestaObtenerCuadroReservas ObtenerCuadroReservas(String tipo, String cuadro, String fecha, Context context) throws Excepcion{
	try{

		JSONObject peticion = new JSONObject();
		peticion.put("tipo",tipo);
		peticion.put("cuadro",cuadro);
		peticion.put("fecha",fecha);

		JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerCuadroReservas", peticion, context);
		// A null reply makes getBoolean throw, and the broad catch below turns that into 1 as
		// well.
		if( respuesta.getBoolean("Correcto")) {
			JSONObject datos = respuesta.getJSONObject("Respuesta");

			// The header fields use the Utils getters. Every group and entry field except the
			// entry Fecha uses the throwing getters, so a group missing any of those keys fails
			// the whole board.
			int id = Utils.JSONObjectGetInt(datos, "Id");
			String maxFecha = Utils.JSONObjectGetString(datos, "MaxFecha");
			String nombre = Utils.JSONObjectGetString(datos, "Nombre");
			String sfecha = Utils.JSONObjectGetString(datos, "Fecha");

			List<String> fechas = new ArrayList<String>();
			JSONArray jsonFechas = datos.getJSONArray("Fechas");

			for (int i = 0; i < jsonFechas.length(); i++) {
				// The cast expects every Fechas element to be a JSON string. Any other type throws
				// ClassCastException, which the broad catch also maps to 1.
				fechas.add((String) jsonFechas.get(i));
			}

			List<RespuestaObtenerCuadroReservasGrupo> grupos = new ArrayList<RespuestaObtenerCuadroReservasGrupo>();
			JSONArray jsonGrupos = datos.getJSONArray("Grupos");

			for (int i = 0; i < jsonGrupos.length(); i++) {
				JSONObject jsonGrupo = jsonGrupos.getJSONObject(i);
				boolean inhabil = jsonGrupo.getBoolean("Inhabil");
				int idGrupo = jsonGrupo.getInt("Id");
				int idImagen = jsonGrupo.getInt("Id_Imagen");
				String data1 = jsonGrupo.getString("Data1");
				String data2 = jsonGrupo.getString("Data2");
				String fechaGrupo = jsonGrupo.getString("Fecha");
				String nombreGrupo = jsonGrupo.getString("Nombre");
				String tipoGrupo = jsonGrupo.getString("Tipo");

				List<RespuestaObtenerCuadroReservasEntrada> entradas = new ArrayList<RespuestaObtenerCuadroReservasEntrada>();
				JSONArray jsonEntradas = jsonGrupo.getJSONArray("Entradas");

				for (int j = 0; j < jsonEntradas.length(); j++) {
					JSONObject jsonEntrada = jsonEntradas.getJSONObject(j);
					boolean disponible = jsonEntrada.getBoolean("Disponible");
					String horaFin = jsonEntrada.getString("Hora_Fin");
					String horaInicio = jsonEntrada.getString("Hora_Inicio");
					String observaciones = jsonEntrada.getString("Observaciones");
					String fechaEntrada = Utils.JSONObjectGetString(jsonEntrada, "Fecha");

					// Keeps only the entries that Utils.debeAgregarEntrada accepts for their date
					// and start time; the callback method keeps every entry. A group whose entries
					// are all rejected is still added, with an empty list.
					if (Utils.debeAgregarEntrada(fechaEntrada,horaInicio)) entradas.add(new RespuestaObtenerCuadroReservasEntrada(disponible,horaFin,horaInicio,observaciones,fechaEntrada));
				}

				grupos.add(new RespuestaObtenerCuadroReservasGrupo(inhabil,idGrupo,idImagen,data1,data2,fechaGrupo,nombreGrupo,tipoGrupo,entradas));

			}

			return new RespuestaObtenerCuadroReservas(grupos, fechas,id, maxFecha, sfecha, nombre);
		}
	}catch(Exception e){
		Log.i("++++++++++","+++++++++++++++++++++++++++++++xxxxxxxxx"+" Error ");
		throw new Excepcion(1);
	}
	// Reached only when the reply's Correcto flag is false.
	throw new Excepcion(1);
	}

	/**
	 * Non-blocking fetch of the same board: the request runs on an AsyncTask and the result goes
	 * to callback. The method returns as soon as the task starts. callback must not be null, and
	 * context is used from the background thread.
	 */
	public static void ObtenerCuadroReservas(final String tipo, final String cuadro, final String fecha, final Context context, final ObtenerCuadroReservasCallback callback){
	 new AsyncTask<Void,Void,RespuestaObtenerCuadroReservas>(){

		 @Override
		 protected RespuestaObtenerCuadroReservas doInBackground(Void... voids) {
			 // Every exception is swallowed and turns into a null result. A reply with Correcto
			 // false also falls through to null, and onPostExecute reports it.
			 try{

				 JSONObject peticion = new JSONObject();
				 peticion.put("tipo",tipo);
				 peticion.put("cuadro",cuadro);
				 peticion.put("fecha",fecha);

				 JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerCuadroReservas", peticion, context);
				 if(respuesta!=null && respuesta.getBoolean("Correcto")){
					 JSONObject datos = respuesta.getJSONObject("Respuesta");

					 int id = Utils.JSONObjectGetInt(datos, "Id");
					 String maxFecha = Utils.JSONObjectGetString(datos, "MaxFecha");
					 String nombre = Utils.JSONObjectGetString(datos, "Nombre");
					 String sfecha = Utils.JSONObjectGetString(datos, "Fecha");

					 List<String> fechas = new ArrayList<String>();
					 JSONArray jsonFechas = datos.getJSONArray("Fechas");

					 for (int i = 0; i < jsonFechas.length(); i++) {
						 fechas.add((String) jsonFechas.get(i));
					 }

					 List<RespuestaObtenerCuadroReservasGrupo> grupos = new ArrayList<RespuestaObtenerCuadroReservasGrupo>();
					 JSONArray jsonGrupos = datos.getJSONArray("Grupos");

					 for (int i = 0; i < jsonGrupos.length(); i++) {
						 JSONObject jsonGrupo = jsonGrupos.getJSONObject(i);
						 boolean inhabil = jsonGrupo.getBoolean("Inhabil");
						 int idGrupo = jsonGrupo.getInt("Id");
						 int idImagen = jsonGrupo.getInt("Id_Imagen");
						 String data1 = jsonGrupo.getString("Data1");
						 String data2 = jsonGrupo.getString("Data2");
						 String fechaGrupo = jsonGrupo.getString("Fecha");
						 String nombreGrupo = jsonGrupo.getString("Nombre");
						 String tipoGrupo = jsonGrupo.getString("Tipo");

						 List<RespuestaObtenerCuadroReservasEntrada> entradas = new ArrayList<RespuestaObtenerCuadroReservasEntrada>();
						 JSONArray jsonEntradas = jsonGrupo.getJSONArray("Entradas");

						 for (int j = 0; j < jsonEntradas.length(); j++) {
							 JSONObject jsonEntrada = jsonEntradas.getJSONObject(j);
							 boolean disponible = jsonEntrada.getBoolean("Disponible");
							 String horaFin = jsonEntrada.getString("Hora_Fin");
							 String horaInicio = jsonEntrada.getString("Hora_Inicio");
							 String observaciones = jsonEntrada.getString("Observaciones");
							 String fechaEntrada = Utils.JSONObjectGetString(jsonEntrada, "Fecha");

							 entradas.add(new RespuestaObtenerCuadroReservasEntrada(disponible, horaFin, horaInicio, observaciones, fechaEntrada));

						 }

						 grupos.add(new RespuestaObtenerCuadroReservasGrupo(inhabil, idGrupo, idImagen, data1, data2, fechaGrupo, nombreGrupo, tipoGrupo, entradas));

					 }

					 return new RespuestaObtenerCuadroReservas(grupos, fechas, id, maxFecha, sfecha, nombre);
				}
			 }catch (Exception e){
				 // el error se notifica en onPostExecute al devolver null
			 }
			 return null;
		 }

		 // Runs on the UI thread after doInBackground. A null result maps to onError with code 1,
		 // so a parse failure, a missing reply and a refusal all look the same to the callback.
		 @Override
		 protected void onPostExecute(RespuestaObtenerCuadroReservas respuestaObtenerCuadroReservas) {
			 if(respuestaObtenerCuadroReservas!=null) callback.onCuadroReservasObtenido(respuestaObtenerCuadroReservas);
			 else {
				 callback.onError(new Excepcion(1));
			 }
		 }
	 }.execute();
	}

	/**
	 * Fetches the times and modalities a resource offers when it is picked from the board, for the
	 * given board, resource, schedule, modality and range. A null reply or a refusal reaches the
	 * throw after the if with code 1. That Excepcion is not caught by the JSONException handler,
	 * so it propagates unchanged.
	 */
	public static OpcionesRecursoDesdeCuadroReservas ObtenerOpcionesRecursoDesdeCuadroReservas(int idCuadro, int idRecurso, int idHorario, int idModalidad, String fecha, String horaInicio, String horaFin, Context context) throws Excepcion{
       try{

		   JSONObject peticion = new JSONObject();
		   peticion.put("idCuadro",idCuadro);
		   peticion.put("idRecurso",idRecurso);
		   peticion.put("idHorario",idHorario);
		   peticion.put("idModalidad",idModalidad);
		   peticion.put("fecha",fecha);
		   peticion.put("horaInicio",horaInicio);
		   peticion.put("horaFin",horaFin);

		   JSONObject respuesta = Peticion.EnviarPeticion( Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerOpcionesRecursoDesdeCuadroReservas", peticion, context);
		   if(respuesta!=null && respuesta.getBoolean("Correcto")){
			   JSONObject datos = respuesta.getJSONObject("Respuesta");

			   String centro = datos.getString("Centro");
			   String descripcion = datos.getString("Descripcion");
			   int id_Imagen = datos.getInt("Id_Imagen");
			   int id_Recurso = datos.getInt("Id_Recurso");
			   String recurso = datos.getString("Recurso");

			   List<HoraOpcionesRecursoDesdeCuadroReservas> horas = new ArrayList<HoraOpcionesRecursoDesdeCuadroReservas>();
               JSONArray jsonHoras = datos.getJSONArray("Horas");

               // Each hour entry keeps its duration as a string and carries its own list of
               // modalities, each with an id and a name. An hour with an empty Modalidades array
               // keeps an empty list.
               for (int i=0;i<jsonHoras.length();i++){
				   JSONObject jsonObjectHoras = jsonHoras.getJSONObject(i);
				   String duracion = jsonObjectHoras.getString("Duracion");
				   String horaFinEncontrada = jsonObjectHoras.getString("Hora_Fin");
				   String horaInicioEncontrada = jsonObjectHoras.getString("Hora_Inicio");

				   List<ModalidadHoraOpcionesRecursoDesdeCuadroReservas> modalidadHoraOpcionesRecursoDesdeCuadroReservasList = new ArrayList<ModalidadHoraOpcionesRecursoDesdeCuadroReservas>();
				   JSONArray jsonModalidades = jsonObjectHoras.getJSONArray("Modalidades");

				   for (int j=0;j<jsonModalidades.length();j++){
					   JSONObject jsonObjectModalidades = jsonModalidades.getJSONObject(j);
					   int idModalidadEncontrada = jsonObjectModalidades.getInt("Id");
					   String nombreModalidad = jsonObjectModalidades.getString("Nombre");

					   modalidadHoraOpcionesRecursoDesdeCuadroReservasList.add(new ModalidadHoraOpcionesRecursoDesdeCuadroReservas(idModalidadEncontrada,nombreModalidad));
				   }

				   horas.add(new HoraOpcionesRecursoDesdeCuadroReservas(duracion,horaFinEncontrada,horaInicioEncontrada,modalidadHoraOpcionesRecursoDesdeCuadroReservasList));

			    }
			   return new OpcionesRecursoDesdeCuadroReservas(centro , descripcion , horas , id_Imagen , id_Recurso , recurso);
		    }
		   throw new Excepcion(1);

		}catch (JSONException e){
		   throw new Excepcion(1);
	    }
	}

	/**
	 * The selected member's agenda: the court bookings and class places from today on, in date and
	 * time order. No reply raises 206, a refusal the server's CodError.
	 */
	public static List<RegistroActividadHome> ObtenerAgenda(Context context) throws Excepcion{
		List<RegistroActividadHome> agenda = new ArrayList<RegistroActividadHome>();
		try{
			// The accepted reply is used without a null check here; the 206 and CodError cases are
			// left to EnviarPeticionAceptada. Each Listado item is parsed by
			// RespuestaObtenerConfiguracionCentro.LeerActividad and appended in reply order.
			JSONArray array = Peticion.EnviarPeticionAceptada(Config.GetUriCentro() + "/services/mobi/appservices/v1/reservas.svc", "ObtenerAgenda", new JSONObject(), 206, context).getJSONArray("Listado");
			for(int i=0;i<array.length();i++)
				agenda.add(RespuestaObtenerConfiguracionCentro.LeerActividad(array.getJSONObject(i)));
			return agenda;
		}catch (JSONException e){
			// Only parse failures are mapped here. An Excepcion raised inside
			// EnviarPeticionAceptada passes through unchanged.
			throw new Excepcion(1);
		}
	}
}
