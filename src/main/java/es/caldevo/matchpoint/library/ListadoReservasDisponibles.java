/*
 * Lists available court bookings, one row each with court type, resource, time, court image and
 * either a price or a list of booking options. Rows are read from a list field that updateDatos
 * can replace and getCount reports, while the base ArrayAdapter keeps the list given to the
 * constructor. When a row's price or options are not yet present, getView shows a loading text and
 * asks the hosting activity, which must be an ActividadReservas, to load them for that position.
 * Tapping an option hands the booking and that option to the same activity.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.ActividadReservas;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.FichaReserva;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoReservasDisponibles extends ArrayAdapter<FichaReserva> {

    private final Activity activity;
    private final SparseArray<Bitmap> imagenes;
    /**
     * Not final, since updateDatos swaps it; getCount and getView both read it.
     */
    private List<FichaReserva> reservasDisponibles;

    public ListadoReservasDisponibles(Activity context, List<FichaReserva> reservas) {
        super(context, R.layout.reservas_registro_listado_reservas_disponibles, reservas);

        activity = context;
        reservasDisponibles = reservas;
        imagenes = new SparseArray<>();
    }

    @Override
    public int getCount() {
        // Counts the current list field, so a list set through updateDatos decides how many rows
        // are drawn.
        return reservasDisponibles.size();
    }

    public void updateDatos(List<FichaReserva> reservas) {
        // Only swaps the reference; nothing here notifies the list, so rows change on the next
        // redraw caused elsewhere.
        reservasDisponibles = reservas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.reservas_registro_listado_reservas_disponibles, null);

        holder.tVTipoPista = rowView.findViewById(R.id.reservas_textViewTipoPista);
        holder.tVRecurso = rowView.findViewById(R.id.reservas_textViewRecurso);
        holder.tVHorario = rowView.findViewById(R.id.reservas_textViewHorario);
        holder.tVPrecio = rowView.findViewById(R.id.reservas_textViewPrecio);
        holder.iVPista = rowView.findViewById(R.id.reservas_imageViewPista);
        holder.bReserva = rowView.findViewById(R.id.reservas_buttonReservar);
        holder.lVOpcionesReserva = rowView.findViewById(R.id.reservas_listViewOpcionesReserva);
        holder.ivRightArrow = rowView.findViewById(R.id.reservas_imageViewRightArrow);

        final ImageView iVPista = holder.iVPista;
        final FichaReserva reservaDisponibleActual = reservasDisponibles.get(position);

        holder.tVTipoPista.setText(reservaDisponibleActual.GetTipoPista());

        if (reservaDisponibleActual.GetCubierta()) {
            holder.tVRecurso.setText(String.format("%s", reservaDisponibleActual.GetNombreRecurso()));
        } else {
            holder.tVRecurso.setText(reservaDisponibleActual.GetNombreRecurso());
        }

        holder.tVHorario.setText(reservaDisponibleActual.GetHorario());

        // The price text starts empty and hidden, and the branches below decide whether it shows.
        holder.tVPrecio.setText("");
        holder.tVPrecio.setVisibility(View.GONE);

        // Applies only to rows that show a price and have no options. A price of exactly -5000
        // shows the loading text and asks the activity to load the price for this position; a
        // price above 0 is formatted; any other value leaves the text visible but empty.
        if (reservaDisponibleActual.GetMostrarPrecio() && (!reservaDisponibleActual.GetHayOpciones())) {
            holder.tVPrecio.setVisibility(View.VISIBLE);
            if (reservaDisponibleActual.GetPrecio() == -5000) {
                holder.tVPrecio.setText(activity.getString(R.string.reservasTextoCargandoPrecio));
                ((ActividadReservas) activity).CargarPrecioDisponible(position);
            } else if (reservaDisponibleActual.GetPrecio() > 0) {
                holder.tVPrecio.setText(Utils.FormatearPrecioInternalizacion(reservaDisponibleActual.GetPrecio()));
            }
        } else if (reservaDisponibleActual.GetHayOpciones()) {
            // For rows with options, an empty option list shows the options-loading text and asks
            // the activity to load options for this position; once options exist the price stays
            // hidden.
            if (reservaDisponibleActual.GetOpciones().size() == 0) {
                holder.tVPrecio.setText(activity.getString(R.string.reservasTextoCargandoOpciones));
                holder.tVPrecio.setVisibility(View.VISIBLE);
                ((ActividadReservas) activity).CargarOpcionesDisponibles(position);
            } else {

                holder.tVPrecio.setText("");
                holder.tVPrecio.setVisibility(View.GONE);
            }
        } else {
            holder.tVPrecio.setText("");
            holder.tVPrecio.setVisibility(View.GONE);
        }

        // The reserve button carries its booking as tag, so a click handler reading the tag gets
        // this row's booking.
        holder.bReserva.setTag(reservaDisponibleActual);

        // The generic court image is set first, and the download for the booking's image id is
        // started afterwards.
        iVPista.setImageResource(R.drawable.image_pista);

        // The options list may be absent from the layout, so the adapter and listener are attached
        // only when it is found.
        if (holder.lVOpcionesReserva != null) {

            holder.lVOpcionesReserva.setAdapter(new ListadoOpciones(activity, reservaDisponibleActual.GetOpciones()));
            holder.lVOpcionesReserva.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int j, long id) {
                    // The clicked index j picks from the booking's current option list, the same
                    // list handed to the nested adapter.
                    OpcionesReserva opcion = reservaDisponibleActual.GetOpciones().get(j);
                    ((ActividadReservas) activity).buttonReservarConOpcion_Click(reservaDisponibleActual, opcion);
                }
            });
        }

        // Once options are loaded the arrow is hidden along with the price; otherwise the arrow
        // keeps the layout's visibility.
        if (reservaDisponibleActual.GetHayOpciones() && reservaDisponibleActual.GetOpciones().size() != 0) {
            holder.ivRightArrow.setVisibility(View.GONE);
            holder.tVPrecio.setVisibility(View.GONE);
        }

        Utils.DescargarImagen(iVPista, reservaDisponibleActual.GetIdImagen(), activity);

        return rowView;
    }

    private class ViewHolder {
        TextView tVTipoPista;
        TextView tVRecurso;
        TextView tVHorario;
        TextView tVPrecio;
        ImageView iVPista;
        Button bReserva;
        ListView lVOpcionesReserva;
        ImageView ivRightArrow;
    }
}
