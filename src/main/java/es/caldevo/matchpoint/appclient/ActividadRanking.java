/*
 * Shows the centre's rankings. A Tarea loads all of them, their names fill a spinner, and the
 * chosen one's entries go into the list view. The rankings field is shared between that load and
 * mostrar, which indexes it by spinner position. Tapping an entry builds the public profile alert
 * from the entry's player and sport ids.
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
import es.caldevo.matchpoint.library.AlertaPerfilPlay.AlertaPerfilPlay;
import es.caldevo.matchpoint.library.ListadoEntradasRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRankingHome;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

/** The centre's rankings: the entries of the one chosen; a player opens its public profile. */
public class ActividadRanking extends Actividad {
    /**
     * Empty until the load's terminar replaces it; mostrar reads it by spinner position, so it
     * must be filled before the spinner gets an adapter.
     */
    private List<RegistroListadoEntradasRankingHome> rankings = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_listado);
        super.onCreate(savedInstanceState);
        final ListView lista = findViewById(R.id.listado_listView);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> padre, View fila, int posicion, long id) {
                // The entry comes from the list's own adapter, which mostrar built from this
                // ranking's entries, so the cast matches what it holds.
                RegistroListadoEntradasRanking entrada = (RegistroListadoEntradasRanking) lista.getItemAtPosition(posicion);
                new AlertaPerfilPlay(ActividadRanking.this, entrada.GetId(), entrada.GetIdDeporte());
            }
        });
        ((Spinner) findViewById(R.id.listado_spinner)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> padre, View fila, int posicion, long id) {
                mostrar(posicion);
            }

            @Override
            public void onNothingSelected(AdapterView<?> padre) {
            }
        });
        progressDialog.show();
        new CargarRankings().execute();
    }

    private void mostrar(int ranking) {
        ((ListView) findViewById(R.id.listado_listView)).setAdapter(new ListadoEntradasRanking(this, rankings.get(ranking).getEntradas()));
    }

    private class CargarRankings extends Tarea<Void, List<RegistroListadoEntradasRankingHome>> {
        CargarRankings() {
            super(ActividadRanking.this);
        }

        @Override
        List<RegistroListadoEntradasRankingHome> hacer(Void[] params) throws Excepcion {
            return ServicioPartidas.ObtenerRankingsHome(ActividadRanking.this);
        }

        @Override
        void terminar(List<RegistroListadoEntradasRankingHome> resultado) {
            // Assigned before the spinner adapter is set, because a spinner selection calls
            // mostrar, which reads this list.
            rankings = resultado;
            // Names are added in list order, so spinner position n maps to rankings.get(n) in
            // mostrar.
            List<String> nombres = new ArrayList<>();
            for (RegistroListadoEntradasRankingHome ranking : rankings)
                nombres.add(ranking.getRanking());
            Spinner selector = findViewById(R.id.listado_spinner);
            selector.setAdapter(new ArrayAdapter<>(ActividadRanking.this, android.R.layout.simple_spinner_dropdown_item, nombres));
            // With one ranking there is nothing to choose: its entries show at once.
            if (nombres.size() > 1)
                selector.setVisibility(View.VISIBLE);
            else if (nombres.size() == 1)
                mostrar(0);
        }
    }
}
