/*
 * Adapter for waiting-list entries. Each row shows the sport, date, time range and up to four
 * player pictures, plus a leave button carrying its entry on its tag. Rows are recycled through a
 * ViewHolder kept on the row's tag, so every bind sets each field again, including the picture
 * slots' visibility.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadorListaEspera;
import es.caldevo.matchpoint.library.partidas.RegistroListadoListaEspera;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoListaEspera extends ArrayAdapter<RegistroListadoListaEspera> {

    private final Activity activity;
    private final List<RegistroListadoListaEspera> listaEspera;

    public ListadoListaEspera(Activity activity, List<RegistroListadoListaEspera> listaEspera) {
        super(activity, R.layout.partidas_registro_listado_lista_espera, listaEspera);
        this.activity = activity;
        this.listaEspera = listaEspera;
    }

    /**
     * Caches the row's views, including the four picture slots as one array.
     */
    private class ViewHolder {
        ImageView[] iVJugadores;
        TextView tVDeporte, tVFecha, tVHorario;
        Button bDesapuntarme;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A row is inflated only when the list has none to recycle; otherwise the holder is taken
        // back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.partidas_registro_listado_lista_espera, null);

            holder = new ViewHolder();

            holder.tVDeporte = convertView.findViewById(R.id.partidas_textViewDeporteListaEspera);
            holder.tVFecha = convertView.findViewById(R.id.partidas_textViewFechaListaEspera);
            holder.tVHorario = convertView.findViewById(R.id.partidas_textViewHorarioListaEspera);

            holder.bDesapuntarme = convertView.findViewById(R.id.partidas_buttonDesapuntarmeListaEspera);

            // The row's four player picture slots.
            holder.iVJugadores = new ImageView[]{convertView.findViewById(R.id.partidas_imageViewJugador1ListaEspera),
                    convertView.findViewById(R.id.partidas_imageViewJugador2ListaEspera),
                    convertView.findViewById(R.id.partidas_imageViewJugador3ListaEspera),
                    convertView.findViewById(R.id.partidas_imageViewJugador4ListaEspera)};

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // rellenar el holder con datos del elemento
        RegistroListadoListaEspera listado = listaEspera.get(position);
        holder.tVDeporte.setText(listado.GetDeporte());
        holder.tVFecha.setText(listado.StrGetFecha());
        // Joins the start and end strings with " - ", for example "18:00 - 19:30".
        holder.tVHorario.setText(String.format("%s - %s", listado.StrGetHoraInicio(), listado.StrGetHoraFin()));

        // Reset on each bind, so on a recycled row the button carries this row's entry rather than
        // the previous one's.
        holder.bDesapuntarme.setTag(listado);

        RegistroListadoJugadorListaEspera[] jugadoresListaEspera = listado.GetJugadoresListaEspera();

        // Up to four players are shown; the slots left over are hidden, also on a reused row.
        for (int i = 0; i < holder.iVJugadores.length; i++) {
            // With 2 players, slots 0 and 1 are shown and loaded and slots 2 and 3 are hidden.
            // With more than four, only the first four appear. With none, all four are hidden.
            holder.iVJugadores[i].setVisibility(i < jugadoresListaEspera.length ? View.VISIBLE : View.GONE);
            if (i < jugadoresListaEspera.length)
                CargarImagenJugador(holder.iVJugadores[i], jugadoresListaEspera[i]);
        }

        return convertView;
    }

    /**
     * Loads the player's picture by its image id through Utils.DescargarImagen.
     */
    private void CargarImagenJugador(final ImageView iVImagen, RegistroListadoJugadorListaEspera jugador) {
        Utils.DescargarImagen(iVImagen, jugador.GetIdImagen(), activity);
    }
}
