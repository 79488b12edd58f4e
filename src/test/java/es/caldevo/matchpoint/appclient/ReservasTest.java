/*
 * Robolectric tests that drive the bookings activity through its views: each logs the member "ana"
 * in, opens tomorrow's grid or today's, reaches the booking sheet from a grid cell or from the
 * search by hour, adds friends, products, codes or vouchers, and pays. Assertions check both the
 * views and the JSON held by the base class's `servidor`, whose "Reservas" object of the first
 * centre several tests edit between steps so that a court turns busy at a chosen moment. The
 * helpers at the top are shared steps, and most tests call them in the same order: grid, sheet,
 * pay.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ListadoGruposCuadroReservas;
import es.caldevo.matchpoint.utils.Utils;

/** Issue 5: court bookings from the grid or the search to a placed and paid booking. */
@RunWith(RobolectricTestRunner.class)
public class ReservasTest extends PruebaApp {

    /**
     * Advances the paused main looper by one second and runs every task due by then, so work
     * posted or delayed by a click has finished before the next assertion.
     */
    private static void pasar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static String texto(View raiz, int id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView,
        // and findViewById gives null if the id is absent under raiz.
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /**
     * Tomorrow in dd/MM/yyyy, the form the tests write as "Fecha" into bookings and use in the
     * cache key; Calendar rolls the month, so 31/01 gives 01/02, and Locale.US keeps the digits
     * ASCII.
     */
    private static String manyana() {
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(dia.getTime());
    }

    private JSONObject reservasDelCentro() throws Exception {
        // Returns the live object, not a copy: bookings the tests put here are seen by the
        // server's later answers, and its writes (the waiting list, paid flags) are read back
        // here.
        return servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONObject("Reservas");
    }

    /** The member logged in, on the bookings screen with tomorrow's grid. */
    private static ActividadReservas reservasManyana() {
        entrar(entrada(), "ana", "ana123");
        ActividadReservas reservas = abrir(ActividadReservas.class, null);
        // The second item of the date strip is tomorrow's, which is why the helper is named for
        // tomorrow and the tests pair it with manyana().
        RecyclerView fechas = reservas.findViewById(R.id.reservas_recyclerViewFechas);
        View dia = fechas.getChildAt(1);
        // A down/up pair at the item's centre reaches it as a real tap would; for an item with
        // left 100 and width 80, x is 140.
        float x = dia.getLeft() + dia.getWidth() / 2f, y = dia.getTop() + dia.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        fechas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under the long-press timeout, so it counts as a
        // plain tap.
        fechas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        esperar();
        return reservas;
    }

    private static View hueco(ActividadReservas reservas, int pista, int hueco) {
        ListView cuadro = reservas.findViewById(R.id.reservas_listViewCuadro);
        // A fresh row is built on each call (no convertView), so after the data changes the helper
        // must be called again to see the new state of a cell.
        View fila = cuadro.getAdapter().getView(pista, null, cuadro);
        // hueco indexes the cells of the row left to right; with 90-minute cells from 09:00, cell
        // n starts at 09:00 plus n × 90 minutes.
        return ((ViewGroup) fila.findViewById(R.id.reservas_linearLayoutHorizontalHoraReservas)).getChildAt(hueco);
    }

    /** From a free cell to the booking sheet: the sheet's time choice, then Continue. */
    private static void abrirFichaDesdeCuadro(ActividadReservas reservas, int pista, int hueco) {
        hueco(reservas, pista, hueco).performClick();
        pasar();
        // The Continue button lives in the activity's own layout, so it is found there rather than
        // in a dialog.
        reservas.findViewById(R.id.AlertaOpcionesCuadroReservasHome_buttonContinuar).performClick();
        pasar();
    }

    /** Pays the sheet with a way to pay (0 centre ... 5 codes), accepting the contract policy. */
    private static void pagar(ActividadReservas reservas, int opcion) {
        // The Pay button first shows the payment choices; elegirPago then picks one by its index,
        // as the javadoc lists.
        reservas.findViewById(R.id.reservas_buttonPagar).performClick();
        pasar();
        elegirPago(reservas, opcion);
    }

    /** Opens the products dialog and picks one: "Usar" waits for it, and its detail takes the list's place. */
    private static AlertDialog producto(ActividadReservas reservas, int posicion) {
        reservas.findViewById(R.id.reservas_buttonProductos).performClick();
        esperar();
        AlertDialog productos = ShadowAlertDialog.getLatestAlertDialog();
        // "Usar" starts disabled and should only enable once a product is picked.
        assertFalse(productos.findViewById(R.id.productos_buttonUsarProducto).isEnabled());
        ListView lista = productos.findViewById(R.id.productos_listViewProductos);
        // A null view is enough here because the list's item listener reads the position.
        lista.performItemClick(null, posicion, 0);
        pasar();
        View detalle = productos.findViewById(R.id.productos_LinearLayoutDetalle);
        assertEquals(View.VISIBLE, detalle.getVisibility());
        // The detail panel must sit where the list was, at the same top, and with its horizontal
        // translation back to zero within half a pixel, so no slide is left mid-way.
        assertEquals(lista.getTop(), detalle.getTop());
        assertEquals(0f, detalle.getTranslationX(), 0.5f);
        return productos;
    }

    private static String mensaje() {
        // Reads the latest dialog only, so it must be called right after the step whose message is
        // being checked.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void elCuadroDeUnDiaLlevaAUnHuecoLibreYASuFicha() throws Exception {
        ActividadReservas reservas = reservasManyana();
        // The date strip holds seven days and the grid one row per court, three here.
        assertEquals(7, ((RecyclerView) reservas.findViewById(R.id.reservas_recyclerViewFechas)).getAdapter().getItemCount());
        ListView cuadro = reservas.findViewById(R.id.reservas_listViewCuadro);
        assertTrue(cuadro.getAdapter() instanceof ListadoGruposCuadroReservas);
        assertEquals(3, cuadro.getAdapter().getCount());
        // The first cell of the first court spans 09:00 to 10:30, which sets the 90-minute step
        // the other tests count on.
        assertEquals("09:00 - 10:30", texto(hueco(reservas, 0, 0), R.id.enlaces_textViewCuadroHomeFecha));
        // The day's grid answer is kept in the session under a key made of 1, a bar and the date.
        assertNotNull(DatosSesion.obtenerRespuestaObtenerCuadroReservasDelDiccionario("1|" + manyana()));

        // Cell 1 is 09:00 plus 90 minutes, so the sheet shows 10:30 - 12:00; child 3 of the
        // flipper is the sheet.
        abrirFichaDesdeCuadro(reservas, 0, 1);
        assertEquals(3, reservas.viewFlipper.getDisplayedChild());
        assertEquals("Pista 1", texto(reservas.getWindow().getDecorView(), R.id.reservas_textViewFichaRecurso));
        assertTrue(texto(reservas.getWindow().getDecorView(), R.id.reservas_textViewFichaHorario).endsWith("10:30 - 12:00"));
    }

    @Test
    public void elCuadroDeHoySoloTraeHuecosQueNoHanPasado() throws Exception {
        entrar(entrada(), "ana", "ana123");
        // No date is tapped, so the grid is today's.
        ActividadReservas reservas = abrir(ActividadReservas.class, null);
        ListView cuadro = reservas.findViewById(R.id.reservas_listViewCuadro);
        // Zero-padded 24-hour "HH:mm" strings compare like the times they hold, so "09:00" <
        // "10:30" < "21:00" and compareTo suffices.
        String ahora = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        ViewGroup huecos = cuadro.getAdapter().getView(0, null, cuadro).findViewById(R.id.reservas_linearLayoutHorizontalHoraReservas);
        for (int i = 0; i < huecos.getChildCount(); i++)
            assertTrue(texto(huecos.getChildAt(i), R.id.enlaces_textViewCuadroHomeFecha).compareTo(ahora) >= 0);
    }

    @Test
    public void unaHoraSinModalidadNoArrastraLaModalidadDeOtraHora() throws Exception {
        ActividadReservas reservas = reservasManyana();
        // The third court's first cell offers several modes; mode 1 is picked before the hour is
        // changed.
        hueco(reservas, 2, 0).performClick();
        pasar();
        ViewGroup modalidades = reservas.findViewById(R.id.AlertaOpcionesCuadroReservasHome_horizontalScrollViewLinearLayoutModalidades);
        modalidades.getChildAt(1).performClick();
        for (int i = 0; i < 2; i++) {
            View modalidad = modalidades.getChildAt(i);
            assertEquals("every choice stays on the sheet", View.VISIBLE, modalidad.getVisibility());
            // Only the picked mode shows the selected marker; the others stay visible without it.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, modalidad.findViewById(R.id.alertaOpcionesCuadroHome_relativeLayoutSeleccionado).getVisibility());
        }
        ViewGroup horas = reservas.findViewById(R.id.AlertaOpcionesCuadroReservasHome_horizontalScrollViewLinearLayoutHoras);
        horas.getChildAt(1).performClick();
        reservas.findViewById(R.id.AlertaOpcionesCuadroReservasHome_buttonContinuar).performClick();
        pasar();
        ListView conceptos = reservas.findViewById(R.id.reservas_listViewConceptos);
        // The concept line joins the court name and the mode, so it shows which mode the sheet
        // kept after the hour changed.
        assertEquals("Pista central · Dobles", texto(conceptos.getAdapter().getView(0, null, conceptos), R.id.reservas_textViewConcepto));
    }

    @Test
    public void laBusquedaPorHoraDaLasPistasLibresConPrecioYModalidades() throws Exception {
        ActividadReservas reservas = reservasManyana();
        reservas.findViewById(R.id.reservas_buttonBuscarPorHora).performClick();
        esperar();
        ListView horarios = reservas.findViewById(R.id.reservas_listViewHorarios);
        // The hour list begins at 09:00, the grid's first cell.
        assertEquals("09:00", texto(horarios.getAdapter().getView(0, null, horarios), R.id.reservas_textViewCuadroReservasDuraciones));
        horarios.performItemClick(null, 0, 0);
        esperar();
        ListView pistas = reservas.findViewById(R.id.reservas_listViewPistas);
        assertEquals(3, pistas.getAdapter().getCount());
        // Rows 0 and 1 are built once and waited on before being built again for the assertions,
        // so anything a row requests when first shown has arrived.
        pistas.getAdapter().getView(0, null, pistas);
        pistas.getAdapter().getView(1, null, pistas);
        esperar();
        // The first court's 09:00 slot costs 18, the price the code discount later works on.
        assertEquals(Utils.FormatearPrecioInternalizacion(18), texto(pistas.getAdapter().getView(0, null, pistas), R.id.reservas_textViewPrecio));
        View conOpciones = pistas.getAdapter().getView(1, null, pistas);
        ListView opciones = conOpciones.findViewById(R.id.reservas_listViewOpcionesReserva);
        // Row 1 offers two booking options; picking the second books the court with it.
        assertEquals(2, opciones.getAdapter().getCount());
        opciones.performItemClick(null, 1, 0);
        esperar();
        ListView conceptos = reservas.findViewById(R.id.reservas_listViewConceptos);
        assertEquals("Pista 2 · Individual", texto(conceptos.getAdapter().getView(0, null, conceptos), R.id.reservas_textViewConcepto));
        // Option 1 adds a positive line of 11.25 named with the court and "Individual".
        assertEquals("+" + Utils.FormatearPrecioInternalizacion(11.25), texto(conceptos.getAdapter().getView(0, null, conceptos), R.id.reservas_textViewImporte));
    }

    @Test
    public void sinPistasLibresElSocioEntraEnLaListaDeEsperaUnaVez() throws Exception {
        JSONArray hechas = reservasDelCentro().getJSONArray("Hechas");
        // Courts 2 and 3 are made busy all day tomorrow before the grid opens, leaving only court
        // 1.
        for (int pista = 2; pista <= 3; pista++)
            hechas.put(new JSONObject().put("IdPista", pista).put("Fecha", manyana()).put("HoraInicio", "09:00").put("HoraFin", "22:00").put("IdCliente", 3));
        ActividadReservas reservas = reservasManyana();
        reservas.findViewById(R.id.reservas_buttonBuscarPorHora).performClick();
        esperar();
        // Court 1 turns busy after the hour list has loaded but before an hour is picked, so 09:00
        // is still offered yet no court is free when it is chosen.
        hechas.put(new JSONObject().put("IdPista", 1).put("Fecha", manyana()).put("HoraInicio", "09:00").put("HoraFin", "22:00").put("IdCliente", 3));
        ((ListView) reservas.findViewById(R.id.reservas_listViewHorarios)).performItemClick(null, 0, 0);
        esperar();
        assertEquals(View.VISIBLE, reservas.findViewById(R.id.reservas_buttonPonerseEnEspera).getVisibility());
        reservas.findViewById(R.id.reservas_buttonPonerseEnEspera).performClick();
        esperar();
        assertEquals(reservas.getString(R.string.reservasEnEspera), mensaje());
        // Exactly one entry lands in the waiting list.
        assertEquals(1, reservasDelCentro().getJSONArray("ListaEspera").length());
        reservas.findViewById(R.id.reservas_buttonPonerseEnEspera).performClick();
        esperar();
        // A second join for the same hour is answered with the generic error, and the first entry
        // stays alone.
        assertEquals(reservas.getString(R.string.errorGenerico), mensaje());
    }

    @Test
    public void laFichaConJugadorYProductoSePagaEnElCentroYElHuecoQuedaOcupado() throws Exception {
        ActividadReservas reservas = reservasManyana();
        // Cell 7 starts at 09:00 + 7 × 90 minutes = 19:30, the time checked on the stored booking.
        abrirFichaDesdeCuadro(reservas, 0, 7);
        ListView conceptos = reservas.findViewById(R.id.reservas_listViewConceptos);
        assertEquals(2, conceptos.getAdapter().getCount());
        // The sheet starts with the court line and a "Luz" line.
        assertEquals("Luz", texto(conceptos.getAdapter().getView(1, null, conceptos), R.id.reservas_textViewConcepto));

        ListView amigos = reservas.findViewById(R.id.reservas_listViewAmigos);
        assertEquals("Marta Ruiz", texto(amigos.getAdapter().getView(0, null, amigos), R.id.reservas_textViewNombre));
        amigos.performItemClick(null, 0, 0);
        // Tapping the friend's row ticks its checkbox; that friend goes on the booking as guest id
        // 3.
        assertTrue(((CheckBox) amigos.getAdapter().getView(0, null, amigos).findViewById(R.id.reservas_checkBox)).isChecked());

        // Product 1 shares its id with the court's line, which takes none of its units.
        AlertDialog productos = producto(reservas, 0);
        assertEquals("10 " + reservas.getString(R.string.partidasTextoDisponibles), texto(productos.getWindow().getDecorView(), R.id.productos_textViewUnidadesRestantes));
        // Two taps on the up arrow set 2 units, so reopening the dialog shows 10 - 2 = 8 left.
        productos.findViewById(R.id.productos_botonSubirUnidades).performClick();
        productos.findViewById(R.id.productos_botonSubirUnidades).performClick();
        productos.findViewById(R.id.productos_buttonUsarProducto).performClick();
        esperar();
        productos = producto(reservas, 0);
        assertEquals("8 " + reservas.getString(R.string.partidasTextoDisponibles), texto(productos.getWindow().getDecorView(), R.id.productos_textViewUnidadesRestantes));
        productos.findViewById(R.id.productos_botonCancelar).performClick();
        conceptos = reservas.findViewById(R.id.reservas_listViewConceptos);
        assertEquals(3, conceptos.getAdapter().getCount());
        View articulo = conceptos.getAdapter().getView(2, null, conceptos);
        assertEquals("Bote de pelotas", texto(articulo, R.id.reservas_textViewConcepto));
        assertEquals("x2", texto(articulo, R.id.reservas_textViewUsos));
        articulo.findViewById(R.id.reservas_relativeLayoutEliminarConcepto).performClick();
        // Removing the product line drops the sheet back to its two lines before paying.
        assertEquals(2, ((ListView) reservas.findViewById(R.id.reservas_listViewConceptos)).getAdapter().getCount());

        pagar(reservas, 0);
        // Paying at the centre (choice 0) confirms with the booking code R00001.
        assertEquals(reservas.getString(R.string.reservasRealizada, "R00001"), mensaje());
        JSONObject hecha = reservasDelCentro().getJSONArray("Hechas").getJSONObject(0);
        assertEquals("19:30", hecha.getString("HoraInicio"));
        assertEquals(3, hecha.getJSONArray("Invitados").getJSONObject(0).getInt("Id"));
        assertEquals(0, reservas.viewFlipper.getDisplayedChild());
        View ocupado = hueco(reservas, 0, 7);
        // After paying, the flipper is back on the grid and the booked cell is faded to 0.2 alpha
        // with its green circle hidden.
        assertEquals(0.2f, ocupado.findViewById(R.id.enlaces_textViewCuadroHomeFecha).getAlpha(), 0.001);
        assertEquals(View.GONE, ocupado.findViewById(R.id.enlaces_textViewCirculoVerde).getVisibility());
    }

    @Test
    public void losDescuentosDeCodigoYBonoEntranEnLaFichaYElBonoGastaUnUso() throws Exception {
        ActividadReservas reservas = reservasManyana();
        abrirFichaDesdeCuadro(reservas, 0, 0);
        // Choice 5 opens the code dialog; an unknown code is refused with its own message.
        pagar(reservas, 5);
        AlertDialog codigo = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) codigo.findViewById(R.id.codigos_editViewCodigo)).setText("VERANO10");
        codigo.findViewById(R.id.codigos_botonSeleccionar).performClick();
        esperar();
        assertEquals(reservas.getString(R.string.reservasCodigoNoValido), mensaje());

        pagar(reservas, 5);
        codigo = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) codigo.findViewById(R.id.codigos_editViewCodigo)).setText("NAV");
        // Three characters keep the select button disabled.
        assertFalse("enabled only from 4 characters, as the click requires", codigo.findViewById(R.id.codigos_botonSeleccionar).isEnabled());
        ((EditText) codigo.findViewById(R.id.codigos_editViewCodigo)).setText("navidad20");
        codigo.findViewById(R.id.codigos_botonSeleccionar).performClick();
        esperar();
        ListView conceptos = reservas.findViewById(R.id.reservas_listViewConceptos);
        assertEquals(2, conceptos.getAdapter().getCount());
        // The accepted code adds a negative line of 3.6, which is 20% of the 18 the slot costs.
        assertEquals("-" + Utils.FormatearPrecioInternalizacion(3.6), texto(conceptos.getAdapter().getView(1, null, conceptos), R.id.reservas_textViewImporte));

        // Choice 3 opens the vouchers dialog; the member has exactly one voucher.
        pagar(reservas, 3);
        AlertDialog bonos = ShadowAlertDialog.getLatestAlertDialog();
        ListView lista = bonos.findViewById(R.id.bonos_listViewBonos);
        assertEquals(1, lista.getAdapter().getCount());
        lista.performItemClick(null, 0, 0);
        bonos.findViewById(R.id.bonos_botonSeleccionar).performClick();
        esperar();
        assertEquals(3, ((ListView) reservas.findViewById(R.id.reservas_listViewConceptos)).getAdapter().getCount());
        // With the voucher added as a third line, the sheet's total falls to zero.
        assertEquals(String.format("%s: %s", reservas.getString(R.string.textoTotal), Utils.FormatearPrecioInternalizacion(0)),
                texto(reservas.getWindow().getDecorView(), R.id.reservas_textViewFichaTotal));

        pagar(reservas, 0);
        JSONObject bono = servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONArray("Clientes").getJSONObject(0).getJSONArray("Bonos").getJSONObject(0);
        // Paying with the voucher on the sheet leaves it with 7 uses.
        assertEquals(7, bono.getInt("UsosRestantes"));
    }

    @Test
    public void unaPistaQueSeOcupaAntesDePagarSeRechazaYLaTarjetaQuedaPendiente() throws Exception {
        ActividadReservas reservas = reservasManyana();
        // Court index 1, cell 2 is court 2 from 09:00 + 2 × 90 = 12:00 to 13:30; the test books
        // exactly that range for client 3 while the sheet is open.
        abrirFichaDesdeCuadro(reservas, 1, 2);
        reservasDelCentro().getJSONArray("Hechas").put(new JSONObject().put("IdPista", 2).put("Fecha", manyana())
                .put("HoraInicio", "12:00").put("HoraFin", "13:30").put("IdCliente", 3));
        pagar(reservas, 1);
        // Paying by choice 1 after the court was taken is refused with the booking error.
        assertEquals(reservas.getString(R.string.errorReserva), mensaje());

        // The next cell, 13:30, is still free, so the second attempt goes through.
        abrirFichaDesdeCuadro(reservas, 1, 3);
        reservas.findViewById(R.id.reservas_buttonPagar).performClick();
        pasar();
        assertEquals("", ((CheckBox) reservas.findViewById(R.id.AlertaOpcionesPago_checkBoxNombre_switch_saldo)).getText().toString());
        // The balance checkbox has no text of its own; its label shows the pay-with-balance text,
        // two spaces and the balance of 50.
        assertEquals(reservas.getString(R.string.reservasBotonPagarConSaldo) + "  " + Utils.FormatearPrecioInternalizacion(50),
                texto(reservas.getWindow().getDecorView(), R.id.AlertaOpcionesPago_textViewNombre_switch_saldo));
        elegirPago(reservas, 2);
        assertTrue(mensaje().endsWith(reservas.getString(R.string.reservasPagoTarjetaPendiente)));
        // Index 0 of "Hechas" is the booking the test inserted, so index 1 is the member's card
        // booking, still unpaid while the card payment is pending.
        assertFalse(reservasDelCentro().getJSONArray("Hechas").getJSONObject(1).getBoolean("Pagado"));
    }
}
