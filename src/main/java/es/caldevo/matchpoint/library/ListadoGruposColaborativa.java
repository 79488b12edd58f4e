/*
 * Builds one list row per collaborative group, showing its name, an optional description, an image
 * fetched by id, a mute icon and an unsubscribe button. getView inflates a fresh row on every call
 * and never reuses the recycled view, so nothing from a previous row leaks into the next one. The
 * unsubscribe button is shown or hidden for every row at once, by the flag passed to the
 * constructor. Each row's group object is stored as that button's tag, so code that handles the
 * button can read which group was tapped.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoGrupoColaborativo;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

//CLASE para el listview de grupos
public class ListadoGruposColaborativa extends ArrayAdapter<RegistroListadoGrupoColaborativo> {
    private final Activity activity;
    private final List<RegistroListadoGrupoColaborativo> grupos;
    /**
     * Fixed for the adapter's lifetime: true shows the unsubscribe button on every row, false
     * hides it on every row.
     */
    private final boolean apuntado;

    public ListadoGruposColaborativa(Activity context, List<RegistroListadoGrupoColaborativo> grupos, boolean apuntado) {
        super(context, R.layout.colaborativa_registro_listado_grupos, grupos);
        this.activity = context;
        this.grupos = grupos;
        this.apuntado = apuntado;
    }

    @Override
    public View getView(int position, View ConvertView, ViewGroup parent) {
        // A new row is inflated on every call, so the holder below is only a local grouping of
        // views and is never attached to the row.
        View rowView = activity.getLayoutInflater().inflate(R.layout.colaborativa_registro_listado_grupos, null);

        ViewHolder holder = new ViewHolder();

        //obtenemos las tview
        holder.tVNombre = rowView.findViewById(R.id.colaborativa_textViewNombreGrupo);
        holder.tVDescripcion = rowView.findViewById(R.id.colaborativa_textViewDescripcionGrupo);
        holder.iVImagen = rowView.findViewById(R.id.colaborativa_imageViewFotografiaGrupo);
        holder.btDesapuntarse = rowView.findViewById(R.id.colaborativa_botonDesapuntarseGrupo);
        holder.iVMute = rowView.findViewById(R.id.colaborativa_imageButtonMute);

        RegistroListadoGrupoColaborativo grupo = grupos.get(position);

        //Si es un grupo de mis grupos mostramos la opcion de desapuntarse
        if(apuntado){
            holder.btDesapuntarse.setVisibility(View.VISIBLE);
        }
        else{
            holder.btDesapuntarse.setVisibility(View.GONE);
        }

            // The mute icon depends only on the group's silenced flag, whatever the value of
            // apuntado.
            if(grupo.isSilenciado()){
                holder.iVMute.setImageResource(R.drawable.icono_off_alertas_grupos);
            }else{
                holder.iVMute.setImageResource(R.drawable.icono_on_alertas_grupos);
            }


        // Guardamos al grupo en el elemento que ha pulsado para llamar a desapuntarse
        holder.btDesapuntarse.setTag(grupo);

        // Cogemos los datos y los metemos en las tviews
        holder.tVNombre.setText(grupo.getNombre());
        // An empty description hides the text view so no blank line is left; getDescripcion must
        // not return null, or isEmpty throws.
        if(grupo.getDescripcion().isEmpty()){
            holder.tVDescripcion.setVisibility(View.GONE);
        }
        else{
            holder.tVDescripcion.setVisibility(View.VISIBLE);
            holder.tVDescripcion.setText(grupo.getDescripcion());
        }

        //ponemos la imagen
        final CircleImageView imageView = holder.iVImagen;
        // Only positive image ids start a download; an id of 0 or below hides the image view
        // straight away.
        if(grupo.GetIdImagen() > 0){
            Utils.DescargarImagenConDelegado(imageView, grupo.GetIdImagen(), activity, new OnImagenDescargadaListener() {
                @Override
                public void onImagenDescargada(Bitmap btmp) {
                    // The listener only makes the view visible once the download finishes; the
                    // Bitmap argument is not used here.
                    imageView.setVisibility(View.VISIBLE);
                }
            });
        }
        else{
            imageView.setVisibility(View.GONE);
        }

        return rowView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself as enabled, so the list delivers clicks for all positions.
        return true;
    }

    /**
     * Never stored with setTag, so it only holds the lookups made within a single getView call.
     */
    private class ViewHolder {
        TextView tVNombre;
        TextView tVDescripcion;
        CircleImageView iVImagen;
        ImageButton btDesapuntarse;
        ImageView iVMute;
    }
}
