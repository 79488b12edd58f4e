/*
 * Adapter showing one row per message thread. Each row has the contact's name and picture, the
 * time of the last message when there is one, and a moderation area shown only for entries of type
 * "cliente". Rows are recycled through a ViewHolder kept on each row's tag.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoHilosMensajes extends ArrayAdapter<RegistroListadoAmigo> {
    private final Activity activity;
    private final List<RegistroListadoAmigo> amigos;

    public ListadoHilosMensajes(Activity activity, List<RegistroListadoAmigo> amigos) {
        super(activity, R.layout.mensajes_registro_listado_hilos, amigos);
        this.activity = activity;
        this.amigos = amigos;
    }

    /**
     * Caches the row's views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        TextView tVNombre, tVFechaUltimoMensaje;
        CircleImageView iVImagen;
        RelativeLayout relativeLayoutModeracion;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder; // para optimización de la lista. ViewHolder pattern

        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.mensajes_registro_listado_hilos, null);
            // configurar el viewholder
            holder = new ViewHolder();
            holder.tVNombre = convertView.findViewById(R.id.mensajes_textViewNombreHilo);
            holder.tVFechaUltimoMensaje = convertView.findViewById(R.id.mensajes_textViewFechaUltimoMensaje);
            holder.iVImagen = convertView.findViewById(R.id.mensajes_imageViewImagenHilo);
            holder.relativeLayoutModeracion = convertView.findViewById(R.id.mensajes_relativeLayoutOpcionesModeracion);
            convertView.setTag(holder);
        } else {
            // Recuperar holder previo
            holder = (ViewHolder) convertView.getTag();
        }

        // rellenar el holder con datos del elemento
        RegistroListadoAmigo amigo = amigos.get(position);
        // The type is compared ignoring case. The row's record is stored on the moderation
        // layout's tag, so that view carries the entry it belongs to. Both branches set visibility
        // because a recycled row may hold the other state.
        if (amigo.getTipo().equalsIgnoreCase("cliente")) {
            holder.relativeLayoutModeracion.setTag(amigo);
            holder.relativeLayoutModeracion.setVisibility(View.VISIBLE);
        } else
            holder.relativeLayoutModeracion.setVisibility(View.GONE);


        // An empty last-message string hides the date line; otherwise the date follows the
        // localized "last post" label.
        if (amigo.GetStrFechaHoraUltimoMensaje().isEmpty())
            holder.tVFechaUltimoMensaje.setVisibility(View.GONE);
        else {
            holder.tVFechaUltimoMensaje.setVisibility(View.VISIBLE);
            holder.tVFechaUltimoMensaje.setText(String.format("%s %s", activity.getString(R.string.colaborativaTextoUltimaPublicacion), amigo.GetStrFechaHoraUltimoMensaje()));
        }
        holder.tVNombre.setText(amigo.GetNombre());
        // The picture is requested on every bind, using the contact's name and image id, so a
        // recycled row gets this entry's picture.
        Utils.DescargarImagenUsuario(amigo.GetNombre(), holder.iVImagen, amigo.GetIdImagen(), activity);

        return convertView;
    }
}
