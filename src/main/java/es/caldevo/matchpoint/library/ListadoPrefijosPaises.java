/*
 * Adapts a list of RegistroListadoPais to the country picker. Each row shows the country's unicode
 * text and name together in one view, and its dial prefix in another. Rows are reused through
 * convertView and inflated only when none is offered.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.perfil.RegistroListadoPais;

import java.util.List;

/** The countries of AlertaPrefijosPaises: flag, name and dial prefix. */
public class ListadoPrefijosPaises extends ArrayAdapter<RegistroListadoPais> {
    private final Activity activity;

    public ListadoPrefijosPaises(Activity activity, List<RegistroListadoPais> paises) {
        super(activity, R.layout.registro_listado_pais, paises);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View fila = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.registro_listado_pais, parent, false);
        // The name line joins the unicode text and the country name with a space, giving for
        // example "<flag> Spain". The prefix is shown exactly as stored.
        RegistroListadoPais pais = getItem(position);
        ((TextView) fila.findViewById(R.id.pais_textViewNombre)).setText(String.format("%s %s", pais.getUnicode(), pais.getCountry()));
        ((TextView) fila.findViewById(R.id.pais_textViewPrefijo)).setText(pais.getPrefix());
        return fila;
    }
}
