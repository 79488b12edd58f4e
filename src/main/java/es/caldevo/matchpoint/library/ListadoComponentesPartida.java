package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.partidas.JugadorPartida;
import es.caldevo.matchpoint.utils.Utils;

/**
 *
 * Nombre de la clase: ListadoComponentesPartida.java
 * Descripción: Clase que construye un ArrayAdapter para poder controlar el listado de componentes en las partidas
 *
 */
public class ListadoComponentesPartida extends ArrayAdapter<JugadorPartida> {
    private final Activity activity;
    private final JugadorPartida[] componentes;


    /**
     *
     * Nombre : ListadoComponentesPartida.java
     * Descripción : Método que construye un array adapter para controlar los diferentes componentes de una partida
     * @param activity : Actividad que involucra al listado de componentes
     * @param componentes : JugadorPartida[] que contiene la lista de los componentes inscritos en una partida en concreto
     */
    public ListadoComponentesPartida(Activity activity, JugadorPartida[] componentes) {
        super(activity, R.layout.partidas_registro_listado_componentes, componentes);
        this.activity = activity;
        this.componentes = componentes;
    }


    /**
     *
     * Nombre : getView
     * Descripción : Método que gestiona la vista especial de cada uno de las inscripciones de partidas que se mostrarán en la pantalla de listado de partidas
     * @param position : Integer -> Posición del registro en el listado
     * @param view : View -> Vista proporcionada que construirá cada uno de los rows del listado del layout proporcionado
     * @param parent : ViewGroup -> ViewGroup contenedor
     * @return View
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater;
        // Rows are recycled: the holder is built only on first inflation and read back from the
        // tag afterwards, so every field set below must be set on every call.
        if (view == null) {
            inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.partidas_registro_listado_componentes, null);
            holder = new ViewHolder();

            holder.tVNombre = view.findViewById(R.id.partidas_textViewTextoNombreComponente);
            holder.iVImagen = view.findViewById(R.id.partidas_imageViewComponentePartida);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        JugadorPartida registroComponente = componentes[position];

        String nivel = registroComponente.GetNivel();

        // An empty level gives the name plus a trailing space with no brackets; a level such as 3
        // gives "Name (3)". A null level would throw here.
        holder.tVNombre.setText(String.format("%s %s", registroComponente.GetNombre(), !nivel.equalsIgnoreCase("") ?  "("+nivel+")" : ""));



        //Si el jugador tiene una imagen (idImagen > 0), la descargo, sino pongo el avatar generado.

        CircleImageView iVImageView = holder.iVImagen;
        // The image id is stored as the view tag on every bind, replacing the stale id of a
        // recycled row.
        iVImageView.setTag(registroComponente.GetIdImagen());

        Bitmap myIcon = registroComponente.GetImagen();
        if (myIcon == null) {
            // The user drawable is set as background before any branch, and a recycled row's
            // picture is cleared, so it shows behind a pending download.
            iVImageView.setBackgroundResource(R.drawable.user);
            iVImageView.setImageBitmap(null);
            int idImagen = registroComponente.GetIdImagen();
            if (idImagen > 0) {
                Utils.DescargarImagen(iVImageView, registroComponente.GetIdImagen(), activity);
            } else {
                // The id -11 selects the replace icon instead of a generated avatar; other ids of
                // zero or below get an avatar built from the name.
                if(idImagen==-11){
                    iVImageView.setBackgroundResource(R.drawable.icono_replace);
                }else{
                    Bitmap avatar = Utils.ObtenerAvatar(activity, registroComponente.GetNombre());
                    iVImageView.setImageBitmap(avatar);
                }
            }
        } else iVImageView.setImageBitmap(myIcon);




        return view;
    }

    /**
     *
     * Nombre : ViewHolder
     * Descripción : Clase creada para gestionar las diferentes vistas dentro de cada row, etc
     *
     */
    private class ViewHolder {
        TextView tVNombre;
        CircleImageView iVImagen;
    }
}
