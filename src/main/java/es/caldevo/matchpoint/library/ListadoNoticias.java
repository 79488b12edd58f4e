/*
 * Adapter that binds each RegistroListadoNoticia to a news row showing its title, its date in
 * regional format and an image downloaded by id.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.club.RegistroListadoNoticia;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoNoticias extends ArrayAdapter<RegistroListadoNoticia> {

    /*
     * Clase para reciclar vistas
     */
    private class ViewHolder {

        ImageView iVImagen;
        TextView tVTitulo;
        TextView tVFecha;
    }

    private final Activity activity;
    private final List<RegistroListadoNoticia> noticias;

    public ListadoNoticias(Activity context, List<RegistroListadoNoticia> entradas) {
        super(context, R.layout.noticias_registro_listado_noticias, entradas);

        this.activity = context;
        this.noticias = entradas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        // Relleno de la vista
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // A fresh row is inflated on every call, and the view passed in is not reused.
        view = inflater.inflate(R.layout.noticias_registro_listado_noticias, null);

        // Vista con los elementos
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tVTitulo = view.findViewById(R.id.actualidad_textViewTituloNoticia);
        viewHolder.tVFecha = view.findViewById(R.id.actualidad_textViewFechaNoticia);
        viewHolder.iVImagen = view.findViewById(R.id.actualidad_imageViewNoticia);

        final ImageView imagen = viewHolder.iVImagen;

        final RegistroListadoNoticia noticia = this.noticias.get(position);

        viewHolder.tVTitulo.setText(noticia.GetTitulo());
        // The stored date string is converted to the regional format by Utils before display.
        viewHolder.tVFecha.setText(Utils.StringFechaNormalARegional(noticia.StrGetFecha()));

        // Insertamos la imagen
        Utils.DescargarImagen(imagen, noticia.GetIdImagen(),activity);

        view.setTag(viewHolder);

        return view;
    }
}
