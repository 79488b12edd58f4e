package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Eventos.RegistroListadoEvento;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 *
 * Nombre de la clase: ListadoEventos
 * Descripción: Clase que construye un ArrayAdapter para poder controlar el listado de eventos en la Comunidad
 *
 */
public class ListadoEventos extends ArrayAdapter<RegistroListadoEvento> {
    private final Activity activity;
    private final List<RegistroListadoEvento> eventos;

    /**
     *
     * Nombre : ListadoEventos()
     * Descripción : Método que construye un array adapter para controlar los eventos que visualiza el usuario
     * @param activity : Actividad que involucra al listado de eventos en la comunidad
     * @param lisEventos : List<RegistroListadoEvento> con los eventos a mostrar
     */
    public ListadoEventos(Activity activity, List<RegistroListadoEvento> lisEventos) {
        super(activity, R.layout.eventos_registro_listado_eventos, lisEventos);
        this.activity = activity;
        this.eventos = lisEventos;
    }

    /**
     *
     * Nombre : getView
     * Descripción : Método que gestiona la vista especial de cada uno de los listado de eventos que visualiza el usuario
     * @param position : Integer -> Posición del registro en el listado
     * @param view : View -> Vista proporcionada que construirá cada uno de los rows del listado del layout proporcionado
     * @param parent : ViewGroup -> ViewGroup contenedor
     * @return View
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater inflater = activity.getLayoutInflater();
        // Every call inflates a new row, so earlier state on buttons and images is never reused.
        view = inflater.inflate(R.layout.eventos_registro_listado_eventos, null);
        holder = new ViewHolder();

        holder.tVTitulo = view.findViewById(R.id.eventos_textViewTituloEvento);
        holder.tVFecha = view.findViewById(R.id.eventos_textViewFechaEvento);
        holder.iVImagen = view.findViewById(R.id.eventos_imageViewEvento);
        holder.bApuntarse = view.findViewById(R.id.eventos_buttonApuntarseAEvento);
        holder.bDesapuntarse = view.findViewById(R.id.eventos_buttonDesapuntarseAEvento);
        holder.bInfoApuntarse = view.findViewById(R.id.eventos_buttonInfoApuntado);



        // Obtener el evento en base a la posición del row actual
        RegistroListadoEvento evento = eventos.get(position);

        holder.tVTitulo.setText(evento.GetTitulo());
        holder.tVFecha.setText(evento.GetFecha());

        // Se añaden los tag a cada uno de los botones para asignarle el registro que está en el row actual, para posteriormente, en caso
        // de que el usuario corresponda con la acción de apuntarse o desapuntarse se puedan ejecutar las peticiones adecuadas
        holder.bApuntarse.setTag(evento);
        holder.bDesapuntarse.setTag(evento);
        // The member signs up, or cancels and is shown as signed up, as the event says.
        holder.bApuntarse.setVisibility(evento.isApuntado() ? View.GONE : View.VISIBLE);
        holder.bDesapuntarse.setVisibility(evento.isApuntado() ? View.VISIBLE : View.GONE);
        holder.bInfoApuntarse.setVisibility(evento.isApuntado() ? View.VISIBLE : View.GONE);

        // The download is requested for every id, with no check that it is above zero as other
        // lists do.
        Utils.DescargarImagen(holder.iVImagen, evento.GetIdImagen(), activity);

        // The holder is tagged on the row, but the recycled view passed in is never read.
        view.setTag(holder);

        return view;
    }


    /**
     *
     * Nombre : ViewHolder
     * Descripción : Clase creada para gestionar las diferentes vistas dentro de cada row, etc
     *
     */
    private class ViewHolder {
        TextView tVTitulo, tVFecha;
        Button bApuntarse, bDesapuntarse, bInfoApuntarse;
        ImageView iVImagen;
    }
}
