/*
 * Builds the home screen from the session's home configuration. Each section whose flag is set is
 * made visible and filled. The background and banner slider come straight from that configuration,
 * and the news and activity rows come from its lists. Championships and rankings come from
 * AsyncTask service calls, which fill their views when they finish. BannerSlider_Click and
 * buttonVerPerfilPublico_Click are public entry points: the first takes a banner record, the
 * second a view whose tag holds a ranking entry.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioPartidas;
import es.caldevo.matchpoint.library.AlertaPerfilPlay.AlertaPerfilPlay;
import es.caldevo.matchpoint.library.ListadoRankingHome;
import es.caldevo.matchpoint.library.MatrizNoticiasHomeRoller;
import es.caldevo.matchpoint.library.MenuPrincipal.ConfiguracionPantallaPrincipal;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.library.SliderAdapter;
import es.caldevo.matchpoint.library.SliderAdapterCampeonatos;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRankingHome;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * The home screen: the sections the centre's home configuration turns on (banner slider, news,
 * activities, championships, rankings) over its background.
 */
public class ActividadPrincipal extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_principal);
        super.onCreate(savedInstanceState);
        ConfiguracionPantallaPrincipal home = DatosSesion.GetConfiguracionPantallaPrincipal();
        // With no configuration in the session, no section is made visible, not even the
        // background.
        if (home != null)
            mostrarSecciones(home);
    }

    private void mostrarSecciones(ConfiguracionPantallaPrincipal home) {
        // The background needs both the flag and a positive image id, so an id of 0 keeps it
        // hidden even when the flag is on.
        if (home.isMostrar_Fondo() && home.getId_Imagen_Fondo() > 0) {
            ImageView fondo = findViewById(R.id.principal_imageViewFondo);
            fondo.setVisibility(View.VISIBLE);
            Utils.DescargarImagen(fondo, home.getId_Imagen_Fondo(), this);
        }
        if (home.isMostrar_Slider()) {
            ViewPager slider = findViewById(R.id.principal_viewPagerSlider);
            slider.setVisibility(View.VISIBLE);
            slider.setAdapter(new SliderAdapter(home.getArraySlider(), this));
        }
        if (home.isMostrar_SeccionNoticias()) {
            mostrarSeccion(R.id.principal_seccionNoticias, R.id.principal_textViewTituloNoticias, DatosSesion.GetTitulo_SeccionNoticias());
            final List<RegistroActualidadHome> noticias = home.getActualidad();
            // llenar clears the news container and adds one view per adapter position, in order;
            // the loop below relies on child i of the returned layout being the view of noticias
            // item i.
            LinearLayout fila = llenar(R.id.principal_linearLayoutNoticias, new MatrizNoticiasHomeRoller(this, noticias, this));
            for (int i = 0; i < noticias.size(); i++) {
                // Copied into a final local per iteration, so each listener opens its own news
                // item and not the last one of the loop.
                final int idNoticia = noticias.get(i).GetId();
                fila.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(ActividadPrincipal.this, ActividadActualidad.class).putExtra("idNoticia", idNoticia));
                    }
                });
            }
        }
        if (home.isMostrar_SeccionActividades()) {
            mostrarSeccion(R.id.principal_seccionActividades, R.id.principal_textViewTituloActividades, DatosSesion.GetTitulo_SeccionActividades());
            LinearLayout lista = findViewById(R.id.principal_linearLayoutActividades);
            for (RegistroActividadHome actividad : home.getActividades()) {
                // Inflated with attachToRoot false, so the row takes its layout parameters from
                // the list but is attached only once, by the addView below.
                View fila = getLayoutInflater().inflate(R.layout.registro_actividad_home, lista, false);
                ((TextView) fila.findViewById(R.id.principal_textViewNombreActividad)).setText(actividad.GetNombre());
                ((TextView) fila.findViewById(R.id.principal_textViewHorarioActividad)).setText(String.format("%s %s · %s · %s",
                        Utils.StringFechaNormalARegional(actividad.GetFecha()), actividad.GetHorario(), actividad.GetRecurso(), actividad.GetMonitor()));
                ((TextView) fila.findViewById(R.id.principal_textViewPlazasActividad)).setText(getString(R.string.principalPlazasLibres, actividad.getNumeroHuecosDisponibles()));
                // Each download gets the row's own ImageView, so every row loads the image of its
                // own activity.
                Utils.DescargarImagen((ImageView) fila.findViewById(R.id.principal_imageViewActividad), actividad.GetIdImagen(), this);
                lista.addView(fila);
            }
        }
        if (home.isMostrar_SeccionCampeonatos()) {
            mostrarSeccion(R.id.principal_seccionCampeonatos, R.id.principal_textViewTituloCampeonatos, DatosSesion.GetTitulo_SeccionCampeonatos());
            // The section and its title appear at once, but the pager gets an adapter only when
            // the task finishes; a failed call leaves it empty.
            new CargarCampeonatos().execute();
        }
        if (home.isMostrar_SeccionRanking()) {
            mostrarSeccion(R.id.principal_seccionRanking, R.id.principal_textViewTituloRanking, DatosSesion.GetTitulo_SeccionRanking());
            // Same pattern as championships: visible now, rows added only if the rankings call
            // succeeds.
            new CargarRankings().execute();
        }
    }

    /** Shows a section, under the session's title for it when there is one. */
    private void mostrarSeccion(int idSeccion, int idTitulo, String titulo) {
        // The title is replaced only by a non-empty session title; with null or "", the layout's
        // own text stays.
        findViewById(idSeccion).setVisibility(View.VISIBLE);
        if (titulo != null && !titulo.isEmpty())
            ((TextView) findViewById(idTitulo)).setText(titulo);
    }

    /** Puts every view of the adapter in the container, in order. */
    private LinearLayout llenar(int idContenedor, Adapter adapter) {
        LinearLayout contenedor = findViewById(idContenedor);
        // Clearing first means a second fill of the same container replaces its rows instead of
        // appending to them.
        contenedor.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++)
            contenedor.addView(adapter.getView(i, null, contenedor));
        return contenedor;
    }

    /** A banner opens the section its type names; a type with no section does nothing. */
    public void BannerSlider_Click(RegistroSliderHome banner) {
        Class<?> pantalla;
        // Matching ignores case: a type of "Noticias" becomes "noticias" and opens
        // ActividadActualidad, while an unknown type returns before any Intent is built.
        switch (banner.GetTipo().toLowerCase()) {
            case "reservarpista":
                pantalla = ActividadReservas.class;
                break;
            case "reservaractividades":
                pantalla = ActividadActividades.class;
                break;
            case "play":
            // Both types open the same matches screen.
            case "partidasabiertas":
                pantalla = ActividadPartidas.class;
                break;
            case "noticias":
                pantalla = ActividadActualidad.class;
                break;
            case "campeonatos":
                pantalla = ActividadCampeonatosListado.class;
                break;
            case "eventos":
                pantalla = ActividadEventos.class;
                break;
            default:
                return;
        }
        startActivity(new Intent(this, pantalla));
    }

    /** The profile button of a home ranking's player: that player's public profile in the ranking's sport. */
    public void buttonVerPerfilPublico_Click(View v) {
        // The tag must hold a ranking entry; any other object makes this cast throw
        // ClassCastException.
        RegistroListadoEntradasRanking jugador = (RegistroListadoEntradasRanking) v.getTag();
        // The alert is built with the player id and the ranking's sport id and is not kept in any
        // field.
        new AlertaPerfilPlay(this, jugador.GetId(), jugador.GetIdDeporte());
    }

    /**
     * doInBackground runs the championships call off the main thread and turns any Excepcion into
     * null, so onPostExecute can skip the pager on failure.
     */
    private class CargarCampeonatos extends AsyncTask<Void, Void, List<RegistroListadoCampeonato>> {
        @Override
        protected List<RegistroListadoCampeonato> doInBackground(Void... params) {
            try {
                return ServicioClub.ObtenerCampeonatos(ActividadPrincipal.this);
            } catch (Excepcion e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<RegistroListadoCampeonato> campeonatos) {
            if (campeonatos != null)
                ((ViewPager) findViewById(R.id.principal_viewPagerCampeonatos)).setAdapter(new SliderAdapterCampeonatos(campeonatos, ActividadPrincipal.this));
        }
    }

    /**
     * Same shape as CargarCampeonatos; on success the ranking container is rebuilt through llenar,
     * with one view per adapter position.
     */
    private class CargarRankings extends AsyncTask<Void, Void, List<RegistroListadoEntradasRankingHome>> {
        @Override
        protected List<RegistroListadoEntradasRankingHome> doInBackground(Void... params) {
            try {
                return ServicioPartidas.ObtenerRankingsHome(ActividadPrincipal.this);
            } catch (Excepcion e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<RegistroListadoEntradasRankingHome> rankings) {
            if (rankings != null)
                llenar(R.id.principal_linearLayoutRanking, new ListadoRankingHome(ActividadPrincipal.this, rankings));
        }
    }
}
