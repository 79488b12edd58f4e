/*
 * Adapts a list of CargoEnviado to a list view, one row per charge. ArrayAdapter holds the list
 * and supplies items by position. getView inflates a row only when no recycled view is given, then
 * fills in the date, state and amount. The date is converted with Utils.StringFechaNormalARegional
 * and the amount is formatted with Utils.FormatearPrecioInternalizacion.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.perfil.CargoEnviado;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/** The charges sent to the bank for a bank charge (AlertaDetalleCargoBancario): day, amount and state. */
public class ListadoCargosEbviados extends ArrayAdapter<CargoEnviado> {
    private final Activity activity;

    public ListadoCargosEbviados(Activity activity, List<CargoEnviado> cargos) {
        // The superclass gets the same layout id that getView inflates, so both agree on the row
        // shape.
        super(activity, R.layout.registro_listado_cargo_enviado, cargos);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one, so each recycled row is fully overwritten
        // by the three setText calls that follow. Inflating with attachToRoot false leaves
        // attaching the row to the list.
        View fila = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.registro_listado_cargo_enviado, parent, false);
        CargoEnviado cargo = getItem(position);
        ((TextView) fila.findViewById(R.id.cargoEnviado_textViewFecha)).setText(Utils.StringFechaNormalARegional(cargo.getStrFecha()));
        ((TextView) fila.findViewById(R.id.cargoEnviado_textViewEstado)).setText(cargo.getEstado());
        ((TextView) fila.findViewById(R.id.cargoEnviado_textViewImporteCargo)).setText(Utils.FormatearPrecioInternalizacion(cargo.getImporte()));
        return fila;
    }
}
