/*
 * Checks the home screen that is built from the centre's configuration on the test server, logged
 * in as ana. The helper home logs in, opens whichever screen the app starts first, and confirms
 * the centre's message with its positive button. Most tests then read the news, activities, banner
 * slides, championship cards and ranking strip, and check which screen each tap starts from
 * Robolectric's next started intent. The remaining tests cover the centre message on screens other
 * than home, and image download falling back to its placeholder.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.Utils;

/** Issue 4: the home screen built from the centre's home configuration. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalTest extends PruebaApp {

    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    private static ActividadPrincipal home() throws Exception {
        // The result is typed as ActividadPrincipal, so ana's first screen must be home. The
        // latest alert is the centre's message.
        ActividadPrincipal home = primeraPantalla("ana", "ana123");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return home;
    }

    @Test
    public void muestraLasSeccionesDeLaConfiguracionConSusTitulos() throws Exception {
        ActividadPrincipal home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.principal_imageViewFondo).getVisibility());
        assertEquals("Noticias del club", texto(home.getWindow().getDecorView(), R.id.principal_textViewTituloNoticias));
        assertEquals("Clases de hoy", texto(home.getWindow().getDecorView(), R.id.principal_textViewTituloActividades));
        assertEquals("Campeonatos", texto(home.getWindow().getDecorView(), R.id.principal_textViewTituloCampeonatos));

        LinearLayout noticias = home.findViewById(R.id.principal_linearLayoutNoticias);
        assertEquals(2, noticias.getChildCount());
        assertEquals("Nuevas pistas cubiertas", texto(noticias.getChildAt(0), R.id.actualidad_textViewTituloNoticia));
        assertEquals("10/12/2026", texto(noticias.getChildAt(1), R.id.actualidad_textViewFechaNoticia));
        // Tapping a news row starts ActividadActualidad with that news item's id as idNoticia.
        noticias.getChildAt(0).performClick();
        Intent noticia = shadowOf(home).getNextStartedActivity();
        assertEquals(ActividadActualidad.class.getName(), noticia.getComponent().getClassName());
        assertEquals(1, noticia.getIntExtra("idNoticia", 0));

        LinearLayout actividades = home.findViewById(R.id.principal_linearLayoutActividades);
        assertEquals(2, actividades.getChildCount());
        assertEquals("Pádel iniciación", texto(actividades.getChildAt(0), R.id.principal_textViewNombreActividad));
        assertEquals("3 plazas libres", texto(actividades.getChildAt(0), R.id.principal_textViewPlazasActividad));
    }

    @Test
    public void elBannerAbreLoQueNombraSuTipo() throws Exception {
        ActividadPrincipal home = home();
        ViewPager slider = home.findViewById(R.id.principal_viewPagerSlider);
        assertEquals(3, slider.getAdapter().getCount());
        // instantiateItem builds each slide's view without scrolling the pager. Each click starts
        // the screen named by that slide's type, and the next started intent is read right after
        // each click.
        View primera = (View) slider.getAdapter().instantiateItem(slider, 0);
        assertEquals("RESERVAR PISTA", texto(primera, R.id.slider_textViewTituloItem));
        primera.performClick();
        assertEquals(ActividadReservas.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((View) slider.getAdapter().instantiateItem(slider, 1)).performClick();
        assertEquals(ActividadPartidas.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((View) slider.getAdapter().instantiateItem(slider, 2)).performClick();
        assertEquals(ActividadActividades.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void elCarruselDeCampeonatosMuestraSusFechasYAbreElCampeonato() throws Exception {
        ActividadPrincipal home = home();
        ViewPager campeonatos = home.findViewById(R.id.principal_viewPagerCampeonatos);
        assertEquals(5, campeonatos.getAdapter().getCount());
        View tarjeta = (View) campeonatos.getAdapter().instantiateItem(campeonatos, 0);
        assertEquals("Torneo de Navidad", texto(tarjeta, R.id.slider_textViewNombreItemCampeonatos));
        // dia(8) and dia(10) give dates relative to today as dd/MM/yyyy, so this data places the
        // tournament 8 to 10 days ahead.
        assertEquals("Inicio: " + dia(8) + " 09:00", texto(tarjeta, R.id.slider_textViewFechaInicio));
        assertEquals("Fin: " + dia(10) + " 20:00", texto(tarjeta, R.id.slider_textViewFechaFin));
        tarjeta.performClick();
        Intent campeonato = shadowOf(home).getNextStartedActivity();
        assertEquals(ActividadCampeonatos.class.getName(), campeonato.getComponent().getClassName());
        assertEquals(1, campeonato.getIntExtra("idCampeonato", 0));
    }

    @Test
    public void elRankingOrdenaALosJugadoresPorPuntosYCoronaAlPrimero() throws Exception {
        ActividadPrincipal home = home();
        LinearLayout rankings = home.findViewById(R.id.principal_linearLayoutRanking);
        assertEquals(1, rankings.getChildCount());
        assertEquals("Ranking pádel", texto(rankings.getChildAt(0), R.id.principal_textViewNombreRankingHome));
        // The strip holds seven players in order of points. Only the first one shows the crown,
        // and ana is third, with position "3" and no crown.
        ViewGroup tira = rankings.getChildAt(0).findViewById(R.id.principal_horizontalScrollViewLinearLayoutRankingHome);
        assertEquals(7, tira.getChildCount());
        assertEquals("Marta Ruiz", texto(tira.getChildAt(0), R.id.partidas_textViewNombreJugador));
        assertEquals(View.VISIBLE, tira.getChildAt(0).findViewById(R.id.partidas_imageViewIconoCorona).getVisibility());
        assertEquals("Ana García López", texto(tira.getChildAt(2), R.id.partidas_textViewNombreJugador));
        assertEquals("3", texto(tira.getChildAt(2), R.id.partidas_textViewNPosicionJugador));
        assertEquals(View.GONE, tira.getChildAt(2).findViewById(R.id.partidas_imageViewIconoCorona).getVisibility());
    }

    @Test
    public void elMensajeDelCentroSeMuestraUnaVezYOkLoCierra() throws Exception {
        // primeraPantalla is called directly here, so the message is still showing until OK is
        // pressed.
        primeraPantalla("ana", "ana123");
        AlertDialog mensaje = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(mensaje.isShowing());
        mensaje.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperar();
        assertFalse(mensaje.isShowing());

        // reset clears the recorded dialogs, so a null latest alert proves that none was shown
        // when ActividadPrincipal opened again.
        ShadowAlertDialog.reset();
        abrir(ActividadPrincipal.class, null);
        assertNull("not again on a screen that is not the home one", ShadowAlertDialog.getLatestAlertDialog());

        ActividadEntrada entrada = entrada();
        // Config is pointed at centre norte-0002 before logging in, and the screen opened is
        // ActividadReservas. Its message is found among all the shown dialogs, as the one holding
        // alerta_webView.
        Config.ConfigurarAplicacion(RuntimeEnvironment.getApplication(), "norte-0002");
        abrir(ActividadReservas.class, entrar(entrada, "ana", "ana123"));
        String html = null;
        for (Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (dialogo.findViewById(R.id.alerta_webView) != null)
                html = shadowOf((WebView) dialogo.findViewById(R.id.alerta_webView)).getLastLoadDataWithBaseURL().data;
        }
        assertTrue("on the first screen of a centre whose first screen is not home", html.contains("Bienvenido a Padel Norte"));
    }

    @Test
    public void unaImagenQueElServidorNoTieneDejaElMarcador() throws Exception {
        // Opening the entry screen configures the app from the server before any download.
        entrada();
        ImageView vista = new ImageView(RuntimeEnvironment.getApplication());
        vista.setImageResource(R.drawable.fondo_noticia);
        Drawable marcador = vista.getDrawable();
        // Image 999 is absent, so the view keeps the same placeholder drawable it was given. Image
        // 22 exists, so the view ends up holding a decoded bitmap.
        Utils.DescargarImagen(vista, 999, vista.getContext());
        esperar();
        assertSame(marcador, vista.getDrawable());
        Utils.DescargarImagen(vista, 22, vista.getContext());
        esperar();
        assertTrue(vista.getDrawable() instanceof BitmapDrawable);
    }
}
