/*
 * Keeps the search state in fields: texto, the page number and the accumulated encontrados, which
 * the adapter holds from onCreate. A new search resets the page and the list, while the more
 * button only increments the page. Both then call buscar, whose task appends that page's results
 * and tells the adapter whether another page may exist.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.AlertaSearch.AlertaSearch;
import es.caldevo.matchpoint.library.AlertaSearch.AlertaSearchDelegate;
import es.caldevo.matchpoint.library.ListadoBusquedaNuevosAmigos;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

/** The member's circle: new friends searched by name, a page at a time, the last row's button loading the next. */
public class ActividadCirculo extends Actividad {
    /**
     * The page size sent with each search, also used to decide whether to offer more.
     */
    private static final int POR_PAGINA = 5;
    private final List<RegistroListadoAmigo> encontrados = new ArrayList<>();
    private ListadoBusquedaNuevosAmigos listado;
    private String texto;
    private int pagina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_circulo);
        super.onCreate(savedInstanceState);
        listado = new ListadoBusquedaNuevosAmigos(this, encontrados, false);
        ((ListView) findViewById(R.id.circulo_listViewJugadores)).setAdapter(listado);
    }

    public void buttonBuscar_Click(View v) {
        new AlertaSearch(this, getString(R.string.circuloNombre), new AlertaSearchDelegate() {
            @Override
            public void onBuscar_AlertaSearchDelegate_Click(String buscado) {
                texto = buscado;
                pagina = 0;
                encontrados.clear();
                buscar();
            }
        }, true).show();
    }

    public void buttonVerMasJugadores_Click(View v) {
        pagina++;
        buscar();
    }

    private void buscar() {
        progressDialog.show();
        new Tarea<Void, List<RegistroListadoAmigo>>(this) {
            @Override
            List<RegistroListadoAmigo> hacer(Void[] params) throws Excepcion {
                // texto and pagina are read when the task runs, so they carry the values set just
                // before buscar.
                return ServicioCuenta.BuscarClientes(texto, pagina, POR_PAGINA, ActividadCirculo.this);
            }

            @Override
            void terminar(List<RegistroListadoAmigo> nuevos) {
                encontrados.addAll(nuevos);
                // A full page means more may follow: 5 results keep the more button and 3 drop it.
                // If exactly 5 remained, the next page comes back empty and drops it then.
                listado.updateDatos(encontrados, nuevos.size() == POR_PAGINA);
                listado.notifyDataSetChanged();
            }
        }.execute();
    }
}
