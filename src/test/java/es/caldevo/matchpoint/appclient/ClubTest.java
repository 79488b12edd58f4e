/*
 * Covers the club content screens: news, championships, events, videos and centre details. Each
 * test logs ana in through tras before opening its screen, sometimes after editing the served JSON
 * so the screen loads the changed data. It then reads rows through the adapters' getView and
 * follows clicks to started intents or to changes in the JSON. lista finds the listado_listView
 * that the championship, event and video screens share.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import es.caldevo.matchpoint.appclient.hebron.R;

/** Issue 9: news, championships, events, videos and the centre's information. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest extends PruebaApp {

    /**
     * Text of the TextView with that id below raiz; the view must exist and be a TextView.
     */
    private static String texto(View raiz, int id) {
        return ((TextView) raiz.findViewById(id)).getText().toString();
    }

    /**
     * Logs ana in, then opens pantalla with the given intent, which may be null.
     */
    private static <T extends Actividad> T tras(Class<T> pantalla, Intent intent) {
        entrar(entrada(), "ana", "ana123");
        return abrir(pantalla, intent);
    }

    private static ListView lista(Actividad a) {
        return a.findViewById(R.id.listado_listView);
    }

    /**
     * Tapping the first news item flips viewFlipper to child 1 with its full text; the second
     * opens a web page, passing the address in the URL extra; opening the screen with idNoticia 1
     * shows that item at once.
     */
    @Test
    public void lasNoticiasAbrenSuTextoOSuPaginaYLaDeInicioSeAbreSola() throws Exception {
        ActividadActualidad a = tras(ActividadActualidad.class, null);
        ListView noticias = a.findViewById(R.id.actualidad_listViewNoticias);
        assertEquals(2, noticias.getAdapter().getCount());
        noticias.performItemClick(null, 0, 0);
        assertEquals(1, a.viewFlipper.getDisplayedChild());
        assertEquals("Desde este mes las pistas 1 y 3 están cubiertas.", texto(a.getWindow().getDecorView(), R.id.actualidad_textViewTexto));
        noticias.performItemClick(null, 1, 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("http://127.0.0.1/noticias/navidad", web.getStringExtra("URL"));

        ActividadActualidad desdeInicio = abrir(ActividadActualidad.class,
                new Intent(RuntimeEnvironment.getApplication(), ActividadActualidad.class).putExtra("idNoticia", 1));
        assertEquals(1, desdeInicio.viewFlipper.getDisplayedChild());
    }

    /**
     * Tipo_SeccionNoticias set to matriz switches the news to the grid, whose first cell carries
     * the first item's title.
     */
    @Test
    public void conLaSeccionEnMatrizLasNoticiasSonUnaRejilla() throws Exception {
        servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONObject("Configuracion").put("Tipo_SeccionNoticias", "matriz");
        ActividadActualidad a = tras(ActividadActualidad.class, null);
        GridView rejilla = a.findViewById(R.id.actualidad_gridViewNoticias);
        assertEquals(View.VISIBLE, rejilla.getVisibility());
        assertEquals("Nuevas pistas cubiertas", texto(rejilla.getAdapter().getView(0, null, rejilla), R.id.slider_textViewTituloItemNoticia));
    }

    /**
     * Five championships, each row's status text matched by resource name through getIdentifier;
     * the second row opens championship 2, whose dates run from dia(30) 10:00 to dia(100) 20:00.
     */
    @Test
    public void losCampeonatosMuestranSuEstadoYAbrenElCampeonato() throws Exception {
        ActividadCampeonatosListado a = tras(ActividadCampeonatosListado.class, null);
        String[] estados = {"campeonatosTextoInscripcionAbierta", "campeonatosTextoInscripcionAbierta", "campeonatosTextoTerminado",
                "campeonatosTextoEnCurso", "campeonatosTextoInsecripcionCerrada"};
        assertEquals(5, lista(a).getAdapter().getCount());
        for (int i = 0; i < estados.length; i++) {
            int id = a.getResources().getIdentifier(estados[i], "string", a.getPackageName());
            assertEquals(a.getString(id), texto(lista(a).getAdapter().getView(i, null, lista(a)), R.id.campeonatos_textViewEstadoCampeonato));
        }
        lista(a).performItemClick(null, 1, 0);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("idCampeonato", 0));
        ActividadCampeonatos campeonato = abrir(ActividadCampeonatos.class, intent);
        View v = campeonato.getWindow().getDecorView();
        assertEquals("Liga de invierno", texto(v, R.id.campeonato_textViewNombre));
        assertEquals(dia(30) + " 10:00 - " + dia(100) + " 20:00", texto(v, R.id.campeonato_textViewFechas));
    }

    /**
     * Joining the first event takes its Inscritos array from one to two and swaps the join button
     * for leave; leaving takes it back to one; the second event is full, so joining it shows
     * errorEventoCompleto.
     */
    @Test
    public void apuntarseYDesapuntarseCambianLaPlazaYLaFila() throws Exception {
        ActividadEventos a = tras(ActividadEventos.class, null);
        View fila = lista(a).getAdapter().getView(0, null, lista(a));
        assertEquals(View.VISIBLE, fila.findViewById(R.id.eventos_buttonApuntarseAEvento).getVisibility());
        fila.findViewById(R.id.eventos_buttonApuntarseAEvento).performClick();
        esperar();
        JSONArray inscritos = servidor.datos().getJSONArray("centros").getJSONObject(0).getJSONArray("Eventos").getJSONObject(0).getJSONArray("Inscritos");
        assertEquals(2, inscritos.length());
        // The row is built again after the reply, as the earlier view was drawn before joining.
        fila = lista(a).getAdapter().getView(0, null, lista(a));
        assertEquals(View.GONE, fila.findViewById(R.id.eventos_buttonApuntarseAEvento).getVisibility());
        fila.findViewById(R.id.eventos_buttonDesapuntarseAEvento).performClick();
        esperar();
        assertEquals(1, inscritos.length());

        lista(a).getAdapter().getView(1, null, lista(a)).findViewById(R.id.eventos_buttonApuntarseAEvento).performClick();
        esperar();
        assertEquals(a.getString(R.string.errorEventoCompleto), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * The first video's row shows its title and play icon; tapping the second starts an
     * ACTION_VIEW intent on its link, outside the app.
     */
    @Test
    public void losVideosSeAbrenFueraConSuMarcadorEnLaMiniatura() throws Exception {
        ActividadListaVideos a = tras(ActividadListaVideos.class, null);
        View fila = lista(a).getAdapter().getView(0, null, lista(a));
        assertEquals("Cómo sacar en pádel", texto(fila, R.id.slider_textViewTituloItemVideo));
        assertEquals(View.VISIBLE, fila.findViewById(R.id.slider_imageViewItemIconoVideo).getVisibility());
        lista(a).performItemClick(null, 1, 0);
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://youtu.be/lmnopqrstuv", video.getDataString());
    }

    /**
     * The centre's name and phone, three services with Gimnasio second, and four information rows
     * with Piscina climatizada second.
     */
    @Test
    public void losDatosDelCentroConSusServiciosEInformacion() throws Exception {
        ActividadDatosCentro a = tras(ActividadDatosCentro.class, null);
        View v = a.getWindow().getDecorView();
        assertEquals("Club Hebrón", texto(v, R.id.datos_centro_textViewNombre));
        assertEquals("+34 910000001", texto(v, R.id.datos_centro_textViewTelefono));
        GridView servicios = a.findViewById(R.id.datos_centro_gridViewServicios);
        assertEquals(3, servicios.getAdapter().getCount());
        assertEquals("Gimnasio", texto(servicios.getAdapter().getView(1, null, servicios), R.id.datos_centro_textviewServicio));
        ListView informacion = a.findViewById(R.id.datos_centro_listViewInformacion);
        assertEquals(4, informacion.getAdapter().getCount());
        assertEquals("Piscina climatizada", texto(informacion.getAdapter().getView(1, null, informacion), R.id.configuracion_textViewDetalle));
    }
}
