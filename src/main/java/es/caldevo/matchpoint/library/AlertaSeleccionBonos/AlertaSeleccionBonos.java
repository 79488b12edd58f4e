package es.caldevo.matchpoint.library.AlertaSeleccionBonos;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.library.ListadoBonosSeleccion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * Alerta para permitir seleccionar un bono entre un listado de bonos disponibles
 */
public class AlertaSeleccionBonos {

	/** Variable de módulo con el índice del elemento seleccionado (-1 si no se ha seleccionado nada) */
	int indiceSeleccionado = -1;

    /**
     * Constructor de la clase. Este es el código que se ejecutará en el momento de instanciar a la clase
     * @param bonos Listado de bonos para elegir entre uno de ellos
     * @param a Activity sobre el que se muestra el dialog con los bonos
     * @param eventoLanzar Delegado con el evento a lanzar una vez cerrado el dialog y la selección de elemento realizada
     */
    public AlertaSeleccionBonos(final List<RegistroListadoBono> bonos, Activity a, final OnBonoSeleccionado eventoLanzar){

        //Declaración e inicialización de variables
        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(a);
        // The layout is inflated with a null parent because the dialog, not a container, will host
        // it; its root layout params are therefore not applied.
        LayoutInflater inflater = LayoutInflater.from(a);
        final View v = inflater.inflate(R.layout.bonos_listado_bonos, null);
        ImageButton botonCancelar = v.findViewById(R.id.bonos_botonCancelar);
        final Button buttonSeleccionar = v.findViewById(R.id.bonos_botonSeleccionar);
        final ListView listViewBonos = v.findViewById(R.id.bonos_listViewBonos);
        // LISTAVIEW ///////////////////////
        ListadoBonosSeleccion adapter = new ListadoBonosSeleccion(a, bonos, indiceSeleccionado);
        listViewBonos.setAdapter(adapter);
        listViewBonos.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // "Desmarcar" el bono seleccionado
                if(indiceSeleccionado == position){
                    indiceSeleccionado = -1;
                    buttonSeleccionar.setEnabled(false);
                }
                // Marcar el bono seleccionado
                else{
                    indiceSeleccionado = position;
                    buttonSeleccionar.setEnabled(true);
                }
                // The adapter keeps its own copy of the index; it must be updated and then
                // notified, or the rows keep showing the old mark.
                ListadoBonosSeleccion adapter = (ListadoBonosSeleccion) listViewBonos.getAdapter();
                adapter.setIndiceSeleccionado(indiceSeleccionado);
                adapter.notifyDataSetChanged();
            }
        });
        // MOSTRAR DIALOG /////////////////
        builder.setView(v);
        // The dialog is created before the select and cancel listeners are set, because both of
        // them close this instance.
        final AlertDialog dialog = builder.create();
        dialog.show();
        //OnClick boton seleccionar
        buttonSeleccionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guards against a click while nothing is selected, since -1 would be an
                // invalid index into the list.
                if(indiceSeleccionado >= 0){
                    RegistroListadoBono bonoSeleccionado = bonos.get(indiceSeleccionado);
                    // The callback runs before the dialog closes, and it runs only for a valid
                    // selection; cancelling never calls it.
                    eventoLanzar.onBonoSeleccionado_Click(bonoSeleccionado);
                    dialog.cancel();
                }
            }
        });
        //OnClick boton cancelar
        botonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	            dialog.cancel();
            }
        });

    }

}
