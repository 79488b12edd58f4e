/*
 * Adapter listing point-history entries: each row shows a description, a full date converted to
 * the regional format, and the point count followed by a capitalized label. Every getView call
 * inflates a new row and ignores convertView, so its ViewHolder only groups the lookups for that
 * one call.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Loyalty.RegistroListadoHitorialPuntos;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoHistorialPuntos extends ArrayAdapter<RegistroListadoHitorialPuntos> {

    private final Activity activity;
    private List<RegistroListadoHitorialPuntos> historial;

    public ListadoHistorialPuntos(Activity activity, List<RegistroListadoHitorialPuntos> historial) {
        super(activity, R.layout.registro_listado_historial_puntos, historial);
        this.activity = activity;
        this.historial = historial;
    }

    @Override
    public int getCount() {
        return historial.size();
    }

    private class ViewHolder {
        TextView tVDescripcion, tVFecha, tVPuntos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // No recycling: the passed convertView is overwritten with a freshly inflated row.
        LayoutInflater inflater = activity.getLayoutInflater();
        convertView = inflater.inflate(R.layout.registro_listado_historial_puntos, null);

        holder = new ViewHolder();

        holder.tVDescripcion = convertView.findViewById(R.id.AlertaHistorialPuntos_textViewConcepto);
        holder.tVFecha = convertView.findViewById(R.id.registroListadoHistorialPuntos_textViewFecha);
        holder.tVPuntos = convertView.findViewById(R.id.registroListadoHistorialPuntos_textViewPuntos);

        RegistroListadoHitorialPuntos registroListadoHitorialPuntos = historial.get(position);

        holder.tVDescripcion.setText(registroListadoHitorialPuntos.getDescripcion());
        holder.tVFecha.setText(Utils.StringFechaCompletaNormalARegional(registroListadoHitorialPuntos.getFecha()));
        // Formats with %d, so the points value must be an integer type. For example, 25 points
        // give "25 " followed by the capitalized label.
        holder.tVPuntos.setText(String.format("%d %s", registroListadoHitorialPuntos.getPuntos(), Utils.CapitalizarString(activity.getString(R.string.campeonatosTextoPuntos))));

        return convertView;
    }
}
