/*
 * Shows a bottom sheet over the whole activity with a grid of centres, and reports the chosen
 * centre's GetGuid to the callback. The constructor only inflates and wires the overlay. show adds
 * it to the activity's content view and slides the bottom panel up from below. hide slides the
 * panel down and removes the overlay once the animation ends. Picking a centre, the close row, the
 * close button and a tap on the dimmed backdrop all go through hide, and parent and overlayView
 * are shared by show and hide.
 */
package es.caldevo.matchpoint.library.AlertaCentrosConectar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.RespuestaObtenerInformacionApp;
import es.caldevo.matchpoint.library.MatrizCentros;

import java.util.List;

public class AlertaCentrosConectar {
    private Activity actividad;
    private ViewGroup parent;
    private View overlayView;
    private RelativeLayout bottomView;
    private OnCentroConectarSeleccionado callBack;

    public AlertaCentrosConectar (final Activity activity, final List<RespuestaObtenerInformacionApp> centros, OnCentroConectarSeleccionado onCentroConectarSeleccionado) {
        actividad = activity;
        // android.R.id.content is the activity's root content frame, so the overlay added to it
        // covers the full screen above the existing layout.
        parent = actividad.findViewById(android.R.id.content);
        // attachToRoot is false, so the view gets parent-based layout params but is not attached
        // until show calls addView.
        overlayView = LayoutInflater.from(activity).inflate(R.layout.layout_alerta_centros_conectar, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaCentrosConectar_view);
        GridView GridViewCentros = overlayView.findViewById(R.id.AlertaCentrosConectar_gridViewCebtros);
        callBack = onCentroConectarSeleccionado;
        
        // The click handler indexes centros by grid position, so it relies on the adapter
        // presenting the items in list order.
        GridViewCentros.setAdapter(new MatrizCentros(activity,centros,false));
        GridViewCentros.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RespuestaObtenerInformacionApp seleccionado = centros.get(position);
	            try {
		            // Hiding the keyboard is best effort; any exception is swallowed so that the
		            // selection still goes through.
		            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	            } catch (Exception ignored) {}
                // hide returns immediately, so the callback runs while the slide-out animation is
                // still in progress.
                hide();
                onCentroConectarSeleccionado.onCentroSeleccionada(seleccionado.GetGuid());
            }
        });

        final float radius = activity.getResources().getDimension(R.dimen.radio_button_conner_radius);
        final GradientDrawable gradientDrawable = new GradientDrawable();


        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        overlayView.findViewById(R.id.AlertaCentrosConectar_linearLayoutCerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        overlayView.findViewById(R.id.AlertaCentrosConectar_boton_cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        // A tap on the dimmed area outside the panel closes the sheet.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        overlayView.setClickable(true);
        // Making the panel clickable consumes taps on it, so they don't fall through to the
        // overlay's listener and close the sheet.
        bottomView.setClickable(true);
        // Outline clipping needs API 21, so older devices show the panel with square corners.
        if (Build.VERSION.SDK_INT >= 21) {
            // Solo se redondean las esquinas superiores: el contorno se extiende por debajo de la vista
            bottomView.setClipToOutline(true);
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The extra height equals the 40 px radius, so the rounded bottom corners land
                    // fully below the visible area.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + 40, 40);
                }
            });
        }

    }

    public void show() {
        // INVISIBLE still lets the overlay take part in layout, but it is not drawn at its final
        // position before the offset is applied.
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);
        // post runs after the next layout pass, so getHeight is non-zero; for example, a 600 px
        // panel starts 650 px below its resting place.
        bottomView.post(new Runnable() {
            @Override
            public void run() {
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

    public void hide() {
        // The panel slides down by its own height, and the overlay keeps intercepting touches
        // until the end callback removes it.
        bottomView.animate()
                .translationY(bottomView.getHeight())
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        parent.removeView(overlayView);
                    }
                }).start();
    }

}
