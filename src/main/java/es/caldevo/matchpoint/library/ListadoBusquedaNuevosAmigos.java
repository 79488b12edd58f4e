/*
 * Shows friend search results with an optional code, a name, an avatar and a "see more" button.
 * updateDatos replaces the list and the button flag. getCount and getItem read this class's own
 * field instead of ArrayAdapter's internal list, which still holds the list passed to the
 * constructor, so rows follow the latest data. Rows reuse the message-thread layout, with the code
 * placed in its last-message-date slot.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoBusquedaNuevosAmigos extends ArrayAdapter<RegistroListadoAmigo> {

	private final Activity activity;
	/**
	 * Decides whether the last row shows the "see more" button; replaced by updateDatos.
	 */
	private boolean mostrarBotonVerMas;


	/**
	 * Not final, because updateDatos swaps it; super keeps only the constructor's list.
	 */
	private List<RegistroListadoAmigo> amigos;
	public ListadoBusquedaNuevosAmigos(Activity context, List<RegistroListadoAmigo> amigos, boolean mostrarBotonVerMas) {
		super(context, R.layout.mensajes_registro_listado_hilos, amigos);
		this.activity = context;

		this.amigos = amigos;
		this.mostrarBotonVerMas = mostrarBotonVerMas;
	}

	private class ViewHolder {

		TextView tVCodigo;
		TextView tVNombre;
		CircleImageView iVImagen;
		Button tVBoton;
		LinearLayout lLMascara;
	}

	/**
	 * Counts the field list, so after updateDatos the number of rows follows the new list.
	 */
	public int getCount() {
		return amigos.size();
	}

	/** Reads the same field list as getCount, so rows stay right after updateDatos. */
	@Override
	public RegistroListadoAmigo getItem(int position) {
		return amigos.get(position);
	}

	/**
	 * Only swaps the fields and does not notify the list view, so the caller must trigger a
	 * refresh to see the new rows.
	 */
	public void updateDatos(List<RegistroListadoAmigo> amigos, boolean mostrarBotonVerMas) {
		this.mostrarBotonVerMas = mostrarBotonVerMas;
		this.amigos = amigos;
	}

	public View getView(int position, View view, ViewGroup parent) {

		final ViewHolder holder = new ViewHolder();
		LayoutInflater inflator = activity.getLayoutInflater();
		View view1 = inflator.inflate(R.layout.mensajes_registro_listado_hilos, null);

		// The date text view of the reused layout is used to show the friend's code.
		holder.tVCodigo = view1.findViewById(R.id.mensajes_textViewFechaUltimoMensaje);
		holder.tVNombre = view1.findViewById(R.id.mensajes_textViewNombreHilo);
		holder.iVImagen = view1.findViewById(R.id.mensajes_imageViewImagenHilo);
		holder.tVBoton = view1.findViewById(R.id.circulo_Boton_VerMasJugadores);
		holder.lLMascara = view1.findViewById(R.id.circulo_linearLayout_listado_amigos);


		RegistroListadoAmigo amigo = this.amigos.get(position);

		// A code that is empty after trimming hides the slot instead of showing blank space.
		if (amigo.GetCodigo().trim().isEmpty()) {
			holder.tVCodigo.setVisibility(View.GONE);
		} else {
			holder.tVCodigo.setVisibility(View.VISIBLE);
			holder.tVCodigo.setText(amigo.GetCodigo());
		}

		holder.tVNombre.setText(amigo.GetNombre());

		// A tagged bitmap is reused. Otherwise an id above zero downloads and tags the image, and
		// zero or less draws a name-based avatar.
		Bitmap btmp = (Bitmap)holder.iVImagen.getTag();

		if (btmp == null) {
			if (amigo.GetIdImagen() > 0) {
				Utils.DescargarImagenConDelegado(holder.iVImagen, amigo.GetIdImagen(), activity, new OnImagenDescargadaListener() {
					@Override
					public void onImagenDescargada(Bitmap btmp) {
						holder.iVImagen.setTag(btmp);
					}
				});
			} else {
				holder.iVImagen.setImageBitmap(Utils.ObtenerAvatar(activity, amigo.GetNombre()));

			}
		} else {
			holder.iVImagen.setImageBitmap(btmp);
		}


		// The "see more" button only appears on the last row
		if (position == amigos.size() - 1 && mostrarBotonVerMas) {

			// With 10 results and the flag set, only position 9 shows the button; a false flag
			// hides it on every row.
			holder.tVBoton.setVisibility(View.VISIBLE);

		} else {
			holder.tVBoton.setVisibility(View.GONE);
		}
		return view1;
	}
}
