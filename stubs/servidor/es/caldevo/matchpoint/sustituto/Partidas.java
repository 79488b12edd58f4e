package es.caldevo.matchpoint.sustituto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** STAND-IN for the centre's partidas.svc: open matches, waiting lists and rankings. */
class Partidas {

    static void registrar(Map<String, Servidor.Metodo> metodos) {
        metodos.put("partidas.ObtenerRankingsHome", Partidas::rankingsHome);
    }

    /** A ranking's players ordered by their points, best first; equal points share a position. */
    static List<JSONObject> clasificacion(JSONObject centro, JSONObject ranking) throws JSONException {
        JSONArray resultados = ranking.getJSONArray("Resultados");
        List<JSONObject> filas = new ArrayList<>();
        for (int i = 0; i < resultados.length(); i++)
            filas.add(resultados.getJSONObject(i));
        filas.sort((a, b) -> Double.compare(b.optDouble("Puntos"), a.optDouble("Puntos")));
        List<JSONObject> entradas = new ArrayList<>();
        for (int i = 0; i < filas.size(); i++) {
            JSONObject fila = filas.get(i);
            JSONObject cliente = Servidor.cliente(centro, String.valueOf(fila.getInt("IdCliente")));
            int posicion = i > 0 && filas.get(i - 1).optDouble("Puntos") == fila.optDouble("Puntos") ? entradas.get(i - 1).getInt("Posicion") : i + 1;
            entradas.add(new JSONObject().put("IdCliente", fila.getInt("IdCliente")).put("NombreCliente", cliente.getString("Nombre"))
                    .put("IdImagen", cliente.getInt("IdImagen")).put("Posicion", posicion).put("Puntuacion", fila.optDouble("Puntos")));
        }
        return entradas;
    }

    private static JSONObject rankingsHome(Servidor.Llamada l) throws JSONException {
        JSONArray rankings = l.centro.getJSONArray("Rankings");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < rankings.length(); i++) {
            JSONObject ranking = rankings.getJSONObject(i);
            listado.put(new JSONObject().put("Ranking", ranking.getString("Nombre")).put("Entradas", new JSONArray(clasificacion(l.centro, ranking))));
        }
        return Servidor.correcto("Listado", listado);
    }
}
