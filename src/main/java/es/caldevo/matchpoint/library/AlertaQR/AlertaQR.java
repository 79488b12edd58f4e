/*
 * Shows a QR scanner in a bottom sheet over the activity's content and hands the decoded text to a
 * callback. The constructor limits the scanner to QR codes and registers this object as its result
 * handler. show() attaches the overlay, slides the sheet up and starts the camera only once that
 * slide ends, while hide() stops the camera straight away and removes the overlay after the slide
 * down. A decoded code closes the sheet and then passes its raw text to onCentroSeleccionada. The
 * two close controls and the backdrop all lead to hide().
 */
package es.caldevo.matchpoint.library.AlertaQR;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.AlertaCentrosConectar.OnCentroConectarSeleccionado;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class AlertaQR implements ZXingScannerView.ResultHandler {

    private @NonNull
    ViewGroup parent;
    private @NonNull
    View overlayView;
    private @NonNull
    RelativeLayout bottomView;
    @NonNull
    Activity actividad;

    /**
     * Its camera runs only from the end of show()'s animation until the next hide().
     */
    private ZXingScannerView mScannerView;
    /**
     * Receives the decoded QR text from handleResult.
     */
    private OnCentroConectarSeleccionado callBack;

    public AlertaQR(@NonNull Activity actividad, @Nullable OnCentroConectarSeleccionado onCentroConectarSeleccionado) {
        this.actividad = actividad;
        parent = actividad.findViewById(android.R.id.content);
        overlayView = LayoutInflater.from(actividad).inflate(R.layout.layout_alerta_qr_conectar, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaQRConectar_view);
        callBack = onCentroConectarSeleccionado;

        mScannerView = overlayView.findViewById(R.id.AlertaQRConectar_zXingScannerViewQR);
        mScannerView.setAutoFocus(true);
        // Only QR codes are decoded; the scanner ignores other barcode formats.
        List<BarcodeFormat> formatos = new ArrayList<>();
        formatos.add(BarcodeFormat.QR_CODE);
        mScannerView.setFormats(formatos);
        mScannerView.setResultHandler(this);

        float radius = actividad.getResources().getDimension(R.dimen.radio_button_conner_radius);
        final float[] roundedCornersRadius = new float[]{
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
        };
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(roundedCornersRadius);

        overlayView.findViewById(R.id.AlertaQRConectar_LinearLayoutcerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        overlayView.findViewById(R.id.AlertaQRConectar_boton_cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Taps on the dimmed backdrop close the sheet.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        overlayView.setClickable(true);
        // A clickable sheet consumes its own taps, so they never reach the backdrop listener that
        // would close it.
        bottomView.setClickable(true);

        // Redondeamos las esquinas superiores de la vista
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomView.setClipToOutline(true);
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle runs 40 px past the bottom, leaving only the top corners
                    // rounded at radius 40.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + 40, 40);
                }
            });
        }
    }

    /**
     * The overlay is added to the parent on every call, so hide() must finish removing it before
     * show() is called again.
     */
    public void show() {
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);

        bottomView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so getHeight() is real; the sheet starts 50 px below its own
                // height, fully off screen.
                bottomView.setTranslationY(bottomView.getHeight() + 50);
                overlayView.setVisibility(View.VISIBLE);
                // The camera starts only after the 400 ms slide completes, so the preview opens
                // with the sheet fully in place.
                bottomView.animate().translationY(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mScannerView.startCamera();
                    }
                }).start();
            }
        });
    }

    public void hide() {
        // The camera is released as the sheet goes.
        mScannerView.stopCamera();
        // Slides down by the sheet's height and detaches the overlay only when the animation ends,
        // keeping the backdrop visible while it moves.
        bottomView.animate().translationY(bottomView.getHeight()).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                parent.removeView(overlayView);
            }
        }).start();
    }

    @Override
    public void handleResult(Result rawResult) {
        hide();
        this.callBack.onCentroSeleccionada(rawResult.getText());
    }
}
