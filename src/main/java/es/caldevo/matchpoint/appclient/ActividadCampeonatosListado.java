/*
 * Loads the championships with a CargarCampeonatos task, stores the result in campeonatos and
 * gives that same list to the ListadoCampeonatos adapter. A row tap reads the id at the tapped
 * position from the field. It passes that id as "idCampeonato" to ActividadCampeonatos, which
 * loads the list again and picks that entry.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.ListadoCampeonatos;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

/** The centre's championships with their state; one opens ActividadCampeonatos. */
public class ActividadCampeonatosListado extends Actividad {
    /**
     * Starts empty, so before the load finishes there are no rows and no tap can index it.
     */
    private List<RegistroListadoCampeonato> campeonatos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_listado);
        super.onCreate(savedInstanceState);
        ((ListView) findViewById(R.id.listado_listView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> padre, View fila, int posicion, long id) {
                // The position is valid only because the adapter and the field hold the same list;
                // replacing one without the other would open the wrong championship.
                startActivity(new Intent(ActividadCampeonatosListado.this, ActividadCampeonatos.class).putExtra("idCampeonato", campeonatos.get(posicion).GetId()));
            }
        });
        progressDialog.show();
        new CargarCampeonatos().execute();
    }

    private class CargarCampeonatos extends Tarea<Void, List<RegistroListadoCampeonato>> {
        CargarCampeonatos() {
            super(ActividadCampeonatosListado.this);
        }

        @Override
        List<RegistroListadoCampeonato> hacer(Void[] params) throws Excepcion {
            return ServicioClub.ObtenerCampeonatos(ActividadCampeonatosListado.this);
        }

        @Override
        void terminar(List<RegistroListadoCampeonato> resultado) {
            campeonatos = resultado;
            ((ListView) findViewById(R.id.listado_listView)).setAdapter(new ListadoCampeonatos(ActividadCampeonatosListado.this, campeonatos));
        }
    }
}
