/*
 * Shows ranking sections on the home screen, each row holding a title and a horizontal strip of
 * player cells built from that row's entries. getView inflates the row, picks the title and hands
 * the strip container and entry list to cargarJugadores, which clears the container and inflates
 * one cell per player. Each cell's profile button carries that player's entry as its tag for
 * whatever handles the button.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRankingHome;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoRankingHome extends ArrayAdapter<RegistroListadoEntradasRankingHome> {

    private final Activity activity;
    private final List<RegistroListadoEntradasRankingHome> listadoRanking;

    public ListadoRankingHome(Activity context, List<RegistroListadoEntradasRankingHome> listado) {
        super(context, R.layout.registro_listado_ranking_home, listado);
        activity = context;
        listadoRanking = listado;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.registro_listado_ranking_home, null);

        ViewHolder fila = new ViewHolder();

        fila.tVNombre = rowView.findViewById(R.id.principal_textViewNombreRankingHome);
        fila.linearLayoutJugadores = rowView.findViewById(R.id.principal_horizontalScrollViewLinearLayoutRankingHome);

        RegistroListadoEntradasRankingHome registro = listadoRanking.get(position);

        // A non-empty section title from the session data overrides every row's own ranking name;
        // only an empty session title lets registro.getRanking() show.
        fila.tVNombre.setText(DatosSesion.GetTitulo_SeccionRanking().length() > 0 ?
                DatosSesion.GetTitulo_SeccionRanking() :
                registro.getRanking());

        cargarJugadores(fila.linearLayoutJugadores, registro.getEntradas());

        return rowView;
    }

    /**
     * Rebuilds the strip from scratch on each call; an empty list leaves the container with no
     * children.
     */
    private void cargarJugadores(LinearLayout layout, List<RegistroListadoEntradasRanking> listaJugadores) {

        LayoutInflater inflater;

        //Eliminar todos los hijos para actualizar los datos...
        layout.removeAllViews();

        inflater = activity.getLayoutInflater();

        for (int i = 0; i < listaJugadores.size(); i++) {
            final RegistroListadoEntradasRanking registro = listaJugadores.get(i);

            View viewHijo = inflater.inflate(R.layout.slider_listado_item_jugador_ranking_home, null);

            CircleImageView iVJugador = viewHijo.findViewById(R.id.partidas_imageViewDetalleJugador);
            ImageView iVCorona = viewHijo.findViewById(R.id.partidas_imageViewIconoCorona);
            TextView tVJugador = viewHijo.findViewById(R.id.partidas_textViewNombreJugador);
            TextView tVPosicion = viewHijo.findViewById(R.id.partidas_textViewNPosicionJugador);
            Button buttonPerfil = viewHijo.findViewById(R.id.principal_botonVerPErfilPublico);

            buttonPerfil.setTag(registro);

            // The avatar generated from the client name is set first, so the cell shows something
            // before the image download for registro.idImagen is started.
            iVJugador.setImageBitmap(Utils.ObtenerAvatar(activity, registro.GetNombreCliente()));
            Utils.DescargarImagen(iVJugador, registro.idImagen, activity);

            tVJugador.setText(registro.GetNombreCliente());
            tVPosicion.setText(String.format("%d", registro.GetPosicion()));

            // Position 1 swaps the number for the crown icon; every other position shows its
            // number and hides the crown.
            if (registro.GetPosicion() == 1) {
                iVCorona.setVisibility(View.VISIBLE);
                tVPosicion.setVisibility(View.GONE);
            } else {
                iVCorona.setVisibility(View.GONE);
                tVPosicion.setVisibility(View.VISIBLE);
            }

            // A view inflated with a null parent has no layout params, so new LinearLayout params
            // are set before they can be cast, and the margins are then zeroed on those same
            // params.
            viewHijo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) viewHijo.getLayoutParams();
            layoutParam.setMargins(0, 0, 0, 0);
            viewHijo.setLayoutParams(layoutParam);

            // Each cell's width is copied from the container's layout height, so a container 200
            // pixels tall gives 200-pixel-wide cells; if that height is the MATCH_PARENT or
            // WRAP_CONTENT constant, the constant is copied as the width instead.
            viewHijo.getLayoutParams().width = layout.getLayoutParams().height;

            layout.addView(viewHijo);
        }

    }

    private class ViewHolder {

        TextView tVNombre;
        LinearLayout linearLayoutJugadores;
    }
}
