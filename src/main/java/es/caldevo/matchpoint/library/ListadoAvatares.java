/*
 * Binds an array of match players to rows that show each player's name and photo, inflating a new
 * row for every position.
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
import es.caldevo.matchpoint.library.partidas.RegistroJugadorPartida;
import es.caldevo.matchpoint.utils.Utils;

public class ListadoAvatares extends ArrayAdapter<RegistroJugadorPartida> {
    
	private final Activity activity;
	/**
	 * The same array is passed to super, so the adapter's count and the position used here refer
	 * to the same elements.
	 */
	private final RegistroJugadorPartida[] jugadores;


	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflator = activity.getLayoutInflater();
		// The recycled view is ignored, so every call builds a new row.
		View view1 = inflator.inflate(R.layout.avatares_registro_listado_jugador, null);

		final ViewHolder holder = new ViewHolder();

		holder.tVNombre = view1.findViewById(R.id.avatares_textViewTextoNombre);
		holder.iVImagen = view1.findViewById(R.id.avatares_imageViewFoto);

		RegistroJugadorPartida jugador = this.jugadores[position];

		holder.tVNombre.setText(jugador.GetNombre());


		// Image loading is left entirely to Utils.DescargarImagenUsuario, given the name, the
		// target view and the image id; unlike the friend adapters, nothing is cached in the
		// view's tag.
		Utils.DescargarImagenUsuario(jugador.GetNombre(), holder.iVImagen, jugador.GetIdImagen(), activity);

		return view1;
	}

	public ListadoAvatares(Activity context, RegistroJugadorPartida[] jugadores) {
		super(context, R.layout.avatares_registro_listado_jugador, jugadores);
		this.activity = context;
		this.jugadores = jugadores;
	}

	private class ViewHolder {
		CircleImageView iVImagen;
		TextView tVNombre;
	}
}
