/*
 * Adapter for the side menu that draws each ItemMenuLateral in one of two ways. It is either the
 * signed-in user's header or a normal entry with icon, text and an optional alert count. Rows are
 * recycled through a ViewHolder stored in the view tag, so each bind sets every visibility it
 * depends on. User details and the alert count come from DatosSesion and Utils, not from the item.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoMenuLateral extends ArrayAdapter<ItemMenuLateral> {
	/*
	 * Clase para reciclar vistas
	 */
	private class ViewHolder {
		// Item menu
		TextView tVNombre;
		ImageView imageView;

		// Usuario
		LinearLayout linearLayoutEntrada;
		LinearLayout linearLayoutUsuario;
		TextView tVNombreCliente;
		CircleImageView imageViewCliente;
		TextView tVCodCliente;

		TextView tVNumeroAlertas;
	}

	private final Activity activity;
	private final List<ItemMenuLateral> arrayMenuLateral;

	public ListadoMenuLateral(Activity context, List<ItemMenuLateral> entradas) {
		super(context, R.layout.menu_lateral_registro_listado, entradas);

		this.activity = context;
		this.arrayMenuLateral = entradas;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ItemMenuLateral entrada = this.arrayMenuLateral.get(position);
		ViewHolder viewHolder = null;

		// The row is inflated and its holder built only when no view is passed in. Otherwise the
		// holder is read back from the tag set at creation.
		if (view == null) {
			// Relleno de la vista
			LayoutInflater inflater = this.activity.getLayoutInflater();
			view = inflater.inflate(R.layout.menu_lateral_registro_listado, null);

			// Vista con los elementos
			viewHolder = new ViewHolder();
			// Menu
			viewHolder.tVNombre = view.findViewById(R.id.menuLateral_textViewNombre);
			viewHolder.imageView = view.findViewById(R.id.menuLateral_imageViewIcono);

			// Usuario
			viewHolder.linearLayoutEntrada = view.findViewById(R.id.menuLateral_linearLayoutEntrada);
			viewHolder.linearLayoutUsuario = view.findViewById(R.id.menuLateral_linearLayoutUsuario);
			viewHolder.tVNombreCliente = view.findViewById(R.id.menuLateral_textViewNombreCliente);
			viewHolder.imageViewCliente = view.findViewById(R.id.menuLateral_imageViewCliente);
			viewHolder.tVCodCliente = view.findViewById(R.id.menuLateral_textViewCodigoCliente);

			viewHolder.tVNumeroAlertas = view.findViewById(R.id.meneLateral_textviewNumeroALertas);

			view.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) view.getTag();

		// Obtencion datos
		if (entrada.GetId() == 0 && DatosSesion.GetTipoAutentificacion() == 0) {
			// Usuario
			viewHolder.linearLayoutEntrada.setVisibility(View.GONE);
			// Item id 0 becomes the user header only when the authentication type is 0; otherwise
			// it is drawn as an ordinary entry. Both layouts are set on each bind because a
			// recycled row may have shown the other one.
			viewHolder.linearLayoutUsuario.setVisibility(View.VISIBLE);

			viewHolder.tVNombreCliente.setText(DatosSesion.GetNombreUsuarioSeleccionado());
			// The customer code is shown only when non-empty, and its visibility is set both ways
			// so a recycled row does not keep the old state.
			if (!DatosSesion.GetCodClienteSeleccionado().isEmpty()) {
				viewHolder.tVCodCliente.setVisibility(View.VISIBLE);
				viewHolder.tVCodCliente.setText(DatosSesion.GetCodClienteSeleccionado());
			} else
				viewHolder.tVCodCliente.setVisibility(View.GONE);

			// The generated avatar is set first so the header shows an image at once. A download
			// replaces it only when the image id is positive.
			viewHolder.imageViewCliente.setImageBitmap(Utils.ObtenerAvatar(this.activity, DatosSesion.GetNombreUsuarioSeleccionado()));

			if (DatosSesion.GetImagenIdClienteSeleccionado() > 0)
				Utils.DescargarImagen(viewHolder.imageViewCliente, DatosSesion.GetImagenIdClienteSeleccionado(), getContext());
		} else {
			// Número de alertas
			if (entrada.GetId() == 1 && DatosSesion.GetTipoAutentificacion() == 0) {
				// Item id 1 under authentication type 0 shows how many alerts are stored in the
				// local database, counted again on every bind.
				viewHolder.tVNumeroAlertas.setVisibility(View.VISIBLE);
				viewHolder.tVNumeroAlertas.setText(String.format("%d", Utils.ObtenerAlertasDeBD(activity).size()));
			} else {
				viewHolder.tVNumeroAlertas.setVisibility(View.GONE);
			}

			viewHolder.linearLayoutEntrada.setVisibility(View.VISIBLE);
			viewHolder.linearLayoutUsuario.setVisibility(View.GONE);

			viewHolder.tVNombre.setText(entrada.getTexto());

			Resources resources;
			Drawable icono;

			try {
				// The icon is looked up by resource name in the app package, using
				// getNombreIconoEnlace for link entries and getNombreIcono otherwise. An unknown
				// name gives identifier 0, getDrawable throws, and the exception is swallowed,
				// leaving the image view unchanged.
				if (!entrada.isEsEnlace()) {
					resources = this.activity.getResources();
					icono = resources.getDrawable(resources.getIdentifier(entrada.getNombreIcono(), "drawable", this.activity.getPackageName()));
					viewHolder.imageView.setImageDrawable(icono);
				} else {
					resources = this.activity.getResources();
					icono = resources.getDrawable(resources.getIdentifier(entrada.getNombreIconoEnlace(), "drawable", this.activity.getPackageName()));
					viewHolder.imageView.setImageDrawable(icono);
				}
			} catch (Exception e) {
				
			}
		}

		return view;
	}
}
