/*
 * Supplies the home-screen banner pages to a ViewPager, one page per slider record, each with a
 * title, a background image and a click that passes the record to the hosting main activity. A
 * blank title is filled from a string resource chosen by the record's type. The image starts as a
 * placeholder. It is then replaced by a download when the record has an image id above zero, or,
 * for three known types, by a blurred local background. Pages are added to the container in
 * instantiateItem and removed in destroyItem, and the page view itself serves as the page's key.
 */
package es.caldevo.matchpoint.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import es.caldevo.matchpoint.appclient.ActividadPrincipal;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    private final Context ctx;
    private final List<RegistroSliderHome> itemsSlider;

    public SliderAdapter(List<RegistroSliderHome> itemsSlider, Context context){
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
        // attachToRoot is false because the PagerAdapter contract has instantiateItem add the page
        // itself, which happens further down.
        View item_view = layoutInflater.inflate(R.layout.slider_listado_item, container, false);

        final TextView titulo = item_view.findViewById(R.id.slider_textViewTituloItem);
        final ImageView image = item_view.findViewById(R.id.slider_imageViewItem);

        final RegistroSliderHome registroSliderHome = itemsSlider.get(position);

        titulo.setText(registroSliderHome.GetTexto());
        // Example: type "ReservarPista" with empty text gets the court-booking string in upper
        // case, while any non-empty text is kept as set above. GetTipo and GetTexto must not
        // return null.
        if(registroSliderHome.GetTipo().equalsIgnoreCase("reservarpista") && registroSliderHome.GetTexto().isEmpty())
            titulo.setText(ctx.getString(R.string.reservasTextoReservaPistas).toUpperCase());
        else if(registroSliderHome.GetTipo().equalsIgnoreCase("reservaractividades") && registroSliderHome.GetTexto().isEmpty())
            titulo.setText(ctx.getString(R.string.menuTextoActividades).toUpperCase());
        else if((registroSliderHome.GetTipo().equalsIgnoreCase("play") || registroSliderHome.GetTipo().equalsIgnoreCase("partidasabiertas")) && registroSliderHome.GetTexto().isEmpty())
            titulo.setText(ctx.getString(R.string.configuracionTextoNotificacionesPartidas).toUpperCase());

        container.addView(item_view);

        Bitmap imgItem = (Bitmap) image.getTag();
        if(imgItem == null) {
            // This placeholder stays until a download replaces it, and it stays for good when the
            // image id is 0 and the type matches none of the branches below.
            image.setImageResource(R.drawable.fondo_noticia);
            if(registroSliderHome.GetIdImagen() > 0)
            {
                Utils.DescargarImagenConDelegado(image, registroSliderHome.GetIdImagen(), ctx, new OnImagenDescargadaListener() {
                    @Override
                    public void onImagenDescargada(Bitmap btmp) {
                        image.setTag(btmp);
                    }
                });
            }
            else if(registroSliderHome.GetTipo().equalsIgnoreCase("reservarpista")) {
                Bitmap imagenAlternativa = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fondo_reservas);
                // Blurring may throw, including memory errors, so Error is caught as well and the
                // unblurred bitmap is shown instead.
                try {
                    image.setImageBitmap(Utils.fastblur(imagenAlternativa, 0.7f, 2));
                } catch (Error | Exception e){
                    image.setImageBitmap(imagenAlternativa);
                }
            }
            else if (registroSliderHome.GetTipo().equalsIgnoreCase("play") || registroSliderHome.GetTipo().equalsIgnoreCase("partidasabiertas")){
                Bitmap imagenAlternativa = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fondo_play);
                try {
                    image.setImageBitmap(Utils.fastblur(imagenAlternativa, 0.7f, 2));
                } catch (Error | Exception e){
                    image.setImageBitmap(imagenAlternativa);
                }
            }
            else if(registroSliderHome.GetTipo().equalsIgnoreCase("reservaractividades")) {
                Bitmap imagenAlternativa = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.fondo_actividad);
                try {
                    image.setImageBitmap(Utils.fastblur(imagenAlternativa, 0.7f, 2));
                } catch (Error | Exception e){
                    image.setImageBitmap(imagenAlternativa);
                }
            }
        } else {
            image.setImageBitmap(imgItem);
        }

        // ctx must be an ActividadPrincipal, because the click handler casts to it and the cast
        // fails for any other context.
        item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActividadPrincipal)ctx).BannerSlider_Click(registroSliderHome);
            }
        });

        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of slider_listado_item must be a LinearLayout for this cast to succeed.
        // isViewFromObject can compare by identity because instantiateItem returns that same page
        // view.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
