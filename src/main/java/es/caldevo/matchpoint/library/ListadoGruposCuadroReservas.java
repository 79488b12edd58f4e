/*
 * Lists booking-grid groups, one row per group: the name, then the time slots laid out in two
 * lines inside a horizontal scroll view. The horizontal offset is shared by all rows: scrolling
 * one row scrolls every other visible row to the same x. The offset is kept in a static field, so
 * rows bound later, and adapters created later, start at the last position. Tapping an available
 * slot shows the caller's progress dialog and runs an AsyncTask against ServicioReservas, whose
 * result opens an options alert, a notice or an error.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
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
public class ListadoGruposCuadroReservas extends ArrayAdapter<RespuestaObtenerCuadroReservasGrupo> {

    private final Activity activity;
    private final List<RespuestaObtenerCuadroReservasGrupo> grupos;
    private final ProgressDialog progressDialog;
    /**
     * Sent unchanged with every options request started from this adapter.
     */
    private final int idCuadro;


    //Para guardar el ultimo scroll
    private static int ultimoScrollX;

    public ListadoGruposCuadroReservas(Activity context, List<RespuestaObtenerCuadroReservasGrupo> grupos, ProgressDialog progressDialogCuadroHome, int idCuadro) {
        super(context, R.layout.item_grupo_cuadro_reservas_nuevo, grupos);
        this.activity = context;
        this.grupos = grupos;
        this.progressDialog = progressDialogCuadroHome;
        this.idCuadro = idCuadro;
    }

    @Override
    public View getView(final int posicion, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Si es una nueva vista la creamos completamente; si no la reutilizamos
            LayoutInflater mInflater = activity.getLayoutInflater();
            convertView = mInflater.inflate(R.layout.item_grupo_cuadro_reservas_nuevo, null);

            holder = new ViewHolder();

            holder.tVNombre = convertView.findViewById(R.id.reservas_textViewCuadroHomeNombreReservas);
            holder.rLHoras = convertView.findViewById(R.id.reservas_linearLayoutHorizontalHoraReservas);
            // Kept in the holder so getView can restore the shared offset and attach the sync
            // listener on every bind.
            holder.horizontalScrollView = convertView.findViewById(R.id.reservas_horizontalScrollViewHoraReservas);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        RespuestaObtenerCuadroReservasGrupo grupo = grupos.get(posicion);

        holder.tVNombre.setText(grupo.getNombre());

        //cargamos las horas
        CargarHorasEnLinearLayoutHorizontalmente(grupo, activity, holder);

        // Logged before the restore below runs, so this shows the recycled row's old offset.
        Log.i("+++++", "++++++++ posicion :" + posicion + " su scroll es : " + holder.horizontalScrollView.getScrollX() + " Ultimo scroll : " + ultimoScrollX);

        // Restoring and syncing only happen on API 23 and later, where
        // View.setOnScrollChangeListener exists; on older devices each row scrolls on its own.
        if(Build.VERSION.SDK_INT >= 23){
            final ViewHolder holder1 = holder;
            // Posting delays the scroll until after the current layout pass, when the newly added
            // slot views have been measured.
            holder.horizontalScrollView.post(() -> {
                holder1.horizontalScrollView.scrollTo(ultimoScrollX, holder1.horizontalScrollView.getScrollY());

                // sincronizamos el scroll horizontal de todas las filas visibles
                holder1.horizontalScrollView.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Any scroll of this row becomes the shared offset used by rows bound later.
                    ultimoScrollX = scrollX;

                    // Walks the list's currently attached children, which are the visible rows,
                    // and moves each of them to the same x.
                    for(int x = 0; x < parent.getChildCount(); ++x){
                        HorizontalScrollView tempSV = ((HorizontalScrollView) parent.getChildAt(x).findViewById(R.id.reservas_horizontalScrollViewHoraReservas));

                        // The source row is skipped because it already sits at scrollX.
                        if(tempSV != holder1.horizontalScrollView){
                            tempSV.scrollTo(scrollX, tempSV.getScrollY());
                        }
                    }
                });
            });
        }

        // The posted block has not run yet, so this still logs the pre-restore offset.
        Log.i("+++++", "++++++++-- posicion :" + posicion + " su scroll es : " + holder.horizontalScrollView.getScrollX() + " Ultimo scroll : " + ultimoScrollX);

        return convertView;
    }


    /**
     * Rebuilds the slot views on each bind. Even-indexed slots fill the top line and odd-indexed
     * slots fill the bottom line, and each line keeps its own running left margin.
     */
    private void CargarHorasEnLinearLayoutHorizontalmente(final RespuestaObtenerCuadroReservasGrupo grupo, Activity actividad, final ViewHolder holder){
        final List<RespuestaObtenerCuadroReservasEntrada> horas = grupo.getEntradas();
        // borramos todas las horas antes de volver a cargarlas
        holder.rLHoras.removeAllViews();

        LayoutInflater mInflater = actividad.getLayoutInflater();

        // Both lines start 10 px from the left edge.
        int layoutLeftPar = 10;
        int layoutLeftImpar = 10;

        for (int i = 0; i < horas.size(); i++) {
            final RespuestaObtenerCuadroReservasEntrada hora = horas.get(i);

            View hVista = mInflater.inflate(R.layout.item_hora_cuadro_home, null);

            TextView tVFecha = hVista.findViewById(R.id.enlaces_textViewCuadroHomeFecha);
            ImageView circuloVerdeImg = hVista.findViewById(R.id.enlaces_textViewCirculoVerde);

            // fecha
            tVFecha.setText(String.format("%s%s", Utils.StringHoraNormalARegional(hora.getHora_Inicio()), hora.getHora_Fin().length() > 0 ? String.format(" - %s", Utils.StringHoraNormalARegional(hora.getHora_Fin())) : ""));

            DisplayMetrics metrics = new DisplayMetrics();
            actividad.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The width is computed per slot, so slots with and without end times can mix widths
            // within one row.
            int anchoPantalla = hora.getHora_Fin().length() > 0 ? metrics.widthPixels / 4 : metrics.widthPixels / 5;   // para poner 4 o 5 vistas con hora hasta
            int altoPantalla = metrics.widthPixels / 10;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchoPantalla, altoPantalla);
            // With a 1080 px wide screen the height is 108, so odd slots sit at top 128 and even
            // slots at 0.
            int layoutTop = i % 2 == 0 ? 0 : altoPantalla + 20;

            int layoutLeft = i % 2 == 0 ? layoutLeftPar : layoutLeftImpar;

            params.setMargins(layoutLeft, layoutTop, 20, 0);

            hVista.setLayoutParams(params);

            //COmprobamos la disponibilidad de esa hora
            if (!hora.isDisponible()) {
                // Unavailable slots are dimmed and lose their green marker; the else branch sets
                // both states explicitly for available slots.
                tVFecha.setAlpha(0.2f);
                circuloVerdeImg.setVisibility(View.GONE);
            }
            else{
                //Si la halmos como disponible le ponemos de nuevo el alpha a completa y mostramos el circulevito verde
                tVFecha.setAlpha(1f);
                circuloVerdeImg.setVisibility(View.VISIBLE);
            }

            holder.rLHoras.addView(hVista);

            // Only the line that was just used advances, by the slot width plus 20. With 270 px
            // slots, slots 0 and 1 sit at left 10, and slots 2 and 3 at left 300.
            if(i % 2 == 0)
                layoutLeftPar += anchoPantalla + 20;
            else
                layoutLeftImpar += anchoPantalla + 20;

            // Taps on unavailable slots are ignored; available ones start the options request for
            // this group and slot.
            hVista.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(hora.isDisponible()) {  // Si el recurso esta disponible
                        int idHorario = 0;

                        try {
                            // Any data1 that is not a number, null included, gives schedule id 0.
                            idHorario = Integer.parseInt(grupo.getData1());
                        } catch (Exception ex) {
                            idHorario = 0;
                        }

                        int idModalidad = 0;
                        try {
                            // Any data2 that is not a number gives modality id 0.
                            idModalidad = Integer.parseInt(grupo.getData2());
                        } catch (Exception ex) {
                            idModalidad = 0;
                        }

                        // Shown before the task starts and dismissed in its onPostExecute.
                        progressDialog.show();

                        // Falls back to the group's date when the slot carries no date of its own.
                        new CargarObtenerOpcionesRecursoDesdeCuadroReservas(idCuadro, grupo.getIdGrupo(), idHorario, idModalidad, hora.getFecha().isEmpty() ? grupo.getFecha() : hora.getFecha(), hora.getHora_Inicio(), hora.getHora_Fin()).execute();
                    }
                }
            });
        }
    }

    private class ViewHolder {
        TextView tVNombre;
        RelativeLayout rLHoras;
        HorizontalScrollView horizontalScrollView;
    }


    // obtiene las opciones del recurso desde el cuadro de reservas
    private class CargarObtenerOpcionesRecursoDesdeCuadroReservas extends AsyncTask<Void, Void, OpcionesRecursoDesdeCuadroReservas>{
        /**
         * Snapshot of the tapped slot's values, taken when the task is created.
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
                // A service Excepcion becomes null, which onPostExecute treats as failure.
                return ServicioReservas.ObtenerOpcionesRecursoDesdeCuadroReservas(idCuadro, idRecurso, idHorario,idModalidad, fecha, horaInicio,horaFin,activity);
            } catch (Excepcion ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(OpcionesRecursoDesdeCuadroReservas result) {
            // Dismissed first, so the dialog closes whatever the outcome.
            progressDialog.dismiss();

            // A non-empty list of hours opens the options alert, and an empty list shows the
            // no-results notice. A null result shows the error text looked up for code 1.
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
