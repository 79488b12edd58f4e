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
        metodos.put("club.ObtenerGruposColaborativos", Club::grupos);
        metodos.put("club.SilenciarGrupoColaborativo", l -> cambiarGrupo(l, "Silenciados", l.cuerpo.getBoolean("silenciar")));
        metodos.put("club.AbandonarGrupoColaborativo", l -> cambiarGrupo(l, "Miembros", false));
        metodos.put("club.ObtenerMensajesGrupoColaborativo", Club::mensajesGrupo);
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
        return posicion(evento.getJSONArray("Inscritos"), idCliente);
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

    /** Where the id is in the list, or -1. */
    static int posicion(JSONArray ids, int id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == id)
                return i;
        }
        return -1;
    }

    static JSONObject grupo(Servidor.Llamada l, int id) throws JSONException {
        JSONArray grupos = l.centro.getJSONArray("GruposColaborativos");
        for (int i = 0; i < grupos.length(); i++) {
            if (grupos.getJSONObject(i).getInt("Id") == id)
                return grupos.getJSONObject(i);
        }
        return null;
    }

    /** The groups the member asking belongs to (apuntado) or not, each saying whether the member muted it. */
    private static JSONObject grupos(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray grupos = l.centro.getJSONArray("GruposColaborativos");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < grupos.length(); i++) {
            JSONObject g = grupos.getJSONObject(i);
            if ((posicion(g.getJSONArray("Miembros"), cliente.getInt("Id")) >= 0) == l.cuerpo.getBoolean("apuntado"))
                listado.put(new JSONObject().put("Id", g.getInt("Id")).put("Nombre", g.getString("Nombre")).put("Descripcion", g.optString("Descripcion"))
                        .put("IdImagen", g.getInt("IdImagen")).put("Silenciado", posicion(g.getJSONArray("Silenciados"), cliente.getInt("Id")) >= 0));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** Puts the member asking in the group's list (Silenciados) or takes it out of it; leaving a group it is not in is refused. */
    private static JSONObject cambiarGrupo(Servidor.Llamada l, String lista, boolean dentro) throws JSONException {
        JSONObject cliente = l.cliente();
        JSONObject grupo = grupo(l, Reservas.entero(l, "idGrupo"));
        if (cliente == null || grupo == null)
            return Servidor.error("903");
        JSONArray ids = grupo.getJSONArray(lista);
        int posicion = posicion(ids, cliente.getInt("Id"));
        if (lista.equals("Miembros") && posicion < 0)
            return Servidor.error("312");
        if (dentro && posicion < 0)
            ids.put(cliente.getInt("Id"));
        else if (!dentro && posicion >= 0)
            ids.remove(posicion);
        return new JSONObject().put("Correcto", true);
    }

    private static final int MENSAJES_POR_PAGINA = 5;

    /**
     * The group's messages up to the one before idMensajeAnterior (0: the latest), a page at a time, oldest first,
     * with their senders (the centre's, id 0, without a picture: -100) and cards, whose dates are kept relative to today.
     */
    private static JSONObject mensajesGrupo(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        JSONObject grupo = grupo(l, Reservas.entero(l, "idGrupo"));
        if (cliente == null || grupo == null)
            return Servidor.error("903");
        JSONArray todos = grupo.getJSONArray("Mensajes");
        int anterior = Reservas.entero(l, "idMensajeAnterior"), fin = todos.length();
        while (anterior > 0 && fin > 0 && todos.getJSONObject(fin - 1).getInt("Id") >= anterior)
            fin--;
        int inicio = Math.max(0, fin - MENSAJES_POR_PAGINA);
        JSONArray listado = new JSONArray();
        for (int i = inicio; i < fin; i++) {
            JSONObject m = todos.getJSONObject(i);
            JSONObject autor = Servidor.cliente(l.centro, String.valueOf(m.getInt("IdUsuario")));
            Object contenido = m.get("Contenido");
            if (contenido instanceof JSONObject) {
                JSONObject tarjeta = new JSONObject(contenido.toString());
                JSONObject datos = tarjeta.getJSONObject("PayLoad");
                if (datos.getString("Fecha").matches("[+-].*"))
                    datos.put("Fecha", fecha(datos.getString("Fecha")));
                contenido = tarjeta.toString();
            }
            listado.put(new JSONObject().put("Id", m.getInt("Id")).put("IdUsuario", m.getInt("IdUsuario")).put("Contenido", contenido)
                    .put("Usuario", autor == null ? l.centro.getString("NombreCentro") : autor.getString("Nombre"))
                    .put("IdImagen", autor == null ? -100 : autor.getInt("IdImagen")).put("StrFechaHora", fecha(m.getString("Fecha")))
                    .put("Propios", m.getInt("IdUsuario") == cliente.getInt("Id")));
        }
        return Servidor.correcto("Listado", listado).put("HayAnteriores", inicio > 0);
    }
}
