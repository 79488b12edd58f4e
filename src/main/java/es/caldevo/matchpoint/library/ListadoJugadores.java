/*
 * Adapter for a list of players. An entry whose client name is exactly "boton" is rendered as just
 * a button, with the details table hidden. Every other entry shows name, score, ranking position,
 * position, level and a picture. Each getView call inflates a new row and fills a new ViewHolder.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.RegistroListadoJugadores;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoJugadores extends ArrayAdapter<RegistroListadoJugadores> {
    private final Activity activity;
    private final List<RegistroListadoJugadores> jugadores;
    private final SparseArray<Bitmap> imagenes;

    public ListadoJugadores(Activity activity, List<RegistroListadoJugadores> jugadores) {
        super(activity, R.layout.partidas_registro_listado_jugadores, jugadores);
        this.activity = activity;
        this.jugadores = jugadores;
        imagenes = new SparseArray<Bitmap>();
    }

    private class ViewHolder {
        TextView tVNombre, tVPosicion, tVPosicionRanking, tVNivel, tVPuntuacion;
        Button tVBoton;
        CircleImageView iVJugador;
        TableLayout tVLinearLayout;
    }

    /**
     * Ignores convertView: a new row is inflated on every call.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        LayoutInflater inflater = activity.getLayoutInflater();
        convertView = inflater.inflate(R.layout.partidas_registro_listado_jugadores, null);



        // configurar el viewholder
        holder.tVNombre = convertView.findViewById(R.id.partidas_textViewTextoNombreJugador);
        holder.tVPosicion = convertView.findViewById(R.id.partidas_textViewTextoPosicionJugador);
        holder.tVPosicionRanking = convertView.findViewById(R.id.partidas_textViewTextoPosicionRankingJugador);
        holder.tVNivel = convertView.findViewById(R.id.partidas_textViewTextoNivelJugador);
        holder.tVPuntuacion = convertView.findViewById(R.id.partidas_textViewTextoPuntuacionJugador);
        holder.iVJugador = convertView.findViewById(R.id.partidas_imageViewJugador);
        holder.tVBoton = convertView.findViewById(R.id.partidas_Boton_VerMasJugadores);
        holder.tVLinearLayout = convertView.findViewById(R.id.partidas_tableLayot_Jugador);


        // rellenar el holder con datos del elemento
        RegistroListadoJugadores jugador = jugadores.get(position);
        // The comparison is case-sensitive, so only the exact name "boton" marks the button entry.
        if (!jugador.getNombreCliente().equals("boton")) {
            holder.tVLinearLayout.setVisibility(View.VISIBLE);
            holder.tVBoton.setVisibility(View.GONE);

            holder.tVNombre.setText(jugador.getNombreCliente());
            // The score is cast to int, so a fractional value loses its fraction; 12.7 is shown as
            // 12.
            holder.tVPuntuacion.setText(String.format("%s: %s", activity.getString(R.string.rankingTextoPuntos), String.valueOf((int)jugador.getPuntuacion())));
            holder.tVPosicionRanking.setText(String.format("%s: %s", activity.getString(R.string.menuTextoRanking), String.valueOf(jugador.getPosicionRanking())));
            holder.tVPosicion.setText(String.format("%s: %s", activity.getString(R.string.partidasTextoPosicion), jugador.getPosicion()));
            holder.tVNivel.setText(String.format("%s: %s", activity.getString(R.string.registroTextoTituloNivel), jugador.getNivel()));

            // A Bitmap stored on the image view's tag is reused directly. The download callback
            // below stores the bitmap there.
            Bitmap imagenUsuario = (Bitmap) holder.iVJugador.getTag();
            if (imagenUsuario == null) {
                // A positive image id starts a download through Utils, whose callback keeps the
                // bitmap on the view's tag. Otherwise an avatar generated from the client's name
                // is shown.
                if (jugador.GetIdImagen() > 0) {
                    Utils.DescargarImagenConDelegado(holder.iVJugador, jugador.idImagen, getContext(), new OnImagenDescargadaListener() {
                        @Override
                        public void onImagenDescargada(Bitmap btmp) {
                            holder.iVJugador.setTag(btmp);
                        }
                    });
                } else {
                    holder.iVJugador.setImageBitmap(Utils.ObtenerAvatar(activity, jugador.getNombreCliente()));
                }
            } else
                holder.iVJugador.setImageBitmap(imagenUsuario);
        }
        else {
            // The button entry shows only the button; none of the text or picture views are
            // filled.
            holder.tVLinearLayout.setVisibility(View.GONE);
            holder.tVBoton.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

}
