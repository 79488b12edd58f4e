/*
 * Renders information pills as rows of an icon and a text, reusing recycled rows and mapping each
 * item's icon keyword to a fixed drawable. getItem returns the entry and getItemId returns its
 * position, so list callbacks receive values they can use.
 */
package es.caldevo.matchpoint.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.club.PastillaInformacionInfoGeneral;

import java.util.List;

public class PastillaInformacionAdapter extends BaseAdapter {

    private Context context;
    private List<PastillaInformacionInfoGeneral> itemList;

    public PastillaInformacionAdapter(Context context, List<PastillaInformacionInfoGeneral> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the row, since the list adds the returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.slider_listado_item_detalle, parent, false);
        }

        PastillaInformacionInfoGeneral item = itemList.get(position);

        ImageView iconoImageView = convertView.findViewById(R.id.configuracion_imageViewDetalla);
        TextView textoTextView = convertView.findViewById(R.id.configuracion_textViewDetalle);

        // Keywords compare without regard to case, so "GOLF" and "golf" both give the golf ball.
        // Any other keyword, including an empty one, falls back to the court icon. getIcono must
        // not return null, since equalsIgnoreCase is called on its result.
        if(item.getIcono().equalsIgnoreCase("golf")) {
            iconoImageView.setImageResource(R.drawable.icono_golf_ball);
        } else if(item.getIcono().equalsIgnoreCase("agua")) {
            iconoImageView.setImageResource(R.drawable.icono_niebla);
        } else if(item.getIcono().equalsIgnoreCase("fitness")) {
            iconoImageView.setImageResource(R.drawable.icon_pesas);
        } else if(item.getIcono().equalsIgnoreCase("sport")) {
            iconoImageView.setImageResource(R.drawable.icono_pito);
        } else {
            iconoImageView.setImageResource(R.drawable.icono_court_blanco);
        }
        textoTextView.setText(item.getTexto());
        convertView.setClickable(false);

        return convertView;
    }

    private int getResourceId(String resourceName) {
        return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
    }
}
