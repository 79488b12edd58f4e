/*
 * Builds square grid cells for a list of centers, each showing the center's logo over a background
 * in that center's main colour and a delete control tagged with the center's GUID. Cells are
 * recycled through a holder kept in the view tag; on each bind the logo is cleared and loaded
 * asynchronously, the colour is read by switching Config's theme to the center's and back, and the
 * cell is sized from the parent's width. The constructor's favourite flag decides whether the
 * delete control is hidden.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class MatrizCentros extends BaseAdapter {

    private final Activity activity;
    private final List<RespuestaObtenerInformacionApp> centros;
    private final boolean isFavorito;

    public MatrizCentros(Activity activity, List<RespuestaObtenerInformacionApp> centros, boolean isFavorito) {
        this.activity = activity;
        this.centros = centros;
        this.isFavorito = isFavorito;
    }

    @Override
    public View getView(int i, View oldView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (oldView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();

            oldView = inflater.inflate(R.layout.slider_listado_item_centros, null);

            holder = new ViewHolder();

            holder.iVlogo = oldView.findViewById(R.id.slider_imageViewItemCentroLogo);
            holder.lLFondo = oldView.findViewById(R.id.slider_linearLayoutFondo);
            holder.btEliminar = oldView.findViewById(R.id.slider_buttonEliminar);

            oldView.setTag(holder);
        } else {
            holder = (ViewHolder) oldView.getTag();
        }

        RespuestaObtenerInformacionApp centroInfo = centros.get(i);


        // Clearing the logo first keeps a recycled cell from showing the previous center while the
        // new one loads; the tag lets only the load for the center now bound set the logo.
        holder.iVlogo.setImageBitmap(null);
        holder.iVlogo.setTag(centroInfo);

        // The load is started with the logo view's current width and height; a newly inflated cell
        // not yet laid out reports 0 for both.
        new Utils.CargarImagenFromConfig(activity, centroInfo.GetIdLogo(), new OnImagenCargadaListener() {
            @Override
            public void onImagenCargada(ImagenCargadaEventArgs e) {
                final Bitmap img = e.GetImagen();
                if (img != null && holder.iVlogo.getTag() == centroInfo) {
                    holder.iVlogo.setImageBitmap(img);
                }
            }
        }).execute(holder.iVlogo.getWidth(), holder.iVlogo.getHeight());

        // Reads this center's main color from its theme; the app's theme (Config's and the
        // activity's) stays the one in use.
        int temaEnUso = Config.GetTema();
        Config.setTema(centroInfo.GetTema(), centroInfo.GetNombreCentro());
        TypedArray atributos = activity.obtainStyledAttributes(Config.GetTema(), new int[]{R.attr.colorPrincipal});
        // A missing colorPrincipal attribute gives the default 0, a fully transparent colour;
        // recycle() then releases the array once the one colour is read.
        int color = atributos.getColor(0, 0);
        atributos.recycle();
        Config.SetTema(temaEnUso);

        holder.lLFondo.setBackgroundColor(color);

        // Non-favourite grids hide the delete control; no other branch sets its visibility, so in
        // a favourite grid it keeps whatever visibility the view already has.
        if (!isFavorito) {
            holder.btEliminar.setVisibility(View.GONE);
        }

        holder.btEliminar.setTag(centroInfo.GetGuid());

        // Ajustar al tamaño de la rejilla el tamaño del item.

        int sizeWidth = (viewGroup.getWidth() - 40 - 30) / 4;

        // sizeWidth is a quarter of the parent's width after taking off 70 pixels, with integer
        // division: a 1080-pixel grid gives (1080 - 70) / 4 = 252. A cell inflated with a null
        // parent has no params, so new ones are created; a recycled cell's params are reused with
        // both sides set to that size.
        ViewGroup.LayoutParams lp = oldView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(sizeWidth, sizeWidth);
        } else {
            lp.width = sizeWidth;
            lp.height = sizeWidth;
        }

        oldView.setLayoutParams(lp);

        return oldView;
    }

    @Override
    public int getCount() {
        return centros.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private class ViewHolder {
        ImageView iVlogo;
        ImageView lLFondo;
        RelativeLayout btEliminar;
    }
}
