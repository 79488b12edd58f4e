/*
 * Shows booking-grid groups on the home screen, one row per group: the group's name, then its time
 * slots laid out in two staggered lines inside a RelativeLayout. getView recycles rows through a
 * ViewHolder kept in the view tag, then rebuilds every slot view on each bind. Tapping an
 * available slot shows the caller's progress dialog and starts an AsyncTask. That task asks
 * ServicioReservas for the options of that resource and time. On completion the task dismisses the
 * dialog and opens an options alert, a "no results" notice or an error message.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioReservas;
import es.caldevo.matchpoint.library.AlertaOpcionesCuadroReservasHomeEnlace.AlertaOpcionesCuadroReservasHomeEnlace;
import es.caldevo.matchpoint.library.home.OpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservasEntrada;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservasGrupo;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

//CLASE para el listview de grupos
public class ListadoGruposCuadroHome extends ArrayAdapter<RespuestaObtenerCuadroReservasGrupo> {

    private final Activity activity;
    private final List<RespuestaObtenerCuadroReservasGrupo> grupos;
    /**
     * Owned by the caller and shared by all rows: shown on each slot tap and dismissed in
     * onPostExecute.
     */
    private final ProgressDialog progressDialog;
    /**
     * Sent unchanged with every options request started from this adapter.
     */
    private final int idCuadro;

    public ListadoGruposCuadroHome(Activity context, List<RespuestaObtenerCuadroReservasGrupo> grupos, ProgressDialog progressDialogCuadroHome, int idCuadro) {
        super(context, R.layout.item_grupo_cuadro_home, grupos);
        this.activity = context;
        this.grupos = grupos;
        this.progressDialog = progressDialogCuadroHome;
        this.idCuadro = idCuadro;
    }

    @Override
    public View getView(final int posicion, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Recycled rows bring their ViewHolder back through the tag, so findViewById only runs
        // when a row is first created.
        if (convertView == null) {
            // Si es una nueva vista la creamos completamente; si no la reutilizamos
            LayoutInflater mInflater = activity.getLayoutInflater();
            convertView = mInflater.inflate(R.layout.item_grupo_cuadro_home, null);

            holder = new ViewHolder();

            holder.tVNombre = convertView.findViewById(R.id.enlaces_textViewCuadroHomeNombre);
            holder.rLHoras = convertView.findViewById(R.id.enlaces_linearLayoutHorizontalHora);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RespuestaObtenerCuadroReservasGrupo grupo = grupos.get(posicion);

        holder.tVNombre.setText(grupo.getNombre());

        //cargamos las horas
        CargarHorasEnLinearLayoutHorizontalmente(grupo, activity, holder);

        return convertView;
    }

    /**
     * Clears the slot container, then inflates one view per entry. Width is a quarter of the
     * screen width when the slot has an end time and a fifth otherwise; height is a tenth of the
     * screen width.
     */
    private void CargarHorasEnLinearLayoutHorizontalmente(final RespuestaObtenerCuadroReservasGrupo grupo, Activity actividad, final ViewHolder holder){
        final List<RespuestaObtenerCuadroReservasEntrada> horas = grupo.getEntradas();
        // borramos todas las horas antes de volver a cargarlas
        holder.rLHoras.removeAllViews();

        LayoutInflater mInflater = actividad.getLayoutInflater();
        int layoutTop = 10;
        int layoutBottom;

        for (int i = 0; i < horas.size(); i++) {
            final RespuestaObtenerCuadroReservasEntrada hora = horas.get(i);
            View hVista = mInflater.inflate(R.layout.item_hora_cuadro_home, null);

            TextView tVFecha = hVista.findViewById(R.id.enlaces_textViewCuadroHomeFecha);

            // fecha
            tVFecha.setText(String.format("%s%s", Utils.StringHoraNormalARegional(hora.getHora_Inicio()), hora.getHora_Fin().length() > 0 ? String.format(" - %s", Utils.StringHoraNormalARegional(hora.getHora_Fin())) : ""));

            //calculo del margen
            layoutBottom = holder.rLHoras.getHeight() / 2;

            DisplayMetrics metrics = new DisplayMetrics();
            actividad.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int anchoPantalla = hora.getHora_Fin().length() > 0 ? metrics.widthPixels / 4 : metrics.widthPixels / 5;   // para poner 4 o 5 vistas con hora hasta
            int altoPantalla = metrics.widthPixels / 10;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchoPantalla, altoPantalla);
            // Although named layoutTop, this value is passed as the left margin: an even slot and
            // the odd slot after it share a column. With a 1080 px wide screen and an end time,
            // the width is 270, so the step is 145. Slots 0 and 1 sit at left 10, and slots 2 and
            // 3 at left 145*2+10 = 300.
            layoutTop = i % 2 == 0 ? ((anchoPantalla / 2) + 10) * i + 10 : (((anchoPantalla / 2) + 10) * (i - 1)) + 10;
            // Even slots go on the top line; odd slots are pushed down by the slot height plus 20.
            // With the 1080 px example that is 108+20 = 128.
            layoutBottom = i % 2 == 0 ? 0 : altoPantalla + 20;

            params.setMargins(layoutTop, layoutBottom, 20, 0);

            hVista.setLayoutParams(params);

            //Comprobaos la disponibilidad de esa hora
            if (!hora.isDisponible()) {
                // Unavailable slots are dimmed to 20% opacity. Each slot view is freshly inflated,
                // so the dimming never carries over to a recycled row.
                tVFecha.setAlpha(0.2f);
            }

            holder.rLHoras.addView(hVista);

            // The listener captures this slot and its group; taps on unavailable slots do nothing.
            hVista.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(hora.isDisponible()) {  // Si el recurso esta disponible
                        int idHorario = 0;

                        try {
                            // data1 is read as the schedule id; any text that is not a number,
                            // null included, falls back to 0.
                            idHorario = Integer.parseInt(grupo.getData1());
                        } catch (Exception ex) {
                            idHorario = 0;
                        }

                        int idModalidad = 0;
                        try {
                            // data2 is read as the modality id, with the same fallback to 0.
                            idModalidad = Integer.parseInt(grupo.getData2());
                        } catch (Exception ex) {
                            idModalidad = 0;
                        }

                        progressDialog.show();

                        // The slot's own date is used, or the group's date when the slot's is
                        // empty.
                        new CargarObtenerOpcionesRecursoDesdeCuadroReservas(idCuadro, grupo.getIdGrupo(), idHorario, idModalidad, hora.getFecha().isEmpty() ? grupo.getFecha() : hora.getFecha(), hora.getHora_Inicio(), hora.getHora_Fin()).execute();
                    }
                }
            });
        }
    }

    private class ViewHolder {
        TextView tVNombre;
        RelativeLayout rLHoras;

    }


    // obtiene las opciones del recurso desde el cuadro de reservas
    private class CargarObtenerOpcionesRecursoDesdeCuadroReservas extends AsyncTask<Void, Void, OpcionesRecursoDesdeCuadroReservas>{
        /**
         * Copies of the values taken when the slot was tapped, so the background call does not
         * depend on row views that may since have been rebound.
         */
        int idCuadro = 0;
        int idRecurso = 0;
        int idHorario = 0;
        int idModalidad = 0;
        String fecha = "";
        String horaInicio = "";
        String horaFin = "";

        public CargarObtenerOpcionesRecursoDesdeCuadroReservas(int idCuadro, int idRecurso, int idHorario, int idModalidad, String fecha, String horaInicio, String horaFin) {
            this.idCuadro = idCuadro;
            this.idRecurso = idRecurso;
            this.idHorario = idHorario;
            this.idModalidad = idModalidad;
            this.fecha = fecha;
            this.horaInicio = horaInicio;
            this.horaFin = horaFin;
        }

        @Override
        protected OpcionesRecursoDesdeCuadroReservas doInBackground(Void... voids) {
            try {
                // A service Excepcion is turned into null, which onPostExecute reports as the
                // generic error.
                return ServicioReservas.ObtenerOpcionesRecursoDesdeCuadroReservas(idCuadro, idRecurso, idHorario,idModalidad, fecha, horaInicio,horaFin,activity);
            } catch (Excepcion ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(OpcionesRecursoDesdeCuadroReservas result) {
            // Dismissed before any branch, so the dialog closes on success, on an empty result and
            // on failure.
            progressDialog.dismiss();

            // A non-empty list of hours opens the options alert for the request's date; an empty
            // list shows the no-results notice. A null result shows the error text looked up for
            // code 1.
            if (result != null) {
                if (result.getHoras().size() > 0){
                    AlertaOpcionesCuadroReservasHomeEnlace alerta = new AlertaOpcionesCuadroReservasHomeEnlace(activity, result, fecha, null);
                    alerta.show();
                }
                else{
                    Utils.MostrarAlertaAviso(activity, activity.getString(R.string.noHayResultados), "");
                }
            } else
                Utils.MostrarAlertaError(activity,activity.getString(Utils.ObtenerMensajeErrorPorCodigo(1)), "");
        }
    }
}
