/*
 * Asks the configuration server, through Peticion, about centres: the settings for one app guid, a
 * text search over centres, and the records for a batch of guids. Each public method builds a
 * small JSON request and sends it with an error code of its own. It then maps the reply's
 * Respuesta object or Listado array into library objects. A JSONException from a missing or
 * unreadable key becomes Excepcion(1). The first two methods share Leer, so both return the same
 * eleven-field RespuestaObtenerInformacionApp, while ObtenerCentros builds the shorter
 * FichaDatosCentro and marks the favourite itself.
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The configuration server (Config.GetConfigUri()): which centre an app guid belongs to. Blocking. */
public class ServicioControl {

    /**
     * Built on every call rather than stored, so each request goes to whatever
     * Config.GetConfigUri() returns at that moment.
     */
    private static String Url() {
        return Config.GetConfigUri() + "/services/mobi/appservices/v1/control.svc";
    }

    /**
     * Every key is required: getString and getInt throw JSONException when a key is absent or
     * unreadable, and the callers turn that into Excepcion(1). One incomplete centre therefore
     * fails the whole call instead of being skipped.
     */
    private static RespuestaObtenerInformacionApp Leer(JSONObject data) throws JSONException {
        return new RespuestaObtenerInformacionApp(data.getString("Tema"), data.getString("NombreCentro"), data.getString("UriCentro"),
                data.getString("WebCentro"), data.getString("TelefonoCentro"), data.getString("EmailCentro"), data.getInt("IdLogo"),
                data.getInt("AppVersion"), data.getInt("TiempoEspera"), data.getInt("Id_FicheroFondo_Entrada"), data.getString("Guid"));
    }

    /** A null reply or Correcto false raises 101; a missing key raises 1. */
    public static RespuestaObtenerInformacionApp ObtenerConfiguracionAplicacion(String guid, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("guid", guid);
            // The reply is read only after Peticion has accepted it, so datos is the whole reply
            // and the centre's fields sit under its Respuesta key.
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerConfiguracionAplicacion", peticion, 101, context);
            return Leer(datos.getJSONObject("Respuesta"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The centres whose code or name has the text; a null reply or Correcto false raises 102. */
    public static List<RespuestaObtenerInformacionApp> BuscarCentros(String texto, Context context) throws Excepcion {
        try {
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "BuscarCentros", new JSONObject().put("texto", texto), 102, context);
            JSONArray listado = datos.getJSONArray("Listado");
            List<RespuestaObtenerInformacionApp> centros = new ArrayList<>();
            // Entries keep the server's order, and an empty Listado gives an empty list rather
            // than an error.
            for (int i = 0; i < listado.length(); i++)
                centros.add(Leer(listado.getJSONObject(i)));
            return centros;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The centres of these guids, in their order; the one in use (Config.GetGuid()) is the favourite. 103. */
    public static List<FichaDatosCentro> ObtenerCentros(List<String> guids, Context context) throws Excepcion {
        try {
            // new JSONArray(guids) sends the guids as a JSON array in list order, and the loop
            // below keeps the order the server replies in.
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerCentros", new JSONObject().put("guids", new JSONArray(guids)), 103, context);
            JSONArray listado = datos.getJSONArray("Listado");
            List<FichaDatosCentro> centros = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject c = listado.getJSONObject(i);
                // The favourite test ignores case, so a Guid "ABC" matches a configured "abc". If
                // Config.GetGuid() gives null, equalsIgnoreCase returns false and no centre is
                // marked.
                centros.add(new FichaDatosCentro(c.getString("Guid"), c.getString("NombreCentro"), c.getString("Direccion"), c.getInt("IdLogo"),
                        c.getString("Guid").equalsIgnoreCase(Config.GetGuid())));
            }
            return centros;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
