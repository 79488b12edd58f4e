/*
 * Fills one row per entry of an exercise ranking with the entry's name, its measured value, a
 * 1-based position and a round user picture. Each getView call inflates a new row and reads the
 * item at that index from the list given to the constructor, so the order of that list is the
 * ranking order shown.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Entrenamiento.RegistroListadoRankingTablasEjercicios;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoRankingEjercicio extends ArrayAdapter<RegistroListadoRankingTablasEjercicios> {

    private final Activity activity;
    private final List<RegistroListadoRankingTablasEjercicios> ranking;

    public ListadoRankingEjercicio(Activity context, List<RegistroListadoRankingTablasEjercicios> ranking) {
        super(context, R.layout.ejercicios_tabla_registro_listado_medicion_ranking, ranking);

        activity = context;
        this.ranking = ranking;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.ejercicios_tabla_registro_listado_medicion_ranking, null);
        ViewHolder fila = new ViewHolder();
        fila.tVFechaNombre = rowView.findViewById(R.id.ejercicios_textViewNombreRanking);
        fila.tVValorMedicion = rowView.findViewById(R.id.ejercicios_textViewMedicionRanking);
        fila.tVRanking = rowView.findViewById(R.id.Ejercicios_textViewPosicionRanking);
        fila.iVImagen = rowView.findViewById(R.id.ejercicios_imageViewImagenRanking);

        RegistroListadoRankingTablasEjercicios item = ranking.get(position);

        fila.tVFechaNombre.setText(item.getNombre());
        fila.tVValorMedicion.setText(item.getValor());
        // The position comes from row order, not from the entry: the list index plus one, so index
        // 0 reads "1" and index 4 reads "5".
        fila.tVRanking.setText(String.format("%d", position + 1));

        CircleImageView circleImageView = fila.iVImagen;
        // The default user picture is set as background and the border removed first, so the
        // circle shows the placeholder until the utility call, given the entry's name and photo
        // id, changes it.
        circleImageView.setBackgroundResource(R.drawable.user);
        circleImageView.setBorderWidth(0);

        int idFoto = item.getId_Fotografia();
        Utils.DescargarImagenUsuario(item.getNombre(), circleImageView, idFoto, activity);

        return rowView;
    }

    private class ViewHolder {

        TextView tVFechaNombre;
        TextView tVValorMedicion;
        TextView tVRanking;
        CircleImageView iVImagen;
    }
}
