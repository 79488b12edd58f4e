package es.caldevo.matchpoint.library.AlertaOpcionesConectar;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import es.caldevo.matchpoint.appclient.hebron.R;

/**
 * Bottom sheet offering three ways to connect, laid over the activity's content view. Each
 * instance adds the overlay in show() and removes it at the end of hide(), so show() must not be
 * called again while the overlay is still attached.
 */
public class AlertaOpcionesConectar
{
    private Activity actividad;
    private ViewGroup parent;
    private View overlayView;
    private RelativeLayout bottomView;
    private OnOpcionsConectarSeleccionada callBack;



    public AlertaOpcionesConectar(Activity actividad, OnOpcionsConectarSeleccionada callbackOpcionesSeleccionada)
    {
        this.actividad=actividad;
        // The overlay is attached to android.R.id.content, so it covers the activity's layout but
        // not the system bars.
        parent = actividad.findViewById(android.R.id.content);
        final float radioBase=actividad.getResources().getDimension(R.dimen.radio_button_conner_radius);
        // infla el layout que actuará como "capa" de fondo
        overlayView = LayoutInflater.from(actividad).inflate(R.layout.layout_alerta_opciones_conectar, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaOpcionesConectar_view);
        this.callBack = callbackOpcionesSeleccionada;
        final LinearLayout linearLayoutBuscarPorCodigo=overlayView.findViewById(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorCodigo);
        final LinearLayout linearLayoutBuscarPorQR=overlayView.findViewById(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorQR);
        final LinearLayout linearLayoutBuscarPorNombre=overlayView.findViewById(R.id.AlertaOpcionesConectar_linearLayoutBuscarPorNombre);

        // This drawable is built with the rounded radius but never assigned to any view here.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(new float[] { radioBase, radioBase, radioBase, radioBase, radioBase, radioBase, radioBase, radioBase });
        // Option codes passed to the callback are 0 for code, 1 for QR and 2 for name. The
        // callback receives them in that order of the layouts.
        linearLayoutBuscarPorCodigo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // hide() only starts the slide-out animation, so the callback runs while the sheet
                // is still attached and animating.
                hide();
                callbackOpcionesSeleccionada.onOpcionSeleccionada(0);
            }
        });
        linearLayoutBuscarPorQR.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hide();
                callbackOpcionesSeleccionada.onOpcionSeleccionada(1);
            }
        });
        linearLayoutBuscarPorNombre.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hide();
                callbackOpcionesSeleccionada.onOpcionSeleccionada(2);
            }
        });

        overlayView.findViewById(R.id.AlertaOpcionesConectar_linearLayoutCerrar).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hide(); // Cierra la vista flotante al hacer clic
            }
        });
        overlayView.findViewById(R.id.AlertaOpcionesConectar_boton_cerrar).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hide(); // Cierra la vista flotante al hacer clic
            }
        });
        // A tap anywhere on the dimmed background closes the sheet.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide(); // Cierra la vista flotante al hacer clic
            }
        });

        // Para que funcione el onClick de la capa de fondo común junto con onClick de la vista de la capa de parte baja
        overlayView.setClickable(true);
        // Making the bottom view clickable makes it consume its own taps, so a tap inside the
        // sheet does not reach the overlay and close it.
        bottomView.setClickable(true);

        // Estableces el corte de bordes redondeados para la base de don en la versión de Android Lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            bottomView.setClipToOutline(true);
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline)
                {
                    // The rectangle extends 40px below the view, so only the top corners show the
                    // 40px rounding and the bottom edge stays square.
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
        // The overlay is added while invisible so the sheet can be measured before its first frame
        // is drawn.
        parent.addView(overlayView);

        // The post runs after layout, when getHeight() returns the measured height instead of 0.
        bottomView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Establesce la posicin vertical inicial de la vista inferior con valor de su altura
                int bottomViewHeight=bottomView.getHeight();
                // The sheet starts 50px further down than its own height, so it is fully off
                // screen before sliding up. For example, a 600px sheet starts at a translation of
                // 650.
                bottomView.setTranslationY(bottomViewHeight+50);
                overlayView.setVisibility(View.VISIBLE);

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
        // The slide-out goes only to the view's height, not to height plus 50. The overlay is
        // removed only when the animation ends, so taps in the meantime can call hide() again.
        bottomView.animate().translationY(bottomView.getHeight()).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                parent.removeView(overlayView);
            }
        }).start();
    }
}
