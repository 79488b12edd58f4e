/*
 * Adapts a list of ItemMenuLateral to the account options list. Each row shows the item's text and
 * an icon found at run time from the drawable name the item carries. Rows are inflated only when
 * the list has no recycled view to hand over.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;

import java.util.List;

/** The account options (AlertaOpcionesCuentaPErfil): each its icon, found by name, and its text. */
public class ListadoOpcionesCuentaPerfil extends ArrayAdapter<ItemMenuLateral> {
    private final Activity activity;

    public ListadoOpcionesCuentaPerfil(Activity activity, List<ItemMenuLateral> opciones) {
        super(activity, R.layout.slider_listado_item_menu_perfil, opciones);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With attachToRoot false the inflated row is returned unattached, so the list view can
        // attach it itself.
        View fila = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.slider_listado_item_menu_perfil, parent, false);
        ItemMenuLateral opcion = getItem(position);
        ((TextView) fila.findViewById(R.id.slider_textViewTituloItemPerfil)).setText(opcion.getTexto());
        // getIdentifier looks the drawable up by name in this app's package. It returns 0 when no
        // drawable has that name, and setImageResource(0) then shows no image.
        Resources recursos = activity.getResources();
        ((ImageView) fila.findViewById(R.id.slider_imageViewItemPerfilIcono)).setImageResource(
                recursos.getIdentifier(opcion.getNombreIcono(), "drawable", activity.getPackageName()));
        return fila;
    }
}
