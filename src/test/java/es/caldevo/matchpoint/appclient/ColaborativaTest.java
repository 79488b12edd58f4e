/*
 * Checks the social screens against the JSON that servidor holds: message threads, collaborative
 * groups with their mute, leave and message views, a substitution request shared into a group, and
 * paged friend search. Each test logs in through the base helpers and opens a screen. It then acts
 * on rows built straight from the list adapters, or on tapped rows that were actually drawn.
 * Finally it asserts either the rebuilt views or the server data that the action changed. The
 * helpers turn adapter rows into views and read group records from the first centre.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioActividades;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;

/** Issue 11: message threads, collaborative groups and their messages, and the friend search. */
@RunWith(RobolectricTestRunner.class)
public class ColaborativaTest extends PruebaApp {

    /**
     * Reads the text of a TextView inside a row or window; a ClassCastException follows if the id
     * names another kind of view.
     */
    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /**
     * Builds a detached row straight from the adapter with no convertView, so it reflects the
     * adapter's current data even if the list was never laid out; clicks on such a row need not
     * reach handlers bound to drawn rows, which is why tocar exists.
     */
    private static View fila(ListView lista, int posicion) {
        return lista.getAdapter().getView(posicion, null, lista);
    }

    /** Taps a view of the list's first row as drawn. */
    private static void tocar(ListView lista, int id) {
        // A ListView creates no children until measured and laid out, so without this 480x400 pass
        // getChildAt(0) would be null; only the first row is reachable this way.
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 400);
        lista.getChildAt(0).findViewById(id).performClick();
        esperar();
    }

    /**
     * Logs in with the given credentials and opens a fresh group list with no intent for that
     * user.
     */
    private static ActividadColaborativaListado grupos(String usuario, String clave) {
        entrar(entrada(), usuario, clave);
        return abrir(ActividadColaborativaListado.class, null);
    }

    /**
     * Group records sit in the first centre's GruposColaborativos array, indexed in the order the
     * server lists them.
     */
    private JSONObject grupo(int posicion) throws Exception {
        return servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONArray("GruposColaborativos").getJSONObject(posicion);
    }

    /**
     * The logged-in member sees two threads: one with another member, whose moderation panel
     * shows, and one with the centre, where it is gone.
     */
    @Test
    public void losHilosMuestranSuUltimoMensajeYLaModeracionSoloEnLosDeClientes() throws Exception {
        entrar(entrada(), "ana", "ana123");
        ActividadMensajes a = abrir(ActividadMensajes.class, null);
        ListView hilos = a.findViewById(R.id.listado_listView);
        assertEquals(2, hilos.getAdapter().getCount());
        View marta = fila(hilos, 0);
        assertEquals("Marta Ruiz", texto(marta, R.id.mensajes_textViewNombreHilo));
        // The label joins dia(-1) with the 19:05 time of that thread's last message.
        assertEquals("Última publicación " + dia(-1) + " 19:05", texto(marta, R.id.mensajes_textViewFechaUltimoMensaje));
        View moderacion = marta.findViewById(R.id.mensajes_relativeLayoutOpcionesModeracion);
        assertEquals(View.VISIBLE, moderacion.getVisibility());
        // The moderation panel's tag is the friend record it acts on, here client 3.
        assertEquals(3, ((RegistroListadoAmigo) moderacion.getTag()).GetId());
        View centro = fila(hilos, 1);
        assertEquals("Club Hebrón", texto(centro, R.id.mensajes_textViewNombreHilo));
        assertEquals(View.GONE, centro.findViewById(R.id.mensajes_relativeLayoutOpcionesModeracion).getVisibility());
    }

    /**
     * Muting appends client id 1 to a group's Silenciados, and leaving moves the group from the
     * member's own list to the others.
     */
    @Test
    public void unGrupoSeSilenciaYSeAbandona() throws Exception {
        ActividadColaborativaListado a = grupos("ana", "ana123");
        ListView mios = a.findViewById(R.id.colaborativa_listViewMisGrupos);
        ListView otros = a.findViewById(R.id.colaborativa_listViewOtrosGrupos);
        assertEquals("Pádel de los martes", texto(fila(mios, 0), R.id.colaborativa_textViewNombreGrupo));
        assertEquals(View.VISIBLE, fila(mios, 0).findViewById(R.id.colaborativa_botonDesapuntarseGrupo).getVisibility());
        // The leave button shows only on groups the member belongs to.
        assertEquals(View.GONE, fila(otros, 0).findViewById(R.id.colaborativa_botonDesapuntarseGrupo).getVisibility());

        tocar(mios, R.id.colaborativa_imageButtonMute);
        assertEquals(1, grupo(0).getJSONArray("Silenciados").getInt(0));
        tocar(otros, R.id.colaborativa_imageButtonMute);
        // The second group already listed 3, so muting appends 1 after it instead of replacing the
        // array.
        assertEquals("[3,1]", grupo(1).getJSONArray("Silenciados").toString());

        tocar(mios, R.id.colaborativa_botonDesapuntarseGrupo);
        // After leaving, the own list is empty and the others list grows to two because the left
        // group now appears there; the server's member list keeps only 3.
        assertEquals(0, mios.getAdapter().getCount());
        assertEquals(2, otros.getAdapter().getCount());
        assertEquals("[3]", grupo(0).getJSONArray("Miembros").toString());
    }

    @Test
    public void losMensajesDelGrupoMuestranPropiosAjenosYTarjetasConSusEnlaces() throws Exception {
        ActividadColaborativaListado a = grupos("ana", "ana123");
        ((ListView) a.findViewById(R.id.colaborativa_listViewMisGrupos)).performItemClick(null, 0, 0);
        esperar();
        // Tapping a group flips the view flipper to its second child, the message page.
        assertEquals(1, a.viewFlipper.getDisplayedChild());
        ListView mensajes = a.findViewById(R.id.colaborativa_listViewMensajes);
        // Six messages load at first, and the first row carries the button that loads earlier
        // ones.
        assertEquals(6, mensajes.getAdapter().getCount());
        assertEquals(View.VISIBLE, fila(mensajes, 0).findViewById(R.id.colaborativa_buttonCargar).getVisibility());
        // Row 3 is built from a layout without the profile button, so the lookup is null rather
        // than a hidden view; row 5, from another member, has it.
        assertNull(fila(mensajes, 3).findViewById(R.id.colaborativa_buttonCargarPerfilPublico));
        View ajeno = fila(mensajes, 5);
        assertEquals("Perfecto, allí estaré", texto(ajeno, R.id.colaborativa_textViewContenidoMensaje));
        // The profile button's tag is the sender's client id, 3.
        assertEquals(3, ajeno.findViewById(R.id.colaborativa_buttonCargarPerfilPublico).getTag());
        // The chat gives no sport: the profile shows Marta's first one, with her level, position and matches.
        ajeno.findViewById(R.id.colaborativa_buttonCargarPerfilPublico).performClick();
        // The profile opens as a window after the click's posted work runs, so the looper is idled
        // a second and its fields are read from the decor view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View perfil = a.getWindow().getDecorView();
        assertEquals("Pádel", texto(perfil, R.id.AlertaPerfilPlay_textViewDeporte));
        assertEquals("4.0", texto(perfil, R.id.AlertaPerfilPlay_textViewNivel));
        assertEquals("1", texto(perfil, R.id.AlertaPerfilPlay_textViewRanking));
        assertEquals("2", texto(perfil, R.id.AlertaPerfilPlay_textViewTotal));

        View partida = fila(mensajes, 4);
        // The match card shows its level range and is not covered by the expired overlay.
        assertEquals("2.5 - 3.5", texto(partida, R.id.colaborativa_textViewNivelPartida));
        assertEquals(View.VISIBLE, partida.findViewById(R.id.colaborativa_linearLayoutContenidoMensajePartida).getVisibility());
        assertEquals(View.GONE, partida.findViewById(R.id.colaborativa_frameLayoutCaducado).getVisibility());
        ListView jugadores = partida.findViewById(R.id.colaborativa_listViewComponentesPartida);
        assertEquals("Ana García López (3.0)", texto(fila(jugadores, 0), R.id.partidas_textViewTextoNombreComponente));
        View compartir = partida.findViewById(R.id.colaborativa_buttonComPartidaPartida);
        // The share button's tag is the invitation link for match 21.
        assertTrue(((String) compartir.getTag()).endsWith("/Partidas/Invitacion.aspx?id=21&mpall=0"));
        // The handler is called directly; the started intent wraps the actual share intent in
        // EXTRA_INTENT, whose text opens with the match title and then the first player line.
        a.buttonCompartirPartida_Click(compartir);
        Intent enviado = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(enviado.getStringExtra(Intent.EXTRA_TEXT).startsWith("Partida de pádel, sábado 19:00\n\n\uD83D\uDFE2 Ana García López (3.0)\n"));

        // Loading earlier messages adds one row at the top, so the rows shift by one: 6 become 7.
        a.buttonCargarMensajesAnteriores_Click(null);
        esperar();
        assertEquals(7, mensajes.getAdapter().getCount());
        assertEquals(View.GONE, fila(mensajes, 0).findViewById(R.id.colaborativa_relativeLayoutFotografiaUsuarioMensaje).getVisibility());
        View sustitucion = fila(mensajes, 3);
        // An expired card shows the overlay and disables its view button but keeps a share link,
        // here the substitution request for match 20 with p=3.
        assertEquals(View.VISIBLE, sustitucion.findViewById(R.id.colaborativa_frameLayoutCaducado).getVisibility());
        assertFalse(sustitucion.findViewById(R.id.colaborativa_buttonVerPartida).isEnabled());
        assertTrue(((String) sustitucion.findViewById(R.id.colaborativa_buttonComPartidaPartida).getTag()).contains("/Partidas/SolicitudSustituto.aspx?id=20&p=3&mpall=0"));
    }

    @Test
    public void unaPeticionDeSustitutoEnviadaAlGrupoAbreLaPlazaParaOcuparla() throws Exception {
        // Adds inscription 504 on schedule 12 for today by client 1, then shares its substitution
        // into group 1 through the connector while logged in as that client.
        String hoy = dia(0);
        servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONObject("Actividades").getJSONArray("Inscripciones")
                .put(new JSONObject().put("Id", 504).put("IdHorario", 12).put("Fecha", hoy).put("IdCliente", 1));
        entrar(entrada(), "ana", "ana123");
        assertTrue(ServicioActividades.CompartirSustitucionActividadEnGrupoColaborativo(504, 1, 1, RuntimeEnvironment.getApplication()));
        // A second login as another member opens the groups; the shared request is the newest
        // message, so it is the last row.
        ActividadColaborativaListado a = grupos("marta", "marta123");
        ((ListView) a.findViewById(R.id.colaborativa_listViewMisGrupos)).performItemClick(null, 0, 0);
        esperar();
        ListView mensajes = a.findViewById(R.id.colaborativa_listViewMensajes);
        View tarjeta = fila(mensajes, mensajes.getAdapter().getCount() - 1);
        ListView solicitante = tarjeta.findViewById(R.id.colaborativa_listViewComponentesPartida);
        // The requester line ends with a space after the verb, and the comparison is exact.
        assertEquals("Ana García López pide ser sustituido ", texto(fila(solicitante, 0), R.id.partidas_textViewTextoNombreComponente));
        // Viewing the card starts the activities screen with the participant to replace,
        // inscription 504, its date and the 09:00 start, which the inscription itself never
        // stored.
        a.buttonVerPartida_Click(tarjeta.findViewById(R.id.colaborativa_buttonVerPartida));
        Intent plaza = shadowOf(a).getNextStartedActivity();
        assertEquals(ActividadActividades.class.getName(), plaza.getComponent().getClassName());
        assertEquals(1, plaza.getIntExtra("idParticipanteSustituye", 0));
        assertEquals(504, plaza.getIntExtra("idReserva", 0));
        assertEquals(hoy, plaza.getStringExtra("fecha"));
        assertEquals("09:00", plaza.getStringExtra("horaInicio"));
    }

    @Test
    public void laBusquedaDeAmigosCargaLaPaginaSiguienteDesdeLaUltimaFila() throws Exception {
        // Searching "a" returns a first page of five rows, and only the last row shows the
        // see-more button.
        entrar(entrada(), "leo", "leo123");
        ActividadCirculo a = abrir(ActividadCirculo.class, null);
        a.buttonBuscar_Click(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        EditText busqueda = a.findViewById(R.id.AlertaSearch_editTextBusqueda);
        busqueda.setText("a");
        busqueda.onEditorAction(EditorInfo.IME_ACTION_DONE);
        esperar();
        ListView encontrados = a.findViewById(R.id.circulo_listViewJugadores);
        assertEquals(5, encontrados.getAdapter().getCount());
        assertEquals(View.VISIBLE, fila(encontrados, 4).findViewById(R.id.circulo_Boton_VerMasJugadores).getVisibility());
        assertEquals(View.GONE, fila(encontrados, 3).findViewById(R.id.circulo_Boton_VerMasJugadores).getVisibility());
        // See more appends the next page to the same adapter: six rows, the sixth being the new
        // result, and the new last row no longer shows the button.
        a.buttonVerMasJugadores_Click(null);
        esperar();
        assertEquals(6, encontrados.getAdapter().getCount());
        assertEquals("Raúl Vega", ((RegistroListadoAmigo) encontrados.getItemAtPosition(5)).GetNombre());
        assertEquals(View.GONE, fila(encontrados, 5).findViewById(R.id.circulo_Boton_VerMasJugadores).getVisibility());
    }
}
