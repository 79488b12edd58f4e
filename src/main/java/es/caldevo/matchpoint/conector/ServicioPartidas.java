/*
 * Talks to the matches service of the selected centre's server. It covers home rankings, the slot
 * options for opening a match, opening it, player profiles, level history and statistics, the
 * player list, waiting lists and the exercise-table ranking. Every method sends one request
 * through Peticion with its own error code and maps the reply's Respuesta or Listado into library
 * records by hand, nesting inner arrays where the reply has them. AbrirPartida uses
 * EnviarPeticionAceptada and wraps its fields under "peticion". Every other call uses
 * EnviarPeticionCorrecta, with its arguments as top-level keys or with a null body. A
 * JSONException while building the request or reading the reply becomes Excepcion(1).
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.Entrenamiento.RegistroListadoRankingTablasEjercicios;
import es.caldevo.matchpoint.library.home.HoraOpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.ModalidadHoraOpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.OpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.partidas.Deporte;
import es.caldevo.matchpoint.library.partidas.EvolucionNivel;
import es.caldevo.matchpoint.library.partidas.FichaEstadisticasJugador;
import es.caldevo.matchpoint.library.partidas.FichaPerfilJugador;
import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadorListaEspera;
import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadores;
import es.caldevo.matchpoint.library.partidas.RegistroListadoListaEspera;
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

    /**
     * Composed from Config.GetUriCentro() on every call, so a change of centre applies from the
     * next request on.
     */
    private static String Url() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/partidas.svc";
    }

    /** The rankings of the home screen with their players in order; a null reply or Correcto false raises 601. */
    public static List<RegistroListadoEntradasRankingHome> ObtenerRankingsHome(Context context) throws Excepcion {
        try {
            // Sent with a null request body, and the whole reply is required to hold a Listado of
            // rankings.
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerRankingsHome", null, 601, context);
            JSONArray listado = datos.getJSONArray("Listado");
            List<RegistroListadoEntradasRankingHome> rankings = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject obj = listado.getJSONObject(i);
                JSONArray array = obj.getJSONArray("Entradas");
                List<RegistroListadoEntradasRanking> entradas = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject e = array.getJSONObject(j);
                    // IdDeporte is read from the ranking object, not the entry, so every entry of
                    // one ranking gets the same sport. Example: a ranking with IdDeporte 3 and two
                    // entries gives two records both carrying sport 3.
                    entradas.add(new RegistroListadoEntradasRanking(e.getInt("IdCliente"), e.getString("NombreCliente"), e.getInt("Posicion"),
                            e.getDouble("Puntuacion"), e.getString("Nivel"), obj.getInt("IdDeporte"), e.getInt("IdImagen")));
                }
                // Entries keep the server's order inside each ranking, and rankings keep theirs in
                // the outer list. A ranking with an empty Entradas array still appears, with no
                // players.
                rankings.add(new RegistroListadoEntradasRankingHome(obj.getString("Ranking"), entradas));
            }
            return rankings;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** What a grid cell offers to open a match: its times and their modalities; a null reply or Correcto false raises 602. */
    public static OpcionesRecursoDesdeCuadroReservas ObtenerOpcionesRecursoDesdeCuadroParaAbrirPartidas(int idDeporte, int idCuadro, int idRecurso, int idHorario,
                                                                                                  int idModalidad, String fecha, String horaInicio, String horaFin,
                                                                                                  Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("idDeporte", idDeporte);
            peticion.put("idCuadro", idCuadro);
            peticion.put("idRecurso", idRecurso);
            peticion.put("idHorario", idHorario);
            peticion.put("idModalidad", idModalidad);
            peticion.put("fecha", fecha);
            peticion.put("horaInicio", horaInicio);
            peticion.put("horaFin", horaFin);
            // The date and times go as the strings given. The server's Respuesta holds the
            // resource data plus a Horas array of selectable slots.
            JSONObject respuesta = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerOpcionesRecursoDesdeCuadroParaAbrirPartidas", peticion, 602, context);
            JSONObject datos = respuesta.getJSONObject("Respuesta");
            List<HoraOpcionesRecursoDesdeCuadroReservas> horas = new ArrayList<>();
            JSONArray jsonHoras = datos.getJSONArray("Horas");
            for (int i = 0; i < jsonHoras.length(); i++) {
                JSONObject hora = jsonHoras.getJSONObject(i);
                List<ModalidadHoraOpcionesRecursoDesdeCuadroReservas> modalidades = new ArrayList<>();
                JSONArray jsonModalidades = hora.getJSONArray("Modalidades");
                // Each time slot carries its own Modalidades array of Id and Nombre pairs. An
                // empty array yields a slot with no modalities rather than an error.
                for (int j = 0; j < jsonModalidades.length(); j++)
                    modalidades.add(new ModalidadHoraOpcionesRecursoDesdeCuadroReservas(jsonModalidades.getJSONObject(j).getInt("Id"), jsonModalidades.getJSONObject(j).getString("Nombre")));
                // Arguments follow the constructor's order: Duracion, Hora_Fin, Hora_Inicio, then
                // the modalities built just above.
                horas.add(new HoraOpcionesRecursoDesdeCuadroReservas(hora.getString("Duracion"), hora.getString("Hora_Fin"), hora.getString("Hora_Inicio"), modalidades));
            }
            // Id_Imagen and Id_Recurso must be numeric, while Centro, Descripcion and Recurso are
            // read as strings. Any one missing fails the whole call with Excepcion(1).
            return new OpcionesRecursoDesdeCuadroReservas(datos.getString("Centro"), datos.getString("Descripcion"), horas, datos.getInt("Id_Imagen"),
                    datos.getInt("Id_Recurso"), datos.getString("Recurso"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * Opens a new match on a free court slot, with the member asking as its first player, and gives
     * its id. A null reply raises 610; Correcto false raises the server's CodError (210: the slot
     * was taken meanwhile).
     */
    public static int AbrirPartida(int idRecurso, int idCuadro, int idDeporte, int idModalidad, String fecha, String horaInicio, String horaFin,
                                   Context context) throws Excepcion {
        try {
            JSONObject obj = new JSONObject();
            // These keys are capitalised, and the date and times use Str-prefixed names, unlike
            // the lowercase keys of the other requests. The object is then nested under
            // "peticion".
            obj.put("IdRecurso", idRecurso);
            obj.put("IdCuadro", idCuadro);
            obj.put("IdDeporte", idDeporte);
            obj.put("IdModalidad", idModalidad);
            obj.put("Strfecha", fecha);
            obj.put("StrhoraInicio", horaInicio);
            obj.put("StrhoraFin", horaFin);
            JSONObject peticion = new JSONObject();
            peticion.put("peticion", obj);
            // The new match id is read from Respuesta.Id_Partida. A reply without it, or with a
            // non-numeric value, gives Excepcion(1).
            return Peticion.EnviarPeticionAceptada(Url(), "AbrirPartida", peticion, 610, context).getJSONObject("Respuesta").getInt("Id_Partida");
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** A player's public profile; a null reply or Correcto false raises 603. */
    public static FichaPerfilJugador ObtenerPerfilJugadorCliente(int idCliente, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("idCliente", idCliente);
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerPerfilJugadorCliente", peticion, 603, context);
            // Only the Deportes array of Respuesta is kept. It yields one Deporte per sport, with
            // its name, level and position as strings.
            JSONArray array = datos.getJSONObject("Respuesta").getJSONArray("Deportes");
            List<Deporte> deportes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject d = array.getJSONObject(i);
                deportes.add(new Deporte(d.getInt("IdDeporte"), d.getString("Nombre"), d.getString("Nivel"), d.getString("Posicion")));
            }
            return new FichaPerfilJugador(deportes);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** A player's level history in a sport, oldest first; a null reply or Correcto false raises 604. */
    public static List<EvolucionNivel> ObtenerEvolucionNivelCliente(int idCliente, int idDeporte, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("idCliente", idCliente);
            peticion.put("idDeporte", idDeporte);
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerEvolucionNivelCliente", peticion, 604, context);
            JSONArray listado = datos.getJSONArray("Listado");
            List<EvolucionNivel> evolucion = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++)
                evolucion.add(new EvolucionNivel(listado.getJSONObject(i).getString("StrFecha"), (float) listado.getJSONObject(i).getDouble("ValorNumerico")));
            return evolucion;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** A player's ranking statistics in a sport; a null reply or Correcto false raises 605. */
    public static FichaEstadisticasJugador ObtenerEstadisticasRankingCliente(int idCliente, int idDeporte, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("idCliente", idCliente);
            peticion.put("idDeporte", idDeporte);
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerEstadisticasRankingCliente", peticion, 605, context);
            JSONObject e = datos.getJSONObject("Respuesta");
            // The four match counts are ints. The global ranking points, position and rise-or-fall
            // value come as strings and are passed on unparsed.
            return new FichaEstadisticasJugador(e.getInt("NumeroPartidosJugados"), e.getInt("NumeroPartidosGanados"), e.getInt("NumeroPartidosEmpatados"),
                    e.getInt("NumeroPartidosPerdidos"), e.getString("PuntosRankingGlobal"), e.getString("PosicionRankingGlobal"), e.getString("SubeBajaRankingGlobal"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** A page of the Play section's players, best ranked first; a null reply or Correcto false raises 606. */
    public static List<RegistroListadoJugadores> ObtenerJugadores(int pagina, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            // Only the page number is sent, with no page size, so how many players one page holds
            // is set by the server.
            peticion.put("pagina", pagina);
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerJugadores", peticion, 606, context);
            JSONArray listado = datos.getJSONArray("Listado");
            List<RegistroListadoJugadores> jugadores = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject j = listado.getJSONObject(i);
                jugadores.add(new RegistroListadoJugadores(j.getInt("IdCliente"), j.getString("NombreCliente"), j.getString("Posicion"), j.getInt("PosicionRanking"),
                        j.getString("Nivel"), j.getDouble("Puntuacion"), j.getInt("IdImagen")));
            }
            return jugadores;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The waiting lists the member asking is on; a null reply or Correcto false raises 607. */
    public static List<RegistroListadoListaEspera> ObtenerListasEspera(Context context) throws Excepcion {
        try {
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerListasEspera", null, 607, context);
            JSONArray listado = datos.getJSONArray("Listado");
            List<RegistroListadoListaEspera> listas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject l = listado.getJSONObject(i);
                JSONArray array = l.getJSONArray("Jugadores");
                // The array is sized from the reply, so each player lands at its own index and the
                // server's order is kept. An empty Jugadores array gives a zero-length array.
                RegistroListadoJugadorListaEspera[] jugadores = new RegistroListadoJugadorListaEspera[array.length()];
                for (int j = 0; j < array.length(); j++)
                    jugadores[j] = new RegistroListadoJugadorListaEspera(array.getJSONObject(j).getInt("IdCliente"), array.getJSONObject(j).getInt("IdImagen"));
                listas.add(new RegistroListadoListaEspera(l.getInt("Id"), l.getString("Deporte"), l.getString("StrFecha"), l.getString("StrHora_Inicio"),
                        l.getString("StrHora_Fin"), jugadores));
            }
            return listas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** Takes the member off a waiting list; Correcto false raises 608. */
    public static void DesapuntarseListaEspera(int idListaEspera, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("idListaEspera", idListaEspera);
            // The reply is discarded. Returning normally means the removal went through, and a
            // failure arrives only as the exception from EnviarPeticionCorrecta.
            Peticion.EnviarPeticionCorrecta(Url(), "DesapuntarseListaEspera", peticion, 608, context);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The ranking of the centre's exercise table, best first; a null reply or Correcto false raises 609. */
    public static List<RegistroListadoRankingTablasEjercicios> ObtenerRankingTablaEjercicios(Context context) throws Excepcion {
        try {
            JSONObject datos = Peticion.EnviarPeticionCorrecta(Url(), "ObtenerRankingTablaEjercicios", null, 609, context);
            JSONArray listado = datos.getJSONArray("Listado");
            List<RegistroListadoRankingTablasEjercicios> ranking = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject e = listado.getJSONObject(i);
                // Valor stays a string as sent, and Id_Fotografia is passed on as the picture id.
                // Rows keep the server's order.
                ranking.add(new RegistroListadoRankingTablasEjercicios(e.getString("Nombre"), e.getString("Valor"), e.getInt("Id_Fotografia")));
            }
            return ranking;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
