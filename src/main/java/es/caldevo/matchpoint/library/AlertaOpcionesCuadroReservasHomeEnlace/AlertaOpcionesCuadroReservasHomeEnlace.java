/*
 * Shows a bottom sheet over the activity's content where the user picks a time slot for a resource
 * on a given date and, when that time offers more than one, a modality, then continues either to a
 * booking in the host activity or to a new match screen. The constructor inflates the overlay,
 * fills the header, builds the time row through cargarHoras and wires the buttons; show and hide
 * attach and detach the overlay with a slide animation. horaSeleccionada and modalidadSeleccionada
 * are shared state written by the row builders and item listeners and read by the continue button.
 * cargarHoras calls cargarModalidaes, and the reload methods restyle rows those builders already
 * created.
 */
package es.caldevo.matchpoint.library.AlertaOpcionesCuadroReservasHomeEnlace;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import es.caldevo.matchpoint.appclient.ActividadPartidasInfoCentro;
import es.caldevo.matchpoint.appclient.ActividadReservas;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ControlesPropios.FontFitTextView;
import es.caldevo.matchpoint.library.home.HoraOpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.ModalidadHoraOpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.OpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

/**
 * One instance owns one overlay view; show must not be called again while that overlay is still
 * attached, because ViewGroup.addView rejects a view that already has a parent.
 */
public class AlertaOpcionesCuadroReservasHomeEnlace
{
    private ViewGroup parent;
    private View overlayView;
    private LinearLayout bottomView;
    private HorizontalScrollView horizontalScrollViewHoras, horizontalScrollViewModalidades;
    private LinearLayout linearLayoutHoras, linearLayoutModalidades, linearLayoutHorasGeneral, linearLayoutModalidadesGeneral;
    private ModalidadHoraOpcionesRecursoDesdeCuadroReservas modalidadSeleccionada;
    private HoraOpcionesRecursoDesdeCuadroReservas horaSeleccionada;
    private int scrollXModalidades;
    /**
     * When null the sheet finishes a plain booking; when set, the chosen times are written into
     * this record and it is passed on to the match screen.
     */
    private RegistroListadoPartida registroListadoPartida;
    Activity actividad;


    public AlertaOpcionesCuadroReservasHomeEnlace(final Activity actividad, final OpcionesRecursoDesdeCuadroReservas opciones, final String fecha, RegistroListadoPartida registroListadoPartida)
    {
        this.actividad=actividad;
        parent = actividad.findViewById(android.R.id.content);
        overlayView = LayoutInflater.from(actividad).inflate(R.layout.alerta_opciones_cuadro_reservas_home_enlace_view, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_view);
        Button buttonContinuar = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_buttonContinuar);
        linearLayoutHoras = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_horizontalScrollViewLinearLayoutHoras);
        linearLayoutModalidades = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_horizontalScrollViewLinearLayoutModalidades);
        linearLayoutHorasGeneral = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_linearLayoutHoras);
        linearLayoutModalidadesGeneral = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_linearLayoutModalidades);
        TextView textViewNombre = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_textViewNombre);
        FontFitTextView textViewFecha = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_textViewFecha);
        horizontalScrollViewHoras = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_horizontalScrollViewHoras);
        horizontalScrollViewModalidades = overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_horizontalScrollViewModalidades);
        this.registroListadoPartida=registroListadoPartida;
        textViewFecha.setText(Utils.StringFechaNormalARegional(fecha));
        textViewFecha.setSelected(true);
        // Tints the date with the main colour blended half and half with black, the same tint used
        // for selected items below.
        textViewFecha.setTextColor(ColorUtils.blendARGB(Utils.obtenerColorPrincipal(actividad), Color.BLACK, 0.5f));
        textViewNombre.setText(opciones.getRecurso());
        // Builds the time row with the first slot highlighted and, because the flag is true, makes
        // it horaSeleccionada and loads its modalities; opciones must hold at least one time,
        // since cargarHoras reads index 0.
        cargarHoras(opciones, 0, true);

        buttonContinuar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no match record this path casts the host to ActividadReservas, so the sheet
                // must be opened from that activity in this case; a missing modality is sent as id
                // 0.
                if (registroListadoPartida==null) //Es reserva simple
                {
                    int idModalidad=0;
                    if (modalidadSeleccionada!=null)
                        idModalidad = modalidadSeleccionada.getIdModalidad();
                    ((ActividadReservas)actividad).buttonContinuarAlertaOpcionesCuadroReservas_Click(opciones.getId_Recurso(), idModalidad, fecha, horaSeleccionada.getHora_Inicio(), horaSeleccionada.getHora_Fin());
                }
                else
                {//Es desde el partidas home
                    // Writes the chosen end and start times into the caller's record before it
                    // goes into the intent, so the new screen receives the slot picked here.
                    registroListadoPartida.setStrHoraFin(horaSeleccionada.getHora_Fin());
                    registroListadoPartida.setStrHoraInicio(horaSeleccionada.getHora_Inicio());
                    Intent i = new Intent(actividad, ActividadPartidasInfoCentro .class);
                    i.putExtra("partidaNueva", registroListadoPartida);
                    i.putExtra("idCuadro", registroListadoPartida.GetIdCuadro());
                    // Same fallback as the booking path: 0 when the chosen time had no modalities.
                    i.putExtra("idModalidad", (modalidadSeleccionada!=null?modalidadSeleccionada.getIdModalidad():0));
                    actividad.startActivity(i);
                }
                // Closes the sheet after the choice has been handed on, in either branch.
                hide();
            }
        });

        overlayView.findViewById(R.id.AlertaOpcionesCuadroReservasHome_boton_cerrar).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hide(); // Cierra la vista flotante al hacer clic
            }
        });

        // Taps on the background outside the panel also close the sheet.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(); // Cierra la vista flotante al hacer clic
            }
        });

        // Para que funcione el onClick de la capa de fondo común junto con onClick de la vista de la capa de parte baja
        overlayView.setClickable(true);
        // Being clickable, the panel consumes taps that land on it, so they do not fall through to
        // the overlay's close listener above.
        bottomView.setClickable(true);

        // Estableces el corte de bordes redondeados para la base de don en la versión de Android Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            bottomView.setClipToOutline(true);
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline)
                {
                    // The rectangle extends 40 px below the view, so its bottom corners fall
                    // outside the view and only the top two corners show rounded, with radius 40.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight()+40, 40);
                }
            });
        }
    }

    public void show()
    {
        // No podemos hacer la animacin con la vista visible", por lo que la establecemos primero invisible,
        // posteriormente la hacemos capa principal de la actividad y volvemos a hacerla visible tras la pos.
        // inicial de la vista inferior
        overlayView.setVisibility(View.INVISIBLE);
        // Attaching the overlay here is why hide removes it at the end; adding an overlay that is
        // still attached throws.
        parent.addView(overlayView);

        // Posting waits for a layout pass, so getHeight returns the measured height rather than 0.
        bottomView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Establesce la posicin vertical inicial de la vista inferior con valor de su altura
                int bottomViewHeight=bottomView.getHeight();
                // Starts the panel 50 px further down than its own height, so none of it shows
                // when the overlay turns visible; e.g. a 600 px panel starts at 650 and animates
                // to 0 in 400 ms.
                bottomView.setTranslationY(bottomViewHeight+50);
                overlayView.setVisibility(View.VISIBLE);

                // The no-op listener replaces any listener left on this view's animator by a
                // previous hide, which would otherwise remove the overlay when the slide-in ends.
                bottomView.animate().translationY(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                    }
                }).start();
            }
        });
    }

    public void hide() {
        // Slides the panel down by its height over 400 ms and removes the overlay only when the
        // animation ends, which lets show attach it again afterwards.
        bottomView.animate().translationY(bottomView.getHeight()).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                parent.removeView(overlayView);
            }
        }).start();
    }


    /**
     * Rebuilds the time row from opciones: one item per time, the one at indiceSeleccionado
     * highlighted and disabled, the rest clickable; with loadInfoIfIsPrimeraCarga the first time
     * also becomes the selection and its modalities are loaded.
     */
    private void cargarHoras(final OpcionesRecursoDesdeCuadroReservas opciones, final int indiceSeleccionado, final boolean loadInfoIfIsPrimeraCarga)
    {
        // Clears the old items; the new ones are only added later from posted runnables, so the
        // row stays empty until those run.
        linearLayoutHoras.removeAllViews();
        LayoutInflater inflater = actividad.getLayoutInflater();
        for (int i = 0; i < opciones.getHoras().size(); i++)
        {
            final HoraOpcionesRecursoDesdeCuadroReservas hora=opciones.getHoras().get(i);
            // Inflated without a parent, so layout params are set by hand below and the width is
            // fixed once the scroll view has been measured.
            View pageView = inflater.inflate(R.layout.slider_item_opcinoes_cuadro_home, null);
            TextView textViewTitulo = pageView.findViewById(R.id.alertaOpcionesCuadroHome_textViewTitulo);
            RelativeLayout relativeLayoutSeleccionado = pageView.findViewById(R.id.alertaOpcionesCuadroHome_relativeLayoutSeleccionado);
            // Label is the start time, plus " - " and the end time when the end string is not
            // empty.
            textViewTitulo.setText(Utils.StringHoraNormalARegional(hora.getHora_Inicio()) + (hora.getHora_Fin().length()>0?" - " + Utils.StringHoraNormalARegional(hora.getHora_Fin()):""));
            if (i==indiceSeleccionado)
            {
                relativeLayoutSeleccionado.setVisibility(View.VISIBLE);
                pageView.setSelected(true);
                // The selected item is not clickable, so tapping it again does nothing; the others
                // stay clickable to change the choice.
                pageView.setClickable(false);
                pageView.setEnabled(false);
                textViewTitulo.setTextColor(ColorUtils.blendARGB(Utils.obtenerColorPrincipal(actividad), Color.BLACK, 0.5f));
            }
            else
            {
                relativeLayoutSeleccionado.setVisibility(View.GONE);
                pageView.setSelected(false);
                pageView.setClickable(true);
                pageView.setEnabled(true);
                textViewTitulo.setTextColor(Color.BLACK);
            }

            pageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pageView.getLayoutParams();
            // A 20 px right margin separates items; the width formula below subtracts this
            // spacing.
            params.setMargins(0, 0, 20, 0);
            pageView.setLayoutParams(params);
            final int finalI=i;
            // Runs after the scroll view has a width; posted runnables execute in the order
            // posted, so children are added in list order and child index equals list index, which
            // reloadHoras relies on.
            horizontalScrollViewHoras.post(new Runnable()
            {
                @Override
                public void run()
                {
                    int anchoTotal=horizontalScrollViewHoras.getWidth()-Utils.obtenerPixels(40, actividad);
                    // Divisor is how many items share the available width: the item count up to
                    // three, then 3.5 for four or more, so three and a half items fill the width.
                    double divisor=opciones.getHoras().size() == 1 ? 1.0 : (opciones.getHoras().size() == 2 ? 2.0 : (opciones.getHoras().size() == 3 ? 3.0 : 3.5));
                    ViewGroup.LayoutParams layoutParams = pageView.getLayoutParams();
                    // Worked example: anchoTotal 900 and five times give 900/3.5 - 20*4/3.5 =
                    // 257.14 - 22.86 = 234.29, cast down to 234 px per item.
                    layoutParams.width = (int) (anchoTotal / divisor - (20 * (opciones.getHoras().size() - 1) / divisor));
                    linearLayoutHoras.addView(pageView);

                    pageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Clicking a time makes it the selection, restyles the row in place
                            // and reloads its modalities with the first one selected; the modality
                            // row is shown only when there are at least two to pick from.
                            horaSeleccionada=opciones.getHoras().get(finalI);
                            reloadHoras(finalI);
                            cargarModalidaes(horaSeleccionada.getModalidades(), 0, true);
                            if (horaSeleccionada.getModalidades().size()>1)
                                linearLayoutModalidadesGeneral.setVisibility(View.VISIBLE);
                            else
                                linearLayoutModalidadesGeneral.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }

        if (loadInfoIfIsPrimeraCarga)
        {
            // The selection is always the time at index 0, independent of indiceSeleccionado; the
            // only call passes 0 for both, so highlight and selection match.
            horaSeleccionada=opciones.getHoras().get(0);
            cargarModalidaes(horaSeleccionada.getModalidades(), 0, true);
            // With exactly one modality the row is hidden, but cargarModalidaes has still selected
            // it, so its id is still sent on continue.
            if (horaSeleccionada.getModalidades().size()>1)
                linearLayoutModalidadesGeneral.setVisibility(View.VISIBLE);
            else
                linearLayoutModalidadesGeneral.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the modality row in the same way as the time slots. An empty list clears
     * modalidadSeleccionada, so a time without modalities sends none.
     */
    private void cargarModalidaes(final List<ModalidadHoraOpcionesRecursoDesdeCuadroReservas> modalidades, final int indiceSeleccionado, final boolean loadInfoIfIsPrimeraCarga)
    {
        linearLayoutModalidades.removeAllViews();
        if (modalidades.isEmpty())
            modalidadSeleccionada = null;
        LayoutInflater inflater = actividad.getLayoutInflater();
        for (int i = 0; i < modalidades.size(); i++)
        {
            final ModalidadHoraOpcionesRecursoDesdeCuadroReservas modalidad=modalidades.get(i);
            // Same item layout as the time row, so reloadModalidades finds the same view ids.
            View pageView = inflater.inflate(R.layout.slider_item_opcinoes_cuadro_home, null);
            RelativeLayout relativeLayoutSeleccionado = pageView.findViewById(R.id.alertaOpcionesCuadroHome_relativeLayoutSeleccionado);
            TextView textViewTitulo = pageView.findViewById(R.id.alertaOpcionesCuadroHome_textViewTitulo);
            textViewTitulo.setText(modalidad.getNombre());
            if (i==indiceSeleccionado)
            {
                relativeLayoutSeleccionado.setVisibility(View.VISIBLE);
                pageView.setSelected(true);
                pageView.setClickable(false);
                pageView.setEnabled(false);
                textViewTitulo.setTextColor(ColorUtils.blendARGB(Utils.obtenerColorPrincipal(actividad), Color.BLACK, 0.5f));
            }
            else
            {
                relativeLayoutSeleccionado.setVisibility(View.GONE);
                pageView.setSelected(false);
                pageView.setClickable(true);
                pageView.setEnabled(true);
                textViewTitulo.setTextColor(Color.BLACK);
            }

            pageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pageView.getLayoutParams();
            params.setMargins(0, 0, 20, 0);
            pageView.setLayoutParams(params);
            final int finalI=i;
            // Same ordering as the time row: items are added in list order after the scroll view
            // is measured, so child index equals list index for reloadModalidades.
            horizontalScrollViewModalidades.post(new Runnable()
            {
                @Override
                public void run()
                {
                    int anchoTotal=horizontalScrollViewModalidades.getWidth()-Utils.obtenerPixels(40, actividad);
                    // Count up to three, then 3.2 for four or more; e.g. anchoTotal 900 and four
                    // modalities give 900/3.2 - 20*3/3.2 = 281.25 - 18.75 = 262.5, cast to 262 px.
                    double divisor=modalidades.size() == 1 ? 1.0 : (modalidades.size() == 2 ? 2.0 : (modalidades.size() == 3 ? 3.0 : 3.2));
                    ViewGroup.LayoutParams layoutParams = pageView.getLayoutParams();
                    layoutParams.width = (int) (anchoTotal / divisor - (20 * (modalidades.size() - 1) / divisor));
                    linearLayoutModalidades.addView(pageView);

                    pageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Changes only the modality; horaSeleccionada and the time row stay as
                            // they are.
                            modalidadSeleccionada=modalidades.get(finalI);
                            reloadModalidades(finalI);
                        }
                    });
                }
            });
        }

        // Selection follows index 0 rather than indiceSeleccionado; every call passes 0 and true,
        // so the highlighted item and the selection match.
        if (loadInfoIfIsPrimeraCarga && modalidades.size()>0)
            modalidadSeleccionada=modalidades.get(0);
    }

    /**
     * Restyles the modality items already in the row instead of rebuilding them, so their
     * listeners and the scroll position stay; position is a list index, which matches the child
     * index because items were added in list order.
     */
    private void reloadModalidades(final int position)
    {
        int childCount = linearLayoutModalidades.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View pageView = linearLayoutModalidades.getChildAt(i);
            RelativeLayout relativeLayoutSeleccionado = pageView.findViewById(R.id.alertaOpcionesCuadroHome_relativeLayoutSeleccionado);
            TextView textViewTitulo = pageView.findViewById(R.id.alertaOpcionesCuadroHome_textViewTitulo);
            if (i==position)
            {
                relativeLayoutSeleccionado.setVisibility(View.VISIBLE);
                pageView.setSelected(true);
                pageView.setClickable(false);
                pageView.setEnabled(false);
                textViewTitulo.setTextColor(ColorUtils.blendARGB(Utils.obtenerColorPrincipal(actividad), Color.BLACK, 0.5f));
            }
            else
            {
                relativeLayoutSeleccionado.setVisibility(View.GONE);
                pageView.setSelected(false);
                pageView.setClickable(true);
                pageView.setEnabled(true);
                textViewTitulo.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Restyles the time items in place the same way; it does not touch horaSeleccionada, which the
     * click listener sets before calling it.
     */
    private void reloadHoras(final int position)
    {
        int childCount = linearLayoutHoras.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View pageView = linearLayoutHoras.getChildAt(i);
            TextView textViewTitulo = pageView.findViewById(R.id.alertaOpcionesCuadroHome_textViewTitulo);
            RelativeLayout relativeLayoutSeleccionado = pageView.findViewById(R.id.alertaOpcionesCuadroHome_relativeLayoutSeleccionado);
            if (i==position)
            {
                relativeLayoutSeleccionado.setVisibility(View.VISIBLE);
                pageView.setSelected(true);
                pageView.setClickable(false);
                pageView.setEnabled(false);
                textViewTitulo.setTextColor(ColorUtils.blendARGB(Utils.obtenerColorPrincipal(actividad), Color.BLACK, 0.5f));
            }
            else
            {
                relativeLayoutSeleccionado.setVisibility(View.GONE);
                pageView.setSelected(false);
                pageView.setClickable(true);
                pageView.setEnabled(true);
                textViewTitulo.setTextColor(Color.BLACK);
            }
        }
    }
}
