/*
 * Shows a bottom sheet with the activation details of a bono. The constructor builds the overlay
 * from a layout, shows a non-cancelable progress dialog and starts a background task that fetches
 * the details through ServicioCuenta using the bono id. When the task finishes it dismisses the
 * dialog. It then either fills the sheet and slides it in over the activity's content view, or
 * shows an error alert and never attaches the sheet. The close button, the dim area and the pay
 * button all slide the sheet out and remove it; pay also hands the bono id to the delegate.
 */
package es.caldevo.matchpoint.library.AlertaInformacionAltaBono;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Outline;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.Bonos.InformacionAltaBono;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

public class AlertaInformacionAltaBono {
    Activity actividad;
    private ProgressDialog progressDialog;
    /**
     * The activity's content frame; the overlay is added to and removed from it directly, so it
     * covers the whole content area.
     */
    private ViewGroup parent;
    private View overlayView;
    private LinearLayout bottomView;
    /**
     * Sent to the server to fetch the details, and passed unchanged to the delegate on pay.
     */
    private int idBono;
    private OnBottonPagarBonoInformacionAltaBono delegado;

    public AlertaInformacionAltaBono(Activity activity, int id_bono, OnBottonPagarBonoInformacionAltaBono onBottonPagarBonoInformacionAltaBono) {
        actividad = activity;
        parent = activity.findViewById(android.R.id.content);
        // Inflated with attachToRoot false so it is attached only after the data arrives, while
        // parent still supplies its layout params.
        overlayView = LayoutInflater.from(activity).inflate(R.layout.alerta_detalle_alta_bono_view, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaDetalleAltaBono_view);
        delegado = onBottonPagarBonoInformacionAltaBono;
        idBono = id_bono;

        overlayView.findViewById(R.id.AlertaDetalleAltaBono_boton_cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        // you can set onClickListener for other views too
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        // do not let clicks go through to the views below
        overlayView.setClickable(true);
        // Making the sheet itself clickable consumes taps on it, so they do not reach the
        // overlay's listener and close it.
        bottomView.setClickable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomView.setClipToOutline(true);
            // Round only the top corners; the bottom ones fall outside the view
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle reaches 40 px, the corner radius, past the bottom edge: for a
                    // 300 px tall sheet it spans 0 to 340, so the lower arcs are clipped away.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + 40, 40);
                }
            });
        }

        //Creamos objeto "progressDialog" para poder usarlo y lo iniciamos,
        // ademas de mostrar mensaje
        progressDialog = Utils.ObtenerProgressDialogConTheme(actividad);
        progressDialog.setMessage(actividad.getString(R.string.textoCargando));
        progressDialog.setCancelable(false);
        // The user cannot dismiss the dialog; only onPostExecute closes it, on both success and
        // failure.
        progressDialog.show();
        new CargarObtenerInformacionAltaBono().execute();
    }

    private void show() {
        // Added as INVISIBLE so the sheet is laid out and measured before it is ever seen in its
        // resting position.
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);

        // Posting defers the work until after layout, when getHeight returns the real height
        // rather than 0.
        bottomView.post(new Runnable() {
            @Override
            public void run() {
                // Starting 50 px beyond its own height puts the sheet fully off screen; a 300 px
                // sheet starts at 350 and slides up to 0 over 400 ms.
                bottomView.setTranslationY(bottomView.getHeight() + 50);
                overlayView.setVisibility(View.VISIBLE);
                bottomView.animate().translationY(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                }).start();
            }
        });
    }

    public void hide() {
        // Slides down by exactly the sheet height, and only when the animation ends removes the
        // overlay, so the dim layer stays until then.
        bottomView.animate().translationY(bottomView.getHeight()).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                parent.removeView(overlayView);
            }
        }).start();
    }

    private class CargarObtenerInformacionAltaBono extends AsyncTask<Void, Void, InformacionAltaBono> {

        /**
         * Starts at 1 and is replaced only by a thrown Excepcion's code, so a null result without
         * an exception reports code 1.
         */
        private int error = 1;

        // Constructor vacio
        public CargarObtenerInformacionAltaBono() {
        }

        @Override
        protected InformacionAltaBono doInBackground(Void... arg) {
            try {
                // Runs on AsyncTask's background thread; an Excepcion becomes a null result plus
                // its error code for onPostExecute.
                return ServicioCuenta.ObtenerInformacionAltaBono(idBono, "", actividad);
            } catch (Excepcion excepcion) {
                error = excepcion.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final InformacionAltaBono info) {
            progressDialog.dismiss();

            if (info != null) {
                TextView descripcionText = overlayView.findViewById(R.id.AlertaDetalleAltaBono_textViewDescripcion);
                TextView validezText = overlayView.findViewById(R.id.AlertaDetalleAltaBono_textViewValidez);
                TextView fechaEmisionText = overlayView.findViewById(R.id.AlertaDetalleAltaBono_textViewFechaEmision);
                TextView tipoText = overlayView.findViewById(R.id.AlertaDetalleAltaBono_textViewTipo);
                Button pagarButton = overlayView.findViewById(R.id.AlertaDetalleAltaBono_buttonPagar);

                // An empty description hides the view instead of leaving a blank line in the
                // sheet.
                if (info.getDescripcion().length() > 0) {
                    descripcionText.setVisibility(View.VISIBLE);
                    descripcionText.setText(info.getDescripcion());
                } else {
                    descripcionText.setVisibility(View.GONE);
                }
                validezText.setText(info.getValidez());
                fechaEmisionText.setText(Utils.StringFechaNormalARegional(info.getStrhoraAlta()));
                tipoText.setText(info.getTipoBono());
                // The label is the uppercased textPagar string, one space, then the amount as
                // formatted by Utils.
                pagarButton.setText(String.format("%s %s", actividad.getString(R.string.textPagar).toUpperCase(), Utils.FormatearPrecioInternalizacion(info.getImporte())));

                pagarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet starts sliding out before the delegate runs, and the delegate
                        // gets the constructor's bono id, not a value from the loaded details.
                        hide();
                        delegado.onBoton_Click(idBono);
                    }
                });

                show();
            } else {
                // Utils maps the error code to a string resource id, which is shown as an alert;
                // the overlay is never added on this path.
                Utils.MostrarAlertaError(actividad, actividad.getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }
        }
    }
}
