/*
 * Loads the news once in onCreate through a CargarNoticias task, keeps the result in noticias and
 * binds it to whichever of the list or the grid terminar makes visible. Both views share one click
 * listener that maps the tapped position back into noticias, so the adapter and the field must
 * hold the same list. abrirNoticia is the single exit: an item's URL, when present, goes to
 * another screen; otherwise the detail views are filled and the flipper turns to its second child.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.ListadoNoticias;
import es.caldevo.matchpoint.library.MatrizGruposActualidad;
import es.caldevo.matchpoint.library.club.RegistroListadoNoticia;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The centre's news, as a list or, when the session's news section says "matriz", as a grid. A
 * news item opens its page in ActividadWeb, or its text here; the extra "idNoticia" opens one at once.
 */
public class ActividadActualidad extends Actividad {
    /**
     * Replaced by the loaded list in terminar; until then it is empty, so there is no row to tap.
     */
    private List<RegistroListadoNoticia> noticias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_actualidad);
        super.onCreate(savedInstanceState);
        // Shared by the list and the grid; posicion indexes noticias, which is the same list
        // handed to whichever adapter is showing.
        AdapterView.OnItemClickListener abrir = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> padre, View fila, int posicion, long id) {
                abrirNoticia(noticias.get(posicion));
            }
        };
        ((ListView) findViewById(R.id.actualidad_listViewNoticias)).setOnItemClickListener(abrir);
        ((GridView) findViewById(R.id.actualidad_gridViewNoticias)).setOnItemClickListener(abrir);
        progressDialog.show();
        new CargarNoticias().execute();
    }

    private void abrirNoticia(RegistroListadoNoticia noticia) {
        // A non-empty URL wins over the stored text: an item with both opens ActividadWeb, and its
        // title and text are not shown here.
        if (!noticia.GetUrl().isEmpty()) {
            startActivity(new Intent(this, ActividadWeb.class).putExtra("URL", noticia.GetUrl()));
            return;
        }
        ((TextView) findViewById(R.id.actualidad_textViewTitulo)).setText(noticia.GetTitulo());
        ((TextView) findViewById(R.id.actualidad_textViewFecha)).setText(Utils.StringFechaNormalARegional(noticia.StrGetFecha()));
        ((TextView) findViewById(R.id.actualidad_textViewTexto)).setText(noticia.GetTexto());
        // Child 1 of the flipper holds the detail views just filled.
        viewFlipper.setDisplayedChild(1);
    }

    private class CargarNoticias extends Tarea<Void, List<RegistroListadoNoticia>> {
        CargarNoticias() {
            super(ActividadActualidad.this);
        }

        @Override
        List<RegistroListadoNoticia> hacer(Void[] params) throws Excepcion {
            return ServicioClub.ObtenerNoticias(ActividadActualidad.this);
        }

        @Override
        void terminar(List<RegistroListadoNoticia> resultado) {
            noticias = resultado;
            if ("matriz".equalsIgnoreCase(DatosSesion.getTipo_SeccionNoticias())) {
                findViewById(R.id.actualidad_listViewNoticias).setVisibility(View.GONE);
                GridView rejilla = findViewById(R.id.actualidad_gridViewNoticias);
                rejilla.setVisibility(View.VISIBLE);
                rejilla.setAdapter(new MatrizGruposActualidad(ActividadActualidad.this, noticias));
            } else {
                ((ListView) findViewById(R.id.actualidad_listViewNoticias)).setAdapter(new ListadoNoticias(ActividadActualidad.this, noticias));
            }
            // Without the extra the id reads as 0, so nothing opens unless an item has id 0; the
            // loop does not stop at a match, so each item with that id is opened in turn.
            int idNoticia = getIntent().getIntExtra("idNoticia", 0);
            for (RegistroListadoNoticia noticia : noticias) {
                if (noticia.GetId() == idNoticia)
                    abrirNoticia(noticia);
            }
        }
    }
}
