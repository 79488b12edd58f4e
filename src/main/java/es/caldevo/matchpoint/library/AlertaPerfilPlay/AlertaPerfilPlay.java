/*
 * Shows a player's profile as a bottom sheet laid over the current activity's content, filled by
 * three background loads that run one after another. The constructor inflates the overlay, shows a
 * blocking progress dialog and starts the profile load. Each task's onPostExecute fills or hides
 * its own section and then starts the next task: level evolution, then ranking statistics. Only
 * the ranking step dismisses the dialog and calls show, so the sheet is added to the content view
 * once, after every section is set. The sport id is shared state: the profile step may replace 0
 * with a real id before the next two loads read it.
 */
package es.caldevo.matchpoint.library.AlertaPerfilPlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.Libreria.CircularSeekBar;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioPartidas;
import es.caldevo.matchpoint.library.ControlesPropios.charts.LineView;
import es.caldevo.matchpoint.library.partidas.Deporte;
import es.caldevo.matchpoint.library.partidas.EvolucionNivel;
import es.caldevo.matchpoint.library.partidas.FichaEstadisticasJugador;
import es.caldevo.matchpoint.library.partidas.FichaPerfilJugador;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AlertaPerfilPlay {

    /**
     * The rounded panel inside the overlay. The slide animations move only this view, while
     * overlayView is what gets added to and removed from parent.
     */
    private LinearLayout bottomView;
    private View overlayView;
    /**
     * The activity's content frame. overlayView is inflated against it with attachToRoot false, so
     * it stays detached until show adds it.
     */
    private ViewGroup parent;
    private int idCliente;
    private ProgressDialog progressDialog;
    /**
     * Not final: CargarObtenerPerfilJugador may overwrite 0 with the first sport's id, and the
     * later loads read the updated value.
     */
    private int idDeporte;


    Activity actividad;
    /**
     * Building the object starts the whole load chain, so each instance displays itself without a
     * separate call. The sheet appears only when the last load finishes.
     */
    public AlertaPerfilPlay(Activity activity,int id_cliente,int id_deporte) {

        actividad = activity;
        parent = activity.findViewById(android.R.id.content);
        overlayView = LayoutInflater.from(activity).inflate(R.layout.alerta_perfil_play, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaPerfilPlay_view);

        overlayView.findViewById(R.id.AlertaPerfilPlay_boton_cerrar).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { hide(); }
        });

        // A tap on the dimmed area around the panel closes it as well.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { hide(); }
        });
        overlayView.setClickable(true);
        // Making the panel clickable lets it consume its own taps, so a touch inside the sheet
        // does not fall through to the overlay's listener and close it.
        bottomView.setClickable(true);

        // Redondear los bordes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            bottomView.setClipToOutline(true);

            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle runs 40 px past the bottom edge with a 40 px radius. The lower
                    // rounded corners therefore fall outside the view, and only the top two
                    // corners show as rounded.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight()+40, 40);
                }
            });
        }
        idCliente = id_cliente;
        idDeporte = id_deporte;

        progressDialog = Utils.ObtenerProgressDialogConTheme(actividad);
        progressDialog.setMessage(actividad.getString(R.string.textoCargando));
        // Not cancelable, so the user cannot dismiss it while the chained loads run. It is
        // dismissed only in CargarObtenerEstadisticasRanking.onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Starts the chain: profile, then level evolution, then ranking statistics, each started
        // from the previous task's onPostExecute.
        new CargarObtenerPerfilJugador().execute();
    }

    /**
     * Called once the content is filled, so the panel's measured height reflects which sections
     * were left visible or gone.
     */
    private void show() {
        // Added invisible so the panel can be laid out and measured before its start position is
        // known, without a frame showing it in its resting place.
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);

        // Animar aparición desde abajo
        bottomView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout, when getHeight is real. For example, a 600 px panel starts
                // 650 px down, fully below its resting place, then slides up over 400 ms.
                bottomView.setTranslationY(bottomView.getHeight() + 50);
                overlayView.setVisibility(View.VISIBLE);
                bottomView.animate()
                        .translationY(0)
                        .setDuration(400)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Slides the panel down by its own height, then detaches the overlay from the content frame
     * once the animation ends. Until then the overlay keeps blocking touches.
     */
    public void hide() {
        bottomView.animate()
                .translationY(bottomView.getHeight()) // Mueve hacia abajo para que salga de la pantalla
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        parent.removeView(overlayView);
                    }
                })
                .start();
    }


    /**
     * Last link of the chain. It dismisses the progress dialog and reveals the sheet whatever the
     * load returned.
     */
    private class CargarObtenerEstadisticasRanking extends AsyncTask<Void, Void, FichaEstadisticasJugador> {

        @Override
        protected FichaEstadisticasJugador doInBackground(Void... v) {
            FichaEstadisticasJugador result;
            try {

                result = ServicioPartidas.ObtenerEstadisticasRankingCliente(idCliente,idDeporte,actividad);
            } catch (Excepcion e) {
                // Any Excepcion from the service collapses to null, which onPostExecute turns into
                // hiding the ranking section.
                result = null;
            }

            return  result;
        }

        @Override
        protected void onPostExecute(final FichaEstadisticasJugador fichaEstadisticasJugador) {

            // A screen closed while the loads ran has nothing left to show.
            if (actividad.isDestroyed())
                return;

            progressDialog.dismiss();

            LinearLayout lytParteRanking = overlayView.findViewById(R.id.alertaalertaPerfilPlay_cardViewParteRanking);

            if (fichaEstadisticasJugador != null) {

                lytParteRanking.setVisibility(View.VISIBLE);

                TextView txvRanking = overlayView.findViewById(R.id.AlertaPerfilPlay_textViewRanking);
                TextView txvPuntuacion = overlayView.findViewById(R.id.AlertaPerfilPlay_textViewPuntuacion);
                TextView txvGanados = overlayView.findViewById(R.id.AlertaPerfilPlay_textViewGanados);
                TextView txvPerdidos = overlayView.findViewById(R.id.AlertaPerfilPlay_textViewPerdidos);
                TextView txvEmpatados = overlayView.findViewById(R.id.AlertaPerfilPlay_textViewEmpatados);
                TextView txvTotal = overlayView.findViewById(R.id.AlertaPerfilPlay_textViewTotal);

                ImageView icoSubeBaja = overlayView.findViewById(R.id.AlertaPerfilPlay_imageViewSubeBaja);

                CircularSeekBar seekBar_ganados = overlayView.findViewById(R.id.AlertaPerfilPlay_circularSeekBarGanados);
                CircularSeekBar seekBar_Empatado = overlayView.findViewById(R.id.AlertaPerfilPlay_circularSeekBarEmpatados);
                CircularSeekBar seekBar_Perdidos = overlayView.findViewById(R.id.AlertaPerfilPlay_circularSeekBarPerdidos);

                seekBar_Perdidos.setVisibility(View.VISIBLE);
                // All three rings share the games-played total as their maximum, so each ring
                // shows its share; for example, 10 played with 6 lost fills the lost ring to 6/10.
                seekBar_Perdidos.setMax(fichaEstadisticasJugador.getNumeroPartidosJugados());
                // Disabling touch and making the pointer colors transparent turns the seek bar
                // into a read-only progress ring.
                seekBar_Perdidos.setIsTouchEnabled(false);
                seekBar_Perdidos.setProgress(fichaEstadisticasJugador.getNumeroPartidosPerdidos());
                seekBar_Perdidos.setPointerColor(Color.TRANSPARENT);
                seekBar_Perdidos.setPointerHaloColor(Color.TRANSPARENT);

                seekBar_Empatado.setVisibility(View.VISIBLE);
                seekBar_Empatado.setMax(fichaEstadisticasJugador.getNumeroPartidosJugados());
                seekBar_Empatado.setIsTouchEnabled(false);
                seekBar_Empatado.setProgress(fichaEstadisticasJugador.getNumeroPartidosEmpatados());
                seekBar_Empatado.setPointerColor(Color.TRANSPARENT);
                seekBar_Empatado.setPointerHaloColor(Color.TRANSPARENT);

                seekBar_ganados.setVisibility(View.VISIBLE);
                seekBar_ganados.setMax(fichaEstadisticasJugador.getNumeroPartidosJugados());
                seekBar_ganados.setIsTouchEnabled(false);
                seekBar_ganados.setProgress(fichaEstadisticasJugador.getNumeroPartidosGanados());
                seekBar_ganados.setPointerColor(Color.TRANSPARENT);
                seekBar_ganados.setPointerHaloColor(Color.TRANSPARENT);

                // An empty value hides the arrow. "sube" or "baja", in any letter case, picks a
                // green up icon or a red down icon. Any other text leaves the icon as the layout
                // set it.
                if (fichaEstadisticasJugador.getSubeBajaRankingGlobal().isEmpty())
                    icoSubeBaja.setVisibility(View.INVISIBLE);
                else if (fichaEstadisticasJugador.getSubeBajaRankingGlobal().equalsIgnoreCase("sube")) {
                    icoSubeBaja.setVisibility(View.VISIBLE);
                    icoSubeBaja.setImageResource(R.drawable.icon_pico_arriba);
                    icoSubeBaja.setColorFilter(Color.GREEN);

                } else if (fichaEstadisticasJugador.getSubeBajaRankingGlobal().equalsIgnoreCase("baja")) {
                    icoSubeBaja.setVisibility(View.VISIBLE);
                    icoSubeBaja.setImageResource(R.drawable.icon_pico_baja);
                    icoSubeBaja.setColorFilter(Color.RED);
                }

                // The %s format turns each value into its string form before it is set.
                txvPuntuacion.setText(String.format("%s", fichaEstadisticasJugador.getPuntosRankingGlobal()));
                txvRanking.setText(String.format("%s", fichaEstadisticasJugador.getPosicionRankingGlobal()));
                txvPerdidos.setText(String.format("%s", fichaEstadisticasJugador.getNumeroPartidosPerdidos()));
                txvGanados.setText(String.format("%s", fichaEstadisticasJugador.getNumeroPartidosGanados()));
                txvEmpatados.setText(String.format("%s", fichaEstadisticasJugador.getNumeroPartidosEmpatados()));
                txvTotal.setText(String.format("%s", fichaEstadisticasJugador.getNumeroPartidosJugados()));


            } else {
                // The sheet is still shown, just without this section.
                lytParteRanking.setVisibility(View.GONE);
            }
            show();

        }
    }

    /**
     * Second link: loads the level history for idDeporte, as possibly set by the profile step, and
     * draws it as a single line.
     */
    private class CargarObtenerEvolucionNivel extends AsyncTask<Void, Void, List<EvolucionNivel>> {

        private int error;

        public CargarObtenerEvolucionNivel() {
            this.error = 1;
        }

        @Override
        protected List<EvolucionNivel> doInBackground(Void... v) {

            List<EvolucionNivel> result;

            try {

                result = ServicioPartidas.ObtenerEvolucionNivelCliente(idCliente,idDeporte,actividad);

            } catch (Excepcion e) {
                this.error = e.getError();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final List<EvolucionNivel> listadoEvolucion) {

            LinearLayout lytParteGrafica = overlayView.findViewById(R.id.AlertaPerfilPlay_linearLayoutGraficaEvolucion);

            // A failed load (null) and an empty history both hide the graph section.
            if (listadoEvolucion != null) {

                if (listadoEvolucion.size() > 0) {

                    lytParteGrafica.setVisibility(View.VISIBLE);

                    ArrayList<String> bottomTextList = new ArrayList<>();
                    ArrayList<Float> valuelist = new ArrayList<>();
                    ArrayList<ArrayList<Float>> dataLists = new ArrayList<>();


                    for (int grafica = 0; grafica < listadoEvolucion.size(); grafica++) {
                        valuelist.add(listadoEvolucion.get(grafica).getValorNumerico());
                        // One empty label per point keeps the bottom text list the same length as
                        // the data while showing no x-axis labels.
                        bottomTextList.add("");

                    }
                    // The chart takes a list of series. Only one series is added, matched by the
                    // single color below.
                    dataLists.add(valuelist);

                    LineView lineView = overlayView.findViewById(R.id.AlertaPerfilPlay_lineViewGrafica);
                    lineView.setDrawDotLine(false);

                    lineView.setTiempo(false);
                    lineView.setShowPopup(1);
                    lineView.setBottomTextList(bottomTextList);
                    lineView.setColorArray(new int[]{Color.rgb(13,141,47)});
                    lineView.setFloatDataList(dataLists);

                } else {
                    lytParteGrafica.setVisibility(View.GONE);
                }

            } else {
                lytParteGrafica.setVisibility(View.GONE);
            }
            // Started whether or not the graph loaded, so the chain always reaches the step that
            // shows the sheet.
            new CargarObtenerEstadisticasRanking().execute();
        }
    }

    /**
     * First link: fetches the profile without a sport filter, then picks which sport to show.
     */
    private class CargarObtenerPerfilJugador extends AsyncTask<Void, Void, FichaPerfilJugador> {

        @Override
        protected FichaPerfilJugador doInBackground(Void... v) {

            FichaPerfilJugador result;
            try {
                result = ServicioPartidas.ObtenerPerfilJugadorCliente(idCliente,actividad);
            } catch (Excepcion e) {
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final FichaPerfilJugador fichaPerfilJugador) {

            RelativeLayout lytParteArriba = overlayView.findViewById(R.id.alertaPerfilPlay_cardViewParteArriba);

            if (fichaPerfilJugador != null) {

                // A profile with no sports hides the header section, just as a failed load does.
                if (fichaPerfilJugador.getDeportes().size() > 0) {

                    lytParteArriba.setVisibility(View.VISIBLE);

                    TextView txvNivel = overlayView.findViewById(R.id.AlertaPerfilPlay_textViewNivel);
                    TextView txvPosicion = overlayView.findViewById(R.id.AlertaPerfilPlay_textViewPsicion);
                    TextView txvDeporte = overlayView.findViewById(R.id.AlertaPerfilPlay_textViewDeporte);

                    // No sport given (0, as from a group's chat) means the player's first sport;
                    // the evolution and ranking loads that follow use it too.
                    if (idDeporte == 0)
                        idDeporte = fichaPerfilJugador.getDeportes().get(0).getIdDeporte();
                    Deporte deporte;
                    // Linear search for the entry matching idDeporte. The first match wins and
                    // ends the loop; if none matches, the three texts keep their layout values.
                    for (int recorre = 0; recorre < fichaPerfilJugador.getDeportes().size(); recorre++) {
                        deporte = fichaPerfilJugador.getDeportes().get(recorre);
                        if (idDeporte == deporte.getIdDeporte()) {

                            // Level and position are written only when non-empty, so blank values
                            // leave the layout's default text in place.
                            if (deporte.getNivel().length() > 0) {

                                txvNivel.setText(deporte.getNivel());
                            }
                            if (deporte.getPosicion().length() > 0) {
                                txvPosicion.setText(deporte.getPosicion());
                            }
                            txvDeporte.setText(deporte.getNombre());

                            break;
                        }
                    }
                } else {
                    lytParteArriba.setVisibility(View.GONE);
                }

            } else {
                lytParteArriba.setVisibility(View.GONE);
            }
            // Started only after idDeporte may have been resolved, which is why this load waits
            // for the profile step instead of running alongside it.
            new CargarObtenerEvolucionNivel().execute();
        }
    }
}
