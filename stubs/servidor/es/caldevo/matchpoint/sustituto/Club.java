package es.caldevo.matchpoint.sustituto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** STAND-IN for the centre's club.svc: its configuration and its content. */
class Club {

    static void registrar(Map<String, Servidor.Metodo> metodos) {
        metodos.put("club.ObtenerConfiguracionCentro", l -> Servidor.correcto("Respuesta", l.centro.getJSONObject("Configuracion")));
        metodos.put("club.ObtenerCampeonatos", Club::campeonatos);
        metodos.put("club.ObtenerNoticias", l -> Servidor.correcto("Listado", l.centro.getJSONArray("Noticias")));
        metodos.put("club.ObtenerEventos", Club::eventos);
        metodos.put("club.ApuntarseAEvento", l -> inscripcion(l, true));
        metodos.put("club.DesapuntarseDeEvento", l -> inscripcion(l, false));
        metodos.put("club.ObtenerVideos", l -> Servidor.correcto("Listado", l.centro.getJSONArray("Videos")));
        metodos.put("club.ObtenerServiciosCentro", l -> Servidor.correcto("Listado", l.centro.getJSONArray("Servicios")));
        metodos.put("club.ObtenerInformacionGeneral", l -> Servidor.correcto("Listado", l.centro.getJSONArray("InformacionGeneral")));
    }

    private static JSONObject campeonatos(Servidor.Llamada l) throws JSONException {
        JSONArray campeonatos = l.centro.getJSONArray("Campeonatos");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < campeonatos.length(); i++) {
            JSONObject c = campeonatos.getJSONObject(i);
            listado.put(new JSONObject().put("Id", c.getInt("Id")).put("Nombre", c.getString("Nombre")).put("IdImagen", c.getInt("IdImagen"))
                    .put("Centro", l.centro.getString("NombreCentro")).put("StrFechaInicio", fecha(c.getString("FechaInicio")))
                    .put("StrFechaFin", fecha(c.getString("FechaFin"))).put("StrFechaFinInscripciones", fecha(c.getString("FechaFinInscripciones"))));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** A championship's date kept relative to today ("+8 09:00" is eight days from today at 09:00), so their states stay meaningful. */
    static String fecha(String relativa) {
        String[] partes = relativa.split(" ");
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_MONTH, Integer.parseInt(partes[0].replace("+", "")));
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(dia.getTime()) + (partes.length > 1 ? " " + partes[1] : "");
    }

    /** The centre's events, each saying whether the member asking is signed up. */
    private static JSONObject eventos(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        JSONArray eventos = l.centro.getJSONArray("Eventos");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < eventos.length(); i++) {
            JSONObject e = eventos.getJSONObject(i);
            listado.put(new JSONObject().put("Id", e.getInt("Id")).put("Titulo", e.getString("Titulo")).put("Fecha", e.getString("Fecha"))
                    .put("IdImagen", e.getInt("IdImagen")).put("Apuntado", cliente != null && apuntado(e, cliente.getInt("Id")) >= 0));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** Where the member is in the event's sign-ups, or -1. */
    private static int apuntado(JSONObject evento, int idCliente) throws JSONException {
        JSONArray inscritos = evento.getJSONArray("Inscritos");
        for (int i = 0; i < inscritos.length(); i++) {
            if (inscritos.getInt(i) == idCliente)
                return i;
        }
        return -1;
    }

    /** Signs the member up (refused when the event is full, 310) or takes the place back. */
    private static JSONObject inscripcion(Servidor.Llamada l, boolean apuntarse) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray eventos = l.centro.getJSONArray("Eventos");
        for (int i = 0; i < eventos.length(); i++) {
            JSONObject e = eventos.getJSONObject(i);
            if (e.getInt("Id") != Reservas.entero(l, "idEvento"))
                continue;
            int posicion = apuntado(e, cliente.getInt("Id"));
            if (apuntarse && posicion < 0) {
                if (e.getJSONArray("Inscritos").length() >= e.getInt("Plazas"))
                    return Servidor.error("310");
                e.getJSONArray("Inscritos").put(cliente.getInt("Id"));
            } else if (!apuntarse && posicion >= 0) {
                e.getJSONArray("Inscritos").remove(posicion);
            }
            return new JSONObject().put("Correcto", true);
        }
        return Servidor.error("1");
    }
}
