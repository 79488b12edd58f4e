/*
 * Binds each extra-charge product of a booking to a freshly inflated row that shows its
 * description, formatted amount and an image, and marks the row by its maximum quantity. getView
 * builds a new row and holder on every call from the list passed to the constructor, which is also
 * the list the base ArrayAdapter counts. The image starts as a tinted purchase icon with padding,
 * and a product with a photo id starts a download whose callback removes that padding.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.AlertaConceptos.CargoExtraReserva;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoProductos extends ArrayAdapter<CargoExtraReserva> {
    private final Activity activity;
    private final List<CargoExtraReserva> productos;

    public ListadoProductos(Activity context, List<CargoExtraReserva> productos) {
        super(context, R.layout.productos_registro_listado_producto, productos);

        activity = context;
        this.productos = productos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.productos_registro_listado_producto, null);

        holder.tVNombre = rowView.findViewById(R.id.productos_textViewNombre);
        holder.tVPrecio = rowView.findViewById(R.id.productos_textViewPrecio);
        holder.imageView = rowView.findViewById(R.id.productos_imageViewImagen);
        holder.tVStock = rowView.findViewById(R.id.productos_textViewNoHayStock);

        CargoExtraReserva producto = productos.get(position);
        holder.tVNombre.setText(producto.getDescripcion());
        holder.tVPrecio.setText(String.format("%s", Utils.FormatearPrecioInternalizacion(producto.getImporte())));

        Resources res = activity.getResources();
        // The icon is looked up by name among this package's drawables; mutate() gives this row
        // its own drawable state, so the colour filter below does not tint other places that share
        // the same resource.
        Drawable compraDrawable = res.getDrawable(res.getIdentifier("compra", "drawable", activity.getPackageName())).mutate();
        compraDrawable.setColorFilter(Utils.obtenerColorPrincipal(activity), PorterDuff.Mode.SRC_IN);
        holder.imageView.setImageDrawable(compraDrawable);
        // The 20-pixel padding frames the placeholder icon; the download callback only clears it
        // and leaves setting the bitmap to the utility call.
        holder.imageView.setPadding(20, 20, 20, 20);

        //Descargar la imagen del producto si el id esta informado
        if (producto.getId_Fotografia() > 0) {
            // A photo id of 0 or below skips the download, so the tinted icon and its padding
            // stay.
            Utils.DescargarImagenConDelegado(holder.imageView, producto.getId_Fotografia(), activity, new OnImagenDescargadaListener() {
                @Override
                public void onImagenDescargada(Bitmap btmp) {
                    holder.imageView.setPadding(0, 0, 0, 0);
                }
            });
        }

        // A positive maximum quantity hides the stock label and leaves the row unclickable; zero
        // or negative shows the label and makes the row clickable, and a clickable row consumes
        // its own taps, so the list's item-click listener does not fire for it.
        if (producto.getCantidadMaxima() > 0) {
            rowView.setClickable(false);
            holder.tVStock.setVisibility(View.GONE);
        } else {
            rowView.setClickable(true);
            holder.tVStock.setVisibility(View.VISIBLE);
        }

        return rowView;
    }

    private class ViewHolder {
        TextView tVNombre;
        TextView tVPrecio;
        ImageView imageView;
        TextView tVStock;
    }
}
