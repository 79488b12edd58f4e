/*
 * Turns a list of friends into rows showing a code, a capitalised name, an optional level line, an
 * avatar and a check box. Ticks come from componentesSeleccionados, a list of friend ids that the
 * adapter only reads, so callers change that list and then let the list view rebind. The row whose
 * id equals the session's selected client is forced ticked and disabled, whatever the list says.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoAmigosRetar extends ArrayAdapter<RegistroListadoAmigo> {
    
	/**
	 * Supplies the layout inflater and the string resources used in getView.
	 */
	private final Activity activity;


	private final List<RegistroListadoAmigo> amigos;
	/**
	 * Ids of ticked friends; the caller's list itself is stored, so its later changes show up on
	 * the next bind.
	 */
	private final List<Integer> componentesSeleccionados;


	public ListadoAmigosRetar(Activity context, List<RegistroListadoAmigo> amigos, List<Integer> componentesSeleccionados) {
		super(context, R.layout.reservas_registro_listado_retar, amigos);
		this.activity = context;

		this.amigos = amigos;
		this.componentesSeleccionados = componentesSeleccionados;
	}

	private class ViewHolder {

		TextView tVCodigo, tVNombre, tVNivel;
		CircleImageView iVImagen;
		CheckBox checkBox;
		LinearLayout linearLayout_listado_amigos;

	}

	public View getView(int position, View view, ViewGroup parent) {

		final ViewHolder holder = new ViewHolder();

		LayoutInflater inflator = activity.getLayoutInflater();
		// A new row is inflated on every call and the recycled view is ignored, so each row starts
		// from the layout's defaults.
		view = inflator.inflate(R.layout.reservas_registro_listado_retar, null);
		holder.tVCodigo = view.findViewById(R.id.reservas_textViewCodigo);
		holder.tVNombre = view.findViewById(R.id.reservas_textViewNombre);
		holder.tVNivel = view.findViewById(R.id.reservas_textViewNivel);
		holder.iVImagen = view.findViewById(R.id.reservas_imageViewImagen);
		holder.checkBox = view.findViewById(R.id.reservas_checkBox);
		holder.linearLayout_listado_amigos = view.findViewById(R.id.reservas_linearLayout_listado_amigos);
		
		
		RegistroListadoAmigo amigo = this.amigos.get(position);

		// Background and enabled state are reset first, so the session-client branch below can
		// override the tick from the list.
		holder.checkBox.setBackgroundResource(R.drawable.fondo_checkbox_tipo_10);
		holder.checkBox.setEnabled(true);

		if (this.componentesSeleccionados.contains(amigo.GetId())) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// For the session's own client the box is ticked even if its id is missing from the list,
		// and disabled so it cannot be unticked.
		if (DatosSesion.GetIdClienteSeleccionado() != amigo.GetId()) {
			view.setClickable(false);
		} else {
			view.setClickable(true);
			holder.checkBox.setChecked(true);
			holder.checkBox.setEnabled(false);
		}

		holder.tVCodigo.setText(amigo.GetCodigo());
		holder.tVNombre.setText(Utils.CapitalizarString(amigo.GetNombre()));

		// A non-empty level is shown as "<level title> : <level>"; an empty one uses GONE, so the
		// row takes no space for it.
		if (!amigo.getNivel().isEmpty()) {
			holder.tVNivel.setVisibility(TextView.VISIBLE);

			holder.tVNivel.setText(String.format("%s : %s", activity.getString(R.string.registroTextoTituloNivel), amigo.getNivel()));
		} else {
			holder.tVNivel.setVisibility(TextView.GONE);
		}

		// A bitmap already tagged on the image view is reused. Otherwise an image id above zero
		// starts a download, and zero or less draws an avatar generated from the name.
		Bitmap btmp = (Bitmap)holder.iVImagen.getTag();

		if (btmp == null) {
			if (amigo.GetIdImagen() > 0)
				Utils.DescargarImagenConDelegado(holder.iVImagen, amigo.idImagen, getContext(), new OnImagenDescargadaListener() {
					@Override
					public void onImagenDescargada(Bitmap btmp) {
						// Tags the downloaded bitmap so a later bind of this same image view takes
						// the reuse branch.
						holder.iVImagen.setTag(btmp);
					}
				});
			else
				holder.iVImagen.setImageBitmap(Utils.ObtenerAvatar(activity, amigo.GetNombre()));
		} else {
			holder.iVImagen.setImageBitmap(btmp);
		}

		return view;
	}
}
