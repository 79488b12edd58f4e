package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.utils.Excepcion;

import org.json.JSONException;
import org.json.JSONObject;

/** club.svc of the centre's server. Blocking. */
public class ServicioClub {

    private static String Url() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/club.svc";
    }

    /** A null reply or Correcto false raises 301; a reply without Respuesta raises 1. */
    public static RespuestaObtenerConfiguracionCentro ObtenerConfiguracionCentro(Context context) throws Excepcion {
        try {
            JSONObject datos = Peticion.EnviarPeticion(Url(), "ObtenerConfiguracionCentro", context);
            if (datos != null && datos.getBoolean("Correcto"))
                return new RespuestaObtenerConfiguracionCentro(datos.getJSONObject("Respuesta"));
            else throw new Excepcion(301);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
