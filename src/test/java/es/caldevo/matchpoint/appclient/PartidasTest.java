/*
 * Covers the match and ranking screens against servidor's data: opening a new match from a free
 * slot, paging the player list, waiting lists, and a ranked player's profile with its stats ring.
 * It also covers the profile button on the home ranking strip and the exercise ranking. Most tests
 * log in through tras and open the screen with no intent. Some first put waiting-list or booking
 * records into the first centre's data so the screen sees them, and afterwards read that data back
 * to check what an action stored or removed.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import es.caldevo.matchpoint.appclient.hebron.R;

/** Issue 7: open matches, players, waiting lists, rankings, the player's profile and the exercise ranking. */
@RunWith(RobolectricTestRunner.class)
public class PartidasTest extends PruebaApp {

    /**
     * Idles the main looper one simulated second so delayed dialogs and windows open.
     */
    private static void pasar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /**
     * Logs in as the default member and opens the given screen without an intent; the type
     * parameter returns the concrete activity.
     */
    private static <T extends Actividad> T tras(Class<T> pantalla) {
        entrar(entrada(), "ana", "ana123");
        return abrir(pantalla, null);
    }

    @Test
    public void unHuecoLibreAbreLaPartidaNuevaConSuPistaHorasYModalidad() throws Exception {
        ActividadPartidas a = tras(ActividadPartidas.class);
        Spinner dias = a.findViewById(R.id.partidas_spinnerDia);
        assertEquals(7, dias.getAdapter().getCount());
        dias.setSelection(1);
        esperar();
        ListView cuadro = a.findViewById(R.id.partidas_listViewCuadro);
        View fila = cuadro.getAdapter().getView(0, null, cuadro);
        ((ViewGroup) fila.findViewById(R.id.reservas_linearLayoutHorizontalHoraReservas)).getChildAt(1).performClick();
        // The row's second hour cell opens the slot options, and Continue starts the new match
        // screen for grid 1 and modality 1.
        pasar();
        a.findViewById(R.id.AlertaOpcionesCuadroReservasHome_buttonContinuar).performClick();
        pasar();
        Intent nueva = shadowOf(a).getNextStartedActivity();
        assertEquals(ActividadPartidasInfoCentro.class.getName(), nueva.getComponent().getClassName());
        assertEquals(1, nueva.getIntExtra("idCuadro", 0));
        assertEquals(1, nueva.getIntExtra("idModalidad", 0));

        ActividadPartidasInfoCentro info = abrir(ActividadPartidasInfoCentro.class, nueva);
        View v = info.getWindow().getDecorView();
        Calendar manyana = Calendar.getInstance();
        manyana.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("Pista 1", texto(v, R.id.partidas_textViewPistaPartida));
        // Tomorrow is formatted dd/MM/yyyy with the US locale to match the screen, and the slot
        // spans 10:30 to 12:00.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(manyana.getTime()), texto(v, R.id.partidas_textViewFechaPartida));
        assertEquals("10:30 - 12:00", texto(v, R.id.partidas_textViewHorarioPartida));
        assertEquals("Dobles", texto(v, R.id.partidas_textViewModalidadPartida));

        // Opening it: refused while the slot is taken meanwhile, then stored with ana as its first player.
        JSONArray hechas = servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONObject("Reservas").getJSONArray("Hechas");
        // A booking from 11:00 to 12:00 on the same court and day overlaps the 10:30 to 12:00
        // slot, so opening fails with the booking error.
        hechas.put(new JSONObject().put("IdPista", 1).put("Fecha", dia(1)).put("HoraInicio", "11:00").put("HoraFin", "12:00").put("IdCliente", 3));
        info.findViewById(R.id.partidas_buttonAbrirPartida).performClick();
        esperar();
        assertEquals(info.getString(R.string.errorReserva), mensaje());
        // remove(0) drops that blocking booking, the array's only entry, so the stored match ends
        // up at index 0.
        hechas.remove(0);
        info.findViewById(R.id.partidas_buttonAbrirPartida).performClick();
        esperar();
        assertEquals(info.getString(R.string.partidasAbierta), mensaje());
        JSONObject abierta = hechas.getJSONObject(0);
        // The stored match keeps the slot's 10:30 start and lists client 1 first among its
        // players.
        assertEquals("10:30", abierta.getString("HoraInicio"));
        assertEquals(1, abierta.getJSONArray("Jugadores").getInt(0));
        // onRestart reloads the grid, and the slot's green free marker is gone.
        a.onRestart();
        esperar();
        fila = cuadro.getAdapter().getView(0, null, cuadro);
        View ocupado = ((ViewGroup) fila.findViewById(R.id.reservas_linearLayoutHorizontalHoraReservas)).getChildAt(1);
        assertEquals(View.GONE, ocupado.findViewById(R.id.enlaces_textViewCirculoVerde).getVisibility());
    }

    /**
     * Message of the most recent alert dialog.
     */
    private static String mensaje() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * The first page fills six rows, the sixth carrying see more; clicking it loads one more
     * player into a seventh row, read from the list found again.
     */
    @Test
    public void losJugadoresSeCarganPorPaginasConVerMas() throws Exception {
        ActividadPartidas a = tras(ActividadPartidas.class);
        a.buttonJugadores_Click(null);
        esperar();
        ListView lista = a.findViewById(R.id.partidas_listViewJugadores);
        assertEquals(6, lista.getAdapter().getCount());
        View primero = lista.getAdapter().getView(0, null, lista);
        assertEquals("Marta Ruiz", texto(primero, R.id.partidas_textViewTextoNombreJugador));
        assertEquals("Ranking: 1", texto(primero, R.id.partidas_textViewTextoPosicionRankingJugador));
        View verMas = lista.getAdapter().getView(5, null, lista).findViewById(R.id.partidas_Boton_VerMasJugadores);
        assertEquals(View.VISIBLE, verMas.getVisibility());
        verMas.performClick();
        esperar();
        lista = a.findViewById(R.id.partidas_listViewJugadores);
        assertEquals(7, lista.getAdapter().getCount());
        assertEquals("Pedro Díaz", texto(lista.getAdapter().getView(6, null, lista), R.id.partidas_textViewTextoNombreJugador));
    }

    @Test
    public void lasListasDeEsperaMuestranQuienEsperaYElSocioSeDesapunta() throws Exception {
        // Two entries wait for the same grid, date and hour, one by client 1 and one by client 3,
        // and they show as a single row with a second player picture and no third.
        JSONArray espera = servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONObject("Reservas").getJSONArray("ListaEspera");
        espera.put(new JSONObject().put("Id", 1).put("IdCliente", 1).put("IdCuadro", 1).put("Fecha", "20/12/2026").put("Hora", "18:00"));
        espera.put(new JSONObject().put("Id", 2).put("IdCliente", 3).put("IdCuadro", 1).put("Fecha", "20/12/2026").put("Hora", "18:00"));
        ActividadPartidas a = tras(ActividadPartidas.class);
        a.buttonListasEspera_Click(null);
        esperar();
        ListView listas = a.findViewById(R.id.partidas_listViewListasEspera);
        assertEquals(1, listas.getAdapter().getCount());
        View fila = listas.getAdapter().getView(0, null, listas);
        // The entry stores only the 18:00 start; the row shows a 90-minute span ending at 19:30.
        assertEquals("18:00 - 19:30", texto(fila, R.id.partidas_textViewHorarioListaEspera));
        assertEquals(View.VISIBLE, fila.findViewById(R.id.partidas_imageViewJugador2ListaEspera).getVisibility());
        assertEquals(View.GONE, fila.findViewById(R.id.partidas_imageViewJugador3ListaEspera).getVisibility());
        // Leaving removes only client 1's entry: the member's list empties while client 3 still
        // waits in the data.
        fila.findViewById(R.id.partidas_buttonDesapuntarmeListaEspera).performClick();
        esperar();
        assertEquals(0, ((ListView) a.findViewById(R.id.partidas_listViewListasEspera)).getAdapter().getCount());
        assertEquals(1, espera.length());
        assertEquals(3, espera.getJSONObject(0).getInt("IdCliente"));
    }

    /**
     * Native graphics mode makes the Canvas really draw pixels, which the ring check needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unJugadorDelRankingAbreSuPerfilConNivelEvolucionYEstadisticas() throws Exception {
        ActividadRanking a = tras(ActividadRanking.class);
        ListView lista = a.findViewById(R.id.listado_listView);
        // Seven ranked players are listed, and row 2 is the member at position 3.
        assertEquals(7, lista.getAdapter().getCount());
        View ana = lista.getAdapter().getView(2, null, lista);
        assertEquals("Ana García López", texto(ana, R.id.ranking_textViewNombreEntradaRanking));
        assertEquals("3", texto(ana, R.id.ranking_textViewValorPosicionEntradaRanking));
        lista.performItemClick(null, 2, 0);
        pasar();
        View v = a.getWindow().getDecorView();
        assertEquals("Pádel", texto(v, R.id.AlertaPerfilPlay_textViewDeporte));
        assertEquals("3.5", texto(v, R.id.AlertaPerfilPlay_textViewNivel));
        assertEquals("3", texto(v, R.id.AlertaPerfilPlay_textViewRanking));
        assertEquals("120", texto(v, R.id.AlertaPerfilPlay_textViewPuntuacion));
        // Two won, one drawn and one lost give the total of 4.
        assertEquals("2", texto(v, R.id.AlertaPerfilPlay_textViewGanados));
        assertEquals("1", texto(v, R.id.AlertaPerfilPlay_textViewEmpatados));
        assertEquals("1", texto(v, R.id.AlertaPerfilPlay_textViewPerdidos));
        assertEquals("4", texto(v, R.id.AlertaPerfilPlay_textViewTotal));
        assertEquals(View.VISIBLE, v.findViewById(R.id.AlertaPerfilPlay_imageViewSubeBaja).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.AlertaPerfilPlay_linearLayoutGraficaEvolucion).getVisibility());

        // Won 2 of 4: the won ring's arc, from the top clockwise, covers its right side and not its left.
        View anillo = v.findViewById(R.id.AlertaPerfilPlay_circularSeekBarGanados);
        // Draws the ring into a bitmap and samples two mid-height pixels, each inset by 9 dp
        // converted with the display density, one near the right edge and one near the left.
        Bitmap imagen = Bitmap.createBitmap(anillo.getWidth(), anillo.getHeight(), Bitmap.Config.ARGB_8888);
        anillo.draw(new Canvas(imagen));
        int margen = Math.round(9 * anillo.getResources().getDisplayMetrics().density);
        int derecha = imagen.getPixel(anillo.getWidth() - margen, anillo.getHeight() / 2), izquierda = imagen.getPixel(margen, anillo.getHeight() / 2);
        // The right sample must be clearly green, with green exceeding red by more than 60, while
        // the left has equal red and green, so no green arc is drawn there.
        assertTrue(Color.green(derecha) > Color.red(derecha) + 60);
        assertEquals(Color.red(izquierda), Color.green(izquierda));
    }

    /**
     * Home first shows a dialog that is closed with its positive button; then the profile button
     * on the first card of the first ranking strip opens a profile at ranking 1.
     */
    @Test
    public void elBotonDePerfilDelRankingDeInicioAbreElPerfil() throws Exception {
        ActividadPrincipal home = primeraPantalla("ana", "ana123");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LinearLayout rankings = home.findViewById(R.id.principal_linearLayoutRanking);
        ViewGroup tira = rankings.getChildAt(0).findViewById(R.id.principal_horizontalScrollViewLinearLayoutRankingHome);
        tira.getChildAt(0).findViewById(R.id.principal_botonVerPErfilPublico).performClick();
        pasar();
        assertEquals("1", texto(home.getWindow().getDecorView(), R.id.AlertaPerfilPlay_textViewRanking));
    }

    @Test
    public void elRankingDeEjerciciosOrdenaLaMejorMarcaDeCadaSocio() throws Exception {
        // Three rows are listed, one per member; the second row shows 3.7 s at position 2.
        ActividadEjercicios a = tras(ActividadEjercicios.class);
        ListView lista = a.findViewById(R.id.listado_listView);
        assertEquals(3, lista.getAdapter().getCount());
        View primero = lista.getAdapter().getView(0, null, lista), segundo = lista.getAdapter().getView(1, null, lista);
        assertEquals("Marta Ruiz", texto(primero, R.id.ejercicios_textViewNombreRanking));
        assertEquals("3.7 s", texto(segundo, R.id.ejercicios_textViewMedicionRanking));
        assertEquals("2", texto(segundo, R.id.Ejercicios_textViewPosicionRanking));
    }
}
