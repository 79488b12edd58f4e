/*
 * Shows the centre's services as rows with a name and an icon, reusing recycled rows through a
 * holder stored in the row's tag. Each icon is resolved at bind time from the drawable name that
 * the service carries.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Servicio.Servicio;

import java.util.List;

public class MatrizServiciosCentro extends BaseAdapter {

	private class ViewHolder {
		TextView nombre;
		ImageView icono;
		View iconoDisponible;
	}

	private final Activity activity;
	private final List<Servicio> servicios;

	public MatrizServiciosCentro(Activity a, List<Servicio> servicios) {
		this.activity = a;
		this.servicios = servicios;
	}

	@Override
	public View getView(int posicion, View vista, ViewGroup contenedor) {
		ViewHolder holder;
		if (vista == null) {
			LayoutInflater inflador = activity.getLayoutInflater();
			vista = inflador.inflate(R.layout.slider_listado_item_servicios,
					null);
			holder = new ViewHolder();
			holder.nombre = vista
					.findViewById(R.id.datos_centro_textviewServicio);
			holder.icono = vista
					.findViewById(R.id.datos_centro_imageViewServicio);
			vista.setTag(holder);
		} else
			holder = (ViewHolder) vista.getTag();

		Servicio servicio = servicios.get(posicion);
		
		// getIcono must match a drawable name in this package, because getIdentifier returns 0
		// when no resource by that name exists.
		int idIcono = getResourceId(activity, servicio.getIcono(), "drawable");
		holder.icono.setImageResource(idIcono);
		holder.nombre.setText(servicio.getNombre());

		return vista;
	}

	@Override
	public int getCount() {
		return servicios.size();
	}

	/**
	 * Looks up a resource id by name and type within the context's own package; a lookup by name
	 * is slower than using a compiled R id.
	 */
	private static int getResourceId(Context context, String pVariableName,
			String pResourcename) {
		return context.getResources().getIdentifier(pVariableName,
				pResourcename, context.getPackageName());
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}
}
