/*
 * Drives the classes screen end to end under Robolectric. Each test may first edit the class data
 * that servidor holds, mostly by adding enrolments with inscribir. It then logs ana in and opens
 * ActividadActividades, clicks through its list, booking dialog and share buttons, and checks both
 * the views and the JSON afterwards. The helpers keep one order: clases logs in before opening the
 * screen, abrirClase waits after a row click, and pagar opens the payment dialog, ticks the
 * contract box and one payment option, then confirms.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import es.caldevo.matchpoint.appclient.hebron.R;

/** Issue 6: classes, from the day's classes to a booked, shared or taken-over place. */
@RunWith(RobolectricTestRunner.class)
public class ActividadesTest extends PruebaApp {

    /**
     * Today's date as dd/MM/yyyy with the US locale, so the digits don't vary with the machine's
     * locale; enrolments added by inscribir carry it, and the shared text and the substitute
     * intent use it too.
     */
    private static final String HOY = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

    /**
     * Advances the main looper by one second of fake time, running every task due in that span;
     * used after clicks that open dialogs, so their views can be found.
     */
    private static void pasar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Text of the TextView with that id below raiz; the view must exist and be a TextView or the
     * cast or call fails.
     */
    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /**
     * Message of the most recently shown AlertDialog; tests check booking results through it.
     */
    private static String mensaje() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Actividades object of the first centre in the served data; tests edit it before the screen
     * loads and read it back after actions to see what the app's calls changed.
     */
    private JSONObject actividades() throws Exception {
        return servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONObject("Actividades");
    }

    /**
     * Appends an enrolment for today to Inscripciones: id is the booking id, idHorario the class
     * slot and idCliente the member; nothing checks for duplicate ids.
     */
    private void inscribir(int id, int idHorario, int idCliente) throws Exception {
        actividades().getJSONArray("Inscripciones").put(new JSONObject().put("Id", id).put("IdHorario", idHorario).put("Fecha", HOY).put("IdCliente", idCliente));
    }

    /**
     * Logs ana in on the entry screen and only then opens the classes screen, with no intent
     * extras.
     */
    private static ActividadActividades clases() {
        entrar(entrada(), "ana", "ana123");
        return abrir(ActividadActividades.class, null);
    }

    private static ListView lista(ActividadActividades a) {
        return a.findViewById(R.id.actividades_listViewClases);
    }

    /**
     * Clicks the row at posicion of the class list, then waits for the detail to load.
     */
    private static void abrirClase(ActividadActividades a, int posicion) {
        lista(a).performItemClick(null, posicion, 0);
        esperar();
    }

    /**
     * Presses Reservar, lets the options dialog appear, ticks the contract checkbox and the
     * payment option casilla, then confirms and lets the result settle.
     */
    private static void pagar(ActividadActividades a, int casilla) {
        a.findViewById(R.id.actividades_buttonReservar).performClick();
        pasar();
        ((CheckBox) a.findViewById(R.id.AlertaOpcionesPago_checkBoxContratacion)).setChecked(true);
        ((CheckBox) a.findViewById(casilla)).setChecked(true);
        a.findViewById(R.id.AlertaOpcionesPago_boton_seleccionar).performClick();
        pasar();
    }

    @Test
    public void lasClasesDelDiaSeFiltranPorGrupoYMonitor() throws Exception {
        ActividadActividades a = clases();
        Spinner tipos = a.findViewById(R.id.actividades_spinnerTipo), monitores = a.findViewById(R.id.actividades_spinnerMonitor);
        assertEquals("Todos", tipos.getAdapter().getItem(0));
        assertEquals(4, tipos.getAdapter().getCount());
        assertEquals("Todos", monitores.getAdapter().getItem(0));
        assertEquals(7, ((Spinner) a.findViewById(R.id.actividades_spinnerDia)).getAdapter().getCount());
        GridView grupos = a.findViewById(R.id.actividades_gridViewGrupos);
        assertEquals("FITNESS", texto(grupos.getAdapter().getView(1, null, grupos), R.id.slider_textViewNombre).toUpperCase());
        assertEquals(3, lista(a).getAdapter().getCount());

        // The group filter cuts the three classes to two, and monitor 2 leaves both.
        grupos.performItemClick(null, 1, 0);
        esperar();
        assertEquals(2, lista(a).getAdapter().getCount());
        monitores.setSelection(2);
        esperar();
        assertEquals(2, lista(a).getAdapter().getCount());
        // Clicking group 1 again and switching to monitor 1 leaves only the beginner padel class;
        // a single esperar covers both changes.
        grupos.performItemClick(null, 1, 0);
        monitores.setSelection(1);
        esperar();
        assertEquals(1, lista(a).getAdapter().getCount());
        assertEquals("Pádel iniciación", texto(lista(a).getAdapter().getView(0, null, lista(a)), R.id.principal_textViewNombreActividad));
    }

    /**
     * Enrolment 501 by member 3 on slot 11 takes one of four places, so the detail shows 3 free of
     * 4 and lists that member as attendee.
     */
    @Test
    public void laFichaMuestraHorarioLugarPlazasYAsistentes() throws Exception {
        inscribir(501, 11, 3);
        ActividadActividades a = clases();
        abrirClase(a, 0);
        View v = a.getWindow().getDecorView();
        assertEquals("Pádel iniciación", texto(v, R.id.actividades_textViewNombre));
        // Only the end of the schedule text is checked, as what precedes the hours isn't fixed
        // here.
        assertTrue(texto(v, R.id.actividades_textViewHorario).endsWith("18:00 - 19:00"));
        assertEquals("Pista 1 · Carlos", texto(v, R.id.actividades_textViewLugar));
        assertEquals("3 plazas libres de 4", texto(v, R.id.actividades_textViewPlazas));
        ListView asistentes = a.findViewById(R.id.actividades_listViewAsistentes);
        assertEquals("Marta Ruiz", texto(asistentes.getAdapter().getView(0, null, asistentes), R.id.avatares_textViewTextoNombre));
    }

    /**
     * After the payment dialog, a voucher list opens; choosing the first voucher and confirming
     * books the place, leaves the first client's first voucher at 7 uses and shows the share
     * button.
     */
    @Test
    public void reservarPlazaConBonoYUnaClaseLlenaOfreceLaCola() throws Exception {
        ActividadActividades a = clases();
        abrirClase(a, 0);
        pagar(a, R.id.AlertaOpcionesPago_checkBoxNombre_switch_bonos);
        AlertDialog bonos = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) bonos.findViewById(R.id.bonos_listViewBonos)).performItemClick(null, 0, 0);
        bonos.findViewById(R.id.bonos_botonSeleccionar).performClick();
        esperar();
        assertEquals(a.getString(R.string.actividadesPlazaReservada, "Pádel iniciación"), mensaje());
        assertEquals(7, servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONArray("Clientes").getJSONObject(0)
                .getJSONArray("Bonos").getJSONObject(0).getInt("UsosRestantes"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.actividades_buttonCompartir).getVisibility());

        // Slot 13 gets an enrolment by member 3, after which the third class counts as full: its
        // payment dialog hides the pay-at-centre row, and the wait option adds one entry to Cola.
        inscribir(502, 13, 3);
        // Back returns from the detail to the list, so another row can be opened.
        a.onBackPressed();
        abrirClase(a, 2);
        a.findViewById(R.id.actividades_buttonReservar).performClick();
        pasar();
        assertEquals(View.GONE, a.findViewById(R.id.AlertaOpcionesPago_linearLayout_centro).getVisibility());
        ((CheckBox) a.findViewById(R.id.AlertaOpcionesPago_checkBoxContratacion)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.AlertaOpcionesPago_checkBoxNombre_switch_esperar)).setChecked(true);
        a.findViewById(R.id.AlertaOpcionesPago_boton_seleccionar).performClick();
        pasar();
        assertEquals(a.getString(R.string.actividadesEnCola), mensaje());
        assertEquals(1, actividades().getJSONArray("Cola").length());
    }

    /**
     * The class is opened while places are free and filled only before paying, so the booking
     * request itself is refused and its error shows as errorClaseCompleta.
     */
    @Test
    public void unaPlazaQueSeLlenaAntesDePagarSeRechazaConSuCodigo() throws Exception {
        ActividadActividades a = clases();
        abrirClase(a, 2);
        inscribir(503, 13, 3);
        pagar(a, R.id.AlertaOpcionesPago_checkBoxNombre_switch_centro);
        assertEquals(a.getString(R.string.errorClaseCompleta), mensaje());
    }

    /**
     * Booking 504 on slot 12 belongs to member 1, the member ana acts for, so the detail offers
     * share and substitute.
     */
    @Test
    public void unaClaseReservadaSeComparteYPideSustitutoAUnGrupo() throws Exception {
        inscribir(504, 12, 1);
        ActividadActividades a = clases();
        abrirClase(a, 1);
        a.findViewById(R.id.actividades_buttonCompartir).performClick();
        esperar();
        // The share button starts a chooser whose wrapped EXTRA_INTENT holds the text, which must
        // begin with the class name and today's date.
        Intent compartido = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(compartido.getStringExtra(Intent.EXTRA_TEXT).startsWith("Voy a Yoga el " + HOY));

        a.findViewById(R.id.actividades_buttonSustituto).performClick();
        esperar();
        // Asking for a substitute shows a link carrying booking id 504 and p=1.
        assertTrue(texto(a.getWindow().getDecorView(), R.id.actividades_textViewEnlaceSustituto).contains("/ActBooking/RequestSubstitute.aspx?id=504&p=1"));
        // Three broadcast groups are offered; choosing position 2 posts a Difusiones entry with
        // idGrupo 1 and IdReserva 504, so list position and group id differ.
        ListView contactos = a.findViewById(R.id.actividades_listViewDifusion);
        assertEquals(3, contactos.getAdapter().getCount());
        contactos.performItemClick(null, 2, 0);
        esperar();
        assertEquals(a.getString(R.string.actividadesCompartido, "Pádel de los martes"), mensaje());
        JSONObject difusion = actividades().getJSONArray("Difusiones").getJSONObject(0);
        assertEquals(1, difusion.getInt("idGrupo"));
        assertEquals(504, difusion.getInt("IdReserva"));
    }

    /**
     * Booking 505 belongs to member 3. Opening the screen with idParticipanteSustituye 3 and
     * idReserva 505 starts substitute mode. Paying at the centre then leaves one enrolment, now
     * for member 1, rather than adding a second.
     */
    @Test
    public void unSustitutoOcupaLaPlazaDeQuienLaPidio() throws Exception {
        inscribir(505, 12, 3);
        entrar(entrada(), "ana", "ana123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActividadActividades.class).putExtra("idParticipanteSustituye", 3)
                .putExtra("idReserva", 505).putExtra("fecha", HOY).putExtra("horaInicio", "09:00").putExtra("horaFin", "10:00");
        ActividadActividades a = abrir(ActividadActividades.class, intent);
        assertEquals("Yoga", texto(a.getWindow().getDecorView(), R.id.actividades_textViewNombre));
        pagar(a, R.id.AlertaOpcionesPago_checkBoxNombre_switch_centro);
        JSONArray inscripciones = actividades().getJSONArray("Inscripciones");
        assertEquals(1, inscripciones.length());
        assertEquals(1, inscripciones.getJSONObject(0).getInt("IdCliente"));
    }
}
