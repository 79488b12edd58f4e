/*
 * Fetches the ranking of the centre's exercise table in a background task and shows it in the
 * generic list layout through a ListadoRankingEjercicio adapter.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioPartidas;
import es.caldevo.matchpoint.library.Entrenamiento.RegistroListadoRankingTablasEjercicios;
import es.caldevo.matchpoint.library.ListadoRankingEjercicio;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.List;

/** Training: the ranking of the centre's exercise table. */
public class ActividadEjercicios extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_listado);
        super.onCreate(savedInstanceState);
        progressDialog.show();
        // Nothing is listed until the ranking arrives, and each creation of the screen asks for it
        // again.
        new CargarRanking().execute();
    }

    private class CargarRanking extends Tarea<Void, List<RegistroListadoRankingTablasEjercicios>> {
        CargarRanking() {
            super(ActividadEjercicios.this);
        }

        @Override
        List<RegistroListadoRankingTablasEjercicios> hacer(Void[] params) throws Excepcion {
            return ServicioPartidas.ObtenerRankingTablaEjercicios(ActividadEjercicios.this);
        }

        /**
         * Builds a new adapter over the list hacer returned, replacing whatever the list showed
         * before.
         */
        @Override
        void terminar(List<RegistroListadoRankingTablasEjercicios> ranking) {
            ((ListView) findViewById(R.id.listado_listView)).setAdapter(new ListadoRankingEjercicio(ActividadEjercicios.this, ranking));
        }
    }
}
