/*
 * Shows a bank charge's details as a bottom sheet over the activity's content view. The
 * constructor inflates the overlay, fills the description, formatted amount and account number,
 * and binds the charge list to an adapter, but adds nothing to the screen. show() attaches the
 * overlay and slides the sheet up. hide() runs on a close-button tap or a backdrop tap, slides the
 * sheet down and detaches the overlay when the animation ends.
 */
package es.caldevo.matchpoint.library.AlertaDetalleCargoBancario;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Outline;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ListadoCargosEbviados;
import es.caldevo.matchpoint.library.perfil.InfoDetalleCargoBancario;
import es.caldevo.matchpoint.utils.Utils;

public class AlertaDetalleCargoBancario {

    private View overlayView;
    private LinearLayout bottomView;
    Activity actividad;
    private ViewGroup parent;
    private ListView lV;

    public AlertaDetalleCargoBancario(Activity actividad, final InfoDetalleCargoBancario infoDetalleCargoBancario) {

        this.actividad = actividad;
        // The content frame is both the host the overlay is added to and the source of the height
        // used to size the sheet.
        parent = actividad.findViewById(android.R.id.content);
        // The overlay is inflated with attachToRoot false, so it stays detached until show() adds
        // it.
        overlayView = LayoutInflater.from(actividad).inflate(R.layout.alerta_detalle_cargo_bancario_view, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaDetalleCargoBancario_view);
        lV = overlayView.findViewById(R.id.AlertaDetalleCargoBancario_listViewCargosEnviados);

        final TextView textViewImporte = overlayView.findViewById(R.id.cargoEnviado_textViewImporte);
        final TextView textViewDescripcion = overlayView.findViewById(R.id.cargoEnviado_textViewDescripcion);
        final TextView textViewNumeroCuenta = overlayView.findViewById(R.id.cargoEnviado_textViewNumeroCuenta);

        textViewDescripcion.setText(infoDetalleCargoBancario.getDescripcion());
        textViewImporte.setText(Utils.FormatearPrecioInternalizacion(infoDetalleCargoBancario.getImporte()));
        textViewNumeroCuenta.setText(infoDetalleCargoBancario.getCuentaBancaria());

        final ListadoCargosEbviados adapter = new ListadoCargosEbviados(actividad, infoDetalleCargoBancario.getCargos());
        lV.setAdapter(adapter);

        overlayView.findViewById(R.id.AlertaDetalleCargoBancario_boton_cerrar).setOnClickListener(new View.OnClickListener() {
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
        // Because the sheet is clickable, it consumes taps inside it, and only taps on the
        // backdrop reach the backdrop's hide listener.
        bottomView.setClickable(true);

        ViewGroup.LayoutParams params = bottomView.getLayoutParams();
        // The sheet takes 80% of the content height as read here, so 2000 px gives 1600 px. show()
        // and hide() reuse this value as the off-screen offset.
        params.height = (int) (((double) parent.getHeight()) * 0.8);


        if (Build.VERSION.SDK_INT >= 21) {
            bottomView.setClipToOutline(true);
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int roundRadius = 20;
                    // With radius 20, the rectangle reaches 40 px below the view and has a 40 px
                    // corner radius, so the bottom corners fall outside the view and only the top
                    // corners look rounded.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + roundRadius * 2, roundRadius * 2);
                }
            });
        }
    }

    public void show() {

        parent.addView(overlayView);
        // The sheet is placed at a y equal to its configured height, below its resting place, and
        // its translation is then animated back to zero over 500 ms.
        bottomView.setY(bottomView.getLayoutParams().height);
        bottomView.animate()
                .translationY(0)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // on completed
                    }
                })
                .start();
    }

    public void hide() {

        bottomView.animate()
                .translationY(bottomView.getLayoutParams().height)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removal waits until the slide-down ends, so the overlay stays visible
                        // while the sheet moves out.
                        parent.removeView(overlayView);
                    }
                })
                .start();
    }
}
