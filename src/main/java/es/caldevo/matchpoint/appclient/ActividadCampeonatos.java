/*
 * Fetches the whole championship list with a CargarCampeonato task and, in terminar, keeps only
 * the entry whose id equals the "idCampeonato" extra. That entry fills the name, centre,
 * date-range and deadline views and requests its image. Nothing else selects the championship, so
 * its id must arrive in the starting Intent.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/** The championship of the extra "idCampeonato": name, centre, dates and registration deadline. */
public class ActividadCampeonatos extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_campeonatos);
        super.onCreate(savedInstanceState);
        progressDialog.show();
        new CargarCampeonato().execute();
    }

    private class CargarCampeonato extends Tarea<Void, List<RegistroListadoCampeonato>> {
        CargarCampeonato() {
            super(ActividadCampeonatos.this);
        }

        @Override
        List<RegistroListadoCampeonato> hacer(Void[] params) throws Excepcion {
            return ServicioClub.ObtenerCampeonatos(ActividadCampeonatos.this);
        }

        @Override
        void terminar(List<RegistroListadoCampeonato> campeonatos) {
            for (RegistroListadoCampeonato c : campeonatos) {
                // A missing extra reads as 0, and when no entry matches, the views keep whatever
                // the layout gave them. For the match, the start and end dates are each converted
                // to the regional form and joined as "start - end".
                if (c.GetId() != getIntent().getIntExtra("idCampeonato", 0))
                    continue;
                ((TextView) findViewById(R.id.campeonato_textViewNombre)).setText(c.GetNombre());
                ((TextView) findViewById(R.id.campeonato_textViewCentro)).setText(c.GetCentro());
                ((TextView) findViewById(R.id.campeonato_textViewFechas)).setText(String.format("%s - %s",
                        Utils.StringFechaCompletaNormalARegional(c.StrGetFechaInicio()), Utils.StringFechaCompletaNormalARegional(c.StrGetFechaFin())));
                ((TextView) findViewById(R.id.campeonato_textViewInscripciones)).setText(getString(R.string.campeonatosFinInscripciones,
                        Utils.StringFechaCompletaNormalARegional(c.StrGetFechaFinInscripciones())));
                // Runs for each matching entry after its text views are set, so the image comes
                // from the same entry as the text.
                Utils.DescargarImagen((ImageView) findViewById(R.id.campeonato_imageViewImagen), c.GetIdImagen(), ActividadCampeonatos.this);
            }
        }
    }
}
