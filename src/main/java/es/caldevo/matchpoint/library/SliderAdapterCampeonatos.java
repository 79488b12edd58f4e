/*
 * Supplies one ViewPager page per championship, showing its name, start and end dates in regional
 * full format, and a background image downloaded by image id. Each page is added to the container
 * when it is created and removed when it is destroyed, and the page view is returned as its own
 * key. Tapping a page opens the championships screen for that championship's id.
 */
package es.caldevo.matchpoint.library;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import es.caldevo.matchpoint.appclient.ActividadCampeonatos;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.club.RegistroListadoCampeonato;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class SliderAdapterCampeonatos extends PagerAdapter {

    private final Context ctx;
    private final List<RegistroListadoCampeonato> itemsSlider;

    public SliderAdapterCampeonatos(List<RegistroListadoCampeonato> itemsSlider, Context context){
        this.itemsSlider = itemsSlider;
        this.ctx = context;
    }

    @Override
    public int getCount() {
        return itemsSlider.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated without attaching, so the addView call below is the single place
        // where it joins the pager.
        View item_view = layoutInflater.inflate(R.layout.slider_listado_item_campeonatos, container, false);

        final ImageView fondoImage = item_view.findViewById(R.id.slider_imageViewItemCampeonatosFondo);
        final TextView nombreTextView = item_view.findViewById(R.id.slider_textViewNombreItemCampeonatos);
        final TextView fechaInicioTextView = item_view.findViewById(R.id.slider_textViewFechaInicio);
        final TextView fechaFinTextView = item_view.findViewById(R.id.slider_textViewFechaFin);

        final RegistroListadoCampeonato campeonatoActual = itemsSlider.get(position);

        nombreTextView.setText(campeonatoActual.GetNombre());
        // Each date line carries its own label: start, then end.
        fechaInicioTextView.setText(String.format("%s %s", ctx.getString(R.string.campeonatosTextoFechaInicio), Utils.StringFechaCompletaNormalARegional(campeonatoActual.StrGetFechaInicio())));
        fechaFinTextView.setText(String.format("%s %s", ctx.getString(R.string.campeonatosTextoFechaFin), Utils.StringFechaCompletaNormalARegional(campeonatoActual.StrGetFechaFin())));

        Utils.DescargarImagen(fondoImage, campeonatoActual.GetIdImagen(), ctx);

        item_view.setTag(position);

        container.addView(item_view);

        // The listener captures this page's own record, so each page opens its own championship
        // whatever page is current when the tap happens.
        item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctx, ActividadCampeonatos.class);
                // The id is sent under the "idCampeonato" key, so the screen that reads it must
                // use that same key.
                i.putExtra("idCampeonato", campeonatoActual.GetId());
                ctx.startActivity(i);
            }
        });

        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The layout's root must be a LinearLayout; it is the same view that instantiateItem
        // returned.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
