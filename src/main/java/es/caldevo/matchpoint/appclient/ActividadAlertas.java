/*
 * Reads the saved alerts straight from the device store inside onCreate, with no background task.
 * A SimpleAdapter binds them to two-line rows: the title on top, and the date and message below.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The alerts the side menu fetched and saved (Utils.GuardarAlertaEnBD), newest first. */
public class ActividadAlertas extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_alertas);
        super.onCreate(savedInstanceState);
        List<Map<String, String>> filas = new ArrayList<>();
        for (Alerta alerta : Utils.ObtenerAlertasDeBD(this)) {
            Map<String, String> fila = new HashMap<>();
            fila.put("titulo", alerta.GetTitulo());
            // The second line puts the date before the message, with a middle dot between them.
            fila.put("detalle", alerta.GetFecha() + " · " + alerta.GetMensaje());
            filas.add(fila);
        }
        ((ListView) findViewById(R.id.alertas_listView)).setAdapter(new SimpleAdapter(this, filas, android.R.layout.simple_list_item_2,
                new String[]{"titulo", "detalle"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
