/*
 * Shows friends as rows with a relation label, a name, an avatar and a check box. The ticked row
 * is the one whose id equals idClienteSeleccionado, a single int that callers can read and replace
 * through the getter and setter. The session's selected client is also forced ticked and disabled,
 * so up to two rows can appear ticked when the two ids differ. A new id shows only after the list
 * view binds its rows again.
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

public class ListadoAmigosSwitch extends ArrayAdapter<RegistroListadoAmigo> {
    
	private final Activity activity;


	private final List<RegistroListadoAmigo> amigos;
	/**
	 * Only one id is kept, so apart from the session client at most one row is ticked.
	 */
	private int idClienteSeleccionado;


	public ListadoAmigosSwitch(Activity context, List<RegistroListadoAmigo> amigos, int idClienteSeleccionado) {
		super(context, R.layout.reservas_registro_listado_amigos_switch, amigos);
		this.activity = context;

		this.amigos = amigos;
		this.idClienteSeleccionado = idClienteSeleccionado;
	}

	private class ViewHolder {

		TextView tVCodigo, tVNombre;
		CircleImageView iVImagen;
		CheckBox checkBox;
		LinearLayout linearLayout_listado_amigos;

	}

	public View getView(int position, View view, ViewGroup parent) {

		LayoutInflater inflator = activity.getLayoutInflater();
		// Inflated fresh on each call; the view parameter passed in is never used.
		View view1 = inflator.inflate(R.layout.reservas_registro_listado_amigos_switch, null);

		final ViewHolder holder = new ViewHolder();

		holder.tVCodigo = view1.findViewById(R.id.reservas_textViewCodigo_switch);
		holder.tVNombre = view1.findViewById(R.id.reservas_textViewNombre_switch);
		holder.iVImagen = view1.findViewById(R.id.reservas_imageViewImagen_switch);
		holder.checkBox = view1.findViewById(R.id.reservas_checkBox_switch);
		holder.linearLayout_listado_amigos = view1.findViewById(R.id.reservas_linearLayout_listado_amigos_switch);
		// Stores the holder on the row, although getView itself never reads it back.
		view1.setTag(holder);

		RegistroListadoAmigo amigo = this.amigos.get(position);

		holder.checkBox.setBackgroundResource(R.drawable.fondo_checkbox_tipo_10);
		holder.checkBox.setEnabled(true);

		// Example: with idClienteSeleccionado 7, only the friend with id 7 is ticked here, before
		// the session check runs.
		if (idClienteSeleccionado == amigo.GetId()) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}

		// Runs after the tick above, so the session client ends up ticked and disabled even when
		// another id is selected.
		if (DatosSesion.GetIdClienteSeleccionado() != amigo.GetId()) {
			view1.setClickable(false);
		} else {
			view1.setClickable(true);
			holder.checkBox.setChecked(true);
			holder.checkBox.setEnabled(false);
		}

		// The relation is shown in the code slot. An empty relation hides the slot with GONE, so
		// the name moves up.
		holder.tVCodigo.setText(amigo.GetRelacion());

		if(amigo.GetRelacion().isEmpty()){
			holder.tVCodigo.setVisibility(View.GONE);
		}else{
			holder.tVCodigo.setVisibility(View.VISIBLE);
		}


		// The name is shown as given, without the capitalisation that ListadoAmigosRetar applies.
		holder.tVNombre.setText(amigo.GetNombre());

		// A tagged bitmap is reused. Otherwise an id above zero downloads the image and tags it,
		// and any other id draws an avatar from the name.
		Bitmap btmp = (Bitmap)holder.iVImagen.getTag();

		if (btmp == null) {
			if (amigo.GetIdImagen() > 0)
				Utils.DescargarImagenConDelegado(holder.iVImagen, amigo.idImagen, getContext(), new OnImagenDescargadaListener() {
					@Override
					public void onImagenDescargada(Bitmap btmp) {
						holder.iVImagen.setTag(btmp);
					}
				});
			else
				holder.iVImagen.setImageBitmap(Utils.ObtenerAvatar(activity, amigo.GetNombre()));
		} else {
			holder.iVImagen.setImageBitmap(btmp);
		}

		return view1;
	}

	public int getIdClienteSeleccionado() {
		return idClienteSeleccionado;
	}

	/**
	 * Changes only the stored id; rows already on screen keep their ticks until they are bound
	 * again.
	 */
	public void setIdClienteSeleccionado(int idCliente) {
		this.idClienteSeleccionado = idCliente;
	}
}
