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
import es.caldevo.matchpoint.library.Cuotas.RegistroListadoCuotasParaVenta;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 *
 * Nombre de la clase: ListadoCuotasNuevas
 * Descripción: Clase que construye un ArrayAdapter para poder controlar el listado de cuotas en la pantalla de venta de estas
 *
 */
public class ListadoCuotasNuevas extends ArrayAdapter<RegistroListadoCuotasParaVenta> {

    private final Activity activity;
    private final List<RegistroListadoCuotasParaVenta> cuotas;

    /**
     *
     * Nombre : ListadoCuotasNuevas.java
     * Descripción : Método que construye un array adapter para controlar las diferentes cuotas
     * @param activity : Actividad que involucra al listado de cuotas
     * @param lisCuotas : List<RegistroListadoCuotasParaVenta> con las cuotas a mostrar
     */
    public ListadoCuotasNuevas(Activity activity, List<RegistroListadoCuotasParaVenta> lisCuotas) {
        super(activity, R.layout.bonos_registro_listado_bonos_cuotas_venta, lisCuotas);
        this.activity = activity;
        this.cuotas = lisCuotas;
    }

    /**
     *
     * Nombre : getView
     * Descripción : Método que gestiona la vista especial de cada una de las cuotas que se mostrarán en la pantalla de venta de cuotas
     * @param position : Integer -> Posición del registro en el listado
     * @param view : View -> Vista proporcionada que construirá cada uno de los rows del listado del layout proporcionado
     * @param parent : ViewGroup -> ViewGroup contenedor
     * @return View
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated each time, so the placeholder views start visible on every bind.
        view = inflater.inflate(R.layout.bonos_registro_listado_bonos_cuotas_venta, null);
        holder = new ViewHolder();

        holder.tVGrupo = view.findViewById(R.id.bonos_textViewNombre);
        holder.tVDescripcion = view.findViewById(R.id.bonos_textViewCategoria);
        holder.tVImporte = view.findViewById(R.id.bonos_textViewImporte);
        holder.iVImagen = view.findViewById(R.id.bonos_imageViewImagen);
        holder.iVImagenFondo = view.findViewById(R.id.bonos_imageViewFondoImagen);
        holder.imageViewCentro = view.findViewById(R.id.bonos_imageViewCentroImagen);

        // Obtener a la cuota en base a la posición actual
        RegistroListadoCuotasParaVenta cuota = cuotas.get(position);

        holder.tVGrupo.setText(cuota.getGrupo());
        holder.tVDescripcion.setText(cuota.getDescripcion());
        holder.tVImporte.setText(Utils.FormatearPrecioInternalizacion(cuota.getImporte()));

        // Summary de la descarga de la imagen


        holder.iVImagenFondo.setVisibility(View.VISIBLE);
        holder.imageViewCentro.setVisibility(View.VISIBLE);

        Utils.DescargarImagenConDelegado(holder.iVImagen, cuota.GetIdImagen(), activity, new OnImagenDescargadaListener() {
            @Override
            public void onImagenDescargada(final Bitmap bitmap) {
                // Once the image arrives, both placeholders are hidden so the downloaded picture
                // shows alone.
                holder.iVImagenFondo.setVisibility(View.GONE);
                holder.imageViewCentro.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     *
     * Nombre : ViewHolder
     * Descripción : Clase creada para gestionar las diferentes vistas dentro de cada row, etc
     *
     */
    private class ViewHolder {
        TextView tVGrupo, tVDescripcion, tVImporte;
        ImageView iVImagen, iVImagenFondo, imageViewCentro;
    }
}
