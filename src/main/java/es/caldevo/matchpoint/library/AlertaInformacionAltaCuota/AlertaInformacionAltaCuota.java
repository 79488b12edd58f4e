/*
 * Shows a bottom sheet with the details of a cuota or abono signup. The constructor inflates the
 * overlay, shows a non-cancelable progress dialog and starts a background task that fetches the
 * data through ServicioCuenta using only the identifier. On success the task binds the
 * first-payment dates and amount, the optional remaining-payment rows, the rate, signup date and
 * type. It also stores the first-payment amount for getImportePrimeraCuota and slides the sheet in
 * over the content view. On failure it shows an error alert instead. The close button, dim area
 * and pay button all slide the sheet out; pay then passes identificador and tipo to the delegate.
 */
package es.caldevo.matchpoint.library.AlertaInformacionAltaCuota;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.Cuotas.InformacionAltaCuotaAbono;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

public class AlertaInformacionAltaCuota {
    Activity actividad;
    private ProgressDialog progressDialog;
    private ViewGroup parent;
    private View overlayView;
    private LinearLayout bottomView;
    private String identificador;
    /**
     * Not sent to the server; it is only handed back to the delegate on pay.
     */
    private String tipo;
    private OnBottonPagarCuotaInformacionAltaCuota delegado;
    /**
     * Set only on a successful load, so before that or after a failure the getter returns 0.0.
     */
    private double importePrimeraCuota;

    public AlertaInformacionAltaCuota(Activity activity, String identificador_cuota, String tipo_cuota, OnBottonPagarCuotaInformacionAltaCuota onBottonPagarCuotaInformacionAltaCuota) {
        actividad = activity;
        parent = activity.findViewById(android.R.id.content);
        // Inflated without attaching, so the overlay joins parent only once the data is bound,
        // while parent still supplies its layout params.
        overlayView = LayoutInflater.from(activity).inflate(R.layout.alerta_detalle_alta_cuota_view, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_view);
        delegado = onBottonPagarCuotaInformacionAltaCuota;
        identificador = identificador_cuota;
        tipo = tipo_cuota;

        overlayView.findViewById(R.id.AlertaDetalleAltaCuota_boton_cerrar).setOnClickListener(new View.OnClickListener() {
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
        // A clickable sheet consumes its own taps, so touching the content does not reach the
        // overlay listener and close it.
        bottomView.setClickable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomView.setClipToOutline(true);
            // Round only the top corners; the bottom ones fall outside the view
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The 40 px overhang equals the radius, so for a 300 px sheet the rectangle
                    // spans 0 to 340 and the lower arcs are clipped off.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + 40, 40);
                }
            });
        }

        //Creamos objeto "progressDialog" para poder usarlo y lo iniciamos,
        // ademas de mostrar mensaje
        progressDialog = Utils.ObtenerProgressDialogConTheme(actividad);
        progressDialog.setMessage(actividad.getString(R.string.textoCargando));
        progressDialog.setCancelable(false);
        // Not cancelable by the user; onPostExecute dismisses it on both outcomes.
        progressDialog.show();
        new CargarObtenerInformacionAltaCuota().execute();
    }

    /** What the pay button charges: the first payment, once the details are loaded. */
    public double getImportePrimeraCuota() {
        return importePrimeraCuota;
    }

    private void show() {
        // Kept INVISIBLE while attached so the sheet can be measured before it appears.
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);

        // Deferred until after layout so getHeight returns the measured height.
        bottomView.post(new Runnable() {
            @Override
            public void run() {
                // Places the sheet 50 px below its full height, e.g. 350 for a 300 px sheet, then
                // animates it up to 0 over 400 ms.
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
        // Slides down by the sheet height and removes the overlay only once the animation ends.
        bottomView.animate().translationY(bottomView.getHeight()).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                parent.removeView(overlayView);
            }
        }).start();
    }

    // ASYNCTASK PARA OBTENER INFORMACION
    private class CargarObtenerInformacionAltaCuota extends AsyncTask<Void, Void, InformacionAltaCuotaAbono> {

        /**
         * Starts at 1 and changes only when an Excepcion is thrown, so a null result without one
         * reports code 1.
         */
        private int error = 1;

        // Constructor vacio
        public CargarObtenerInformacionAltaCuota() {
        }

        @Override
        protected InformacionAltaCuotaAbono doInBackground(Void... arg) {
            try {
                // Only identificador goes to the server; tipo is not part of the request.
                return ServicioCuenta.ObtenerInformacionAltaCuotaAbono(identificador, "", actividad);
            } catch (Excepcion excepcion) {
                error = excepcion.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final InformacionAltaCuotaAbono info) {
            progressDialog.dismiss();

            if (info != null) {
                TextView descripcionText = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_textViewDescripcion);
                TextView validezText = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_textViewValidez);
                RelativeLayout validezPrimeraCuotaLayout = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_relativeLayoutValidezPrimeraCuota);
                TextView validezPrimeraCuotaText = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_textViewValidezPrimeraCuota);
                TextView fechaEmisionText = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_textViewFechaEmision);
                TextView tipoText = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_textViewTipo);
                TextView importeText = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_textViewImporte);
                TextView importePrimeraCuotaText = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_textViewImportePrimeraCuota);
                RelativeLayout importePrimeraCuotaLayout = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_relativeLayoutImportePrimeraCuota);
                TextView tarifaText = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_textViewTarifa);
                Button pagarButton = overlayView.findViewById(R.id.AlertaDetalleAltaCuota_buttonPagar);

                // Either extra field alone shows the view; both are joined with a newline, so "A"
                // and "" display as "A" followed by an empty second line.
                if ((info.getDatosAdicionales1().length() > 0) || (info.getDatosAdicionales2().length() > 0)) {
                    descripcionText.setVisibility(View.VISIBLE);
                    descripcionText.setText(String.format("%s\n%s", info.getDatosAdicionales1(), info.getDatosAdicionales2()));
                } else {
                    descripcionText.setVisibility(View.GONE);
                }
                // validezText carries the first-payment dates, and importeText the
                // textoPrimeraCuota label, a colon and the formatted first-payment amount.
                validezText.setText(info.getFechasPrimeraCuota());
                importeText.setText(String.format("%s: %s", actividad.getString(R.string.textoPrimeraCuota), Utils.FormatearPrecioInternalizacion(info.getImportePrimeraCuota())));
                // The rows bound to validezPrimeraCuotaText and importePrimeraCuotaText receive
                // the remaining-payment dates and amount; when isHayRestoCuotas is false their
                // visibility is left as inflated.
                if (info.isHayRestoCuotas()) {
                    validezPrimeraCuotaLayout.setVisibility(View.VISIBLE);
                    validezPrimeraCuotaText.setText(info.getFechasRestoCuotas());
                    importePrimeraCuotaLayout.setVisibility(View.VISIBLE);
                    importePrimeraCuotaText.setText(String.format("%s: %s", actividad.getString(R.string.textoRestoCuotas), Utils.FormatearPrecioInternalizacion(info.getImporteRestoCuotas())));
                }
                tarifaText.setText(info.getTarifa());

                fechaEmisionText.setText(Utils.StringFechaNormalARegional(info.getFechaAlta()));
                tipoText.setText(info.getTipoAbono());
                // Stored on the UI thread for the getter; the same amount labels the pay button on
                // the next line.
                importePrimeraCuota = info.getImportePrimeraCuota();
                pagarButton.setText(String.format("%s %s", actividad.getString(R.string.textPagar).toUpperCase(), Utils.FormatearPrecioInternalizacion(info.getImportePrimeraCuota())));

                pagarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hide();
                        // The sheet starts sliding out first; the delegate gets the identifier and
                        // type given to the constructor, not values from the loaded details.
                        delegado.onBoton_Click(identificador, tipo);
                    }
                });

                show();
            } else {
                // Utils maps the error code to a string resource id shown in an alert; the overlay
                // is never attached on this path.
                Utils.MostrarAlertaError(actividad, actividad.getString(Utils.ObtenerMensajeErrorPorCodigo(error)), "");
            }
        }
    }
}
