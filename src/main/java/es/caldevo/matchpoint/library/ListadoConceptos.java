package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 *
 * Nombre de la clase: ListadoConceptos.java
 * Descripción: Clase que construye un ArrayAdapter para poder controlar el listado de conceptos en la pantalla de reserva
 *
 */
public class ListadoConceptos extends ArrayAdapter<ConceptoPago> {

    private final Activity activity;
    private final List<ConceptoPago> conceptos;

    /**
     *
     * Nombre : ListadoConceptos.java
     * Descripción : Método que construye un array adapter para controlar los diferentes conceptos
     * @param activity : Actividad que involucra al listado de conceptos en la pantalla de reserva
     * @param list : List<ConceptoPago> con los conceptos a mostrar
     */
    public ListadoConceptos(Activity activity, List<ConceptoPago> list) {
        super(activity, R.layout.reservas_registro_listado_conceptos, list);
        this.activity = activity;
        this.conceptos = list;
    }

    /**
     *
     * Nombre : getView
     * Descripción : Método que gestiona la vista especial de cada uno de los registros de los conceptos que se mostrarán en la pantalla de pago
     * @param position : Integer -> Posición del registro en el listado
     * @param view : View -> Vista proporcionada que construirá cada uno de los rows del listado del layout proporcionado
     * @param parent : ViewGroup -> ViewGroup contenedor
     * @return View
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();

        // Each call inflates a new row, so visibility set in earlier binds never carries over.
        view = inflater.inflate(R.layout.reservas_registro_listado_conceptos, null);

        holder = new ViewHolder();

        holder.tVSeparador = view.findViewById(R.id.reservas_textViewConceptoSeparador);
        holder.tVDescripcion = view.findViewById(R.id.reservas_textViewConcepto);
        holder.tVImporte = view.findViewById(R.id.reservas_textViewImporte);
        holder.rLEliminar = view.findViewById(R.id.reservas_relativeLayoutEliminarConcepto);
        holder.iVicono = view.findViewById(R.id.reservas_imageViewIconoConcepto);
        holder.tVUsos = view.findViewById(R.id.reservas_textViewUsos);
        holder.relativeLayoutUsos = view.findViewById(R.id.reservas_relativeViewUsos);

        // Obtención del concepto en base a la posición en la lista
        ConceptoPago concepto = conceptos.get(position);
        holder.tVDescripcion.setText(concepto.getDescripcion());

        // The amount starts as a positive figure; the branches below may overwrite it.
        holder.tVImporte.setText(String.format("+%s", Utils.FormatearPrecioInternalizacion(concepto.getImporte())));

        // The count badge only appears for more than one use, for example "x3".
        if (concepto.getUsosUtilizados() > 1) {
            holder.tVUsos.setText(String.format("x%d", concepto.getUsosUtilizados()));
            holder.relativeLayoutUsos.setVisibility(View.VISIBLE);
        } else {
            holder.relativeLayoutUsos.setVisibility(View.GONE);
        }

        // Condición que entra solo si el concepto es positivo (se va a devolver algo)
        if (concepto.isPositivo() && !concepto.getTipo().equalsIgnoreCase("articulo")) {
            holder.rLEliminar.setVisibility(View.GONE);
        } else {
            holder.rLEliminar.setVisibility(View.VISIBLE);
            // En el caso de que se valore negativamente se pone el signo de - en el valor
            if (!concepto.isPositivo()) {
                // Negative amounts are shown by their absolute value with a minus sign, so -5 is
                // shown as "-5" rather than "+-5".
                holder.tVImporte.setText(String.format("-%s", Utils.FormatearPrecioInternalizacion(Math.abs(concepto.getImporte()))));
            } else { // Se comprueba que sea un artículo para añadir el precio
                if (concepto.getTipo().equalsIgnoreCase("articulo")) // Si se está pagando un artículo, se le multiplica por la cantidad de usos añadidos
                {
                    // For an article the unit price is multiplied by the uses, unless the price is
                    // independent of quantity; 2.50 with 3 uses shows "+7.50".
                    holder.tVImporte.setText(String.format("+%s", Utils.FormatearPrecioInternalizacion(Math.abs(
                            concepto.getImporte() * (concepto.isPrecioIndependienteCantidad() ? 1 : concepto.getUsosUtilizados())))));
                }
            }
        }

        // The main colour tint applies to every icon; only a downloaded article image clears it
        // below.
        holder.iVicono.setColorFilter(Utils.obtenerColorPrincipal(activity));
        // Condición para determinar que icono debe de ser asignado (atendiendo al tipo de concepto)
        if (concepto.getTipo().equalsIgnoreCase("reserva")) {  // Si es una reserva
            holder.iVicono.setImageResource(R.drawable.icono_pin);
        } else if (concepto.getTipo().equalsIgnoreCase("saldo")) { // Si es una devolución de saldo
            holder.iVicono.setImageResource(R.drawable.icon_moneda);
        } else if (concepto.getTipo().equalsIgnoreCase("luz")) { // Si es el concepto de luz encendida
            holder.iVicono.setImageResource(R.drawable.icono_bombilla_encendida);
        } else if (concepto.getTipo().equalsIgnoreCase("bono")) { // Si el concepto es un BONO
            if (concepto.isSoloEsLuz())
                holder.iVicono.setImageResource(R.drawable.icono_bombilla_cancelada);
            else
                holder.iVicono.setImageResource(R.drawable.icono_voucher); // Icono de voucher
        } else if (concepto.getTipo().equalsIgnoreCase("codigopromocional")) { // Si el concepto es un Cupón
            holder.iVicono.setImageResource(R.drawable.icono_cupon);
        } else if (concepto.getTipo().equalsIgnoreCase("recargo")) { // Si el concepto es un cargo de reserva no atendida
            holder.iVicono.setImageResource(R.drawable.icon_add);
        } else if (concepto.getTipo().equalsIgnoreCase("articulo")) { // Si el concepto es un artículo
            holder.iVicono.setImageResource(R.drawable.compra);

            if (concepto.GetIdImagen() > 0) {
                // The tint is removed so the downloaded article photo keeps its own colours.
                holder.iVicono.setColorFilter(null);
                Utils.DescargarImagen(holder.iVicono, concepto.GetIdImagen(), activity);
            }

        }
        // Se añade un tag con la posición dentro del relativeLayout del icoconDelete para poder realizar las operaciones de eliminación sobre este concepto
        holder.rLEliminar.setTag(position);

        // Se miran si no es el último concepto para mostrar la linea de separación sino se elimina
        if (position == conceptos.size() - 1) holder.tVSeparador.setVisibility(View.GONE);
        else holder.tVSeparador.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     *
     * Nombre : ViewHolder
     * Descripción : Clase creada para gestionar las diferentes vistas dentro de cada row, etc
     *
     */
    private class ViewHolder {
        TextView tVSeparador, tVDescripcion, tVImporte, tVUsos;
        RelativeLayout rLEliminar, relativeLayoutUsos;
        ImageView iVicono;
    }
}
