package es.caldevo.matchpoint.sustituto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the centre's partidas.svc: open matches, waiting lists and rankings. An open match
 * takes its court like a booking: it is stored with the centre's bookings, marked as a match, with
 * its players.
 */
class Partidas {

    static final int JUGADORES_POR_PAGINA = 5;

    static void registrar(Map<String, Servidor.Metodo> metodos) {
        metodos.put("partidas.ObtenerRankingsHome", Partidas::rankingsHome);
        metodos.put("partidas.ObtenerOpcionesRecursoDesdeCuadroParaAbrirPartidas", Reservas::opcionesCuadro);
        metodos.put("partidas.AbrirPartida", Partidas::abrirPartida);
        metodos.put("partidas.ObtenerPerfilJugadorCliente", Partidas::perfil);
        metodos.put("partidas.ObtenerEvolucionNivelCliente", Partidas::evolucionNivel);
        metodos.put("partidas.ObtenerEstadisticasRankingCliente", Partidas::estadisticas);
        metodos.put("partidas.ObtenerJugadores", Partidas::jugadores);
        metodos.put("partidas.ObtenerListasEspera", Partidas::listasEspera);
        metodos.put("partidas.DesapuntarseListaEspera", Partidas::desapuntarse);
        metodos.put("partidas.ObtenerRankingTablaEjercicios", Partidas::rankingEjercicios);
    }

    /** A ranking's players ordered by their points (or their previous points), best first; equal points share a position. */
    static List<JSONObject> clasificacion(JSONObject centro, JSONObject ranking) throws JSONException {
        return clasificacion(centro, ranking, "Puntos");
    }

    static List<JSONObject> clasificacion(JSONObject centro, JSONObject ranking, String puntos) throws JSONException {
        JSONArray resultados = ranking.getJSONArray("Resultados");
        List<JSONObject> filas = new ArrayList<>();
        for (int i = 0; i < resultados.length(); i++)
            filas.add(resultados.getJSONObject(i));
        filas.sort((a, b) -> Double.compare(b.optDouble(puntos), a.optDouble(puntos)));
        List<JSONObject> entradas = new ArrayList<>();
        for (int i = 0; i < filas.size(); i++) {
            JSONObject fila = filas.get(i);
            JSONObject cliente = Servidor.cliente(centro, String.valueOf(fila.getInt("IdCliente")));
            int posicion = i > 0 && filas.get(i - 1).optDouble(puntos) == fila.optDouble(puntos) ? entradas.get(i - 1).getInt("Posicion") : i + 1;
            entradas.add(new JSONObject().put("IdCliente", fila.getInt("IdCliente")).put("NombreCliente", cliente.getString("Nombre"))
                    .put("IdImagen", cliente.getInt("IdImagen")).put("Posicion", posicion).put("Puntuacion", fila.optDouble(puntos))
                    .put("Nivel", cliente.getString("Nivel")).put("PosicionJuego", cliente.optString("PosicionJuego")));
        }
        return entradas;
    }

    private static JSONObject rankingsHome(Servidor.Llamada l) throws JSONException {
        JSONArray rankings = l.centro.getJSONArray("Rankings");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < rankings.length(); i++) {
            JSONObject ranking = rankings.getJSONObject(i);
            listado.put(new JSONObject().put("Ranking", ranking.getString("Nombre")).put("IdDeporte", ranking.getInt("IdDeporte"))
                    .put("Entradas", new JSONArray(clasificacion(l.centro, ranking))));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** The member's entry in a ranking list, or null. */
    private static JSONObject entradaDe(List<JSONObject> clasificacion, int idCliente) throws JSONException {
        for (JSONObject e : clasificacion) {
            if (e.getInt("IdCliente") == idCliente)
                return e;
        }
        return null;
    }

    private static JSONObject ranking(Servidor.Llamada l, int idDeporte) throws JSONException {
        JSONArray rankings = l.centro.getJSONArray("Rankings");
        for (int i = 0; i < rankings.length(); i++) {
            if (rankings.getJSONObject(i).getInt("IdDeporte") == idDeporte)
                return rankings.getJSONObject(i);
        }
        return null;
    }

    /** Opens a match on a court slot that is still free, the member asking as its first player (210 when taken). */
    private static JSONObject abrirPartida(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONObject reservas = Reservas.datos(l);
        int idPista = Reservas.pista(reservas, Reservas.entero(l, "IdRecurso")).getInt("Id");
        String fecha = Reservas.texto(l, "Strfecha");
        int inicio = Reservas.minutos(Reservas.texto(l, "StrhoraInicio")), fin = Reservas.minutos(Reservas.texto(l, "StrhoraFin"));
        if (!Reservas.libre(reservas, idPista, fecha, inicio, fin))
            return Servidor.error("210");
        JSONArray hechas = reservas.getJSONArray("Hechas");
        int id = hechas.length() + 1;
        hechas.put(new JSONObject().put("Id", id).put("IdPista", idPista).put("Fecha", fecha).put("HoraInicio", Reservas.hora(inicio))
                .put("HoraFin", Reservas.hora(fin)).put("IdCliente", cliente.getInt("Id")).put("PartidaAbierta", true)
                .put("IdCuadro", Reservas.entero(l, "IdCuadro")).put("IdDeporte", Reservas.entero(l, "IdDeporte"))
                .put("IdModalidad", Reservas.entero(l, "IdModalidad")).put("Jugadores", new JSONArray().put(cliente.getInt("Id"))));
        return Servidor.correcto("Respuesta", new JSONObject().put("Id_Partida", id));
    }

    /** The sports a player is ranked in, with the player's level and position there. */
    private static JSONObject perfil(Servidor.Llamada l) throws JSONException {
        int idCliente = Reservas.entero(l, "idCliente");
        JSONObject cliente = Servidor.cliente(l.centro, String.valueOf(idCliente));
        JSONArray deportes = new JSONArray();
        JSONArray rankings = l.centro.getJSONArray("Rankings");
        for (int i = 0; i < rankings.length(); i++) {
            JSONObject ranking = rankings.getJSONObject(i);
            JSONObject entrada = entradaDe(clasificacion(l.centro, ranking), idCliente);
            if (entrada != null)
                deportes.put(new JSONObject().put("IdDeporte", ranking.getInt("IdDeporte")).put("Nivel", cliente.getString("Nivel"))
                        .put("Posicion", String.valueOf(entrada.getInt("Posicion"))).put("Nombre", ranking.getString("Deporte")));
        }
        return Servidor.correcto("Respuesta", new JSONObject().put("Deportes", deportes));
    }

    /** The player's level history in the sport, as kept, oldest first. */
    private static JSONObject evolucionNivel(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = Servidor.cliente(l.centro, Reservas.texto(l, "idCliente"));
        JSONArray historial = cliente.optJSONArray("HistorialNivel") == null ? new JSONArray() : cliente.getJSONArray("HistorialNivel");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < historial.length(); i++) {
            JSONObject h = historial.getJSONObject(i);
            if (h.getInt("IdDeporte") == Reservas.entero(l, "idDeporte"))
                listado.put(new JSONObject().put("StrFecha", h.getString("Fecha")).put("ValorNumerico", h.getDouble("Nivel")));
        }
        return Servidor.correcto("Listado", listado);
    }

    /**
     * The player's matches of the sport, won, drawn and lost from their results, with the ranking's
     * points and position, and whether the position went up or down since the previous points.
     */
    private static JSONObject estadisticas(Servidor.Llamada l) throws JSONException {
        int idCliente = Reservas.entero(l, "idCliente"), idDeporte = Reservas.entero(l, "idDeporte");
        int ganados = 0, empatados = 0, perdidos = 0;
        JSONArray partidos = l.centro.getJSONArray("Partidos");
        for (int i = 0; i < partidos.length(); i++) {
            JSONObject p = partidos.getJSONObject(i);
            if (p.getInt("IdDeporte") != idDeporte)
                continue;
            int pareja = p.getJSONArray("Pareja1").toString().matches(".*\\b" + idCliente + "\\b.*") ? 1
                    : p.getJSONArray("Pareja2").toString().matches(".*\\b" + idCliente + "\\b.*") ? 2 : 0;
            if (pareja == 0)
                continue;
            String resultado = p.getString("Resultado");
            if (resultado.equals("empate"))
                empatados++;
            else if (resultado.equals("ganan" + pareja))
                ganados++;
            else
                perdidos++;
        }
        JSONObject ranking = ranking(l, idDeporte);
        JSONObject ahora = ranking == null ? null : entradaDe(clasificacion(l.centro, ranking), idCliente);
        JSONObject antes = ranking == null ? null : entradaDe(clasificacion(l.centro, ranking, "PuntosAnteriores"), idCliente);
        String subeBaja = ahora == null || antes == null || ahora.getInt("Posicion") == antes.getInt("Posicion") ? ""
                : ahora.getInt("Posicion") < antes.getInt("Posicion") ? "sube" : "baja";
        return Servidor.correcto("Respuesta", new JSONObject().put("NumeroPartidosJugados", ganados + empatados + perdidos).put("NumeroPartidosGanados", ganados)
                .put("NumeroPartidosEmpatados", empatados).put("NumeroPartidosPerdidos", perdidos)
                .put("PuntosRankingGlobal", ahora == null ? "" : String.valueOf((int) ahora.getDouble("Puntuacion")))
                .put("PosicionRankingGlobal", ahora == null ? "" : String.valueOf(ahora.getInt("Posicion"))).put("SubeBajaRankingGlobal", subeBaja));
    }

    /** The players of the centre's first ranking, best first, a page of JUGADORES_POR_PAGINA at a time (pages from 1). */
    private static JSONObject jugadores(Servidor.Llamada l) throws JSONException {
        List<JSONObject> todos = clasificacion(l.centro, l.centro.getJSONArray("Rankings").getJSONObject(0));
        int desde = (Reservas.entero(l, "pagina") - 1) * JUGADORES_POR_PAGINA;
        JSONArray listado = new JSONArray();
        for (int i = desde; i < Math.min(todos.size(), desde + JUGADORES_POR_PAGINA); i++) {
            JSONObject e = todos.get(i);
            listado.put(new JSONObject().put("IdCliente", e.getInt("IdCliente")).put("NombreCliente", e.getString("NombreCliente"))
                    .put("Posicion", e.getString("PosicionJuego")).put("PosicionRanking", e.getInt("Posicion")).put("Nivel", e.getString("Nivel"))
                    .put("Puntuacion", e.getDouble("Puntuacion")).put("IdImagen", e.getInt("IdImagen")));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** The court waiting lists the member is on, each with everybody waiting for the same slot. */
    private static JSONObject listasEspera(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONObject reservas = Reservas.datos(l);
        JSONArray espera = reservas.getJSONArray("ListaEspera");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < espera.length(); i++) {
            JSONObject e = espera.getJSONObject(i);
            if (e.getInt("IdCliente") != cliente.getInt("Id"))
                continue;
            JSONArray jugadores = new JSONArray();
            for (int j = 0; j < espera.length(); j++) {
                JSONObject otro = espera.getJSONObject(j);
                if (otro.getInt("IdCuadro") == e.getInt("IdCuadro") && otro.getString("Fecha").equals(e.getString("Fecha")) && otro.getString("Hora").equals(e.getString("Hora")))
                    jugadores.put(new JSONObject().put("IdCliente", otro.getInt("IdCliente"))
                            .put("IdImagen", Servidor.cliente(l.centro, String.valueOf(otro.getInt("IdCliente"))).getInt("IdImagen")));
            }
            int inicio = Reservas.minutos(e.getString("Hora"));
            listado.put(new JSONObject().put("Id", e.getInt("Id")).put("Deporte", reservas.getJSONArray("Deportes").getJSONObject(0).getString("Nombre"))
                    .put("StrFecha", e.getString("Fecha")).put("StrHora_Inicio", e.getString("Hora"))
                    .put("StrHora_Fin", Reservas.hora(inicio + Reservas.duracionPorDefecto(reservas))).put("Jugadores", jugadores));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** Takes the member off one of the member's waiting lists. */
    private static JSONObject desapuntarse(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        JSONArray espera = Reservas.datos(l).getJSONArray("ListaEspera");
        for (int i = 0; cliente != null && i < espera.length(); i++) {
            JSONObject e = espera.getJSONObject(i);
            if (e.getInt("Id") == Reservas.entero(l, "idListaEspera") && e.getInt("IdCliente") == cliente.getInt("Id")) {
                espera.remove(i);
                return new JSONObject().put("Correcto", true);
            }
        }
        return Servidor.error("608");
    }

    /** The best measure of each member in the centre's exercise table, best first (lowest when the table says so). */
    private static JSONObject rankingEjercicios(Servidor.Llamada l) throws JSONException {
        JSONObject tabla = l.centro.getJSONArray("TablasEjercicios").getJSONObject(0);
        boolean menorMejor = tabla.getBoolean("MenorEsMejor");
        JSONArray mediciones = tabla.getJSONArray("Mediciones");
        java.util.Map<Integer, Double> mejores = new java.util.HashMap<>();
        for (int i = 0; i < mediciones.length(); i++) {
            JSONObject m = mediciones.getJSONObject(i);
            Double antes = mejores.get(m.getInt("IdCliente"));
            double valor = m.getDouble("Valor");
            if (antes == null || (menorMejor ? valor < antes : valor > antes))
                mejores.put(m.getInt("IdCliente"), valor);
        }
        List<java.util.Map.Entry<Integer, Double>> orden = new ArrayList<>(mejores.entrySet());
        orden.sort((a, b) -> menorMejor ? Double.compare(a.getValue(), b.getValue()) : Double.compare(b.getValue(), a.getValue()));
        JSONArray listado = new JSONArray();
        for (java.util.Map.Entry<Integer, Double> e : orden) {
            JSONObject c = Servidor.cliente(l.centro, String.valueOf(e.getKey()));
            listado.put(new JSONObject().put("Nombre", c.getString("Nombre")).put("Valor", e.getValue() + " " + tabla.getString("Unidad"))
                    .put("Id_Fotografia", c.getInt("IdImagen")));
        }
        return Servidor.correcto("Listado", listado);
    }
}
