/*
 * Builds one row per activity group, with the group name in upper case and an icon slot, and
 * inflates a fresh row for every position instead of reusing the recycled one. The icon slot shows
 * the app's main colour as its background. If the group has an image id above zero, the background
 * turns white and the image is downloaded into it.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.RegistroListadoGrupo;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class MatrizGruposActividades extends BaseAdapter {

    private final Activity activity;
    private final List<RegistroListadoGrupo> grupos;

    private class ViewHolder{
        ImageView iVIconoEntrada;
        TextView tVTituloEntrada;
    }

    public MatrizGruposActividades(Activity a, List<RegistroListadoGrupo> grupos) {
        activity = a;
        this.grupos = grupos;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View vistaGrupo = inflater.inflate(R.layout.slider_listado_item_grupo_actividades,null);

        ViewHolder holder = new ViewHolder();

        holder.tVTituloEntrada = vistaGrupo.findViewById(R.id.slider_textViewNombre);
        holder.iVIconoEntrada = vistaGrupo.findViewById(R.id.slider_imageViewIcono);

        vistaGrupo.setTag(holder);

        RegistroListadoGrupo grupo = grupos.get(position);
        // toUpperCase() here follows the device's default locale.
        holder.tVTituloEntrada.setText(grupo.getNombre().toUpperCase());

        // Example: a group with image id 0 keeps this colour block, while one with id 12 enters
        // the branch below, which turns the background white and starts the download.
        holder.iVIconoEntrada.setBackgroundColor(Utils.obtenerColorPrincipal(activity));
        if(grupo.GetIdImagen() > 0)
        {
            holder.iVIconoEntrada.setBackgroundColor(Color.WHITE);
            Utils.DescargarImagen(holder.iVIconoEntrada, grupo.GetIdImagen(), activity);
        }

        return vistaGrupo;
    }

    @Override
    public int getCount() {
        return grupos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
