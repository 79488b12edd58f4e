/*
 * Drives the profile screen through Robolectric after logging in as the member "ana", checking
 * both what it shows and what it writes back to the test server's JSON data. Each test opens
 * ActividadPerfil through perfil, which can pass a boolean extra naming the section to open first.
 * The tests then tap grid sections with seccion, list rows with pulsarFila and pay buttons with
 * abrirPago, and each of these runs the main looper afterwards so that requests and dialogs
 * settle. Payment tests pick an option with the inherited elegirPago and read the outcome from the
 * latest alert or from the server's client record. Country prefix parsing is checked on Config
 * alone.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;
import es.caldevo.matchpoint.library.perfil.RegistroListadoPais;
import es.caldevo.matchpoint.utils.Utils;

/** Issue 8: the profile with family, country prefixes, debts, charges, fees, vouchers and loyalty points. */
@RunWith(RobolectricTestRunner.class)
public class PerfilTest extends PruebaApp {

    /**
     * Moves the main looper's clock forward one second and runs what falls due in that time.
     * esperar runs only tasks that are already due, so work posted with a delay needs this.
     */
    private static void pasar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Button and EditText extend TextView, so this also reads their text. A view of any other type
     * throws ClassCastException, and an id that is absent under raiz throws NullPointerException.
     */
    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    private static View raiz(Actividad a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Logs in on a fresh entry screen first, because the profile needs a session. The intent
     * returned by entrar is dropped and a new one is built. A non-null extra is set to true: for
     * example, perfil("saldo") opens with the balance view showing.
     */
    private static ActividadPerfil perfil(String extra) {
        entrar(entrada(), "ana", "ana123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActividadPerfil.class);
        if (extra != null)
            intent.putExtra(extra, true);
        return abrir(ActividadPerfil.class, intent);
    }

    /** Taps the section with that title. */
    private static void seccion(ActividadPerfil a, int titulo) {
        // Matches rows by title text rather than by position, so the order of sections may change.
        // Each row view is built fresh with getView(i, null, ...) only to read its title. If no
        // title matches, nothing is clicked.
        GridView rejilla = a.findViewById(R.id.perfil_gridViewSecciones);
        for (int i = 0; i < rejilla.getAdapter().getCount(); i++) {
            if (texto(rejilla.getAdapter().getView(i, null, rejilla), R.id.slider_textViewTituloItemPerfil).equals(a.getString(titulo)))
                rejilla.performItemClick(null, i, 0);
        }
        // esperar delivers results that are already queued, and pasar then lets delayed work
        // through.
        esperar();
        pasar();
    }

    /** Whether the view lies whole on the screen, within the bottom sheet's top. */
    private static boolean enPantalla(ActividadPerfil a, int id, int arriba) {
        // The location is the view's top-left corner in window coordinates. A height of zero
        // counts as off-screen. Example: with the sheet top at 600 and a root 1920 high, a view
        // 100 high at y=1850 fails, because 1950 > 1920.
        View vista = a.findViewById(id);
        int[] donde = new int[2];
        vista.getLocationInWindow(donde);
        return vista.getHeight() > 0 && donde[1] >= arriba && donde[1] + vista.getHeight() <= raiz(a).getHeight();
    }

    /** Taps a detail's pay button: the payment options open with the member's balance. */
    private static void abrirPago(ActividadPerfil a, int boton) {
        a.findViewById(boton).performClick();
        esperar();
        pasar();
    }

    /**
     * Reads the newest alert dialog shown so far, and throws NullPointerException if none has been
     * shown.
     */
    private static String mensaje() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Fires the ListView's item click listener with no child view, so the row views do not need to
     * be laid out.
     */
    private static void pulsarFila(ActividadPerfil a, int posicion) {
        ((ListView) a.findViewById(R.id.perfil_listView)).performItemClick(null, posicion, 0);
        esperar();
        pasar();
    }

    @Test
    public void lasSeccionesYLaQuePideElExtraYLasOpcionesDeCuenta() throws Exception {
        // The saldo extra makes the flipper show child 1, with the available balance of 50
        // formatted as a price.
        ActividadPerfil a = perfil("saldo");
        assertEquals(8, ((GridView) a.findViewById(R.id.perfil_gridViewSecciones)).getAdapter().getCount());
        assertEquals(1, a.viewFlipper.getDisplayedChild());
        assertEquals(a.getString(R.string.perfilTextoSaldoDisponible, Utils.FormatearPrecioInternalizacion(50)), texto(raiz(a), R.id.perfil_textViewSaldo));

        // A second screen opened with bonos lists two vouchers for sale, and opening it logs in
        // again.
        ActividadPerfil bonos = perfil("bonos");
        assertEquals(2, ((ListView) bonos.findViewById(R.id.perfil_listView)).getAdapter().getCount());

        // The account options are opened by calling the handler directly with a null view. The
        // first of three items is the profile entry, and choosing it flips to child 2, which shows
        // the member's personal data.
        a.buttonOpcionesCuenta_Click(null);
        pasar();
        ListView opciones = a.findViewById(R.id.AlertaOpcionesCuentaPerfil_listViewOpciones);
        assertEquals(3, opciones.getAdapter().getCount());
        assertEquals(a.getString(R.string.menuTextoPerfil), ((ItemMenuLateral) opciones.getAdapter().getItem(0)).getTexto());
        opciones.performItemClick(null, 0, 0);
        pasar();
        assertEquals(2, a.viewFlipper.getDisplayedChild());
        assertEquals("Ana García López", texto(raiz(a), R.id.perfil_textViewDatosNombre));
    }

    @Test
    public void laFamiliaCambiaElSocioSeleccionadoYAnyadeUnFamiliar() throws Exception {
        ActividadPerfil a = perfil(null);
        seccion(a, R.string.perfilTextoFamilia);
        ListView usuarios = a.findViewById(R.id.AlertaCambioUsuario_listViewUsuarios);
        assertEquals(2, usuarios.getAdapter().getCount());
        // hoja receives the bottom sheet's window position, and its y is the top that both the
        // list and the select button must lie below.
        int[] hoja = new int[2];
        a.findViewById(R.id.AlertaCambioUsuario_view).getLocationInWindow(hoja);
        assertTrue(enPantalla(a, R.id.AlertaCambioUsuario_listViewUsuarios, hoja[1]));
        assertTrue(enPantalla(a, R.id.AlertaCambioUsuario_boton_seleccionar, hoja[1]));
        // Row 0 stands for the logged-in member and is labelled "Tú".
        assertEquals("Tú", texto(usuarios.getAdapter().getView(0, null, usuarios), R.id.reservas_textViewCodigo_switch));
        // Selecting row 1 and then pressing the select button switches the session's selected
        // client to id 2, and the header then shows that family member's name.
        usuarios.performItemClick(null, 1, 0);
        a.findViewById(R.id.AlertaCambioUsuario_boton_seleccionar).performClick();
        pasar();
        assertEquals(2, DatosSesion.GetIdClienteSeleccionado());
        assertEquals("Leo García", texto(raiz(a), R.id.perfil_textViewNombre));

        // Reopening the family section and pressing the new button replaces the list with the
        // creation form inside the same sheet.
        seccion(a, R.string.perfilTextoFamilia);
        a.findViewById(R.id.AlertaCambioUsuario_boton_nuevo).performClick();
        pasar();
        Button crear = a.findViewById(R.id.AlertaCambioUsuario_boton_crear);
        a.findViewById(R.id.AlertaCambioUsuario_view).getLocationInWindow(hoja);
        assertTrue("the form takes the list's place", enPantalla(a, R.id.AlertaCambioUsuario_textViewNombre, hoja[1]));
        assertTrue(enPantalla(a, R.id.AlertaCambioUsuario_boton_crear, hoja[1]));
        ((EditText) a.findViewById(R.id.AlertaCambioUsuario_textViewNombre)).setText("Nora");
        a.findViewById(R.id.AlertaCambioUsuario_textViewFecha).performClick();
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 2 is March and the stored date reads
        // 5/3/2018, day first and with no leading zeros.
        calendario.updateDate(2018, 2, 5);
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar();
        // A name and a birth date alone leave the create button disabled until the first surname
        // is filled in.
        assertFalse("the first surname is required", crear.isEnabled());
        ((EditText) a.findViewById(R.id.AlertaCambioUsuario_textViewAppelido1)).setText("García");
        assertTrue(crear.isEnabled());
        crear.performClick();
        esperar();
        pasar();
        // The new member is read back from the server's data as the last client of the first
        // centre. Its name is the first name and first surname joined, and its relation is hijo.
        JSONArray clientes = servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONArray("Clientes");
        JSONObject nueva = clientes.getJSONObject(clientes.length() - 1);
        assertEquals("Nora García", nueva.getString("Nombre"));
        assertEquals("the first type, though its button was already checked", "hijo", nueva.getString("Relacion"));
        assertEquals("5/3/2018", nueva.getString("FechaNacimiento"));
        // After creation the family list grows from 2 rows to 3.
        assertEquals(3, ((ListView) a.findViewById(R.id.AlertaCambioUsuario_listViewUsuarios)).getAdapter().getCount());
    }

    @Test
    public void elPrefijoSeEligeEntreLosPaisesFiltrados() throws Exception {
        ActividadPerfil a = perfil(null);
        a.findViewById(R.id.perfil_buttonPrefijo).performClick();
        pasar();
        ((EditText) a.findViewById(R.id.AlertaPrefijosPaises_editTextBusqueda)).setText("port");
        ListView paises = a.findViewById(R.id.AlertaPrefijosPaises_listView);
        assertEquals(1, paises.getAdapter().getCount());
        paises.performItemClick(null, 0, 0);
        pasar();
        assertEquals("+351", ((Button) a.findViewById(R.id.perfil_buttonPrefijo)).getText().toString());
    }

    @Test
    public void losPaisesDePaisesTxtDanPrefijoYNumero() {
        // The default locale is forced to es-ES so that a number with no prefix, and
        // getPaisConCountryCode, both resolve to Spain. The finally block restores the old locale
        // so that later tests are unaffected.
        Locale antes = Locale.getDefault();
        Locale.setDefault(new Locale("es", "ES"));
        android.content.Context c = RuntimeEnvironment.getApplication();
        try {
        // A number that starts with "+351 " maps to the PRT entry, and its suffix drops the prefix
        // and the space. A bare number keeps its whole text as the suffix and falls back to +34.
        RegistroListadoPais portugal = Config.getPais(c, "+351 912345678");
        assertEquals("PRT", portugal.getCode());
        assertEquals("912345678", Config.getSufijoTelefono(c, "+351 912345678"));
        assertEquals("+34", Config.getPais(c, "912345678").getPrefix());
        assertEquals("912345678", Config.getSufijoTelefono(c, "912345678"));
        assertEquals("ES", Config.getPaisConCountryCode(c).getCode());
        // The lowercase filter "prt" still finds Portugal first, so matching ignores case.
        assertEquals("Portugal", Config.getArrayPaises(c, "prt").get(0).getCountry());
        // An empty filter returns the whole list, and every prefix in it must be longer than one
        // character.
        for (RegistroListadoPais pais : Config.getArrayPaises(c, ""))
            assertTrue("no country without a dial prefix", pais.getPrefix().length() > 1);
        } finally {
            Locale.setDefault(antes);
        }
    }

    @Test
    public void deudasYCargosBancariosMuestranSuDetalleYLaDeudaAbreElPago() throws Exception {
        ActividadPerfil a = perfil(null);
        seccion(a, R.string.perfilTextoDeudas);
        ListView lista = a.findViewById(R.id.perfil_listView);
        // Two debts are listed. Tapping the first opens its detail, which shows the charge date
        // and the issue-date label.
        assertEquals(2, lista.getAdapter().getCount());
        assertEquals("Cuota de noviembre", texto(lista.getAdapter().getView(0, null, lista), R.id.deuda_textViewDescripcion));
        pulsarFila(a, 0);
        assertEquals("15/11/2026", texto(raiz(a), R.id.cargo_textViewFechaCobro));
        assertEquals(a.getString(R.string.textoFechaEmision), texto(raiz(a), R.id.cargo_textViewFechaEmisionEtiqueta));
        abrirPago(a, R.id.cargo_buttonPagar);
        // The balance option's label is the button text, two spaces, and then the balance of 50
        // formatted as a price.
        assertEquals(a.getString(R.string.reservasBotonPagarConSaldo) + "  " + Utils.FormatearPrecioInternalizacion(50),
                texto(raiz(a), R.id.AlertaOpcionesPago_textViewNombre_switch_saldo));

        // Going back closes the payment options before the bank charges section opens. The first
        // charge there shows a masked account number and two sent charges.
        a.onBackPressed();
        seccion(a, R.string.perfilTextoCargosBancarios);
        pulsarFila(a, 0);
        assertEquals("ES91 **** **** **** 1332", texto(raiz(a), R.id.cargoEnviado_textViewNumeroCuenta));
        assertEquals(2, ((ListView) a.findViewById(R.id.AlertaDetalleCargoBancario_listViewCargosEnviados)).getAdapter().getCount());
    }

    @Test
    public void cuotasYBonosALaVentaMuestranSuDetalleYSuPago() throws Exception {
        // The cuotas extra opens directly on the list of fees for sale. Row 0's detail shows its
        // validity text, and its pay button opens the payment options view. The bonos screen below
        // repeats this check for a six-month voucher.
        ActividadPerfil a = perfil("cuotas");
        pulsarFila(a, 0);
        assertEquals("Del 1 al 31 de cada mes", texto(raiz(a), R.id.AlertaDetalleAltaCuota_textViewValidezPrimeraCuota));
        a.findViewById(R.id.AlertaDetalleAltaCuota_buttonPagar).performClick();
        pasar();
        assertNotNull(a.findViewById(R.id.AlertaOpcionesPago_view));

        ActividadPerfil b = perfil("bonos");
        pulsarFila(b, 0);
        assertEquals("6 meses", texto(raiz(b), R.id.AlertaDetalleAltaBono_textViewValidez));
        b.findViewById(R.id.AlertaDetalleAltaBono_buttonPagar).performClick();
        pasar();
        assertNotNull(b.findViewById(R.id.AlertaOpcionesPago_view));
    }

    @Test
    public void losPagosSaldanLaDeudaEmpiezanLaCuotaYCompranElBonoOQuedanPendientes() throws Exception {
        // ana is the server's live JSON object for the first client, so balances and lists changed
        // by the app's requests can be read directly and also edited between steps.
        JSONObject ana = servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONArray("Clientes").getJSONObject(0);
        ActividadPerfil a = perfil(null);
        seccion(a, R.string.perfilTextoDeudas);
        pulsarFila(a, 1);
        abrirPago(a, R.id.cargo_buttonPagar);
        // Paying the second debt from the balance, option 1, leaves 41.5 out of 50, so that debt
        // was 8.5, and the debt list drops to one row.
        elegirPago(a, 1);
        assertEquals(a.getString(R.string.perfilPagoRealizado), mensaje());
        assertEquals(41.5, ana.getDouble("Saldo"), 0.001);
        assertEquals(1, ((ListView) a.findViewById(R.id.perfil_listView)).getAdapter().getCount());

        seccion(a, R.string.perfilTextCuotas);
        pulsarFila(a, 0);
        abrirPago(a, R.id.AlertaDetalleAltaCuota_buttonPagar);
        // The balance box is clickable only when the price fits. Here 41.5 covers the first
        // payment of 22.50, which leaves 19.
        assertTrue("the first payment, 22.50, fits the balance; the list price would not",
                a.findViewById(R.id.AlertaOpcionesPago_checkBoxNombre_switch_saldo).isClickable());
        elegirPago(a, 1);
        assertEquals(19, ana.getDouble("Saldo"), 0.001);
        assertEquals("C-ADULTO", ana.getJSONArray("Cuotas").getJSONObject(0).getString("Identificador"));

        seccion(a, R.string.menuTextoBonos);
        pulsarFila(a, 1);
        abrirPago(a, R.id.AlertaDetalleAltaBono_buttonPagar);
        // Paying by card, option 2, leaves a card payment pending. Paying at the centre, option 0,
        // leaves another one pending at the centre, so there are two pending payments in all.
        elegirPago(a, 2);
        assertEquals(a.getString(R.string.perfilPagoTarjetaPendiente), mensaje());
        pulsarFila(a, 1);
        abrirPago(a, R.id.AlertaDetalleAltaBono_buttonPagar);
        elegirPago(a, 0);
        assertEquals(a.getString(R.string.perfilPagoPendienteCentro), mensaje());
        assertEquals(2, ana.getJSONArray("PagosPendientes").length());
        // The balance is 25 when the options open but is lowered to 10 before paying. The screen
        // therefore offers the balance, but the server refuses it with errorSaldo and no voucher
        // is added.
        ana.put("Saldo", 25);
        pulsarFila(a, 1);
        abrirPago(a, R.id.AlertaDetalleAltaBono_buttonPagar);
        ana.put("Saldo", 10);
        elegirPago(a, 1);
        assertEquals("spent meanwhile", a.getString(R.string.errorSaldo), mensaje());
        assertEquals(2, ana.getJSONArray("Bonos").length());
        // With 25 in the balance, the voucher costs 20 and leaves 5, and the new third voucher has
        // 5 uses left.
        ana.put("Saldo", 25);
        pulsarFila(a, 1);
        abrirPago(a, R.id.AlertaDetalleAltaBono_buttonPagar);
        elegirPago(a, 1);
        assertEquals(5, ana.getDouble("Saldo"), 0.001);
        assertEquals(5, ana.getJSONArray("Bonos").getJSONObject(2).getInt("UsosRestantes"));
    }

    @Test
    public void losPuntosMuestranSuNivelYSuHistorial() throws Exception {
        ActividadPerfil a = perfil(null);
        seccion(a, R.string.perfilTextoPuntos);
        // The points total is shown with the ranking points label, the expiry text ends with the
        // date, and the history has three rows.
        assertEquals("650 " + a.getString(R.string.rankingTextoPuntos), texto(raiz(a), R.id.AlertaHistorialPuntos_textViewPuntos));
        assertTrue(texto(raiz(a), R.id.AlertaHistorialPuntos_textViewCaducidad).endsWith("20/11/2026"));
        assertEquals(3, ((ListView) a.findViewById(R.id.AlertaHistorialPuntos_listViewHistorial)).getAdapter().getCount());
    }
}
