/*
 * Binds side-menu entries to rows that show a title and a tinted icon, and reuses recycled rows
 * through a holder kept in the row's tag. For each position the icon drawable is looked up by the
 * name the entry carries, then mutated. It is tinted grey and faded for the profile entry while
 * the session's client differs from the selected one, and tinted with the app's main colour for
 * every other case.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class MatrizClases extends BaseAdapter {

    private final Activity activity;
    private final List<ItemMenuLateral> entradas;

    /**
     * Caches both child views so a recycled row skips findViewById; it is stored as the row's tag
     * and read back when the row is reused.
     */
    private class ViewHolder{
        ImageView iVIconoEntrada;
        TextView tVTituloEntrada;
    }

    public MatrizClases(Activity a, List<ItemMenuLateral> entradas) {
        activity = a;
        this.entradas = entradas;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if(view == null){
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.slider_listado_item_menu_perfil,null);

            holder = new ViewHolder();

            holder.tVTituloEntrada = view.findViewById(R.id.slider_textViewTituloItemPerfil);
            holder.iVIconoEntrada = view.findViewById(R.id.slider_imageViewItemPerfilIcono);

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        ItemMenuLateral item = entradas.get(position);
        holder.tVTituloEntrada.setText(item.getTexto());

        Resources res = activity.getResources();
        // getNombreIcono must name a drawable in this package, because getIdentifier returns 0 for
        // an unknown name and getDrawable then throws. mutate() gives this row its own drawable
        // state, so the colour filter set below does not spread to other places that use the same
        // icon.
        Drawable drawable = res.getDrawable(res.getIdentifier(item.getNombreIcono(), "drawable", activity.getPackageName())).mutate();
        // A recycled row may arrive with changed alpha, so it is reset before styling.
        view.setAlpha(1);
        // The profile entry is greyed out while another client is selected
        if(item.getTexto().equalsIgnoreCase(activity.getString(R.string.menuTextoPerfil)) && DatosSesion.GetIdCliente() != DatosSesion.GetIdClienteSeleccionado())
        {
            holder.iVIconoEntrada.setAlpha(0.3f);
            holder.tVTituloEntrada.setAlpha(0.3f);
            drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        }
        else
        {
            // Both branches set alpha and the filter explicitly because a recycled row may still
            // carry the 0.3 grey styling left by the profile entry.
            holder.iVIconoEntrada.setAlpha(1f);
            holder.tVTituloEntrada.setAlpha(1f);
            drawable.setColorFilter(Utils.obtenerColorPrincipal(activity), PorterDuff.Mode.SRC_IN);
        }
        holder.iVIconoEntrada.setImageDrawable(drawable);

        return view;
    }

    @Override
    public int getCount() { return entradas.size(); }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
