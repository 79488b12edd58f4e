/*
 * Lists championships with their centre, name, regional start date, a status badge and an image.
 * The status comes from comparing the current time with the championship's end, start and
 * registration-close dates through Utils.compararFechas2. Each test calls Calendar.getInstance
 * again, and the order of the tests decides which label applies.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class ListadoCampeonatos extends ArrayAdapter<RegistroListadoCampeonato> {
    
	private final Activity activity;
	/**
	 * Backing list read by position; it is the same list passed to super.
	 */
	private final List<RegistroListadoCampeonato> campeonatos;

    public ListadoCampeonatos(Activity context, List<RegistroListadoCampeonato> campeonatos) {
		super(context, R.layout.campeoantos_registro_listado_campeonatos, campeonatos);
        this.activity = context;
        this.campeonatos = campeonatos;
    }

	private class ViewHolder {
		TextView tVNombre;
		TextView tVFecha;
		TextView tVEstado;
		ImageView iVImagen;
		TextView tVCentro;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflator = activity.getLayoutInflater();
        // A new row is inflated on every call; the recycled view is not used.
        View view1 = inflator.inflate(R.layout.campeoantos_registro_listado_campeonatos, null);
        final ViewHolder holder = new ViewHolder();
        holder.tVNombre = view1.findViewById(R.id.campeonatos_textViewNombreCampeonato);
        holder.tVFecha = view1.findViewById(R.id.campeonatos_textViewFechaCampeonato);
        holder.tVEstado = view1.findViewById(R.id.campeonatos_textViewEstadoCampeonato);
        holder.iVImagen = view1.findViewById(R.id.campeonatos_imageViewImagen);
        holder.tVCentro = view1.findViewById(R.id.campeonatos_textViewCentro);
		RegistroListadoCampeonato campeonato = this.campeonatos.get(position);

		holder.tVCentro.setText(campeonato.GetCentro());
		holder.tVNombre.setText(campeonato.GetNombre());
		// The start date is shown in regional format, converted by Utils from the stored string.
		holder.tVFecha.setText(Utils.StringFechaNormalARegional(campeonato.StrGetFechaInicio()));
		// State: finished, not started (registration open/closed) or in progress
		if (Utils.compararFechas2(Calendar.getInstance().getTime(), campeonato.StrGetFechaFin())> 0) {
			// A positive compararFechas2 result against the end date is tested first, so it wins
			// over every other date and gives the red finished badge.
			holder.tVEstado.setText(activity.getString(R.string.campeonatosTextoTerminado));
			holder.tVEstado.setBackgroundResource(R.drawable.fondo_rectangulo_redondeado_rojo);
		} else if (Utils.compararFechas2(Calendar.getInstance().getTime(), campeonato.StrGetFechaInicio()) < 0) {
			// Reached only when the result against the start date is negative. Then a positive
			// result against the registration close gives red "closed", and any other result gives
			// orange "open".
			if (Utils.compararFechas2(Calendar.getInstance().getTime(), campeonato.StrGetFechaFinInscripciones()) > 0) {
				holder.tVEstado.setText(activity.getString(R.string.campeonatosTextoInsecripcionCerrada));
				holder.tVEstado.setBackgroundResource(R.drawable.fondo_rectangulo_redondeado_rojo);
			} else {
				holder.tVEstado.setText(activity.getString(R.string.campeonatosTextoInscripcionAbierta));
				holder.tVEstado.setBackgroundResource(R.drawable.fondo_rectangulo_redondeado_naranja);
			}
		} else {
			// Fallback for every remaining case, including a zero result against the start date,
			// shown with the green in-progress badge.
			holder.tVEstado.setText(activity.getString(R.string.campeonatosTextoEnCurso));
			holder.tVEstado.setBackgroundResource(R.drawable.fondo_rectangulo_redondeado_verde);
		}

        // The image is loaded through Utils.DescargarImagen with no placeholder or callback.
        Utils.DescargarImagen(holder.iVImagen, campeonato.GetIdImagen(), activity);

        return view1;
    }

}
