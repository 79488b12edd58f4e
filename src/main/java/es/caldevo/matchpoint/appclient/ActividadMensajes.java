/*
 * Fetches the member's message threads in a background task and shows them in the generic list
 * layout through a ListadoHilosMensajes adapter.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.ListadoHilosMensajes;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.List;

/** The member's message threads, one per contact, with the date of its last message. */
public class ActividadMensajes extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_listado);
        super.onCreate(savedInstanceState);
        progressDialog.show();
        new Tarea<Void, List<RegistroListadoAmigo>>(this) {
            @Override
            List<RegistroListadoAmigo> hacer(Void[] params) throws Excepcion {
                return ServicioCuenta.ObtenerHilosMensajes(ActividadMensajes.this);
            }

            // A new adapter is set on each load; the list has none until this runs.
            @Override
            void terminar(List<RegistroListadoAmigo> hilos) {
                ((ListView) findViewById(R.id.listado_listView)).setAdapter(new ListadoHilosMensajes(ActividadMensajes.this, hilos));
            }
        }.execute();
    }
}
