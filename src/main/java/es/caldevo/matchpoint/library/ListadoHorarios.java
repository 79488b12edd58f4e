/*
 * Adapter showing one text row per available time, with each entry's getHora value displayed as
 * is. Every getView call inflates a new row. The row layout differs from the one passed to super;
 * that one is left to ArrayAdapter methods this class does not override, such as the drop-down
 * view.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.RegistroListadoHorarioDisponible;

import java.util.List;

public class ListadoHorarios extends ArrayAdapter<RegistroListadoHorarioDisponible> {

    private final Activity activity;
    private final List<RegistroListadoHorarioDisponible> horas;

    public ListadoHorarios(Activity activity, List<RegistroListadoHorarioDisponible> horas) {
        super(activity, R.layout.reservas_listado_opciones, horas);
        this.activity = activity;
        this.horas = horas;
    }

    private class ViewHolder {
        TextView tVHora;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder; // para optimización de la lista. ViewHolder pattern

        // No recycling: convertView is replaced by a freshly inflated row on each call.
        LayoutInflater inflater = activity.getLayoutInflater();
        convertView = inflater.inflate(R.layout.slider_item_duracion_cuadro_reservas, null);
        // configurar el viewholder
        holder = new ViewHolder();

        holder.tVHora = convertView.findViewById(R.id.reservas_textViewCuadroReservasDuraciones);
        RegistroListadoHorarioDisponible registroListadoHorarioDisponible = horas.get(position);
        // The hour string is shown without any regional conversion.
        holder.tVHora.setText(registroListadoHorarioDisponible.getHora());

        return convertView;
    }
}
