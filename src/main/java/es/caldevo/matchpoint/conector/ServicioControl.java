package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.utils.Excepcion;

import org.json.JSONException;
import org.json.JSONObject;

/** The configuration server (Config.GetConfigUri()): which centre an app guid belongs to. Blocking. */
public class ServicioControl {

    /** A null reply or Correcto false raises 101; a missing key raises 1. */
    public static RespuestaObtenerInformacionApp ObtenerConfiguracionAplicacion(String guid, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("guid", guid);
            JSONObject datos = Peticion.EnviarPeticion(Config.GetConfigUri() + "/services/mobi/appservices/v1/control.svc", "ObtenerConfiguracionAplicacion", peticion, context);
            if (datos != null && datos.getBoolean("Correcto")) {
                JSONObject data = datos.getJSONObject("Respuesta");
                return new RespuestaObtenerInformacionApp(data.getString("Tema"), data.getString("NombreCentro"), data.getString("UriCentro"),
                        data.getString("WebCentro"), data.getString("TelefonoCentro"), data.getString("EmailCentro"), data.getInt("IdLogo"),
                        data.getInt("AppVersion"), data.getInt("TiempoEspera"), data.getInt("Id_FicheroFondo_Entrada"), data.getString("Guid"));
            } else throw new Excepcion(101);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
