package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.perfil.RegistroListadoDeudas;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 *
 * Nombre de la clase: ListadoDeudas
 * Descripción: Clase que construye un ArrayAdapter para poder controlar el listado de Deudas
 *
 */
public class ListadoDeudas extends ArrayAdapter<RegistroListadoDeudas> {
    private final Activity activity;
    private final List<RegistroListadoDeudas> deudas;


    /**
     *
     * Nombre : ListadoDeudas
     * Descripción : Método que construye un array adapter para controlar las diferentes deudas
     * @param activity : Actividad que involucra al listado de deudas
     * @param _deudas : List<RegistroListadoDeudas> con las deudas a mostrar
     */
    public ListadoDeudas(Activity activity, List<RegistroListadoDeudas> _deudas) {
        // The base adapter gets the list for its count, but rows are inflated from a different
        // layout in getView.
        super(activity, R.layout.cargos_listado, _deudas);
        this.activity = activity;
        this.deudas = _deudas;
    }


    /**
     *
     * Nombre : getView
     * Descripción : Método que gestiona la vista especial de cada uno de las deudas que se mostrarán en la pantalla de historial de deudas
     * @param position : Integer -> Posición del registro en el listado
     * @param view : View -> Vista proporcionada que construirá cada uno de los rows del listado del layout proporcionado
     * @param parent : ViewGroup -> ViewGroup contenedor
     * @return View
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();
        // Rows are inflated fresh each call; the holder is filled but never attached as a tag.
        view = inflater.inflate(R.layout.deudas_registro_listado, null);
        holder = new ViewHolder();

        holder.tVDescripcion = view.findViewById(R.id.deuda_textViewDescripcion);
        holder.tVFecha = view.findViewById(R.id.deuda_textViewFecha);
        holder.tVImporte = view.findViewById(R.id.deuda_textViewImporte);
        holder.tVCliente = view.findViewById(R.id.deuda_textViewCliente);

        RegistroListadoDeudas registroDeuda = deudas.get(position);
        holder.tVDescripcion.setText(registroDeuda.getDescripcion());
        // The stored date string is converted to the regional format before display.
        holder.tVFecha.setText(Utils.StringFechaNormalARegional(registroDeuda.getStrFecha()));
        // The amount is shown using the localised price format.
        holder.tVImporte.setText(Utils.FormatearPrecioInternalizacion(registroDeuda.getImporte()));
        holder.tVCliente.setText(registroDeuda.getCliente());

        return view;
    }


    /**
     *
     * Nombre : ViewHolder
     * Descripción : Clase creada para gestionar las diferentes vistas dentro de cada row, etc
     *
     */
    private class ViewHolder {
        TextView tVDescripcion, tVFecha, tVImporte, tVCliente;

    }

}
