/*
 * Shows the customer's loyalty points history as a bottom sheet over the activity's content view.
 * The constructor fills the points total, the expiry note and the badge tint from the customer
 * info and prepares a non-cancelable loading dialog, but fetches and shows nothing. start() shows
 * the dialog and loads the history in a background task. When the task finishes, the dialog is
 * dismissed; a non-empty list fills the sheet and shows it, and otherwise a notice or an error
 * alert appears. hide() slides the sheet down and detaches the overlay.
 */
package es.caldevo.matchpoint.library.AlertaHistorialPuntos;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.ListadoHistorialPuntos;
import es.caldevo.matchpoint.library.Loyalty.CustomBadgeView;
import es.caldevo.matchpoint.library.Loyalty.LoyaltyInformacionCliente;
import es.caldevo.matchpoint.library.Loyalty.RegistroListadoHitorialPuntos;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class AlertaHistorialPuntos {

    private View overlayView;
    private LinearLayout bottomView;
    Activity actividad;
    private ViewGroup parent;
    private CustomBadgeView customBadgeView;
    private TextView textViewPuntos;
    private ListView lV;
    private ProgressDialog progressDialog;
    private LoyaltyInformacionCliente loyaltyInformacionClienteActual;


    public AlertaHistorialPuntos(Activity actividad, LoyaltyInformacionCliente loyaltyInformacionCliente) {

        loyaltyInformacionClienteActual = loyaltyInformacionCliente;

        this.actividad = actividad;
        parent = actividad.findViewById(android.R.id.content);
        overlayView = LayoutInflater.from(actividad).inflate(R.layout.overlay_view_alerta_historial_puntos, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaHistorialPuntos_view);
        customBadgeView = overlayView.findViewById(R.id.AlertaHistorialPuntos_customBadgeView);
        textViewPuntos = overlayView.findViewById(R.id.AlertaHistorialPuntos_textViewPuntos);
        lV = overlayView.findViewById(R.id.AlertaHistorialPuntos_listViewHistorial);

        TextView textViewCaducidad = overlayView.findViewById(R.id.AlertaHistorialPuntos_textViewCaducidad);

        // The expiry note is the localized prefix followed by the customer's level-reached date in
        // regional format.
        String textoCaducidad = String.format("%s %s", actividad.getString(R.string.textoCaducidadParteDeLosPuntos), Utils.StringFechaNormalARegional(loyaltyInformacionCliente.getFechaAlcanceNivel()));
        textViewCaducidad.setText(textoCaducidad);
        // The points count is followed by the localized points word, so 120 points shows as "120"
        // and then that word.
        textViewPuntos.setText(String.format("%d %s", loyaltyInformacionCliente.getPuntos(), actividad.getString(R.string.rankingTextoPuntos)));


        // The tint is applied only when the color string passes the hexadecimal check, and only
        // then is it given to Color.parseColor, which throws IllegalArgumentException on text it
        // cannot parse. Otherwise the badge keeps its default tint.
        if (Utils.isHexadecimal(loyaltyInformacionCliente.getColor())) {
            customBadgeView.setTintColor(Color.parseColor(loyaltyInformacionCliente.getColor()));
        }

        overlayView.findViewById(R.id.AlertaHistorialPuntos_botonCerrar).setOnClickListener(new View.OnClickListener() {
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
        // Because the sheet is clickable, taps inside it never reach the backdrop's hide listener.
        bottomView.setClickable(true);

        progressDialog = Utils.ObtenerProgressDialogConTheme(actividad);
        progressDialog.setMessage(actividad.getString(R.string.textoCargando));
        // The user cannot cancel the loading dialog while the request runs; only onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);

        if (Build.VERSION.SDK_INT >= 21) {
            bottomView.setClipToOutline(true);
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int roundRadius = 20;

                    // Radius 20 gives a 40 px corner radius on a rectangle that extends 40 px
                    // below the view, so only the top corners show rounded.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + roundRadius * 2, roundRadius * 2);
                }
            });
        }
    }

    public void show() {

        // The overlay is added invisible and is only offset inside the posted runnable, because
        // the sheet's height is known only after layout.
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);
        bottomView.post(new Runnable() {
            @Override
            public void run() {

                // The sheet starts its height plus 50 px below its resting place; a 700 px sheet
                // starts 750 px down.
                bottomView.setTranslationY(bottomView.getHeight() + 50);

                overlayView.setVisibility(View.VISIBLE);
                // The listener that hide() left on the view's animator is cleared, so the slide-in
                // does not remove the overlay.
                bottomView.animate()
                        .translationY(0)
                        .setDuration(500)
                        .setListener(null)
                        .start();

            }
        });
    }

    public void hide() {

        // The sheet slides out by the same height plus 50 px that show() used, and the overlay is
        // detached when the animation ends.
        bottomView.animate()
                .translationY(bottomView.getHeight() + 50)
                .setDuration(500)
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
     * This is how the history is displayed: show() is called from onPostExecute only after data
     * arrives, while show() alone would present the list without an adapter.
     */
    public void start(){


        progressDialog.show();
        new CargarLoyaltyObtenerHistorialCliente().execute();
    }

    private class CargarLoyaltyObtenerHistorialCliente extends AsyncTask<Void, Void, List<RegistroListadoHitorialPuntos>> {

        /**
         * This code picks the error message when the result is null. It stays 1 unless the request
         * throws, in which case it holds the exception's code.
         */
        private int error = 1;

        @Override
        protected List<RegistroListadoHitorialPuntos> doInBackground(Void[] params) {

            try {

                // The request runs on AsyncTask's worker thread, and a thrown exception becomes a
                // null result so onPostExecute can choose the error message.
                return ServicioCuenta.LoyaltyObtenerHistorialCliente(actividad);

            } catch (Excepcion excepcion) {

                error = excepcion.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<RegistroListadoHitorialPuntos> result) {

            // onPostExecute runs on the UI thread, so the dialog is dismissed there before any
            // outcome is shown.
            progressDialog.dismiss();

            if (result != null) {

                if (result.size() > 0) {

                    // The adapter is set only if the list view was found in the inflated layout,
                    // and the sheet is shown either way.
                    if (lV != null) {
                        ListadoHistorialPuntos adapter = new ListadoHistorialPuntos(actividad, result);
                        lV.setAdapter(adapter);
                    }

                    show();

                } else {

                    // An empty history shows a notice and never shows the sheet.
                    Utils.MostrarAlertaAviso(actividad, actividad.getString(R.string.noHayResultados), "");
                }

            } else {

                // The stored code is mapped to a string resource id, and that id is then resolved
                // to its localized message.
                Utils.MostrarAlertaError(actividad, actividad.getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }
        }
    }
}
