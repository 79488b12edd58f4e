package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRankingHome;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** partidas.svc of the centre's server: open matches, waiting lists and rankings. Blocking. */
public class ServicioPartidas {

    private static String Url() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/partidas.svc";
    }

    /** The rankings of the home screen with their players in order; a null reply or Correcto false raises 601. */
    public static List<RegistroListadoEntradasRankingHome> ObtenerRankingsHome(Context context) throws Excepcion {
        try {
            JSONObject datos = Peticion.EnviarPeticion(Url(), "ObtenerRankingsHome", context);
            if (datos != null && datos.getBoolean("Correcto")) {
                JSONArray listado = datos.getJSONArray("Listado");
                List<RegistroListadoEntradasRankingHome> rankings = new ArrayList<>();
                for (int i = 0; i < listado.length(); i++) {
                    JSONObject obj = listado.getJSONObject(i);
                    JSONArray array = obj.getJSONArray("Entradas");
                    List<RegistroListadoEntradasRanking> entradas = new ArrayList<>();
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject e = array.getJSONObject(j);
                        entradas.add(new RegistroListadoEntradasRanking(e.getInt("IdCliente"), e.getString("NombreCliente"), e.getInt("Posicion"), e.getInt("IdImagen")));
                    }
                    rankings.add(new RegistroListadoEntradasRankingHome(obj.getString("Ranking"), entradas));
                }
                return rankings;
            } else throw new Excepcion(601);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
