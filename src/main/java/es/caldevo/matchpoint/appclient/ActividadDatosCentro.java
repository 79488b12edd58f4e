/*
 * Shows the centre's name, phone, e-mail and web from Config straight away, then fetches its
 * services and general information in one background task. The task's result carries only the
 * information list, so the services travel through the servicios field: hacer fills it, and
 * terminar reads it to build the services grid beside the information list.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.MatrizServiciosCentro;
import es.caldevo.matchpoint.library.PastillaInformacionAdapter;
import es.caldevo.matchpoint.library.Servicio.Servicio;
import es.caldevo.matchpoint.library.club.PastillaInformacionInfoGeneral;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.List;

/** The centre: its name, phone, e-mail and web (Config), its services and its general information. */
public class ActividadDatosCentro extends Actividad {
    /**
     * Filled by CargarDatos.hacer before it returns and null until then, so only terminar may read
     * it.
     */
    private List<Servicio> servicios;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_datos_centro);
        // Actividad's onCreate runs after the layout is chosen, and the views looked up below
        // belong to that layout.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.datos_centro_textViewNombre)).setText(Config.GetNombreCentro());
        ((TextView) findViewById(R.id.datos_centro_textViewTelefono)).setText(Config.GetTelefonoCentro());
        ((TextView) findViewById(R.id.datos_centro_textViewEmail)).setText(Config.GetEmailCentro());
        ((TextView) findViewById(R.id.datos_centro_textViewWeb)).setText(Config.GetWebCentro());
        progressDialog.show();
        new CargarDatos().execute();
    }

    private class CargarDatos extends Tarea<Void, List<PastillaInformacionInfoGeneral>> {
        CargarDatos() {
            super(ActividadDatosCentro.this);
        }

        @Override
        List<PastillaInformacionInfoGeneral> hacer(Void[] params) throws Excepcion {
            // Fetched first, into the field rather than the result; if this call throws, the
            // information call below is never made.
            servicios = ServicioClub.ObtenerServiciosCentro(ActividadDatosCentro.this);
            return ServicioClub.ObtenerInformacionGeneral(ActividadDatosCentro.this);
        }

        @Override
        void terminar(List<PastillaInformacionInfoGeneral> informacion) {
            ((GridView) findViewById(R.id.datos_centro_gridViewServicios)).setAdapter(new MatrizServiciosCentro(ActividadDatosCentro.this, servicios));
            ((ListView) findViewById(R.id.datos_centro_listViewInformacion)).setAdapter(new PastillaInformacionAdapter(ActividadDatosCentro.this, informacion));
        }
    }
}
