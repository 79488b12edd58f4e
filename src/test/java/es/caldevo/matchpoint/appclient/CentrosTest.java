/*
 * Tests the centres screen, whose saved centres come from the guids string in the centros shared
 * preferences. Those centres are listed, shown in a favourites grid and can be removed. The
 * connect dialog finds other centres by code, name or a scanned QR. Switching to one reloads
 * Config and DatosSesion and appends its guid. centros logs ana in and writes the preference
 * before opening ActividadCentros. buscar walks the connect dialog in its needed order: open the
 * options, pick one, then type and submit a search.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.caldevo.matchpoint.appclient.hebron.R;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** Issue 10: the member's centres, and connecting to another centre by code, name or QR. */
@RunWith(RobolectricTestRunner.class)
public class CentrosTest extends PruebaApp {

    /**
     * Runs every main-looper task due in the next second of fake time, so dialogs opened by the
     * last click can be found.
     */
    private static void pasar() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * guids is a comma-separated list of centre ids, written with commit so it is stored before
     * the screen opens; null leaves the stored list as it is.
     */
    private static ActividadCentros centros(String guids) {
        entrar(entrada(), "ana", "ana123");
        if (guids != null)
            RuntimeEnvironment.getApplication().getSharedPreferences("centros", Context.MODE_PRIVATE).edit().putString("guids", guids).commit();
        return abrir(ActividadCentros.class, null);
    }

    /**
     * opcion indexes opciones: 0 is by code, 1 by QR and 2 by name. With texto null it stops once
     * the chosen panel is open, as the QR test feeds frames instead of text; otherwise it types
     * the text, fires IME_ACTION_DONE to submit, and waits for the reply and the looper.
     */
    private static void buscar(ActividadCentros a, int opcion, String texto) {
        a.buttonConectar_Click(null);
        pasar();
        int[] opciones = {R.id.AlertaOpcionesConectar_linearLayoutBuscarPorCodigo, R.id.AlertaOpcionesConectar_linearLayoutBuscarPorQR,
                R.id.AlertaOpcionesConectar_linearLayoutBuscarPorNombre};
        a.findViewById(opciones[opcion]).performClick();
        pasar();
        if (texto == null)
            return;
        EditText busqueda = a.findViewById(R.id.AlertaSearch_editTextBusqueda);
        busqueda.setText(texto);
        busqueda.onEditorAction(EditorInfo.IME_ACTION_DONE);
        esperar();
        pasar();
    }

    /** A camera frame with a QR of the text, as luminance bytes. */
    private static byte[] fotogramaQR(String texto, int lado) throws Exception {
        // Encodes the text as a lado×lado QR; dark modules become byte 0 and light ones 255, row
        // after row at index y*lado+x, so a 200×200 frame is 40000 bytes.
        BitMatrix qr = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, lado, lado);
        byte[] luminancia = new byte[lado * lado];
        for (int y = 0; y < lado; y++)
            for (int x = 0; x < lado; x++)
                luminancia[y * lado + x] = (byte) (qr.get(x, y) ? 0 : 255);
        return luminancia;
    }

    /**
     * IdLogo 0 gives the second centre no logo; with both centres saved, only the centre in use
     * shows the favourite card.
     */
    @Test
    public void losCentrosDelSocioSeMuestranYUnoSeQuita() throws Exception {
        servidor.datos().getJSONArray("centros").getJSONObject(1).put("IdLogo", 0);
        ActividadCentros a = centros("hebron-0001,norte-0002");
        ListView lista = a.findViewById(R.id.centros_listViewCentros);
        assertEquals(2, lista.getAdapter().getCount());
        View hebron = lista.getAdapter().getView(0, null, lista), norte = lista.getAdapter().getView(1, null, lista);
        assertEquals("Calle del Deporte 1, Madrid", ((TextView) hebron.findViewById(R.id.centros_textViewDireccionCentro)).getText().toString());
        assertEquals("the centre in use", View.VISIBLE, hebron.findViewById(R.id.centros_cardViewFavorito).getVisibility());
        assertEquals(View.GONE, norte.findViewById(R.id.centros_cardViewFavorito).getVisibility());

        GridView favoritos = a.findViewById(R.id.centros_gridViewFavoritos);
        // A cell reused before its logo loads shows the logo of the centre it now holds, none here.
        View celdaNorte = favoritos.getAdapter().getView(1, favoritos.getAdapter().getView(0, null, favoritos), favoritos);
        // Lets logo loading finish before the cell's bitmap, which must be null, and the theme are
        // checked.
        esperar();
        assertNull(((BitmapDrawable) ((ImageView) celdaNorte.findViewById(R.id.slider_imageViewItemCentroLogo)).getDrawable()).getBitmap());
        assertEquals("drawing another centre's cell leaves the app's theme", R.style.Verde, Config.GetTema());
        // Removing the second centre from its grid cell leaves one list row and rewrites the
        // preference to just the first guid, with no trailing comma.
        celdaNorte.findViewById(R.id.slider_buttonEliminar).performClick();
        esperar();
        assertEquals(1, ((ListView) a.findViewById(R.id.centros_listViewCentros)).getAdapter().getCount());
        assertEquals("hebron-0001", RuntimeEnvironment.getApplication().getSharedPreferences("centros", Context.MODE_PRIVATE).getString("guids", ""));
    }

    /**
     * Code nor02 finds one centre; picking it loads its name, the AzulOscuro style and its first
     * menu link, and appends its guid after the current one.
     */
    @Test
    public void conectarPorCodigoReconfiguraLaAppYAnyadeElCentro() throws Exception {
        ActividadCentros a = centros(null);
        buscar(a, 0, "nor02");
        GridView encontrados = a.findViewById(R.id.AlertaCentrosConectar_gridViewCebtros);
        assertEquals(1, encontrados.getAdapter().getCount());
        encontrados.performItemClick(null, 0, 0);
        esperar();
        pasar();
        assertEquals("Padel Norte", Config.GetNombreCentro());
        assertEquals(R.style.AzulOscuro, Config.GetTema());
        assertEquals("reservas", DatosSesion.getMenuInferior_Enlace1());
        assertEquals("hebron-0001,norte-0002", RuntimeEnvironment.getApplication().getSharedPreferences("centros", Context.MODE_PRIVATE).getString("guids", ""));
    }

    /**
     * The name search padel matches exactly one centre in the data.
     */
    @Test
    public void buscarPorNombreDaLosCentrosQueLoLlevan() throws Exception {
        ActividadCentros a = centros(null);
        buscar(a, 2, "padel");
        GridView encontrados = a.findViewById(R.id.AlertaCentrosConectar_gridViewCebtros);
        assertEquals(1, encontrados.getAdapter().getCount());
    }

    /**
     * A frame holding the second centre's QR connects to it; a later frame with the first centre's
     * QR must change nothing, as the scanner stops reading once closed.
     */
    @Test
    public void elQRDeUnCentroConectaYLaCamaraSeApagaAlCerrar() throws Exception {
        ActividadCentros a = centros(null);
        buscar(a, 1, null);
        ZXingScannerView escaner = a.findViewById(R.id.AlertaQRConectar_zXingScannerViewQR);
        escaner.onPreviewFrame(fotogramaQR("norte-0002", 200), 200, 200);
        esperar();
        pasar();
        assertEquals("Padel Norte", Config.GetNombreCentro());
        escaner.onPreviewFrame(fotogramaQR("hebron-0001", 200), 200, 200);
        esperar();
        pasar();
        assertEquals("a closed scanner reads no more", "Padel Norte", Config.GetNombreCentro());
    }
}
