package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.difusion.RegistroListadoDifusion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 *
 * Nombre de la clase: ListadoDifusion
 * Descripción: Clase que construye un ArrayAdapter para poder controlar el listado de difusiones en la Comunidad
 *
 */
public class ListadoDifusion extends ArrayAdapter<RegistroListadoDifusion> {
    private final List<RegistroListadoDifusion> listadoDifusion;
    private final Activity activity;


    /**
     *
     * Nombre : ListadoDifusion()
     * Descripción : Método que construye un array adapter para controlar los difusores que tiene el usuario en la comunidad
     * @param activity : Actividad que involucra al listado de contactos en la comunidad
     * @param listadoDifusion : List<RegistroListadoDifusion> con los contactos de difusión a mostrar
     */
    public ListadoDifusion(Activity activity, List<RegistroListadoDifusion> listadoDifusion) {
        super(activity, R.layout.difusion_registro_listado_difusion, listadoDifusion);
        this.activity = activity;
        this.listadoDifusion = listadoDifusion;
    }

    /**
     *
     * Nombre : getView
     * Descripción : Método que gestiona la vista especial de cada uno de los contactos que el usuario tiene agregado a su comunidad
     * @param position : Integer -> Posición del registro en el listado
     * @param view : View -> Vista proporcionada que construirá cada uno de los rows del listado del layout proporcionado
     * @param parent : ViewGroup -> ViewGroup contenedor
     * @return View
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater;
        // Recycled rows reuse their holder from the tag; only a new inflation looks up the child
        // views.
        if (view == null) {
            inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.difusion_registro_listado_difusion, null);
            holder = new ViewHolder();

            holder.tVNombre = view.findViewById(R.id.difusion_textViewTextoNombreContactoDifusion);
            holder.iVImagen = view.findViewById(R.id.difusion_imageViewContactoDifusion);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Recoger el registro de la difusion atendiendo a la posición del row visualizado
        RegistroListadoDifusion registroListadoDifusion = listadoDifusion.get(position);


        holder.tVNombre.setText(registroListadoDifusion.getNombre());


        // The helper receives the name as well as the image id, and every bind calls it, which
        // matters because recycled rows keep the previous image.
        Utils.DescargarImagenUsuario(registroListadoDifusion.getNombre(), holder.iVImagen, registroListadoDifusion.GetIdImagen(), activity);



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
