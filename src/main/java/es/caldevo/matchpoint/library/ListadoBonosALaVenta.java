/*
 * Lists vouchers for sale, showing a formatted price, an optional name and category, and a
 * downloaded image. Two placeholder images are made visible before the download starts. The
 * download callback hides them once a bitmap arrives, so they stay visible if it never fires.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Bonos.RegistroOpcionCompraBono;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoBonosALaVenta extends ArrayAdapter<RegistroOpcionCompraBono> {

    private final Activity activity;
	/**
	 * Backing list, read by position in getView; it is the same list given to super.
	 */
	private final List<RegistroOpcionCompraBono> bonos;


    public ListadoBonosALaVenta(Activity context, List<RegistroOpcionCompraBono> bonos) {
		super(context, R.layout.bonos_registro_listado_bonos_cuotas_venta, bonos);
        this.activity = context;
        this.bonos = bonos;
    }

	private class ViewHolder {


		TextView tVImporte;
		TextView tVNombre;
		TextView tVCategoria;
		ImageView iVImagen, iVImagenFondo, imageViewCentro;
    }

    public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		LayoutInflater inflator = activity.getLayoutInflater();
		View view1 = inflator.inflate(R.layout.bonos_registro_listado_bonos_cuotas_venta, null);
		holder.tVImporte = view1.findViewById(R.id.bonos_textViewImporte);
		holder.tVNombre = view1.findViewById(R.id.bonos_textViewNombre);
		holder.tVCategoria = view1.findViewById(R.id.bonos_textViewCategoria);
		holder.iVImagen = view1.findViewById(R.id.bonos_imageViewImagen);
		holder.iVImagenFondo = view1.findViewById(R.id.bonos_imageViewFondoImagen);
		holder.imageViewCentro = view1.findViewById(R.id.bonos_imageViewCentroImagen);
		RegistroOpcionCompraBono bono = this.bonos.get(position);

		// The price goes through Utils for locale-aware formatting before it is shown.
		holder.tVImporte.setText(Utils.FormatearPrecioInternalizacion(bono.getImporte()));
		// Trimming means a name made only of spaces counts as empty and is hidden with GONE rather
		// than shown blank.
		if (!bono.getBono().trim().isEmpty()) {
			holder.tVNombre.setText(Utils.capitalize(bono.getBono()));
			holder.tVNombre.setVisibility(View.VISIBLE);
		} else {
			holder.tVNombre.setVisibility(View.GONE);
		}
		// Same rule as the name: a blank or whitespace-only category removes the view from the
		// layout.
		if (!bono.getCategoria().trim().isEmpty()) {
			holder.tVCategoria.setText(Utils.capitalize(bono.getCategoria()));
			holder.tVCategoria.setVisibility(View.VISIBLE);
		} else {
			holder.tVCategoria.setVisibility(View.GONE);
		}


		// The placeholders are set visible before each download so a new row never appears without
		// them. The download is started for every image id, with no check above zero as in the
		// friend adapters.
		holder.iVImagenFondo.setVisibility(View.VISIBLE);
		holder.imageViewCentro.setVisibility(View.VISIBLE);
		Utils.DescargarImagenConDelegado(holder.iVImagen, bono.GetIdImagen(), activity, new OnImagenDescargadaListener() {
			@Override
			public void onImagenDescargada(Bitmap btmp) {
				// The bitmap argument goes unused; the callback only hides both placeholders once
				// an image has arrived.
				holder.iVImagenFondo.setVisibility(View.GONE);
				holder.imageViewCentro.setVisibility(View.GONE);
			}
		});

        return view1;
    }

}
