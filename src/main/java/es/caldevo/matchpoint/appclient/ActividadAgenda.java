/*
 * Fetches the agenda once in onCreate with a CargarAgenda task. In terminar each entry becomes a
 * two-key map, which a SimpleAdapter binds to the platform's two-line row: "cuando" on the first
 * line and "donde" on the second.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioReservas;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the selected member has coming up at the centre: court bookings and class places, in date and time order. */
public class ActividadAgenda extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_listado);
        super.onCreate(savedInstanceState);
        progressDialog.show();
        new CargarAgenda().execute();
    }

    private class CargarAgenda extends Tarea<Void, List<RegistroActividadHome>> {
        CargarAgenda() {
            super(ActividadAgenda.this);
        }

        @Override
        List<RegistroActividadHome> hacer(Void[] params) throws Excepcion {
            return ServicioReservas.ObtenerAgenda(ActividadAgenda.this);
        }

        @Override
        void terminar(List<RegistroActividadHome> agenda) {
            List<Map<String, String>> filas = new ArrayList<>();
            for (RegistroActividadHome entrada : agenda) {
                Map<String, String> fila = new HashMap<>();
                // The day part of the date, then the entry's time-range text, joined by a space.
                fila.put("cuando", Utils.StringFechaSoloDia(entrada.GetFecha()) + " " + entrada.GetHorario());
                // Without a name only the resource shows; otherwise both appear, e.g. name "Clase"
                // and resource "Pista 2" give "Clase · Pista 2".
                fila.put("donde", entrada.GetNombre().isEmpty() ? entrada.GetRecurso() : entrada.GetNombre() + " · " + entrada.GetRecurso());
                filas.add(fila);
            }
            ((ListView) findViewById(R.id.listado_listView)).setAdapter(new SimpleAdapter(ActividadAgenda.this, filas, android.R.layout.simple_list_item_2,
                    new String[]{"cuando", "donde"}, new int[]{android.R.id.text1, android.R.id.text2}));
            // The adapter is set first, so an empty agenda still replaces any earlier rows before
            // the notice appears.
            if (agenda.isEmpty())
                Utils.MostrarAlertaAviso(ActividadAgenda.this, getString(R.string.noHayResultados), "");
        }
    }
}
