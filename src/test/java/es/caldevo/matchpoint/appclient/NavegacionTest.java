/*
 * Exercises app navigation against the centre configuration held by servidor: the bottom tab bar
 * and what each tab starts, the header buttons, and the side menu with its entries, alert count,
 * agenda and logout. It also covers the web screen and the inactivity alarm. Tests change the
 * first centre's Configuracion or bookings before logging in, then act on views and inspect
 * started intents through Robolectric shadows. iniciadas drains every intent an activity started,
 * in start order, so a test can check both how many screens a tap opens and their sequence.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioActividades;
import es.caldevo.matchpoint.conector.ServicioReservas;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;
import es.caldevo.matchpoint.utils.Utils;

/** Issue 3: tab bar, header, side menu, alerts, web page and the inactivity notification. */
@RunWith(RobolectricTestRunner.class)
public class NavegacionTest extends PruebaApp {

    /**
     * Advances the main looper by the given simulated milliseconds, running tasks posted or
     * delayed within that span.
     */
    private static void pasar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the live Configuracion object of the centre at that index, so puts on it change what
     * the app reads on later screens.
     */
    private JSONObject configuracion(int centro) throws Exception {
        return servidor.datos().getJSONArray("centros").getJSONObject(centro).getJSONObject("Configuracion");
    }

    /**
     * Every screen with a tab bar includes it under the same id, so one lookup serves all of them.
     */
    private static BottomNavigationView barra(Actividad a) {
        return a.findViewById(R.id.principal_includeTabBar);
    }

    /**
     * getNextStartedActivity consumes the most recent intent on each call, so inserting each at
     * index 0 yields the intents oldest first; the loop stops when none remain, leaving the queue
     * empty for the next check.
     */
    private static List<Intent> iniciadas(Actividad a) {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            intents.add(0, i);
        return intents;
    }

    /**
     * The default configuration gives five tabs, item1, item3, item4, item7 and item15, with Home
     * selected at start.
     */
    @Test
    public void laBarraSigueLosEnlacesYNavegaDesdeLaPrimeraPantalla() throws Exception {
        ActividadPrincipal home = primeraPantalla("ana", "ana123");
        BottomNavigationView barra = barra(home);
        int[] ids = {R.id.item1, R.id.item3, R.id.item4, R.id.item7, R.id.item15};
        String[] titulos = {"Home", "Pistas", "Actividades", "Ana", "Tienda"};
        assertEquals(5, barra.getMenu().size());
        for (int i = 0; i < 5; i++) {
            assertEquals(ids[i], barra.getMenu().getItem(i).getItemId());
            assertEquals(titulos[i], barra.getMenu().getItem(i).getTitle().toString());
            assertNotNull(barra.getMenu().getItem(i).getIcon());
        }
        assertEquals(R.id.item1, barra.getSelectedItemId());

        barra.findViewById(R.id.item1).performClick();
        // Tapping the tab that is already selected starts nothing.
        assertTrue("reselecting does nothing", iniciadas(home).isEmpty());
        barra.findViewById(R.id.item3).performClick();
        List<Intent> desdeHome = iniciadas(home);
        assertEquals(1, desdeHome.size());
        // Pistas on the first screen starts exactly one screen, reservations.
        assertEquals(ActividadReservas.class.getName(), desdeHome.get(0).getComponent().getClassName());

        ActividadReservas reservas = abrir(ActividadReservas.class, desdeHome.get(0));
        // The reservations screen marks its own tab as selected.
        assertEquals(R.id.item3, barra(reservas).getSelectedItemId());
        barra(reservas).findViewById(R.id.item15).performClick();
        List<Intent> desdeReservas = iniciadas(reservas);
        // The shop tab tapped on another screen first returns to the first screen with exactly
        // CLEAR_TOP and SINGLE_TOP, so the existing instance is reused and screens above it close,
        // and then opens the web screen with the shop URL.
        assertEquals(ActividadPrincipal.class.getName(), desdeReservas.get(0).getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, desdeReservas.get(0).getFlags());
        assertEquals(ActividadWeb.class.getName(), desdeReservas.get(1).getComponent().getClassName());
        assertEquals("http://127.0.0.1/tienda", desdeReservas.get(1).getStringExtra("URL"));

        // A first screen rebuilt while another tab is selected goes home on item1 and starts nothing.
        ActividadPrincipal rehecha = abrir(ActividadPrincipal.class, home.getIntent());
        // The rebuilt first screen shows item15, the tab last tapped on the reservations screen,
        // so the selection outlives the screen it was made on.
        assertEquals(R.id.item15, barra(rehecha).getSelectedItemId());
        barra(rehecha).findViewById(R.id.item1).performClick();
        assertTrue(iniciadas(rehecha).isEmpty());
    }

    @Test
    public void lasPestanasDePerfilLlevanSuExtraYContactoEsLaPrimeraPantalla() throws Exception {
        // Sets the five bottom links to contacto, bonos, cuotas, saldo and noticias, each with an
        // empty label, before login reads them.
        JSONObject conf = configuracion(0);
        String[] enlaces = {"contacto", "bonos", "cuotas", "saldo", "noticias"};
        for (int i = 0; i < 5; i++)
            conf.put("MenuInferior_Enlace" + (i + 1), enlaces[i]).put("MenuInferior_Enlace" + (i + 1) + "Texto", "");
        Intent primera = entrar(entrada(), "ana", "ana123");
        // With contacto as the first link, login opens the centre data screen as the first screen.
        assertEquals(ActividadDatosCentro.class.getName(), primera.getComponent().getClassName());
        ActividadDatosCentro home = abrir(ActividadDatosCentro.class, primera);
        int[] pestanas = {R.id.item9, R.id.item10, R.id.item11};
        String[] extras = {"bonos", "cuotas", "saldo"};
        // Tabs item9 to item11 each open the profile with a true boolean extra named after their
        // link; draining after each tap makes get(0) that tap's intent.
        for (int i = 0; i < 3; i++) {
            barra(home).findViewById(pestanas[i]).performClick();
            Intent perfil = iniciadas(home).get(0);
            assertEquals(ActividadPerfil.class.getName(), perfil.getComponent().getClassName());
            assertTrue(extras[i], perfil.getBooleanExtra(extras[i], false));
        }
    }

    @Test
    public void sinBarraEnLaConfiguracionSeOcultaYElMenuMuestraAlSocio() throws Exception {
        // Turning MenuInferior_Disponible off before login hides the bar entirely.
        configuracion(0).put("MenuInferior_Disponible", false);
        ActividadPrincipal home = primeraPantalla("ana", "ana123");
        assertEquals(View.GONE, barra(home).getVisibility());
        // On the first screen the back handler opens the side menu, whose row 0 is a header with
        // the member's name and client code.
        home.buttonVolver_Click(null);
        pasar(1000);
        ListView lista = home.findViewById(R.id.AlertaMenuLateral_listView);
        View cabecera = lista.getAdapter().getView(0, null, lista);
        assertEquals("Ana García López", ((TextView) cabecera.findViewById(R.id.menuLateral_textViewNombreCliente)).getText().toString());
        assertEquals("C0001", ((TextView) cabecera.findViewById(R.id.menuLateral_textViewCodigoCliente)).getText().toString());
    }

    @Test
    public void unaBarraQueNoEmpiezaEnHomeAbreSuPrimeraPestanaComoHome() throws Exception {
        ActividadEntrada entrada = entrada();
        // Switches to another centre's key before login; its bar does not start on Home, so login
        // opens reservations with esHome set to true.
        Config.ConfigurarAplicacion(RuntimeEnvironment.getApplication(), "norte-0002");
        assertEquals("Padel Norte", Config.GetNombreCentro());
        Intent primera = entrar(entrada, "ana", "ana123");
        assertEquals(ActividadReservas.class.getName(), primera.getComponent().getClassName());
        assertTrue(primera.getBooleanExtra("esHome", false));
    }

    @Test
    public void laCabeceraAbreYCierraElMenuEnHomeYVuelveEnLasDemas() throws Exception {
        ActividadPrincipal home = primeraPantalla("ana", "ana123");
        home.findViewById(R.id.cabecera_buttonVolver).performClick();
        pasar(1000);
        assertTrue(home.alertaMenuLateral.isVisible());
        home.findViewById(R.id.cabecera_buttonVolver).performClick();
        pasar(1000);
        assertFalse(home.alertaMenuLateral.isVisible());
        assertNull(home.findViewById(R.id.AlertaMenuLateral_listView));

        // The card button in the header is shown and starts the card screen.
        View carnet = home.findViewById(R.id.cabecera_imageButtonCarnet);
        assertEquals(View.VISIBLE, carnet.getVisibility());
        carnet.performClick();
        assertEquals(ActividadCarnet.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ActividadCarnet otra = abrir(ActividadCarnet.class, null);
        View tarjeta = otra.getWindow().getDecorView();
        assertEquals("Ana García López", ((TextView) tarjeta.findViewById(R.id.perfil_textViewNombre)).getText().toString());
        assertEquals("C0001", ((TextView) tarjeta.findViewById(R.id.perfil_textViewCodigo)).getText().toString());
        // The card's picture is 64 pixels wide, the size of the server's picture rather than
        // generated initials.
        assertEquals("her picture from the server, not the initials", 64,
                ((BitmapDrawable) ((ImageView) tarjeta.findViewById(R.id.perfil_imageViewFoto)).getDrawable()).getBitmap().getWidth());
        // On screens other than the first, both the header button and system back finish the
        // screen.
        otra.findViewById(R.id.cabecera_buttonVolver).performClick();
        assertTrue(otra.isFinishing());
        ActividadReservas reservas = abrir(ActividadReservas.class, null);
        reservas.onBackPressed();
        assertTrue(reservas.isFinishing());
    }

    @Test
    public void elMenuLateralMuestraLasEntradasYCadaUnaHaceLoSuyo() throws Exception {
        ActividadPrincipal home = primeraPantalla("ana", "ana123");
        home.buttonVolver_Click(null);
        pasar(1000);
        ListView lista = home.findViewById(R.id.AlertaMenuLateral_listView);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lista.getCount(); i++)
            textos.add(((ItemMenuLateral) lista.getItemAtPosition(i)).getTexto());
        assertEquals("Alertas", textos.get(0));
        assertEquals("Tienda online", textos.get(1));
        assertEquals("Web del club", textos.get(2));
        assertTrue(textos.contains("Reservar pista"));
        assertTrue("the events label override", textos.contains("Torneos y eventos"));
        assertEquals("Cerrar sesión", textos.get(textos.size() - 1));

        // Entries are found by text so that optional entries shifting positions do not matter.
        lista.performItemClick(null, textos.indexOf("Reservar pista"), 0);
        pasar(1000);
        assertEquals(ActividadReservas.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The pick closed the menu and its list left the window, so it is reopened and the list is
        // looked up again.
        home.buttonVolver_Click(null);
        pasar(1000);
        lista = home.findViewById(R.id.AlertaMenuLateral_listView);
        // The club web entry at position 2 opens the in-app web screen.
        lista.performItemClick(null, 2, 0);
        pasar(1000);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(ActividadWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/web", web.getStringExtra("URL"));

        home.buttonVolver_Click(null);
        pasar(1000);
        lista = home.findViewById(R.id.AlertaMenuLateral_listView);
        // The shop entry at position 1 opens its URL outside the app with ACTION_VIEW, unlike the
        // shop tab, which uses the web screen.
        lista.performItemClick(null, 1, 0);
        pasar(1000);
        Intent fuera = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fuera.getAction());
        assertEquals("http://127.0.0.1/tienda", fuera.getDataString());
    }

    @Test
    public void lasAlertasSeGuardanSeListanYSeCuentan() throws Exception {
        ActividadPrincipal home = primeraPantalla("ana", "ana123");
        home.buttonVolver_Click(null);
        pasar(1000);
        ListView lista = home.findViewById(R.id.AlertaMenuLateral_listView);
        lista.performItemClick(null, 0, 0);
        pasar(1000);
        assertEquals(ActividadAlertas.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, Utils.ObtenerAlertasDeBD(home).size());

        ActividadAlertas alertas = abrir(ActividadAlertas.class, null);
        ListView filas = alertas.findViewById(R.id.alertas_listView);
        assertEquals(2, filas.getCount());
        View primera = filas.getAdapter().getView(0, null, filas);
        // Alert rows use the platform text1 field, here the first alert's title.
        assertEquals("Cuota", ((TextView) primera.findViewById(android.R.id.text1)).getText().toString());

        home.buttonVolver_Click(null);
        pasar(1000);
        lista = home.findViewById(R.id.AlertaMenuLateral_listView);
        View fila = lista.getAdapter().getView(0, null, lista);
        // The menu's first row shows the alert count, 2, as text.
        assertEquals("2", ((TextView) fila.findViewById(R.id.meneLateral_textviewNumeroALertas)).getText().toString());
    }

    /** Opens the side menu's agenda entry and the screen it starts. */
    private ActividadAgenda agenda(ActividadPrincipal home) {
        home.buttonVolver_Click(null);
        pasar(1000);
        ListView lista = home.findViewById(R.id.AlertaMenuLateral_listView);
        // Every entry whose text is Agenda is clicked, since the loop has no break, and the intent
        // opened afterwards is the last one started.
        for (int i = 0; i < lista.getCount(); i++) {
            if (((ItemMenuLateral) lista.getItemAtPosition(i)).getTexto().equals("Agenda"))
                lista.performItemClick(null, i, 0);
        }
        pasar(1000);
        return abrir(ActividadAgenda.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Joins a row's two text lines with " | " so a whole row compares as one string.
     */
    private static String fila(ListView lista, int posicion) {
        View fila = lista.getAdapter().getView(posicion, null, lista);
        return ((TextView) fila.findViewById(android.R.id.text1)).getText() + " | " + ((TextView) fila.findViewById(android.R.id.text2)).getText();
    }

    @Test
    public void laAgendaListaLoQueVieneEnOrdenYSinNadaLoDice() throws Exception {
        ActividadPrincipal home = primeraPantalla("ana", "ana123");
        ListView lista = agenda(home).findViewById(R.id.listado_listView);
        assertEquals(0, lista.getCount());
        assertEquals("No hay resultados.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Context app = RuntimeEnvironment.getApplication();
        // Books court 2 for dia(2) and an activity for dia(1), and puts a court booking dated
        // dia(-1) straight into the data. Only the two upcoming entries are listed. They are
        // sorted by date, not by booking order, so the activity comes first.
        ServicioReservas.RealizarReservaPista(2, 1, dia(2), "10:00", "11:30", "centro", "", "", "", new ArrayList<>(), new ArrayList<>(), app);
        ServicioActividades.RealizarReservaActividad(2, 12, 5, 0, dia(1), "09:00", "10:00", "centro", "", "", "", 0, app);
        servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONObject("Reservas").getJSONArray("Hechas").put(new JSONObject().put("Id", 9)
                .put("IdPista", 1).put("Fecha", dia(-1)).put("HoraInicio", "10:00").put("HoraFin", "11:00").put("IdCliente", 1));
        lista = agenda(home).findViewById(R.id.listado_listView);
        assertEquals(2, lista.getCount());
        assertEquals(Utils.StringFechaSoloDia(dia(1)) + " 09:00 - 10:00 | Yoga · Sala 2", fila(lista, 0));
        assertEquals(Utils.StringFechaSoloDia(dia(2)) + " 10:00 - 11:30 | Pista 2", fila(lista, 1));
    }

    @Test
    public void cerrarSesionPreguntaYTerminaLaPrimeraPantalla() throws Exception {
        ActividadPrincipal home = primeraPantalla("ana", "ana123");
        home.buttonVolver_Click(null);
        pasar(1000);
        ListView lista = home.findViewById(R.id.AlertaMenuLateral_listView);
        lista.performItemClick(null, lista.getCount() - 1, 0);
        pasar(1000);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(home.isFinishing());
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();
        assertTrue(home.isFinishing());
        assertEquals("", DatosSesion.GetCodClienteSeleccionado());
    }

    @Test
    public void laWebMuestraLaPaginaDelExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActividadWeb.class).putExtra("URL", "http://127.0.0.1/web");
        ActividadWeb web = abrir(ActividadWeb.class, intent);
        assertEquals("http://127.0.0.1/web", shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
    }

    @Test
    public void cadaEntradaProgramaElAvisoDeInactividadAUnaSemanaQueAbreLaPantallaPrincipal() {
        ActividadEntrada entrada = entrada();
        Context app = RuntimeEnvironment.getApplication();
        long antes = System.currentTimeMillis();
        entrar(entrada, "ana", "ana123");
        entrar(entrada, "ana", "ana123");
        ShadowAlarmManager alarmas = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> programadas = alarmas.getScheduledAlarms();
        assertEquals("the second log-in replaces the first alarm", 1, programadas.size());
        assertEquals(7, Duration.ofMillis(programadas.get(0).getTriggerAtMs() - antes).toDays());
        alarmas.fireAlarm(programadas.get(0));
        esperar();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aviso = shadowOf(manager).getNotification(1011111);
        assertEquals("channel-01", aviso.getChannelId());
        assertNotNull(manager.getNotificationChannel("channel-01"));
        assertEquals(ActividadPrincipal.class.getName(), shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
