/*
 * Adapter for a booking board: each row shows one group's name above a horizontal strip of time
 * slots, laid out in two alternating lines. On API 23 and above, all rows share the static
 * horizontal offset: scrolling one row scrolls the other rows on screen, and a newly bound row
 * starts at that same offset. Tapping an available slot shows the shared progress dialog and
 * starts an AsyncTask that asks ServicioPartidas for that resource's options. When the task
 * finishes, it dismisses the dialog and opens an options alert, a no-results warning or an error
 * alert. The board, sport and centre ids given at construction go into every request.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioPartidas;
import es.caldevo.matchpoint.library.AlertaOpcionesCuadroReservasHomeEnlace.AlertaOpcionesCuadroReservasHomeEnlace;
import es.caldevo.matchpoint.library.home.OpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservasEntrada;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservasGrupo;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class ListadoGruposCuadroReservasPartidas extends ArrayAdapter<RespuestaObtenerCuadroReservasGrupo> {

    private final Activity activity;
    private final List<RespuestaObtenerCuadroReservasGrupo> grupos;
    private final ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance of this adapter and outlives any one of them. It
     * holds the last horizontal offset reported by any row.
     */
    private static int ultimoScrollX = 0;

    /**
     * Passed unchanged into each options request; idCentro is read only when building the
     * RegistroListadoPartida for a successful result.
     */
    private final int idCuadro;
    private final int idDeporte;
    private final int idCentro;

    public ListadoGruposCuadroReservasPartidas(Activity activity, List<RespuestaObtenerCuadroReservasGrupo> grupos, ProgressDialog _progressDialog, int idCuadro, int idDeporte, int _idCentro) {
        super(activity, R.layout.item_grupo_cuadro_reservas_nuevo, grupos);
        this.activity = activity;
        this.grupos = grupos;
        this.progressDialog = _progressDialog;
        this.idCuadro = idCuadro;
        this.idDeporte = idDeporte;
        this.idCentro = _idCentro;
    }

    /**
     * Caches the row's three views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        TextView tVNombre;
        RelativeLayout rLHoras;
        HorizontalScrollView horizontalScrollView;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        final View vi;

        // A row is inflated only when the list has none to recycle; otherwise the holder stored on
        // its tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.item_grupo_cuadro_reservas_nuevo, null);

            holder = new ViewHolder();

            holder.tVNombre = convertView.findViewById(R.id.reservas_textViewCuadroHomeNombreReservas);
            holder.rLHoras = convertView.findViewById(R.id.reservas_linearLayoutHorizontalHoraReservas);
            holder.horizontalScrollView = convertView.findViewById(R.id.reservas_horizontalScrollViewHoraReservas);
            vi = convertView;
            convertView.setTag(holder);
        } else {
            vi = convertView;
            holder = (ViewHolder) convertView.getTag();

        }

        RespuestaObtenerCuadroReservasGrupo grupo = grupos.get(position);
        holder.tVNombre.setText(grupo.getNombre());

        // The strip is rebuilt on every bind, because a recycled row still holds the previous
        // group's slots.
        CargarHorasEnLinearLayoutHorizontalmente(grupo, activity, holder);

        // View.OnScrollChangeListener exists only from API 23 (M). On older versions, rows scroll
        // independently and do not restore the shared offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final ViewHolder holderLocal = holder;
            // Posting runs the scroll after the row has been laid out with its new slots, so the
            // offset applies to the rebuilt strip.
            holder.horizontalScrollView.post(() ->
            {
                holderLocal.horizontalScrollView.scrollTo(ultimoScrollX, holderLocal.horizontalScrollView.getScrollY());
                // The listener replaces any set on this recycled scroll view. Each change records
                // the offset, then pushes it to the sibling rows. A sibling already at that offset
                // reports no further change, so the updates stop there.
                holderLocal.horizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // el scroll ha cambiado
                        ultimoScrollX = scrollX;

                        // scroll de los otros elementos del listado
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            // Only the rows currently attached to the parent are moved; rows bound
                            // later catch up through the scrollTo at bind time.
                            HorizontalScrollView horizontalScrollView = parent.getChildAt(i).findViewById(R.id.reservas_horizontalScrollViewHoraReservas);
                            // ignorar el horizontalscroll que haya disparado el cambio del scroll
                            if (horizontalScrollView == holderLocal.horizontalScrollView) continue;
                            horizontalScrollView.scrollTo(scrollX, horizontalScrollView.getScrollY());
                        }
                    }
                });
            });
        }

        return vi;
    }

    /**
     * Copies the request parameters into its own fields, which shadow the adapter's idCuadro and
     * idDeporte. doInBackground runs the service call off the UI thread, and onPostExecute shows
     * the outcome on it.
     */
    private class ObtenerOpcionesRecursoDesdeCuadroParaAbrirPartidas extends AsyncTask<Void, Void, OpcionesRecursoDesdeCuadroReservas> {

        int idCuadro = 0;
        int idRecurso = 0;
        int idHorario = 0;
        int idModalidad = 0;
        String fecha = "";
        String horaInicio = "";
        String horaFin = "";
        int idDeporte = 0;

        public ObtenerOpcionesRecursoDesdeCuadroParaAbrirPartidas(int _idDeporte, int _idCuadro, int _idRecurso, int _idHorario, int _idModalidad, String _fecha, String _horaInicio, String _horaFin) {
            this.idCuadro = _idCuadro;
            this.idRecurso = _idRecurso;
            this.idHorario = _idHorario;
            this.idModalidad = _idModalidad;
            this.fecha = _fecha;
            this.horaInicio = _horaInicio;
            this.horaFin = _horaFin;
            this.idDeporte = _idDeporte;
        }


        @Override
        protected OpcionesRecursoDesdeCuadroReservas doInBackground(Void... voids) {
            try {
                return ServicioPartidas.ObtenerOpcionesRecursoDesdeCuadroParaAbrirPartidas(idDeporte, idCuadro, idRecurso, idHorario, idModalidad, fecha, horaInicio, horaFin, activity);
            } catch (Excepcion e) {
                // A failed call becomes null, which onPostExecute turns into the error alert.
                return null;
            }
        }

        @Override
        protected void onPostExecute(OpcionesRecursoDesdeCuadroReservas opcionesRecursoDesdeCuadroReservas) {
            // Dismissed first on every outcome, pairing with the show() done before execute().
            progressDialog.dismiss();

            if (opcionesRecursoDesdeCuadroReservas != null) {
                // A result with an empty hours list is treated as no results rather than opening
                // the alert.
                if (opcionesRecursoDesdeCuadroReservas.getHoras().size() > 0) {

                    // Built with 0 as the first argument, the adapter's idCentro, and this task's
                    // own board, sport, resource, date and times.
                    RegistroListadoPartida partida = new RegistroListadoPartida(0, idCentro, idDeporte, idCuadro, idRecurso, fecha, horaInicio, horaFin);
                    AlertaOpcionesCuadroReservasHomeEnlace alerta = new AlertaOpcionesCuadroReservasHomeEnlace(activity, opcionesRecursoDesdeCuadroReservas, fecha, partida);
                    alerta.show();
                } else {
                    Utils.MostrarAlertaAviso(activity, activity.getString(R.string.noHayResultados), "");
                }
            } else {
                // Shows the message that Utils maps to code 1.
                Utils.MostrarAlertaError(activity, activity.getString(Utils.ObtenerMensajeErrorPorCodigo(1)), "");
            }
        }
    }

    /**
     * Lays slots out by absolute margins inside a RelativeLayout: even indexes go on the top line
     * and odd ones on the second, each line with its own x cursor. Example, for a 1080 px wide
     * screen and slots that have an end time: width 270 and height 108. Index 0 is at x 10, y 0,
     * moving the even cursor to 300. Index 1 is at x 10, y 128. Index 2 is at x 300, y 0.
     */
    private void CargarHorasEnLinearLayoutHorizontalmente(RespuestaObtenerCuadroReservasGrupo grupo, final Activity actividad, ViewHolder holder) {

        List<RespuestaObtenerCuadroReservasEntrada> horas = grupo.getEntradas();

        holder.rLHoras.removeAllViews();

        LayoutInflater inflater = actividad.getLayoutInflater();

        int indice = 0;

        int width = 0;
        int height = 0;
        int marginLeft = 0;

        // Both cursors start at a 10 px left margin.
        int xPar = 10;
        int xImpar = 10;

        for (indice = 0; indice < horas.size(); indice++) {
            final RespuestaObtenerCuadroReservasEntrada hora = horas.get(indice);

            View item = inflater.inflate(R.layout.item_hora_cuadro_home, null);

            TextView tVFecha = item.findViewById(R.id.enlaces_textViewCuadroHomeFecha);
            ImageView iVCirculo = item.findViewById(R.id.enlaces_textViewCirculoVerde);
            // Shows "start - end", or only the start when the end time is empty; both are
            // converted by Utils.StringHoraNormalARegional.
            tVFecha.setText(String.format("%s%s", Utils.StringHoraNormalARegional(hora.getHora_Inicio()), hora.getHora_Fin().length() > 0 ? String.format(" - %s", Utils.StringHoraNormalARegional(hora.getHora_Fin())) : ""));

            DisplayMetrics displayMetrics = new DisplayMetrics();
            actividad.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            // A slot with an end time takes a quarter of the screen width and one without takes a
            // fifth; the height is always a tenth of the width.
            width = displayMetrics.widthPixels / (hora.getHora_Fin().length() > 0 ? 4 : 5);
            height = displayMetrics.widthPixels / 10;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            marginLeft = indice % 2 == 0 ? xPar : xImpar;
            // Top margin 0 for even indexes and height plus 20 for odd ones. The 20 px right
            // margin matches the gap added to the cursors below.
            params.setMargins(marginLeft, indice % 2 == 0 ? 0 : height + 20, 20, 0);
            item.setLayoutParams(params);

            // Unavailable slots are dimmed to 20% opacity and lose the circle indicator.
            if (!hora.isDisponible()) {
                tVFecha.setAlpha((float) 0.2);
                iVCirculo.setVisibility(View.GONE);
            } else {
                tVFecha.setAlpha((float) 1);
                iVCirculo.setVisibility(View.VISIBLE);
            }

            holder.rLHoras.addView(item);
            // Only the cursor of the line just used advances, by the slot width plus the 20 px
            // gap.
            if (indice % 2 == 0)
                xPar += width + 20;
            else
                xImpar += width + 20;

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Availability is checked again at tap time, so taps on unavailable slots do
                    // nothing.
                    if (hora.isDisponible()) {


                        // Non-numeric or null group data makes Integer.parseInt throw; the
                        // exception is swallowed and the value stays 0.
                        int _Data1 = 0, _Data2 = 0;
                        try {
                            _Data1 = Integer.parseInt(grupo.getData1());
                        } catch (Exception e) {
                        }
                        try {
                            _Data2 = Integer.parseInt(grupo.getData2());
                        } catch (Exception e) {
                        }

                        // Shown before the task starts; the task's onPostExecute dismisses it.
                        progressDialog.show();
                        // Per the task's parameter order, the group id goes in as the resource id,
                        // Data1 as the schedule id and Data2 as the modality id. The slot's date
                        // is used unless empty, in which case the group's date is used.
                        new ObtenerOpcionesRecursoDesdeCuadroParaAbrirPartidas(idDeporte, idCuadro, grupo.getIdGrupo(), _Data1, _Data2, hora.getFecha().isEmpty() ? grupo.getFecha() : hora.getFecha(), hora.getHora_Inicio(), hora.getHora_Fin()).execute();
                    }
                }
            });
        }
    }
}
