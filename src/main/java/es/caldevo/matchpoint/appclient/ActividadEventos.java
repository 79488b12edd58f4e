/*
 * Lists the centre's events and lets the member sign up for one or leave it. A single task,
 * CambiarInscripcion, serves every case. Built with no event, it only loads the list; built with
 * an event, it first changes the sign-up and then fetches the list again, so the list shows the
 * server's state after the change.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.Eventos.RegistroListadoEvento;
import es.caldevo.matchpoint.library.ListadoEventos;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.List;

/** The centre's events; a row's buttons sign the member up for its event or cancel the place. */
public class ActividadEventos extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_listado);
        super.onCreate(savedInstanceState);
        progressDialog.show();
        // No event is given, so hacer skips the sign-up change and only fetches the list.
        new CambiarInscripcion(null, false).execute();
    }

    public void buttonApuntarseAEvento_Click(View v) {
        progressDialog.show();
        // The button's tag must hold the row's RegistroListadoEvento; anything else fails the cast
        // here.
        new CambiarInscripcion((RegistroListadoEvento) v.getTag(), true).execute();
    }

    public void buttonDesapuntarseAEvento_Click(View v) {
        progressDialog.show();
        new CambiarInscripcion((RegistroListadoEvento) v.getTag(), false).execute();
    }

    /** Signs up for (or leaves) an event, when there is one, then shows the events again. */
    private class CambiarInscripcion extends Tarea<Void, List<RegistroListadoEvento>> {
        private final RegistroListadoEvento evento;
        private final boolean apuntarse;

        CambiarInscripcion(RegistroListadoEvento evento, boolean apuntarse) {
            super(ActividadEventos.this);
            this.evento = evento;
            this.apuntarse = apuntarse;
        }

        @Override
        List<RegistroListadoEvento> hacer(Void[] params) throws Excepcion {
            // The change and the reload run in the same task, one after the other; if the change
            // throws, no reload is made.
            if (evento != null)
                ServicioClub.CambiarInscripcionEvento(evento.GetId(), apuntarse, ActividadEventos.this);
            return ServicioClub.ObtenerEventos(ActividadEventos.this);
        }

        @Override
        void terminar(List<RegistroListadoEvento> eventos) {
            ((ListView) findViewById(R.id.listado_listView)).setAdapter(new ListadoEventos(ActividadEventos.this, eventos));
        }
    }
}
