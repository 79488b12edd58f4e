/*
 * Drives the Play screen's three pages from server data. Start-up loads the booking configuration,
 * takes its first grid and first sport, and fills the day spinner; choosing a day, or coming back
 * to the screen, loads that day's grid. The player list grows one page at a time, with a marker
 * row after each full page, and the waiting-list page reloads after the member leaves a list.
 * idCuadro, idDeporte and dias are set only by CargarConfiguracion, so grid loads depend on it
 * having finished.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioPartidas;
import es.caldevo.matchpoint.conector.ServicioReservas;
import es.caldevo.matchpoint.library.ListadoGruposCuadroReservasPartidas;
import es.caldevo.matchpoint.library.ListadoJugadores;
import es.caldevo.matchpoint.library.ListadoListaEspera;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservas;
import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadores;
import es.caldevo.matchpoint.library.partidas.RegistroListadoListaEspera;
import es.caldevo.matchpoint.library.reservas.FichaConfiguracionSistemaReservas;
import es.caldevo.matchpoint.library.reservas.FichaTipoPista;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Play: the grid of a day to open a match (a free cell's choice opens ActividadPartidasInfoCentro),
 * the players page by page, and the member's waiting lists, which the member can leave.
 * Flipper pages: 0 grid, 1 players, 2 waiting lists.
 */
public class ActividadPartidas extends Actividad {
    /** The players of one page; a full page means there may be more. */
    static final int JUGADORES_POR_PAGINA = 5;

    /**
     * Ids of the configuration's first grid and first sport, 0 until CargarConfiguracion.terminar
     * sets them.
     */
    private int idCuadro, idDeporte;
    /**
     * The grid's viewable days as the spinner shows them, so a spinner position indexes this list;
     * empty until the configuration arrives.
     */
    private List<String> dias = new ArrayList<>();
    /**
     * Players loaded so far, plus a trailing "boton" marker row after a full page; the adapter is
     * rebuilt on this list after each page.
     */
    private final List<RegistroListadoJugadores> jugadores = new ArrayList<>();
    /**
     * Number of the last page asked for. Pages count from 1, because buttonJugadores resets this
     * to 0 and the load pre-increments it.
     */
    private int pagina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_partidas);
        super.onCreate(savedInstanceState);
        ((Spinner) findViewById(R.id.partidas_spinnerDia)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> lista, View fila, int posicion, long id) {
                progressDialog.show();
                // Also fires when the spinner first gets its days and selects one, which is how
                // the first grid gets loaded.
                new CargarCuadro().execute(dias.get(posicion));
            }

            @Override
            public void onNothingSelected(AdapterView<?> lista) {
            }
        });
        progressDialog.show();
        new CargarConfiguracion().execute();
    }

    /** Back on the grid (after opening a match), the chosen day's grid is asked for again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Without days, because the configuration never loaded, there is no position to look up.
        if (dias.isEmpty())
            return;
        progressDialog.show();
        new CargarCuadro().execute(dias.get(((Spinner) findViewById(R.id.partidas_spinnerDia)).getSelectedItemPosition()));
    }

    public void buttonJugadores_Click(View v) {
        jugadores.clear();
        pagina = 0;
        // With pagina at 0, the shared load asks for page 1 and the list is rebuilt from scratch.
        buttonVerMasJugadores_Click(v);
    }

    /** The next page of players, after those shown. */
    public void buttonVerMasJugadores_Click(View v) {
        progressDialog.show();
        // Pre-increment: this asks for the page after the last one, for example 2 after page 1.
        new CargarJugadores().execute(++pagina);
    }

    public void buttonListasEspera_Click(View v) {
        progressDialog.show();
        new CargarListasEspera().execute();
    }

    public void buttonDesapuntarmeListaEspera_Click(View v) {
        progressDialog.show();
        new Desapuntarse().execute((RegistroListadoListaEspera) v.getTag());
    }

    private class CargarConfiguracion extends Tarea<Void, FichaConfiguracionSistemaReservas> {
        CargarConfiguracion() {
            super(ActividadPartidas.this);
        }

        @Override
        FichaConfiguracionSistemaReservas hacer(Void[] params) throws Excepcion {
            return ServicioReservas.ObtenerConfiguracionSistemaReservas2(ActividadPartidas.this);
        }

        @Override
        void terminar(FichaConfiguracionSistemaReservas configuracion) {
            // Only the first grid and first sport are used; both arrays need at least one entry,
            // or this line or the next throws.
            FichaTipoPista cuadro = configuracion.GetCuadros()[0];
            idCuadro = cuadro.GetId();
            idDeporte = configuracion.GetDeportes()[0].GetId();
            // The spinner adapter is built on this same list, which keeps spinner positions and
            // dias aligned.
            dias = Arrays.asList(cuadro.GetDiasVista());
            ArrayAdapter<String> adaptador = new ArrayAdapter<>(ActividadPartidas.this, android.R.layout.simple_spinner_item, dias);
            adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ((Spinner) findViewById(R.id.partidas_spinnerDia)).setAdapter(adaptador);
        }
    }

    private class CargarCuadro extends Tarea<String, RespuestaObtenerCuadroReservas> {
        CargarCuadro() {
            super(ActividadPartidas.this);
        }

        @Override
        RespuestaObtenerCuadroReservas hacer(String[] dia) throws Excepcion {
            // The day goes to the server exactly as the spinner shows it, and the grid id goes as
            // text.
            return ServicioReservas.ObtenerCuadroReservas("partidas", String.valueOf(idCuadro), dia[0], ActividadPartidas.this);
        }

        @Override
        void terminar(RespuestaObtenerCuadroReservas cuadro) {
            ((ListView) findViewById(R.id.partidas_listViewCuadro)).setAdapter(new ListadoGruposCuadroReservasPartidas(ActividadPartidas.this,
                    cuadro.getGrupos(), progressDialog, idCuadro, idDeporte, 0));
        }
    }

    private class CargarJugadores extends Tarea<Integer, List<RegistroListadoJugadores>> {
        CargarJugadores() {
            super(ActividadPartidas.this);
        }

        @Override
        List<RegistroListadoJugadores> hacer(Integer[] pagina) throws Excepcion {
            return ServicioPartidas.ObtenerJugadores(pagina[0], ActividadPartidas.this);
        }

        @Override
        void terminar(List<RegistroListadoJugadores> pagina) {
            // The last row is the marker left by an earlier full page; it is dropped before the
            // new players are appended.
            if (!jugadores.isEmpty())
                jugadores.remove(jugadores.size() - 1);
            jugadores.addAll(pagina);
            // A full page adds the marker row. For example, 5 players out of 5 give 6 rows; a
            // second page of 3 then leaves 8 players and no marker.
            if (pagina.size() == JUGADORES_POR_PAGINA)
                jugadores.add(new RegistroListadoJugadores(0, "boton", "", 0, "", 0, 0));
            ((ListView) findViewById(R.id.partidas_listViewJugadores)).setAdapter(new ListadoJugadores(ActividadPartidas.this, jugadores));
            // The players page is switched to only once data has arrived, for the first page or
            // any later one.
            viewFlipper.setDisplayedChild(1);
        }
    }

    private class CargarListasEspera extends Tarea<Void, List<RegistroListadoListaEspera>> {
        CargarListasEspera() {
            super(ActividadPartidas.this);
        }

        @Override
        List<RegistroListadoListaEspera> hacer(Void[] params) throws Excepcion {
            return ServicioPartidas.ObtenerListasEspera(ActividadPartidas.this);
        }

        @Override
        void terminar(List<RegistroListadoListaEspera> listas) {
            ((ListView) findViewById(R.id.partidas_listViewListasEspera)).setAdapter(new ListadoListaEspera(ActividadPartidas.this, listas));
            viewFlipper.setDisplayedChild(2);
        }
    }

    private class Desapuntarse extends Tarea<RegistroListadoListaEspera, List<RegistroListadoListaEspera>> {
        Desapuntarse() {
            super(ActividadPartidas.this);
        }

        @Override
        List<RegistroListadoListaEspera> hacer(RegistroListadoListaEspera[] lista) throws Excepcion {
            // The list is left first and then fetched again in the same task, so the page shows
            // the server's state afterwards.
            ServicioPartidas.DesapuntarseListaEspera(lista[0].GetId(), ActividadPartidas.this);
            return ServicioPartidas.ObtenerListasEspera(ActividadPartidas.this);
        }

        @Override
        void terminar(List<RegistroListadoListaEspera> listas) {
            ((ListView) findViewById(R.id.partidas_listViewListasEspera)).setAdapter(new ListadoListaEspera(ActividadPartidas.this, listas));
        }
    }
}
