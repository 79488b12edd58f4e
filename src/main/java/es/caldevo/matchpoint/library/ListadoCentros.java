package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.club.FichaDatosCentro;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 *
 * Nombre de la clase: ListadoCentros.java
 * Descripción: Clase que construye un ArrayAdapter para poder controlar el listado de centros de la pantalla del listado de centros genéricos 
 *
 */
public class ListadoCentros extends ArrayAdapter<FichaDatosCentro> {
    /**
     * The activity supplies the layout inflater and is the context handed to the image download
     * helper.
     */
    private final Activity activity;
    private final List<FichaDatosCentro> centros;


    /**
     *
     * Nombre : ListadoCentros.java
     * Descripción : Método que construye un array adapter para controlar los diferentes centros
     * @param activity : Actividad que involucra al listado de centros
     * @param list : List<FichaDatosCentro> con los centros a mostrar
     */
    public ListadoCentros(Activity activity, List<FichaDatosCentro> list) {
        super(activity, R.layout.centros_registro_listado_centros, list);
        this.activity = activity;
        this.centros = list;
    }

    /**
     *
     * Nombre : getView
     * Descripción : Método que gestiona la vista especial de cada uno de los centros que se mostrarán en la pantalla de listado de centros genéricos
     * @param position : Integer -> Posición del registro en el listado
     * @param view : View -> Vista proporcionada que construirá cada uno de los rows del listado del layout proporcionado
     * @param parent : ViewGroup -> ViewGroup contenedor
     * @return View
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // A fresh row is inflated on every call and the recycled view is ignored, so no state
        // leaks from another centre; the cost is one inflation per visible row.
        view = inflater.inflate(R.layout.centros_registro_listado_centros, null);
        holder = new ViewHolder();


        holder.tVNombre = view.findViewById(R.id.centros_textViewNombreCentro);
        holder.tVDireccion = view.findViewById(R.id.centros_textViewDireccionCentro);
        holder.iVImagen = view.findViewById(R.id.centros_imageViewIcono);
        holder.rLImagen = view.findViewById(R.id.centros_relativeLayoutImagen);
        holder.cardViewFavoritos = view.findViewById(R.id.centros_cardViewFavorito);

        // Recoger el centro en cuestión de la lista a partir del row de la vista actual
        FichaDatosCentro registroCentro = centros.get(position);

        // Both branches set visibility explicitly, so each row shows the favourite card only for
        // favourite centres.
        if(registroCentro.isFavorito()){
            holder.cardViewFavoritos.setVisibility(View.VISIBLE);
        }else{
            holder.cardViewFavoritos.setVisibility(View.GONE);
        }

        //Poner el nombre del centro
        holder.tVNombre.setText(registroCentro.GetNombre());

        // Formatear el ControlCard de la dirección para si esta está cargada se cargue sino se esconda
        if (registroCentro.GetDireccion().trim().isEmpty()) holder.tVDireccion.setVisibility(View.GONE);
        else {
            holder.tVDireccion.setVisibility(View.VISIBLE);
            holder.tVDireccion.setText(registroCentro.GetDireccion());
        }

        //Si tiene imagen, le quito el color de fondo
        if (registroCentro.GetIdImagen() > 0) {
            // The colour has no alpha byte, so it is fully transparent and the grey background is
            // removed instead of repainted.
            holder.rLImagen.setBackgroundColor(0xf1f1f1);
        }

        // Summary de la descarga de la imagen
        // The logo is shown centred first, so the row is never empty while the download is pending
        // or if it yields nothing.
        holder.iVImagen.setImageBitmap(Config.GetLogo());
        holder.iVImagen.setScaleType(ImageView.ScaleType.CENTER);
        Utils.DescargarImagenConDelegado(holder.iVImagen, registroCentro.GetIdImagen(), activity, new OnImagenDescargadaListener() {
            @Override
            public void onImagenDescargada(final Bitmap bitmap) {
                // The scale type switches to crop only once a downloaded bitmap arrives; until
                // then the logo stays centred.
                holder.iVImagen.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });

        // The inflated row is returned without a tag, so a later call cannot reuse its holder.
        return view;
    }

    /**
     *
     * Nombre : ViewHolder
     * Descripción : Clase creada para gestionar las diferentes vistas dentro de cada row, etc
     *
     */
    private class ViewHolder {
        TextView tVNombre, tVDireccion;
        RelativeLayout rLImagen;
        CardView cardViewFavoritos;
        ImageView iVImagen;
    }
}
