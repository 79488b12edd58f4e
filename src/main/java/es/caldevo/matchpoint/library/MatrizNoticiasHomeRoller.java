/*
 * Adapts the home-screen news records to roller rows that show the title text, a regional-format
 * date and an image, inflating a fresh row on every call. The image view is first reset to a
 * crop-fill with no padding, a transparent background and no bitmap. It is then filled from a
 * bitmap held in its tag, or from a download when the record's image id is above zero, or with the
 * configured logo on the app's main colour. The download callback keeps the fetched bitmap in the
 * image view's tag.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.content.Context;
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
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class MatrizNoticiasHomeRoller extends BaseAdapter{

    private final Activity activity;
    private final List<RegistroActualidadHome> noticias;
    private final Context c;

    private class ViewHolder{
        TextView tVTitulo;
        TextView tVFecha;
        ImageView imageView;
    }

    public MatrizNoticiasHomeRoller(Activity a, List<RegistroActualidadHome> noticias, Context c)
    {
        activity = a;
        this.noticias = noticias;
        this.c = c;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A new holder is made on each call and is not stored on the row, so only the anonymous
        // download callback below keeps a reference to it.
        final ViewHolder holder = new ViewHolder();

        LayoutInflater inflater = activity.getLayoutInflater();
        View vistaNoticia = inflater.inflate(R.layout.noticias_registro_listado_noticias_menu_principal_roller,null);
        holder.tVTitulo = vistaNoticia.findViewById(R.id.actualidad_textViewTituloNoticia);
        holder.tVFecha = vistaNoticia.findViewById(R.id.actualidad_textViewFechaNoticia);
        holder.imageView = vistaNoticia.findViewById(R.id.actualidad_imageViewNoticia);

        RegistroActualidadHome noticia = noticias.get(position);

        holder.tVTitulo.setText(noticia.GetTexto());
        holder.tVFecha.setText(Utils.StringFechaNormalARegional(noticia.GetFecha()));
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setPadding(0,0,0,0);
        holder.imageView.setBackgroundColor(Color.TRANSPARENT);
        holder.imageView.setImageBitmap(null);

        // Only a Bitmap is expected in this tag, and the download callback is the only code here
        // that writes it.
        Bitmap img = (Bitmap)holder.imageView.getTag();
        if(img == null) {
            if(noticia.GetIdImagen() > 0)
            {
                Utils.DescargarImagenConDelegado(holder.imageView, noticia.idImagen, activity, new OnImagenDescargadaListener() {
                    @Override
                    public void onImagenDescargada(Bitmap btmp) {
                        holder.imageView.setTag(btmp);
                    }
                });
            } else {
                // Example: a record with image id 0 shows the logo centred inside 40 px side
                // padding and 10 px top and bottom padding, on the main colour.
                holder.imageView.setPadding(40,10,40,10);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.imageView.setImageBitmap(Config.GetLogo());
                holder.imageView.setBackgroundColor(Utils.obtenerColorPrincipal(activity));
            }
        } else {
            holder.imageView.setImageBitmap(img);
        }

        return vistaNoticia;
    }

    @Override
    public int getCount() {
        return noticias.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
