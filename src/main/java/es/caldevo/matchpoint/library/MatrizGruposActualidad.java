/*
 * Adapts a list of news records to rows with a capitalised title, a regional-format date and an
 * image, inflating a new row on every call. The image view's scale, padding, background and bitmap
 * are reset before its picture is chosen. The picture is a bitmap already held in the view's tag,
 * or a download when the record has an image id above zero, or otherwise the configured logo on
 * the main colour. The download callback stores the fetched bitmap in that tag.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.club.RegistroListadoNoticia;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class MatrizGruposActualidad extends BaseAdapter {

	private final Activity activity;
    private final List<RegistroListadoNoticia> noticias;

    private class ViewHolder{
        ImageView iVEntrada;
        TextView tVTituloEntrada;
        TextView tVFechaEntrada;
    }

	public MatrizGruposActualidad(Activity a, List<RegistroListadoNoticia> noticias)
	{
		this.activity = a;
        this.noticias = noticias;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = activity.getLayoutInflater();

        View vistaNoticia = inflater.inflate(R.layout.slider_listado_item_noticias,null);
        holder.tVTituloEntrada = vistaNoticia.findViewById(R.id.slider_textViewTituloItemNoticia);
        holder.iVEntrada = vistaNoticia.findViewById(R.id.slider_imageViewItemNoticia);
        holder.tVFechaEntrada = vistaNoticia.findViewById(R.id.slider_textViewFechaItemNoticia);

        RegistroListadoNoticia noticia = noticias.get(position);

        holder.tVTituloEntrada.setText(Utils.capitalize(noticia.GetTitulo()));
        holder.tVFechaEntrada.setText(Utils.StringFechaNormalARegional(noticia.StrGetFecha()));
        // These defaults suit a downloaded photo; the no-image branch below overrides them to show
        // the logo.
        holder.iVEntrada.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.iVEntrada.setPadding(0,0,0,0);
        holder.iVEntrada.setBackgroundColor(Color.TRANSPARENT);
        holder.iVEntrada.setImageBitmap(null);

        // The tag is expected to hold a Bitmap, written only by the download callback below; any
        // other tag type would make this cast throw.
        Bitmap img = (Bitmap)holder.iVEntrada.getTag();
        if(img == null) {
            if(noticia.GetIdImagen() > 0)
            {
                Utils.DescargarImagenConDelegado(holder.iVEntrada, noticia.idImagen, activity, new OnImagenDescargadaListener() {
                    @Override
                    public void onImagenDescargada(Bitmap btmp) {
                        holder.iVEntrada.setTag(btmp);
                    }
                });
            } else {
                // Padding of 40 px at the sides and 10 px at top and bottom, together with
                // CENTER_INSIDE, shows the whole logo inset on the main-colour background instead
                // of cropping it.
                holder.iVEntrada.setPadding(40,10,40,10);
                holder.iVEntrada.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.iVEntrada.setImageBitmap(Config.GetLogo());
                holder.iVEntrada.setBackgroundColor(Utils.obtenerColorPrincipal(activity));
            }
        } else {
            holder.iVEntrada.setImageBitmap(img);
        }

        return vistaNoticia;
	}

	@Override
	public int getCount() {
        return noticias.size();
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
