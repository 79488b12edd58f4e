/*
 * Lists the user's vouchers with name, remaining amount, purchase date and an icon, as a
 * single-choice list. The choice is kept as a row position in indiceSeleccionado, set in the
 * constructor and replaced through setIndiceSeleccionado. A new index takes effect only when the
 * rows are bound again.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoBonosSeleccion extends ArrayAdapter<RegistroListadoBono> {

	private final Activity activity;
	private final List<RegistroListadoBono> bonos;
	/**
	 * A row position, not an id: -1 or any value past the last row ticks nothing, and reordering
	 * the list moves the tick to whatever item lands at that position.
	 */
	private int indiceSeleccionado;

	public ListadoBonosSeleccion(Activity context, List<RegistroListadoBono> bonos, int indiceSeleccionado) {
		super(context, R.layout.bonos_registro_listado_bono, bonos);
		this.activity = context;
		this.bonos = bonos;
		this.indiceSeleccionado = indiceSeleccionado;
	}

	private class ViewHolder {

		TextView tVNombre;
		TextView tVRestantes;
		TextView tVFecha;
		CheckBox checkBox;
		ImageView iVIcono;
	}

	public View getView(int position, View view, ViewGroup parent) {

		LayoutInflater inflator = activity.getLayoutInflater();
		// A new row is inflated on every call; the view passed in is not reused.
		View view1 = inflator.inflate(R.layout.bonos_registro_listado_bono, null);

		final ViewHolder holder = new ViewHolder();

		holder.tVNombre = view1.findViewById(R.id.bonos_textViewNombreBono);
		holder.tVRestantes = view1.findViewById(R.id.bonos_textViewRestantes);
		holder.tVFecha = view1.findViewById(R.id.bonos_textViewfecha);
		holder.checkBox = view1.findViewById(R.id.bonos_checkboxBono);
		holder.iVIcono = view1.findViewById(R.id.bonos_imageViewCentroBono);


		RegistroListadoBono bono = this.bonos.get(position);

		holder.tVNombre.setText(bono.getBono());
		holder.tVRestantes.setText(bono.getCantidadRestante());
		// The purchase date string is converted by Utils from its stored format to the regional
		// display format.
		holder.tVFecha.setText(Utils.StringFechaNormalARegional(bono.getStrFechaCompra()));

		// Example: with indiceSeleccionado 2, only the third row is ticked and every other row is
		// explicitly unticked.
		if (indiceSeleccionado == position) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// Vouchers flagged soloEsDeLuz get the bulb icon; all others get the generic voucher icon.
		if(bono.soloEsDeLuz)
			holder.iVIcono.setImageResource(R.drawable.icono_bombilla_cancelada);
		else
			holder.iVIcono.setImageResource(R.drawable.icono_voucher);

		return view1;
	}

	/**
	 * Only stores the index; the list view must bind its rows again to show the new tick.
	 */
	public void setIndiceSeleccionado(int indice) {
		this.indiceSeleccionado = indice;
	}
}
