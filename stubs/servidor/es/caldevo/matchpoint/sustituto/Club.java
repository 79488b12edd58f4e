package es.caldevo.matchpoint.sustituto;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** STAND-IN for the centre's club.svc: its configuration and its content. */
class Club {

    static void registrar(Map<String, Servidor.Metodo> metodos) {
        metodos.put("club.ObtenerConfiguracionCentro", l -> Servidor.correcto("Respuesta", l.centro.getJSONObject("Configuracion")));
        metodos.put("club.ObtenerCampeonatos", Club::campeonatos);
    }

    private static JSONObject campeonatos(Servidor.Llamada l) throws JSONException {
        JSONArray campeonatos = l.centro.getJSONArray("Campeonatos");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < campeonatos.length(); i++) {
            JSONObject c = campeonatos.getJSONObject(i);
            listado.put(new JSONObject().put("Id", c.getInt("Id")).put("Nombre", c.getString("Nombre")).put("IdImagen", c.getInt("IdImagen"))
                    .put("StrFechaInicio", c.getString("FechaInicio")).put("StrFechaFin", c.getString("FechaFin")));
        }
        return Servidor.correcto("Listado", listado);
    }
}
