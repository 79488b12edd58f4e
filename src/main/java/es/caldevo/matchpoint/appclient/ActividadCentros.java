/*
 * Keeps the set of centres as a comma-joined guid string in the private "centros" preferences,
 * read by guids() and written by guardar(); each change is written and then reloaded through a
 * task. CargarCentros fetches the list data for all guids in one call and the configuration of
 * each guid one by one, feeding the list and the favourites grid. Connecting goes through an
 * options dialog to a QR reader or to a code or name search, whose results come back to
 * onCentroSeleccionada just as list taps do. Conectar then reconfigures the app, records the guid
 * and recreates the activity, which runs onCreate again.
 */
package es.caldevo.matchpoint.appclient;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.conector.ServicioControl;
import es.caldevo.matchpoint.library.AlertaCentrosConectar.AlertaCentrosConectar;
import es.caldevo.matchpoint.library.AlertaCentrosConectar.OnCentroConectarSeleccionado;
import es.caldevo.matchpoint.library.AlertaOpcionesConectar.AlertaOpcionesConectar;
import es.caldevo.matchpoint.library.AlertaOpcionesConectar.OnOpcionsConectarSeleccionada;
import es.caldevo.matchpoint.library.AlertaQR.AlertaQR;
import es.caldevo.matchpoint.library.AlertaSearch.AlertaSearch;
import es.caldevo.matchpoint.library.AlertaSearch.AlertaSearchDelegate;
import es.caldevo.matchpoint.library.ListadoCentros;
import es.caldevo.matchpoint.library.MatrizCentros;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The centres the member has connected to (kept on the device), as a list and as the favourites grid
 * whose delete button takes one off; connecting to another centre, found by code or name at the
 * configuration server or read from its QR, reconfigures the app for it and adds it.
 */
public class ActividadCentros extends Actividad implements OnCentroConectarSeleccionado {
    /**
     * Filled inside CargarCentros.hacer and read by terminar and by list taps, whose positions
     * index it.
     */
    private List<FichaDatosCentro> centros = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_centros);
        super.onCreate(savedInstanceState);
        ((ListView) findViewById(R.id.centros_listViewCentros)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> padre, View fila, int posicion, long id) {
                onCentroSeleccionada(centros.get(posicion).GetGuid());
            }
        });
        // With nothing saved, the centre the app is currently set up for becomes the only entry;
        // this also happens again if every centre was deleted.
        if (guids().isEmpty())
            guardar(Arrays.asList(Config.GetGuid()));
        progressDialog.show();
        new CargarCentros().execute();
    }

    private SharedPreferences preferencias() {
        return getSharedPreferences("centros", MODE_PRIVATE);
    }

    /** The guids of the centres connected to, in the order they were added. */
    private List<String> guids() {
        String guardados = preferencias().getString("guids", "");
        // The empty check matters: splitting "" gives one empty element, which would become an
        // empty guid. The copy into an ArrayList makes the result resizable, because Arrays.asList
        // is fixed-size and remove or add on it would throw.
        return guardados.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(guardados.split(",")));
    }

    private void guardar(List<String> guids) {
        // Order is kept: guids "a" and "b" are stored as "a,b" and read back in that order.
        preferencias().edit().putString("guids", String.join(",", guids)).apply();
    }

    public void buttonEliminarCentro_Click(View v) {
        List<String> guids = guids();
        // The delete button carries its guid as its tag. Only the first equal entry is removed,
        // and an unknown guid changes nothing before the reload.
        guids.remove((String) v.getTag());
        guardar(guids);
        progressDialog.show();
        new CargarCentros().execute();
    }

    public void buttonConectar_Click(View v) {
        new AlertaOpcionesConectar(this, new OnOpcionsConectarSeleccionada() {
            @Override
            public void onOpcionSeleccionada(int opcion) {
                // Option 1 opens the QR reader; 0 searches by code and any other value searches by
                // name, with the prompt text as the only difference.
                if (opcion == 1) {
                    new AlertaQR(ActividadCentros.this, ActividadCentros.this).show();
                    return;
                }
                new AlertaSearch(ActividadCentros.this, getString(opcion == 0 ? R.string.centrosCodigo : R.string.centrosNombre), new AlertaSearchDelegate() {
                    @Override
                    public void onBuscar_AlertaSearchDelegate_Click(String texto) {
                        progressDialog.show();
                        new BuscarCentros().execute(texto);
                    }
                }, true).show();
            }
        }).show();
    }

    /** Reconfigures the app for the centre, adds it to the member's centres and shows the screen in its theme. */
    @Override
    public void onCentroSeleccionada(String guid) {
        progressDialog.show();
        new Conectar().execute(guid);
    }

    private class CargarCentros extends Tarea<Void, List<RespuestaObtenerInformacionApp>> {
        CargarCentros() {
            super(ActividadCentros.this);
        }

        @Override
        List<RespuestaObtenerInformacionApp> hacer(Void[] params) throws Excepcion {
            // guids() is read twice: once for the batched list and once for the per-centre
            // configurations, which cost one request per favourite.
            centros = ServicioControl.ObtenerCentros(guids(), ActividadCentros.this);
            List<RespuestaObtenerInformacionApp> favoritos = new ArrayList<>();
            for (String guid : guids())
                favoritos.add(ServicioControl.ObtenerConfiguracionAplicacion(guid, ActividadCentros.this));
            return favoritos;
        }

        @Override
        void terminar(List<RespuestaObtenerInformacionApp> favoritos) {
            ((ListView) findViewById(R.id.centros_listViewCentros)).setAdapter(new ListadoCentros(ActividadCentros.this, centros));
            ((GridView) findViewById(R.id.centros_gridViewFavoritos)).setAdapter(new MatrizCentros(ActividadCentros.this, favoritos, true));
        }
    }

    private class BuscarCentros extends Tarea<String, List<RespuestaObtenerInformacionApp>> {
        BuscarCentros() {
            super(ActividadCentros.this);
        }

        @Override
        List<RespuestaObtenerInformacionApp> hacer(String[] texto) throws Excepcion {
            return ServicioControl.BuscarCentros(texto[0], ActividadCentros.this);
        }

        @Override
        void terminar(List<RespuestaObtenerInformacionApp> encontrados) {
            new AlertaCentrosConectar(ActividadCentros.this, encontrados, ActividadCentros.this).show();
        }
    }

    private class Conectar extends Tarea<String, String> {
        Conectar() {
            super(ActividadCentros.this);
        }

        @Override
        String hacer(String[] guid) throws Excepcion {
            Config.ConfigurarAplicacion(ActividadCentros.this, guid[0]);
            // The stored guid is taken back from Config after configuring, not from the request.
            return Config.GetGuid();
        }

        @Override
        void terminar(String guid) {
            List<String> guids = guids();
            // Duplicates are skipped, so reconnecting to a known centre keeps its place; recreate
            // then rebuilds the screen and reloads the centres.
            if (!guids.contains(guid))
                guids.add(guid);
            guardar(guids);
            recreate();
        }
    }
}
