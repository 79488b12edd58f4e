package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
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

    /** The centre's championships; a null reply or Correcto false raises 302. */
    public static List<RegistroListadoCampeonato> ObtenerCampeonatos(Context context) throws Excepcion {
        try {
            JSONObject datos = Peticion.EnviarPeticion(Url(), "ObtenerCampeonatos", context);
            if (datos != null && datos.getBoolean("Correcto")) {
                JSONArray listado = datos.getJSONArray("Listado");
                List<RegistroListadoCampeonato> campeonatos = new ArrayList<>();
                for (int i = 0; i < listado.length(); i++) {
                    JSONObject obj = listado.getJSONObject(i);
                    campeonatos.add(new RegistroListadoCampeonato(obj.getInt("Id"), obj.getString("Nombre"), obj.getString("StrFechaInicio"),
                            obj.getString("StrFechaFin"), obj.getInt("IdImagen")));
                }
                return campeonatos;
            } else throw new Excepcion(302);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
