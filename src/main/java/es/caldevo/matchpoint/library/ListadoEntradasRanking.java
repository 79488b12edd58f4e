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
import es.caldevo.matchpoint.library.ranking.RegistroListadoEntradasRanking;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 *
 * Nombre de la clase: ListadoEntradasRanking
 * Descripción: Clase que construye un ArrayAdapter para poder controlar el listado de entradas de un ranking
 *
 */
public class ListadoEntradasRanking extends ArrayAdapter<RegistroListadoEntradasRanking> {
    private final List<RegistroListadoEntradasRanking> entradas;
    private final Activity activity;

    /**
     *
     * Nombre : ListadoEntradasRanking.java
     * Descripción : Método que construye un array adapter para controlar los diferentes ranking (sus entradas)
     * @param activity : Actividad que involucra al listado de entradas del ranking
     * @param _entradas : List<RegistroListadoEntradasRanking> con las entradas del ranking a mostrar
     */
    public ListadoEntradasRanking(Activity activity, List<RegistroListadoEntradasRanking> _entradas) {
        super(activity, R.layout.ranking_registro_listado_entradas_ranking, _entradas);
        this.activity = activity;
        this.entradas = _entradas;
    }

    /**
     *
     * Nombre : getView
     * Descripción : Método que gestiona la vista especial de cada uno de las entradas de ranking que se mostrarán en la pantalla de ranking
     * @param position : Integer -> Posición del registro en el listado
     * @param view : View -> Vista proporcionada que construirá cada uno de los rows del listado del layout proporcionado
     * @param parent : ViewGroup -> ViewGroup contenedor
     * @return View
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The holder and row are created new on each call, so the tag read below is always that of
        // a freshly inflated image view.
        final ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.ranking_registro_listado_entradas_ranking, null);

        holder.tVNombre = view.findViewById(R.id.ranking_textViewNombreEntradaRanking);
        holder.tVPosicion = view.findViewById(R.id.ranking_textViewValorPosicionEntradaRanking);
        holder.tVPuntuacion = view.findViewById(R.id.ranking_textViewValorPuntuacionEntradaRanking);
        holder.iVImagen = view.findViewById(R.id.ranking_imageViewFotografiaEntradaRanking);
        holder.tVNivel = view.findViewById(R.id.ranking_textViewValorNivelEntradaRanking);

        RegistroListadoEntradasRanking registroEntrada = entradas.get(position);
        holder.tVNombre.setText(registroEntrada.GetNombreCliente());
        // The position is printed as a plain integer.
        holder.tVPosicion.setText(String.format("%d", registroEntrada.GetPosicion()));

        // Scores use two decimals, e.g. 7.5 becomes "7.50" followed by the capitalised points
        // label.
        DecimalFormat formateador = new DecimalFormat("0.00");
        holder.tVPuntuacion.setText(String.format("%s %s", formateador.format(registroEntrada.GetPuntuacion()), Utils.capitalize(activity.getString(R.string.campeonatosTextoPuntos))));
        // An empty level hides the level text; a null level would throw here.
        if (registroEntrada.GetNivel().isEmpty()) {
            holder.tVNivel.setVisibility(View.GONE);
        } else {
            holder.tVNivel.setVisibility(View.VISIBLE);
            holder.tVNivel.setText(String.format("%s : %s", activity.getString(R.string.registroTextoTituloNivel), registroEntrada.GetNivel()));
        }

        //Verificamos si esta foto ya se ha descargado y con ello ahorramos tiempo de carga
        final Bitmap bitmapDescargado = (Bitmap) holder.iVImagen.getTag();
        if (bitmapDescargado == null) {
            if (registroEntrada.GetIdImagen() > 0) {
                Utils.DescargarImagenConDelegado(holder.iVImagen, registroEntrada.idImagen, getContext(), new OnImagenDescargadaListener() {
                    @Override
                    public void onImagenDescargada(final Bitmap bitmap) {
                        // The downloaded bitmap is stored in the tag for the next time this view
                        // is bound.
                        holder.iVImagen.setTag(bitmap);
                    }
                });
            } else {
                // Players without an image id above zero get an avatar generated from their name.
                Bitmap avatar = Utils.ObtenerAvatar(activity, registroEntrada.GetNombreCliente());
                holder.iVImagen.setImageBitmap(avatar);
            }
        } else {
            holder.iVImagen.setImageBitmap(bitmapDescargado);
        }

        return view;
    }

    /**
     *
     * Nombre : ViewHolder
     * Descripción : Clase creada para gestionar las diferentes vistas dentro de cada row, etc
     *
     */
    private class ViewHolder {
        TextView tVNombre, tVPosicion, tVPuntuacion, tVNivel;
        CircleImageView iVImagen;
    }
}
