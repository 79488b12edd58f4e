/*
 * Sends requests to the centre's club service and turns each reply into app records. Every public
 * method goes through Peticion with the service method name and its own error code, then reads the
 * reply with org.json's strict getters. Any JSONException, whether from a missing key, a wrong
 * type or building the request body, becomes Excepcion(1), so a malformed reply never yields a
 * partial list. The listing calls share Listado to pull out the reply's Listado array, while the
 * configuration call wraps the whole Respuesta object instead of parsing it. Apart from the base
 * address supplied by Config, no state carries over between calls.
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoGrupoColaborativo;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoMensajesGrupoColaborativo;
import es.caldevo.matchpoint.library.Eventos.RegistroListadoEvento;
import es.caldevo.matchpoint.library.Servicio.Servicio;
import es.caldevo.matchpoint.library.Videos.RegistroListadoVideos;
import es.caldevo.matchpoint.library.club.PastillaInformacionInfoGeneral;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.library.club.RegistroListadoNoticia;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** club.svc of the centre's server. Blocking. */
public class ServicioClub {

    /**
     * Rebuilt from Config.GetUriCentro on every request, so after the centre changes in Config the
     * next call goes to the new address, with no cached value to clear.
     */
    private static String Url() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc";
    }

    /** A null reply or Correcto false raises 301; a reply without Respuesta raises 1. */
    public static RespuestaObtenerConfiguracionCentro ObtenerConfiguracionCentro(Context context) throws Excepcion {
        try {
            // Only the Respuesta object is taken out here. Its keys are read later, one at a time,
            // by the wrapper's getters, so a reply that lacks a particular setting does not make
            // this call fail.
            return new RespuestaObtenerConfiguracionCentro(Peticion.EnviarPeticionCorrecta(Url(), "ObtenerConfiguracionCentro", null, 301, context).getJSONObject("Respuesta"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The centre's championships; a null reply or Correcto false raises 302. */
    public static List<RegistroListadoCampeonato> ObtenerCampeonatos(Context context) throws Excepcion {
        try {
            // Code 302 identifies this listing in the Excepcion when Peticion rejects the reply.
            // Each method passes its own code, except the two group actions, which share 312.
            JSONArray listado = Listado("ObtenerCampeonatos", null, 302, context);
            List<RegistroListadoCampeonato> campeonatos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject obj = listado.getJSONObject(i);
                // getInt and getString throw on a missing key or a value that cannot be converted,
                // so one bad entry fails the whole listing with Excepcion(1). The three dates stay
                // as the reply's strings.
                campeonatos.add(new RegistroListadoCampeonato(obj.getInt("Id"), obj.getString("Nombre"), obj.getString("Centro"), obj.getString("StrFechaInicio"),
                        obj.getString("StrFechaFin"), obj.getString("StrFechaFinInscripciones"), obj.getInt("IdImagen")));
            }
            return campeonatos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The reply's Listado, or the code when it is null or not Correcto. */
    private static JSONArray Listado(String metodo, JSONObject peticion, int codigo, Context context) throws Excepcion, JSONException {
        // Declares JSONException rather than catching it, so a reply without a Listado array is
        // mapped to code 1 by each caller's own catch.
        return Peticion.EnviarPeticionCorrecta(Url(), metodo, peticion, codigo, context).getJSONArray("Listado");
    }

    /** The centre's news, newest first; 303. */
    public static List<RegistroListadoNoticia> ObtenerNoticias(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerNoticias", null, 303, context);
            List<RegistroListadoNoticia> noticias = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject n = listado.getJSONObject(i);
                // Entries are added in reply order; no sorting happens here.
                noticias.add(new RegistroListadoNoticia(n.getInt("Id"), n.getString("Titulo"), n.getString("StrFecha"), n.getInt("IdImagen"), n.getString("Texto"), n.getString("Url")));
            }
            return noticias;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The centre's events, each saying whether the member asking is signed up; 304. */
    public static List<RegistroListadoEvento> ObtenerEventos(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerEventos", null, 304, context);
            List<RegistroListadoEvento> eventos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject e = listado.getJSONObject(i);
                eventos.add(new RegistroListadoEvento(e.getInt("Id"), e.getString("Titulo"), e.getString("Fecha"), e.getInt("IdImagen"), e.getBoolean("Apuntado")));
            }
            return eventos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** Signs the member up for an event (apuntarse) or cancels the place; a refusal raises its CodError. */
    public static void CambiarInscripcionEvento(int idEvento, boolean apuntarse, Context context) throws Excepcion {
        try {
            // The flag only chooses the service method name; both methods receive the same body.
            // For example, idEvento 12 with apuntarse false calls DesapuntarseDeEvento with
            // {"idEvento":12}. Unlike the other calls here, this one goes through
            // EnviarPeticionAceptada, and its reply is discarded.
            Peticion.EnviarPeticionAceptada(Url(), apuntarse ? "ApuntarseAEvento" : "DesapuntarseDeEvento", new JSONObject().put("idEvento", idEvento), 305, context);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The centre's videos; 306. */
    public static List<RegistroListadoVideos> ObtenerVideos(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerVideos", null, 306, context);
            List<RegistroListadoVideos> videos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject v = listado.getJSONObject(i);
                videos.add(new RegistroListadoVideos(v.getString("Nombre"), v.getString("Descripcion"), v.getString("VideoFecha"), v.getString("VideoUri")));
            }
            return videos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The centre's services and facilities; 307. */
    public static List<Servicio> ObtenerServiciosCentro(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerServiciosCentro", null, 307, context);
            List<Servicio> servicios = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++)
                servicios.add(new Servicio(listado.getJSONObject(i).getString("Nombre"), listado.getJSONObject(i).getString("Icono")));
            return servicios;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The centre's general information; 308. */
    public static List<PastillaInformacionInfoGeneral> ObtenerInformacionGeneral(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerInformacionGeneral", null, 308, context);
            List<PastillaInformacionInfoGeneral> pastillas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++)
                pastillas.add(new PastillaInformacionInfoGeneral(listado.getJSONObject(i).getString("Icono"), listado.getJSONObject(i).getString("Texto")));
            return pastillas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The centre's collaborative groups the member belongs to (apuntado) or the others; 311. */
    public static List<RegistroListadoGrupoColaborativo> ObtenerGruposColaborativos(boolean apuntado, Context context) throws Excepcion {
        try {
            // The apuntado flag travels in the request body, so one method serves both lists, and
            // each list needs its own call.
            JSONArray listado = Listado("ObtenerGruposColaborativos", new JSONObject().put("apuntado", apuntado), 311, context);
            List<RegistroListadoGrupoColaborativo> grupos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject g = listado.getJSONObject(i);
                grupos.add(new RegistroListadoGrupoColaborativo(g.getInt("Id"), g.getString("Nombre"), g.getString("Descripcion"), g.getInt("IdImagen"), g.getBoolean("Silenciado")));
            }
            return grupos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** Mutes the group's alerts for the member, or turns them back on; 312. */
    public static void SilenciarGrupoColaborativo(int idGrupo, boolean silenciar, Context context) throws Excepcion {
        try {
            // The reply's content is not read: only Peticion's checks decide success, and both
            // group actions report failure with the same code, 312.
            Peticion.EnviarPeticionCorrecta(Url(), "SilenciarGrupoColaborativo", new JSONObject().put("idGrupo", idGrupo).put("silenciar", silenciar), 312, context);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** Takes the member out of the group; 312. */
    public static void AbandonarGrupoColaborativo(int idGrupo, Context context) throws Excepcion {
        try {
            Peticion.EnviarPeticionCorrecta(Url(), "AbandonarGrupoColaborativo", new JSONObject().put("idGrupo", idGrupo), 312, context);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * A page of the group's messages, oldest first: the latest, or those before idMensajeAnterior. When older ones
     * remain, the page starts with the row that loads them (received, "BOTON", id 0); 313.
     */
    public static List<RegistroListadoMensajesGrupoColaborativo> ObtenerMensajesGrupoColaborativo(int idGrupo, int idMensajeAnterior, Context context) throws Excepcion {
        try {
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerMensajesGrupoColaborativo",
                    new JSONObject().put("idGrupo", idGrupo).put("idMensajeAnterior", idMensajeAnterior), 313, context);
            List<RegistroListadoMensajesGrupoColaborativo> mensajes = new ArrayList<>();
            // HayAnteriores is read before Listado, so a reply that lacks it fails with code 1
            // even when it carries messages. When the marker row is added, it always sits at index
            // 0, ahead of the real messages.
            if (datos.getBoolean("HayAnteriores"))
                mensajes.add(new RegistroListadoMensajesGrupoColaborativo(0, 0, "", "BOTON", "", -100, false));
            JSONArray listado = datos.getJSONArray("Listado");
            for (int i = 0; i < listado.length(); i++) {
                JSONObject m = listado.getJSONObject(i);
                // Real rows fill the same seven positions as the marker: Id, IdUsuario, Usuario,
                // Contenido, StrFechaHora, IdImagen and Propios.
                mensajes.add(new RegistroListadoMensajesGrupoColaborativo(m.getInt("Id"), m.getInt("IdUsuario"), m.getString("Usuario"), m.getString("Contenido"),
                        m.getString("StrFechaHora"), m.getInt("IdImagen"), m.getBoolean("Propios")));
            }
            return mensajes;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
