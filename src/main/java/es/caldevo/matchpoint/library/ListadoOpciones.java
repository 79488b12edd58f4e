/*
 * Adapts a list of OpcionesReserva to a list view. Each row shows the modality and its duration on
 * one line. It shows the price only when the option allows it. Rows are recycled through
 * convertView and inflated only when none is available.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/** The modalities a free court can be booked with (ListadoReservasDisponibles): name, minutes and price. */
public class ListadoOpciones extends ArrayAdapter<OpcionesReserva> {
    private final Activity activity;

    public ListadoOpciones(Activity activity, List<OpcionesReserva> opciones) {
        super(activity, R.layout.reservas_listado_opciones, opciones);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every view in it must be rewritten below.
        View fila = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.reservas_listado_opciones, parent, false);
        // The next line builds text such as "Dobles · 90 min"; %d requires GetDuracion to return
        // an integer type, otherwise String.format throws. The price line writes "" when
        // GetMostrarPrecio is false, which also clears a price left over from a recycled row.
        OpcionesReserva opcion = getItem(position);
        ((TextView) fila.findViewById(R.id.reservas_textViewOpcionModalidad)).setText(String.format("%s · %d min", opcion.GetModalidad(), opcion.GetDuracion()));
        ((TextView) fila.findViewById(R.id.reservas_textViewOpcionPrecio)).setText(opcion.GetMostrarPrecio() ? Utils.FormatearPrecioInternalizacion(opcion.GetPrecio()) : "");
        return fila;
    }
}
