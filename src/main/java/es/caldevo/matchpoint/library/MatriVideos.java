/*
 * Adapts a list of videos into recycled cells showing title, description, regional date and a
 * thumbnail. getView reuses a passed-in cell through the holder kept in its tag, binds the video's
 * texts, resets the image, then requests the thumbnail from a URL built with the id that
 * getYouTubeId pulls out of the video's URI. getItem and getItemId return null and 0 for every
 * position, so only getCount and getView draw on the list.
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

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Videos.RegistroListadoVideos;
import es.caldevo.matchpoint.utils.ImagenCargadaEventArgs;
import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatriVideos extends BaseAdapter {

    private final Activity activity;
    private final List<RegistroListadoVideos> videos;

    public MatriVideos(Activity context, List<RegistroListadoVideos> videos) {
        activity = context;

        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no cell to recycle: one is inflated and its holder kept in
        // the tag, so later calls skip the view lookups.
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.slider_listado_item_videos, null);

            holder = new ViewHolder();

            holder.tVTituloEntrada = view.findViewById(R.id.slider_textViewTituloItemVideo);
            holder.tVFechaEntrada = view.findViewById(R.id.slider_textViewFechaItemVideo);
            holder.tVDescripcion = view.findViewById(R.id.slider_textViewDescripcionItemVideo);
            holder.iVEntrada = view.findViewById(R.id.slider_imageViewItemVideo);
            holder.iVIcono = view.findViewById(R.id.slider_imageViewItemIconoVideo);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RegistroListadoVideos videoActual = videos.get(position);

        holder.tVTituloEntrada.setText(videoActual.getNombre());
        holder.tVDescripcion.setText(videoActual.getDescripcion());
        holder.tVFechaEntrada.setText(Utils.StringFechaNormalARegional(videoActual.getVideoFecha()));
        ImageView imageView = holder.iVEntrada;
        // Tagging the image view with the bound video lets the callback check that the cell still
        // shows this video.
        imageView.setTag(videoActual);
        imageView.setImageResource(R.drawable.fondo_noticia);
        holder.iVIcono.setVisibility(View.VISIBLE);

        // A recycled row starts again from the placeholder and play icon; only the callback for
        // the video now bound sets the image, and a null bitmap leaves them as they are.
        videoActual.CargarImagenConIdYoutube(activity, new OnImagenCargadaListener() {
            @Override
            public void onImagenCargada(ImagenCargadaEventArgs e) {
                Bitmap bImagen = e.GetImagen();
                if (bImagen != null && imageView.getTag() == videoActual) {
                    // The colour #00FFFFFF has zero alpha, so the background becomes transparent
                    // behind the loaded thumbnail.
                    imageView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    imageView.setImageBitmap(bImagen);
                    holder.iVIcono.setVisibility(View.GONE);
                }
            }
        }, String.format("https://img.youtube.com/vi/%s/default.jpg",
                getYouTubeId(videoActual.getVideoUri())));
        return view;
    }

    private String getYouTubeId(String youTubeUrl) {
        String pattern =
                "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(youTubeUrl);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "";
        }
    }

    private class ViewHolder {
        TextView tVTituloEntrada;
        TextView tVFechaEntrada;
        TextView tVDescripcion;
        ImageView iVEntrada;
        ImageView iVIcono;
    }
}
