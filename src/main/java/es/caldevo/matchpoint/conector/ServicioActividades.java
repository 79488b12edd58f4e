/*
 * Wraps the activity operations of one remote service path, built from Config.GetUriCentro() plus
 * the actividades.svc suffix, as static calls that each return library objects. Every method
 * follows the same path. It builds a JSONObject request, sends it through Peticion.EnviarPeticion
 * with an operation name, and checks the reply's Correcto flag. It then reads Respuesta or Listado
 * and maps the fields one by one into the returned type. The class keeps no state between calls,
 * and the Context is handed to each request, also serving here to load localized strings. The day
 * listing and detail replies carry activity, schedule, resource, reservation, date and hour
 * values, the same set the detail, voucher, reservation and queue calls take as arguments.
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;
import android.util.Log;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.library.actividades.FichaActividad;
import es.caldevo.matchpoint.library.actividades.FichaConfiguracionActividades;
import es.caldevo.matchpoint.library.actividades.FichaInformacionHorarioActividadReservaPlaza;
import es.caldevo.matchpoint.library.actividades.FichaTipoActividad;
import es.caldevo.matchpoint.library.actividades.InformacionDifusionActividad;
import es.caldevo.matchpoint.library.actividades.RespuestaRealizarReservaActividad;
import es.caldevo.matchpoint.library.difusion.RegistroListadoDifusion;
import es.caldevo.matchpoint.library.partidas.InformacionDifusionPartida;
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoGrupo;
import es.caldevo.matchpoint.library.partidas.RegistroListadoMonitor;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so each call is independent and depends only on its arguments, the Context and
 * the server reply. A server-side rejection becomes an Excepcion carrying a numeric code chosen
 * per method. A JSONException becomes an Excepcion too, mostly with code 1.
 */
public class ServicioActividades {
   /**
    * Loads the filter data for the activity screens: whether the place-booking system is blocked
    * or reachable, whether it is out of hours, the activity types, the visible days, the monitors
    * and the activity groups. The type and monitor lists each gain a leading "all" entry built
    * from a local string resource.
    */
   public static FichaConfiguracionActividades obtenerConfiguracionActividades(int IdCentro, Context c) throws Excepcion {
	   try {
		   JSONObject json = new JSONObject();
		   
           json.put("IdCentro", IdCentro);
		   
		   // This request, like the day listing, nests its parameters under a "peticion" key; the
		   // detail, reservation and voucher calls send the flat object instead.
		   JSONObject jsonObject = new JSONObject();
		   jsonObject.put("peticion", json);

		   JSONObject _respuestaPeticion;
		   // A centre id of 0 selects the operation without the trailing 2 and any other value
		   // selects the one with it. The same wrapped payload is sent either way, and the reply
		   // is parsed by the same code below.
		   if(IdCentro ==  0)
			   _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerConfiguracionSistemaReservaPlazas", jsonObject, c);
		   else
			   _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerConfiguracionSistemaReservaPlazas2", jsonObject, c);   

           // A null reply and Correcto false are treated alike and raise code 501. That Excepcion
           // is not a JSONException, so the catch at the end lets it pass to the caller unchanged.
           if (_respuestaPeticion==null || !_respuestaPeticion.getBoolean("Correcto"))
        	   throw new Excepcion(501);
    	   
    	   // getJSONObject throws JSONException when Respuesta is missing, which the catch turns
    	   // into code 1.
    	   JSONObject _jsObj = _respuestaPeticion.getJSONObject("Respuesta"); 
    	   
    	   // These three flags use the throwing getBoolean, so a reply missing any of them ends in
    	   // code 1 rather than a default value.
    	   Boolean bloqueado = _jsObj.getBoolean("SistemaDeReservaDePlazasBloqueado");
    	   Boolean accesoSistemaReservaPlazas = _jsObj.getBoolean("TieneAccesoAlSistemaDeReservaDePlazas");
           Boolean fueraHorario = _jsObj.getBoolean("Fuera_Horario_Reservas");
           // Unlike the three flags above, this one is read through a Utils helper instead of
           // getBoolean.
           Boolean habilitadoVerListasUsuarios = Utils.JSONObjectGetBool(_jsObj, "HabilitadoVerListasUsuarios");
           
    	   JSONArray jsonTiposActividad= _jsObj.getJSONArray("Actividades");
    	   
    	   // Añadir actividad TODAS
           List<FichaTipoActividad> listaTiposActividad=new ArrayList<FichaTipoActividad>();
           // Index 0 of the type list is always the synthetic "all" entry, with Id 0, group 0 and
           // null days. Three types from the server therefore give a list of four, and callers
           // that index by server position must offset by one.
           FichaTipoActividad fichaTipoActividad=new FichaTipoActividad(0, 0, c.getString(R.string.perfilTextoMostrarPerfilTodos), null);
           listaTiposActividad.add(fichaTipoActividad);
    	   
    	   for(int i=0 ; i < jsonTiposActividad.length() ; i++) {
    		   JSONObject jsonTipoActividad = jsonTiposActividad.getJSONObject(i);
    		   
    		   int Id = jsonTipoActividad.getInt("Id");           
    		   int Id_Grupo =  jsonTipoActividad.getInt("Id_Grupo");    		   
    		   String Nombre = jsonTipoActividad.getString("Nombre");
    		   
    		   // Each type carries its own visible-days array. It is copied into a String[] of
    		   // exactly the same length, so an empty JSON array gives an empty, non-null array.
    		   JSONArray jsonDiasTipoActividad= jsonTipoActividad.getJSONArray("strDiasVistaActividad");
    		   String[] diasVisualizacionActividades = new String[jsonDiasTipoActividad.length()];
    		   for(int j=0 ; j < jsonDiasTipoActividad.length() ; j++) {
    			   diasVisualizacionActividades[j]=jsonDiasTipoActividad.getString(j); 
    		   } 
    		   
    		   fichaTipoActividad=new FichaTipoActividad(Id, Id_Grupo, Nombre, diasVisualizacionActividades);
               listaTiposActividad.add(fichaTipoActividad);  
    	   }
    	   
    	    // The top-level strDiasVistaActividad is a separate list from the per-type arrays
    	    // above. Both are required, so a missing key here also ends in code 1.
    	    JSONArray jsonDiasVistaActividad =_jsObj.getJSONArray("strDiasVistaActividad");
    	   
    	    List<String> diasVisualizacion=new ArrayList<String>();
     	   
	       	for(int i=0 ; i < jsonDiasVistaActividad.length() ; i++) {
	       		diasVisualizacion.add(jsonDiasVistaActividad.getString(i));
	       	} 
    	   
           JSONArray jsonMonitores = _jsObj.getJSONArray("Monitores");
 		   
           List<RegistroListadoMonitor> listaMonitores=new ArrayList<RegistroListadoMonitor>();
           // The monitor list also starts with an "all" entry of Id 0 and Tipo 0, sharing the
           // label used for the type list.
           RegistroListadoMonitor registroListadoMonitor = new RegistroListadoMonitor(0,0,c.getString(R.string.perfilTextoMostrarPerfilTodos) );
           listaMonitores.add(registroListadoMonitor);
           
            for(int i=0 ; i < jsonMonitores.length() ; i++)
            {
                JSONObject jsonMonitor= jsonMonitores.getJSONObject(i);
                int Id = jsonMonitor.getInt("Id");
                // The reply gives no type for monitors, so every monitor from the server is stored
                // with Tipo 0, the same value as the "all" entry.
                int Tipo = 0;
                String Nombre = jsonMonitor.getString("Nombre");
                registroListadoMonitor = new RegistroListadoMonitor(Id,Tipo,Nombre );                
                listaMonitores.add(registroListadoMonitor);
            }
           
            JSONArray jsonGrupoActividades = _jsObj.getJSONArray("GruposActividades");
     		   
            // Groups get no synthetic "all" entry, unlike types and monitors, so this list can be
            // empty when the server sends none.
            List<RegistroListadoGrupo> listaGrupoActividades=new ArrayList<RegistroListadoGrupo>();
            
            for(int i=0 ; i < jsonGrupoActividades.length() ; i++)
            {
                JSONObject jsonGrupoActividad= jsonGrupoActividades.getJSONObject(i);
                int Id = jsonGrupoActividad.getInt("Id");
                int Id_Icono = jsonGrupoActividad.getInt("Id_Icono");
                String Nombre = jsonGrupoActividad.getString("Nombre");
                RegistroListadoGrupo registroListadoGrupo = new RegistroListadoGrupo(Id, Nombre,Id_Icono);                
                listaGrupoActividades.add(registroListadoGrupo);
            }
            
           // Argument order matters here: the out-of-hours flag comes after the type list, and the
           // group list precedes the monitor list.
           return new FichaConfiguracionActividades( bloqueado,  accesoSistemaReservaPlazas, listaTiposActividad, fueraHorario, diasVisualizacion, listaGrupoActividades, listaMonitores, habilitadoVerListasUsuarios);
       } catch (JSONException e) {
    	   // The parse error is logged only at info level before being replaced by code 1, so the
    	   // JSON detail is lost to the caller.
    	   Log.i("+++","+++++" + e.toString());
    		throw new Excepcion(1);
       }	
	}	
	
   /**
    * Fetches the full detail of one scheduled session: description, video, price and payment
    * options, available places, attendees and whether the member can book, queue or ask for a
    * substitute. The Sustitucion overload further down parses the same reply shape from a
    * different operation.
    */
   public static FichaInformacionHorarioActividadReservaPlaza ObtenerFichaInformacionActividad(int Id_Actividad, int Id_Programacion_Horario, int Id_Recurso, int Id_Reserva, String StrFecha, String StrHora_Inicio, String StrHora_Fin, Context c) throws Excepcion {
	   
       try {
           JSONObject json = new JSONObject();
           
           json.put("idActividad", Id_Actividad);
           json.put("idProgramacion", Id_Programacion_Horario);
           json.put("idRecurso", Id_Recurso);
           json.put("idReserva", Id_Reserva);
           json.put("strfecha", StrFecha);
           json.put("strhoraInicio", StrHora_Inicio);
           json.put("strhoraFin", StrHora_Fin);
           
           // Unlike the configuration and day-list calls, the parameters are sent flat, not nested
           // under "peticion".
           JSONObject _jsObj = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerInformacionHorarioActividad2", json, c);
    	   
           
    	   // A missing reply or Correcto false raises 503. Only the outer envelope is checked
    	   // here, and the inner Correcto read further down is returned as data.
    	   if (_jsObj==null || !_jsObj.getBoolean("Correcto"))
    		   throw new Excepcion(503);
    	   
    	   JSONObject fichaJsonObject=_jsObj.getJSONObject("Respuesta");
    	   
    		   int Resp_Id_Actividad =fichaJsonObject.getInt("Id_Actividad");
    		   int Resp_Id_Programacion_Horario = fichaJsonObject.getInt("Id_Horario_Actividad");
    		   int Resp_Id_Imagen = fichaJsonObject.getInt("Id_Imagen");
    		   String Resp_Recurso = fichaJsonObject.getString("Recurso");
    		   String Resp_Monitor = fichaJsonObject.getString("Monitor");
    		   String Resp_Descripcion = fichaJsonObject.getString("Descripcion");
    		   String Resp_Uri_Video = fichaJsonObject.getString("UriVideo");
    		   int Resp_CuposDisponibles = fichaJsonObject.getInt("Plazas_Disponibles");            
    		   
    		   String Resp_StrFecha = fichaJsonObject.getString("StrFecha");
    		   String Resp_StrHora_Inicio = fichaJsonObject.getString("StrHora_Inicio");
    		   String Resp_StrHora_Fin = fichaJsonObject.getString("StrHora_Fin");
    		   
    		   // Money values are read as double. The Precio and SaldoDisponible values are passed
    		   // through without rounding or formatting.
    		   double Resp_Precio=fichaJsonObject.getDouble("Precio");
    		   boolean Resp_Gratuita=fichaJsonObject.getBoolean("Gratuita");
    		   boolean Resp_IncluidaEnCuota=fichaJsonObject.getBoolean("IncluidaEnCuota");
    		   
    		   boolean Resp_HabilitadoPagoCentro=fichaJsonObject.getBoolean("HabilitadoPagoCentro");
    		   boolean Resp_HabilitadoPagoTarjeta=fichaJsonObject.getBoolean("HabilitadoPagoTarjeta");          
    		   String Resp_Centro=fichaJsonObject.getString("Centro");
    		   boolean Resp_HabilitadoPagoSaldo=fichaJsonObject.getBoolean("HabilitadoPagoSaldo");
    		   double Resp_SaldoDisponible= fichaJsonObject.getDouble("SaldoDisponible");
    		   boolean Resp_HabilitadoPagoBono=fichaJsonObject.getBoolean("HabilitadoPagoBono");            

    		   String Resp_Actividad = fichaJsonObject.getString("Actividad");
    		   
    		   boolean Resp_PuedeReservar = fichaJsonObject.getBoolean("PuedeReservar"); 
    		   boolean Resp_YaAsiste = fichaJsonObject.getBoolean("YaAsiste"); 
    		   
    		   int Resp_Id_Reserva = fichaJsonObject.getInt("Id_Reserva");
    		   int Resp_Id_Recurso = fichaJsonObject.getInt("Id_Recurso");
    		   
    		   boolean Resp_PuedePonerseEnCola = fichaJsonObject.getBoolean("PuedePonerseEnCola"); 
    		   
    		   // From here the attendee counts, level, sex, error text and substitute flag go
    		   // through Utils helpers, while the fields above use the throwing getters.
    		   int Resp_NumeroAsistentes =  Utils.JSONObjectGetInt(fichaJsonObject, "Numero_Asistentes");
    		   int Resp_Aforo_Maximo = Utils.JSONObjectGetInt(fichaJsonObject, "Aforo_Maximo");
    		   
    		   String Resp_Niveles = Utils.JSONObjectGetString(fichaJsonObject, "Niveles"); 
    		   String Resp_Sexo = Utils.JSONObjectGetString(fichaJsonObject, "Sexo"); 
    		   
    		   // The Respuesta object has its own Correcto and Error, distinct from the envelope's
    		   // Correcto checked above. A reply can pass the envelope check and still report
    		   // Correcto false here, and the caller receives both values in the returned object.
    		   boolean Resp_Correcto = fichaJsonObject.getBoolean("Correcto"); 
    		   String Resp_Error = Utils.JSONObjectGetString(fichaJsonObject, "Error"); 
    		   
    		   boolean Resp_PuedePedirSustituto = Utils.JSONObjectGetBool(fichaJsonObject, "PuedePedirSustituto"); 
               
    		   JSONArray jsonJugadores= Utils.JSONObjectGetJsonArray(fichaJsonObject,"Jugadores");
               // The array is sized from the Jugadores length and filled in order, so an empty
               // list gives a zero-length array.
               RegistroJugadorPartida[] jugadores = new RegistroJugadorPartida[jsonJugadores.length()];
               int Id_Fotografia ;
               
               for (int i=0 ; i < jsonJugadores.length() ; i++)
               {
                   JSONObject jsonJugador= jsonJugadores.getJSONObject(i);
  
                   Id_Fotografia  =Utils.JSONObjectGetInt(jsonJugador, "Id_Fotografia");                   
                   String Nombre=Utils.JSONObjectGetString(jsonJugador,"Nombre");
                   // Players are built with 0 as the first constructor argument, since the reply's
                   // player objects are read only for Nombre and Id_Fotografia.
                   jugadores[i] =new RegistroJugadorPartida(0, Nombre, Id_Fotografia);
               }
               
           // Field order in this constructor call is shared with the overload below. A field added
           // to the reply has to be read and passed in both methods.
           return new FichaInformacionHorarioActividadReservaPlaza(Resp_Id_Actividad, Resp_Id_Programacion_Horario , Resp_Id_Imagen, Resp_Recurso , Resp_Monitor, Resp_Descripcion, Resp_Uri_Video, Resp_CuposDisponibles, Resp_StrFecha, Resp_StrHora_Inicio, Resp_StrHora_Fin , Resp_Centro, Resp_Precio, Resp_Gratuita, Resp_IncluidaEnCuota, Resp_HabilitadoPagoCentro, Resp_HabilitadoPagoTarjeta, Resp_HabilitadoPagoSaldo, Resp_SaldoDisponible, Resp_HabilitadoPagoBono, Resp_YaAsiste, Resp_PuedeReservar, Resp_Actividad,Resp_Id_Recurso,  Resp_Id_Reserva ,  Resp_PuedePonerseEnCola,  Resp_NumeroAsistentes,  Resp_Aforo_Maximo, jugadores, Resp_Niveles,  Resp_Sexo,  Resp_Correcto, Resp_Error, Resp_PuedePedirSustituto);

       } catch (JSONException e) {
    	   throw new Excepcion(1);
       }
	} 	
    
   /**
    * Books a place in one session with the chosen payment method, notes and extra information. It
    * returns whether the booking or pre-booking was made and, for card payment, the payment URL
    * the server returns.
    */
   public static RespuestaRealizarReservaActividad RealizarReservaActividad(int Id_Actividad, int Id_Programacion_Horario, int Id_Recurso, int Id_Reserva, String StrFecha, String StrHora_Inicio, String StrHora_Fin, String FormaPago, String Observaciones, String InformacionAdicional, String UUID, int IdParticipanteSustituye, Context c) throws Excepcion {       
       
	   try {
           JSONObject json = new JSONObject();
           
           json.put("idActividad", Id_Actividad);
           json.put("idRecurso", Id_Recurso);
           json.put("idReserva", Id_Reserva);
           json.put("idProgramacion", Id_Programacion_Horario);
           json.put("strfecha", StrFecha);
           json.put("strhoraInicio", StrHora_Inicio);
           json.put("strhoraFin", StrHora_Fin);
           // Payment method, observations, extra information, the uuid and the substituted
           // participant id are sent exactly as given, with no checks here.
           json.put("formaPago", FormaPago);
           json.put("observaciones", Observaciones);
           json.put("informacionAdicional", InformacionAdicional);
           json.put("uuid", UUID);
           json.put("idParticipanteSustituye", IdParticipanteSustituye);
           
           JSONObject _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "RealizarReservaActividad3", json, c);
          
           
           // A missing reply raises 504, kept apart from a rejection so callers can tell the two
           // cases apart.
           if (_respuestaPeticion==null)   		   
        	   throw new Excepcion(504);      
    	   
    	   // On a rejection the server's own CodError becomes the exception code. If CodError is
    	   // absent, getInt throws JSONException and the catch raises code 1 instead.
    	   if (!_respuestaPeticion.getBoolean("Correcto"))
    	   {
    		   int codError= _respuestaPeticion.getInt("CodError");    		   
    		   throw new Excepcion(codError);
    	   }
    	   
    	   JSONObject _jsObj = _respuestaPeticion.getJSONObject("Respuesta"); 
    	   
    	   
    	   // Envelope success does not mean the booking happened: ReservaRealizada and
    	   // ErrorAlRealizarReserva report the outcome. Both are required and are passed to the
    	   // caller as data.
    	   Boolean  reservaRealizada = _jsObj.getBoolean("ReservaRealizada");
    	   String  errorAlRealizarReserva = _jsObj.getString("ErrorAlRealizarReserva");
    	   
    	   int Resp_Id_Actividad = _jsObj.getInt("Id_Actividad");
    	   int Resp_Id_Programacion_Horario= _jsObj.getInt("Id_Horario_Actividad");
    	   int Resp_Id_Imagen = _jsObj.getInt("Id_Imagen");
    	   String Resp_Recurso = _jsObj.getString("Recurso");
    	   String Resp_Actividad = _jsObj.getString("Actividad");
    	   String Resp_Monitor= _jsObj.getString("Monitor");
    	   String Resp_StrFecha = _jsObj.getString("StrFecha");
    	   String Resp_StrHora_Inicio = _jsObj.getString("StrHora_Inicio");
    	   String Resp_StrHora_Fin = _jsObj.getString("StrHora_Fin");
    	   String Resp_Centro = _jsObj.getString("Centro");
    	   Boolean  Resp_Pagado = _jsObj.getBoolean("Pagado");
    	   
    	   // PrerreservaRealizada and UrlPagoTarjeta are both required keys, so the server must
    	   // send them even when no card payment applies.
    	   Boolean  Resp_PrerreservaRealizada = _jsObj.getBoolean("PrerreservaRealizada");
    	               	   
    	   String Resp_UrlPagoTarjeta= _jsObj.getString("UrlPagoTarjeta");

           return new RespuestaRealizarReservaActividad(reservaRealizada, errorAlRealizarReserva,Resp_Id_Actividad ,Resp_Id_Programacion_Horario, Resp_Id_Imagen, Resp_Recurso, Resp_Actividad, Resp_Monitor, Resp_StrFecha, Resp_StrHora_Inicio, Resp_StrHora_Fin ,Resp_Centro, Resp_Pagado, Resp_PrerreservaRealizada, Resp_UrlPagoTarjeta);
       } catch ( JSONException e) {
    	   // The parse error is logged at info level and then replaced by code 1.
    	   Log.i("++++","++++++++++++" + e.toString());
    	   throw new Excepcion(1);
      }
	} 	
	

   /**
    * Lists the sessions of one day, filtered by centre, monitor, activity group and activity. Each
    * item carries its timing, price, places, full flag and attendee list.
    */
   public static List<FichaActividad>ObtenerActividadesDia(int IdCentro, int IdMonitor, int IdGrupoActividad, int Id_Actividad, String StrFecha, Context c) throws Excepcion {
	   // The list is created before the request but is only returned after every item parses. Any
	   // failure throws, so callers never receive a partial list.
	   List<FichaActividad> listaFichaActividad = new ArrayList<FichaActividad>();
	   
	   try {
		  
	       JSONObject json = new JSONObject();
	           
	       json.put("IdCentro", IdCentro);
           json.put("IdGrupoActividad", IdGrupoActividad); 
           json.put("IdActividad",Id_Actividad);    
           json.put("StrFecha", StrFecha);
           json.put("IdMonitor", IdMonitor);
           
           // Like the configuration call, the filters are nested under "peticion".
           JSONObject jsonObject = new JSONObject();
           jsonObject.put("peticion", json);
           
           JSONObject _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerActividadesDia2", jsonObject, c);
           
           // A missing reply or Correcto false raises 202.
           if (_respuestaPeticion == null || !_respuestaPeticion.getBoolean("Correcto") )
        	   throw new Excepcion(202);
           
           JSONArray _jsArray = _respuestaPeticion.getJSONArray("Listado"); 
           
           for(int i=0 ; i < _jsArray.length() ; i++) {
             JSONObject jsonObj = _jsArray.getJSONObject(i);
             int Id_Imagen= jsonObj.getInt("Id_Imagen"); 
             // The reply's Id_Horario_Actividad is the schedule id that the detail, voucher,
             // reservation and queue calls send back as idProgramacion.
             int Id_Horario = jsonObj.getInt("Id_Horario_Actividad");
             int CuposDisponibles = jsonObj.getInt("Plazas_Disponibles");
             String Recurso = jsonObj.getString("Recurso");
             String Monitor= jsonObj.getString("Monitor");
             String Fecha = jsonObj.getString("StrFecha");
             String Hora_Inicio = jsonObj.getString("StrHora_Inicio");
             String Hora_Fin = jsonObj.getString("StrHora_Fin");
             
    		 double Resp_Precio=jsonObj.getDouble("Precio");
    		 boolean Resp_Gratuita=jsonObj.getBoolean("Gratuita");
    		 boolean Resp_IncluidaEnCuota=jsonObj.getBoolean("IncluidaEnCuota");
    		 
    		 String NombreActividad = jsonObj.getString("Actividad");  
    		 int Id_Recurso=jsonObj.getInt("Id_Recurso");
    		 int Id_Reserva=jsonObj.getInt("Id_Reserva");
    		 // The activity id is taken from each item, not from the Id_Actividad filter argument,
    		 // so a filter of 0 still yields real activity ids per row.
    		 int Id_ActividadItem = jsonObj.getInt("Id_Actividad");
    		 boolean Completa = jsonObj.getBoolean("Completa"); 
    		     		   
    		 // Only Centro among the item fields goes through a Utils helper; every other field
    		 // here is required and throws when missing.
    		 String CentroActividad= Utils.JSONObjectGetString(jsonObj, "Centro");      
    		       		   
    		 JSONArray jsonJugadores= Utils.JSONObjectGetJsonArray(jsonObj,"Jugadores");
	            
	         // Players are collected into a List here, while the detail calls build an array.
	         List<RegistroJugadorPartida> listaJugadores= new ArrayList<RegistroJugadorPartida>();
	         int Id_Fotografia ;
	         String Nombre;

		     for (int j =0 ; j < jsonJugadores.length() ; j++)
		     {
		               JSONObject jsonJugador= jsonJugadores.getJSONObject(j);
		
		               Id_Fotografia  = Utils.JSONObjectGetInt(jsonJugador, "Id_Fotografia");                   
		               Nombre=Utils.JSONObjectGetString(jsonJugador,"Nombre");
		               // As in the detail calls, the first argument is 0 and only Nombre and
		               // Id_Fotografia are read from each player.
		               listaJugadores.add(new RegistroJugadorPartida(0, Nombre, Id_Fotografia));
		     }    		        
        	   
  		  listaFichaActividad.add(new FichaActividad(Id_ActividadItem, Id_Imagen, Id_Horario, Id_Recurso, Id_Reserva, CuposDisponibles, Recurso, Monitor, Fecha, Hora_Inicio, Hora_Fin, Resp_Precio, Resp_Gratuita, Resp_IncluidaEnCuota, NombreActividad, Completa, listaJugadores, CentroActividad));
  		         
           }
	      	return listaFichaActividad;
     
	   
	   } catch (JSONException e) {
	    	// Parse errors in this method raise 502 rather than the code 1 used by most other
	    	// methods.
	    	throw new Excepcion(502);
	   }
		
	}
   
	/**
	 * Lists the vouchers the member can use to pay for one session, identified by the same
	 * schedule, reservation, resource, activity, date and hour values used for the booking.
	 */
	public static List<RegistroListadoBono>  ObtenerBonosDisponiblesPagoReserva(int Id_Actividad, int Id_Programacion_Horario, int Id_Recurso, int Id_Reserva, String StrFecha, String StrHoraInicio, String StrHoraFin, Context c) throws Excepcion {
		List<RegistroListadoBono> listaBono=new ArrayList<RegistroListadoBono>();   

		try {
			   JSONObject json = new JSONObject();	   			
		       json.put("idProgramacion", Id_Programacion_Horario);	   	
		       json.put("idReserva", Id_Reserva);	
		       json.put("idRecurso", Id_Recurso);	
		       json.put("idActividad", Id_Actividad);	
		       json.put("strfecha", StrFecha);	
		       // This operation uses the keys strHoraInicio and strHoraFin with a capital H, while
		       // the other requests in this file use strhoraInicio. Each method's spelling is kept
		       // as it is.
		       json.put("strHoraInicio", StrHoraInicio);
		       json.put("strHoraFin", StrHoraFin );
	          
		       JSONObject _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerBonosDisponiblesPagoReserva", json, c);
               
		       // A missing reply, a rejection and a parse error all raise code 1, so callers
		       // cannot tell them apart by code.
		       if (_respuestaPeticion==null || !_respuestaPeticion.getBoolean("Correcto") )
		    	   throw new Excepcion(1);
		
		       JSONArray _jsArray = _respuestaPeticion.getJSONArray("Listado"); 
		          
		       for(int i=0 ; i < _jsArray.length() ; i++) {
		              JSONObject jsonObj = _jsArray.getJSONObject(i);
		              int Id= jsonObj.getInt("Id"); 
		              String Fecha = jsonObj.getString("StrFechaCompra");
		              String Bono = jsonObj.getString("Bono");
		              String CantidadRestante = jsonObj.getString("StrCantidadRestante");
		              String TipoCantidad = jsonObj.getString("TipoCantidad");
		              boolean TieneUsosPendientes = jsonObj.getBoolean("TieneUsosPendientes");
		              boolean IncluyeLuz = jsonObj.getBoolean("IncluyeLuz");
		              boolean SoloEsDeLuz = jsonObj.getBoolean("SoloEsDeLuz");
 
		           
	   	              // Every field is required. The purchase date and remaining quantity stay as
	   	              // the server's preformatted strings and are not parsed into numbers.
	   	              listaBono.add(new RegistroListadoBono(Id, Fecha, Bono, CantidadRestante, TipoCantidad, TieneUsosPendientes, IncluyeLuz, SoloEsDeLuz, ""));
			       }   

		       return listaBono;
		   } catch (JSONException e) {
			   throw new Excepcion(1);
		   }
	}	

	/**
	 * Asks to join the waiting list of a full session. It returns the server's Respuesta boolean,
	 * which is autoboxed from a primitive and so never null.
	 */
	public static Boolean PonerseEnCola(int Id_Actividad, int Id_Programacion_Horario, int Id_Recurso, int Id_Reserva, String StrFecha, String StrHora_Inicio, String StrHora_Fin, Context c) throws Excepcion {       
       
	   try {
           JSONObject json = new JSONObject();
           
           json.put("idActividad", Id_Actividad);
           json.put("idProgramacion", Id_Programacion_Horario);
           json.put("idRecurso", Id_Recurso);
           json.put("idReserva", Id_Reserva);
           json.put("strfecha", StrFecha);
           json.put("strhoraInicio", StrHora_Inicio);
           json.put("strhoraFin", StrHora_Fin);            
           
           JSONObject _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "PonerseEnCola", json, c);
           
           // Only a non-null reply with Correcto true reaches the return. Every other case falls
           // through to the throw below.
           if (_respuestaPeticion != null && _respuestaPeticion.getBoolean("Correcto"))
        	   return _respuestaPeticion.getBoolean("Respuesta");

           // A missing reply and a rejection both end here with code 1.
           throw new Excepcion(1);
       } catch ( JSONException e) {
    	   throw new Excepcion(1);
      }
	} 

	/**
	 * Fetches what is needed to share a session: a URI, an image id and a description, looked up
	 * from the reservation id alone.
	 */
	public static InformacionDifusionActividad ObtenerInformacionParaDifundirClase(int Id_Reserva, Context c) throws Excepcion {       
       
		   try {
	           JSONObject json = new JSONObject();
	           
	           json.put("idReserva", Id_Reserva);
	           
	           
	           JSONObject _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerInformacionParaDifundirClase", json, c);
	           
	           if (_respuestaPeticion==null || !_respuestaPeticion.getBoolean("Correcto"))   		   
	        	   throw new Excepcion(1);      
	    	   
	    	   JSONObject o = _respuestaPeticion.getJSONObject("Respuesta"); 
	    	   
	    	   	// All three fields are read through Utils helpers, while the substitute-link call
	    	   	// below uses the throwing getters for the same keys.
	    	   	String uri =  Utils.JSONObjectGetString(o,"Uri");	    	  
		    	int idImagen = Utils.JSONObjectGetInt(o,"IdImagen");
		    	String descripcion = Utils.JSONObjectGetString(o,"Descripcion");   	
	    	   
	           return new InformacionDifusionActividad(uri,idImagen,descripcion);
           
       } catch ( JSONException e) {    	   
    	   throw new Excepcion(1);
      }
		}

	/**
	 * Fetches the URI, image id and description for sharing a request for a substitute, for one
	 * reservation and user. The result is built as an InformacionDifusionPartida, not the activity
	 * type used above.
	 */
	public static InformacionDifusionPartida ObtenerInformacionParaDifundirEnlaceSustituto(int Id_Reserva, int IdUsuario, Context c) throws Excepcion {       
	       
		   try {
	           JSONObject json = new JSONObject();
	           
	           json.put("idReserva", Id_Reserva);
	           json.put("usuario", IdUsuario);
	           
	           
	           JSONObject _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerInformacionParaDifundirEnlaceSustituto", json, c);
	           
	           if (_respuestaPeticion==null || !_respuestaPeticion.getBoolean("Correcto"))   		   
	        	   throw new Excepcion(1);      
	    	   
	    	   JSONObject _jsObj = _respuestaPeticion.getJSONObject("Respuesta"); 
	    	   
	    	   	// Uri, IdImagen and Descripcion are required here, so a missing key raises code 1.
	    	   	String uri =  _jsObj.getString("Uri");	
		    	int idImagen = _jsObj.getInt("IdImagen");
		    	String descripcion = _jsObj.getString("Descripcion");   	
	    	   
	           return new InformacionDifusionPartida(uri,idImagen,descripcion);
       } catch ( JSONException e) {
    	   throw new Excepcion(1);
      }		   
		}
	
	/**
	 * Shares a substitute request for a reservation with one contact, sending the user id as
	 * "usuario" and the contact as "idPersona".
	 */
	public static Boolean CompartirSustitucionActividadConContacto(int Id_Reserva, int IdUsuario, int IdPersona, Context c) throws Excepcion {
			   
			   try {
		           JSONObject json = new JSONObject();
		           
		           json.put("idReserva", Id_Reserva);
		           json.put("usuario", IdUsuario);
		           json.put("idPersona", IdPersona);
		           
		           
		           JSONObject _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "CompartirSustitucionActividadConContacto", json, c);
		           
		           if (_respuestaPeticion==null || !_respuestaPeticion.getBoolean("Correcto"))   		   
		        	   throw new Excepcion(1);      
		    	   
		    	   // The server's Respuesta boolean is returned as is; code 1 covers both a failed
		    	   // request and a missing or non-boolean Respuesta.
		    	   return _respuestaPeticion.getBoolean("Respuesta");
	           
	       } catch ( JSONException e) {    	   
	    	   throw new Excepcion(1);
	      }
			}
		

	
	/**
	 * Same exchange as the contact variant, but the target is a collaborative group sent as
	 * "idGrupo" to a different operation.
	 */
	public static Boolean CompartirSustitucionActividadEnGrupoColaborativo(int Id_Reserva, int IdUsuario, int IdGrupo, Context c) throws Excepcion {       
		   
	   try {
           JSONObject json = new JSONObject();
           
           json.put("idReserva", Id_Reserva);
           json.put("usuario", IdUsuario);
           json.put("idGrupo", IdGrupo);
           
           JSONObject _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "CompartirSustitucionActividadEnGrupoColaborativo", json, c);
           
           if (_respuestaPeticion==null || !_respuestaPeticion.getBoolean("Correcto"))   		   
        	   throw new Excepcion(1);      
    	   
    	   return _respuestaPeticion.getBoolean("Respuesta");
           
       } catch ( JSONException e) {    	   
    	   throw new Excepcion(1);
      }
		}

	 /**
	  * Overload of the detail fetch that also sends the substitution flag and the participant
	  * being substituted. Its reply parsing, field for field, matches the seven-argument version.
	  */
	 public static FichaInformacionHorarioActividadReservaPlaza ObtenerFichaInformacionActividad(int Id_Actividad, int Id_Programacion_Horario, int Id_Recurso, int Id_Reserva, String StrFecha, String StrHora_Inicio, String StrHora_Fin, boolean Sustitucion, int IdParticipaSustituible, Context c) throws Excepcion {
	       
	       try {
	           JSONObject json = new JSONObject();
	           
	           json.put("idActividad", Id_Actividad);
	           json.put("idProgramacion", Id_Programacion_Horario);
	           json.put("idRecurso", Id_Recurso);
	           json.put("idReserva", Id_Reserva);
	           json.put("strfecha", StrFecha);
	           json.put("strhoraInicio", StrHora_Inicio);
	           json.put("strhoraFin", StrHora_Fin);
	           // These two keys are the only request difference from the other overload, apart
	           // from the operation name ending in 3.
	           json.put("sustitucion", Sustitucion);
	           json.put("idParticipanteSustituye", IdParticipaSustituible);	
	           
	           JSONObject _jsObj = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerInformacionHorarioActividad3", json, c);
	    	   
	           
	    	   // Raises the same code 503 as the other overload, so callers cannot tell which
	    	   // variant failed from the code.
	    	   if (_jsObj==null || !_jsObj.getBoolean("Correcto"))
	    		   throw new Excepcion(503);
	    	   
	    	   JSONObject fichaJsonObject=_jsObj.getJSONObject("Respuesta");
	    	   
	    		   int Resp_Id_Actividad =fichaJsonObject.getInt("Id_Actividad");
	    		   int Resp_Id_Programacion_Horario = fichaJsonObject.getInt("Id_Horario_Actividad");
	    		   int Resp_Id_Imagen = fichaJsonObject.getInt("Id_Imagen");
	    		   String Resp_Recurso = fichaJsonObject.getString("Recurso");
	    		   String Resp_Monitor = fichaJsonObject.getString("Monitor");
	    		   String Resp_Descripcion = fichaJsonObject.getString("Descripcion");
	    		   String Resp_Uri_Video = fichaJsonObject.getString("UriVideo");
	    		   int Resp_CuposDisponibles = fichaJsonObject.getInt("Plazas_Disponibles");            
	    		   
	    		   String Resp_StrFecha = fichaJsonObject.getString("StrFecha");
	    		   String Resp_StrHora_Inicio = fichaJsonObject.getString("StrHora_Inicio");
	    		   String Resp_StrHora_Fin = fichaJsonObject.getString("StrHora_Fin");
	    		   
	    		   double Resp_Precio=fichaJsonObject.getDouble("Precio");
	    		   boolean Resp_Gratuita=fichaJsonObject.getBoolean("Gratuita");
	    		   boolean Resp_IncluidaEnCuota=fichaJsonObject.getBoolean("IncluidaEnCuota");
	    		   
	    		   boolean Resp_HabilitadoPagoCentro=fichaJsonObject.getBoolean("HabilitadoPagoCentro");
	    		   boolean Resp_HabilitadoPagoTarjeta=fichaJsonObject.getBoolean("HabilitadoPagoTarjeta");          
	    		   String Resp_Centro=fichaJsonObject.getString("Centro");
	    		   boolean Resp_HabilitadoPagoSaldo=fichaJsonObject.getBoolean("HabilitadoPagoSaldo");
	    		   double Resp_SaldoDisponible= fichaJsonObject.getDouble("SaldoDisponible");
	    		   boolean Resp_HabilitadoPagoBono=fichaJsonObject.getBoolean("HabilitadoPagoBono");            
	
	    		   String Resp_Actividad = fichaJsonObject.getString("Actividad");
	    		   
	    		   boolean Resp_PuedeReservar = fichaJsonObject.getBoolean("PuedeReservar"); 
	    		   boolean Resp_YaAsiste = fichaJsonObject.getBoolean("YaAsiste"); 
	    		   
	    		   int Resp_Id_Reserva = fichaJsonObject.getInt("Id_Reserva");
	    		   int Resp_Id_Recurso = fichaJsonObject.getInt("Id_Recurso");
	    		   
	    		   boolean Resp_PuedePonerseEnCola = fichaJsonObject.getBoolean("PuedePonerseEnCola"); 
	    		   
	    		   int Resp_NumeroAsistentes =  Utils.JSONObjectGetInt(fichaJsonObject, "Numero_Asistentes");
	    		   int Resp_Aforo_Maximo = Utils.JSONObjectGetInt(fichaJsonObject, "Aforo_Maximo");
	    		   
	    		   String Resp_Niveles = Utils.JSONObjectGetString(fichaJsonObject, "Niveles"); 
	    		   String Resp_Sexo = Utils.JSONObjectGetString(fichaJsonObject, "Sexo"); 
	    		   
	    		   // As in the other overload, this inner Correcto and Error come from inside
	    		   // Respuesta and are passed through, not checked.
	    		   boolean Resp_Correcto = fichaJsonObject.getBoolean("Correcto"); 
	    		   String Resp_Error = Utils.JSONObjectGetString(fichaJsonObject, "Error"); 
	    		   
	    		   boolean Resp_PuedePedirSustituto = Utils.JSONObjectGetBool(fichaJsonObject, "PuedePedirSustituto"); 
	               
	    		   JSONArray jsonJugadores= Utils.JSONObjectGetJsonArray(fichaJsonObject,"Jugadores");
	               // Sized from the Jugadores length and filled by index, with 0 as each player's
	               // first constructor argument.
	               RegistroJugadorPartida[] jugadores = new RegistroJugadorPartida[jsonJugadores.length()];
	              
	               int Id_Fotografia ;
	               
	               for (int i=0 ; i < jsonJugadores.length() ; i++)
	               {
	                   JSONObject jsonJugador= jsonJugadores.getJSONObject(i);
	  
	                   Id_Fotografia  =Utils.JSONObjectGetInt(jsonJugador, "Id_Fotografia");                   
	                   String Nombre=Utils.JSONObjectGetString(jsonJugador,"Nombre");
	                   jugadores[i] =new RegistroJugadorPartida(0, Nombre, Id_Fotografia);
	               }
	               
	           // The constructor argument order must stay in step with the call in the first
	           // overload.
	           return new FichaInformacionHorarioActividadReservaPlaza(Resp_Id_Actividad, Resp_Id_Programacion_Horario , Resp_Id_Imagen, Resp_Recurso , Resp_Monitor, Resp_Descripcion, Resp_Uri_Video, Resp_CuposDisponibles, Resp_StrFecha, Resp_StrHora_Inicio, Resp_StrHora_Fin , Resp_Centro, Resp_Precio, Resp_Gratuita, Resp_IncluidaEnCuota, Resp_HabilitadoPagoCentro, Resp_HabilitadoPagoTarjeta, Resp_HabilitadoPagoSaldo, Resp_SaldoDisponible, Resp_HabilitadoPagoBono, Resp_YaAsiste, Resp_PuedeReservar, Resp_Actividad,Resp_Id_Recurso,  Resp_Id_Reserva ,  Resp_PuedePonerseEnCola,  Resp_NumeroAsistentes,  Resp_Aforo_Maximo, jugadores, Resp_Niveles,  Resp_Sexo,  Resp_Correcto, Resp_Error, Resp_PuedePedirSustituto);
	
	       } catch (JSONException e) {
	    	   throw new Excepcion(1);
	       }
		} 	

	 /**
	  * Fetches only the activity groups, the same shape as the groups in the configuration reply
	  * but without any "all" entry.
	  */
	 public static List<RegistroListadoGrupo> ObtenerGruposActividades(Context c) throws Excepcion {
		   List<RegistroListadoGrupo> listaGrupos = new ArrayList<RegistroListadoGrupo>();
		   
		   try {					        
	           // This call uses the EnviarPeticion form without a request body, since the
	           // operation takes no parameters.
	           JSONObject _respuestaPeticion = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerGruposActividades", c);
	           
	           // A missing reply, a rejection and a parse error all raise code 1.
	           if (_respuestaPeticion == null || !_respuestaPeticion.getBoolean("Correcto") )
	        	   throw new Excepcion(1);
	           
	           JSONArray _jsArray = _respuestaPeticion.getJSONArray("Listado"); 
	           
	           for(int i=0 ; i < _jsArray.length() ; i++) {
	             JSONObject jsonObj = _jsArray.getJSONObject(i);
	             int Id= jsonObj.getInt("Id"); 
	             int Id_Icono = jsonObj.getInt("Id_Icono");
	             String Nombre = jsonObj.getString("Nombre");
	             listaGrupos .add(new RegistroListadoGrupo(Id, Nombre, Id_Icono));
	           }   
	           return listaGrupos;
	       } catch (JSONException e) {
	    	   throw new Excepcion(1);
	       }
	   
	   }

   /**
    * The contacts and collaborative groups of the member asking that a substitute request can be
    * shared with. A null reply or Correcto false raises 505; a parse error raises 1.
    */
   public static List<RegistroListadoDifusion> ObtenerContactosDifusion(Context c) throws Excepcion {
	   try {
		   JSONObject respuesta = Peticion.EnviarPeticion(Config.GetUriCentro() + "/services/mobi/appservices/v1/actividades.svc", "ObtenerContactosDifusion", c);
		   if (respuesta == null || !respuesta.getBoolean("Correcto"))
			   throw new Excepcion(505);
		   // The list is only allocated after the envelope check passes, and any malformed entry
		   // aborts the whole call.
		   JSONArray listado = respuesta.getJSONArray("Listado");
		   List<RegistroListadoDifusion> contactos = new ArrayList<RegistroListadoDifusion>();
		   for (int i = 0; i < listado.length(); i++) {
			   JSONObject obj = listado.getJSONObject(i);
			   // Id, Nombre, IdImagen and EsGrupo are all required. EsGrupo is what separates a
			   // collaborative group from a single contact within the one list.
			   contactos.add(new RegistroListadoDifusion(obj.getInt("Id"), obj.getString("Nombre"), obj.getInt("IdImagen"), obj.getBoolean("EsGrupo")));
		   }
		   return contactos;
	   } catch (JSONException e) {
		   throw new Excepcion(1);
	   }
   }
}
