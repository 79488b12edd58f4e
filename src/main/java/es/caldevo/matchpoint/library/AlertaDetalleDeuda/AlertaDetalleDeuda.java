/*
 * Shows one outstanding debt as a bottom sheet over the activity's content view, reusing a
 * charge-detail layout with its status block hidden and its pay button shown. The constructor
 * fills the description, issue and due dates and a pay label with the amount, and wires the pay,
 * close and backdrop taps. show() attaches the overlay and slides the sheet up once it has been
 * laid out, and hide() slides it down and detaches it. A pay tap hides the sheet and hands the
 * debt to the delegate.
 */
package es.caldevo.matchpoint.library.AlertaDetalleDeuda;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Outline;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.perfil.DetalleDeuda;
import es.caldevo.matchpoint.utils.Utils;

public class AlertaDetalleDeuda {

    private View overlayView;
    private LinearLayout bottomView;
    Activity actividad;
    private ViewGroup parent;

    public AlertaDetalleDeuda(Activity actividad, final DetalleDeuda deuda, final AlertaDetalleDeudaDelegate delegado) {

        this.actividad = actividad;
        parent = actividad.findViewById(android.R.id.content);
        overlayView = LayoutInflater.from(actividad).inflate(R.layout.alerta_detalle_cargo_view, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaDetalleCargo_view);

        TextView textViewDescripcion = overlayView.findViewById(R.id.cargo_textViewDescripcion);
        RelativeLayout relativeLayoutEstado = overlayView.findViewById(R.id.cargo_relativeLayoutEstado);
        Button buttonPagar = overlayView.findViewById(R.id.cargo_buttonPagar);
        TextView textViewFechaEmision = overlayView.findViewById(R.id.cargo_textViewFechaEmision);
        TextView textViewFechaCobro = overlayView.findViewById(R.id.cargo_textViewFechaCobro);
        TextView textViewFechaCobroEtiqueta = overlayView.findViewById(R.id.cargo_textViewFechaCobroEtiqueta);

        // For the debt case the pay button is forced visible and the status block is removed from
        // the layout.
        buttonPagar.setVisibility(View.VISIBLE);
        relativeLayoutEstado.setVisibility(View.GONE);


        textViewDescripcion.setText(deuda.getDescripcion());
        textViewFechaCobro.setText(Utils.StringFechaNormalARegional(deuda.getStrFechaVencimiento()));
        textViewFechaEmision.setText(Utils.StringFechaNormalARegional(deuda.getStrFecha()));
        // The collection-date label is replaced with a due-date label, because the field next to
        // it shows the debt's due date.
        textViewFechaCobroEtiqueta.setText(actividad.getString(R.string.textoFechavencimiento));

        // The localized pay word and the formatted amount are joined with one space.
        buttonPagar.setText(String.format("%s %s", actividad.getString(R.string.textPagar), Utils.FormatearPrecioInternalizacion(deuda.getImporte())));


        buttonPagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                // The slide-out has already started when the delegate runs; the overlay is removed
                // later, when that animation ends.
                delegado.onBotonPago_Click(deuda);
            }
        });

        overlayView.findViewById(R.id.AlertaDetalleCargo_boton_cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        overlayView.setClickable(true);
        // Because the sheet is clickable, taps inside it never reach the backdrop listener that
        // hides the sheet.
        bottomView.setClickable(true);



        if (Build.VERSION.SDK_INT >= 21) {
            bottomView.setClipToOutline(true);
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int roundRadius = 20;
                    // With radius 20, the rectangle reaches 40 px below the view and has a 40 px
                    // corner radius, so only the top corners appear rounded.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + roundRadius * 2, roundRadius * 2);
                }
            });
        }
    }

    public void show() {

        // The overlay is added while invisible, so the sheet is not drawn at its resting place
        // before it is moved off screen.
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);
        // Posting delays the offset until after layout, when getHeight() returns the measured
        // height of the sheet.
        bottomView.post(new Runnable() {
            @Override
            public void run() {

                // The sheet is pushed down by its height plus 50 px before the 400 ms slide up; a
                // 600 px sheet starts 650 px below its resting place.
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

        // The sheet slides down by exactly its height, and the overlay is removed from the content
        // view when the animation ends.
        bottomView.animate()
                .translationY(bottomView.getHeight())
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
}
