/*
 * Lists the centre's videos and, when a row is tapped, hands that video's URI to whichever app
 * handles ACTION_VIEW. The click listener reads the videos field, which CargarVideos replaces with
 * the loaded list at the moment the adapter is set, so a row's position indexes the same list the
 * adapter shows.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.MatriVideos;
import es.caldevo.matchpoint.library.Videos.RegistroListadoVideos;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

/** The centre's videos; a video opens outside the app. */
public class ActividadListaVideos extends Actividad {
    /**
     * Starts empty so the listener has a list to read before the load, and is replaced as a whole
     * by CargarVideos.terminar.
     */
    private List<RegistroListadoVideos> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_listado);
        super.onCreate(savedInstanceState);
        ((ListView) findViewById(R.id.listado_listView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> padre, View fila, int posicion, long id) {
                // The position counts rows of the adapter built on this same list, so videos.get
                // returns the tapped row's video.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videos.get(posicion).getVideoUri())));
            }
        });
        progressDialog.show();
        new CargarVideos().execute();
    }

    private class CargarVideos extends Tarea<Void, List<RegistroListadoVideos>> {
        CargarVideos() {
            super(ActividadListaVideos.this);
        }

        @Override
        List<RegistroListadoVideos> hacer(Void[] params) throws Excepcion {
            return ServicioClub.ObtenerVideos(ActividadListaVideos.this);
        }

        @Override
        void terminar(List<RegistroListadoVideos> resultado) {
            videos = resultado;
            ((ListView) findViewById(R.id.listado_listView)).setAdapter(new MatriVideos(ActividadListaVideos.this, videos));
        }
    }
}
