/*
 * Shows a bottom sheet of account and profile options over the current activity, and reports which
 * entry the user tapped. The constructor inflates the overlay, wires the close paths (close button
 * and taps outside the sheet) and builds the entry list from session flags. `show()` attaches the
 * overlay to the activity's content view and slides the sheet up once its height is known.
 * `hide()` slides it down and detaches it when the animation ends. A tapped entry's visible text
 * goes to the callback and then the sheet closes.
 */
package es.caldevo.matchpoint.library.AlertaOpcionesCuentaPerfil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Outline;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ListadoOpcionesCuentaPerfil;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AlertaOpcionesCuentaPErfil {

    /**
     * Activity that hosts the overlay; its content view is the parent the overlay is added to and
     * removed from.
     */
    Activity actividad;
    /**
     * Callback that receives the text of the tapped entry.
     */
    OnOpcionSeleccionadaCuentaPerfil eventoLanzar;
    //controles layout
    private ViewGroup parent;
    /**
     * Root of the inflated layout; a tap that reaches it, rather than the sheet, closes the
     * overlay.
     */
    private View overlayView;
    private RelativeLayout bottomView;
    private ListView lV;

    private ProgressDialog progressDialog;


    public AlertaOpcionesCuentaPErfil( final Activity activity, OnOpcionSeleccionadaCuentaPerfil onOpcionSeleccionadaCuentaPerfil)
    {
        actividad = activity;
        this.eventoLanzar = onOpcionSeleccionadaCuentaPerfil;
        // The overlay is added to the activity's content frame in `show()`, so it draws above the
        // screen's existing views.
        parent = activity.findViewById(android.R.id.content);
        // Inflated with attachToRoot false: it gets the parent's layout params but is only
        // attached when `show()` runs.
        overlayView = LayoutInflater.from(activity).inflate(R.layout.overlay_view_alerta_opciones_cuenta_perfil, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaOpcionesCuentaPerfil_view);

        //cargar lsitado
        lV = overlayView.findViewById(R.id.AlertaOpcionesCuentaPerfil_listViewOpciones);

        //boton cerrar listener
        overlayView.findViewById(R.id.AlertaOpcionesCuentaPerfil_botonCerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        // cerrar al pulsar fuera del objeto
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });


        //estableecme el clikc para que no lo perciban los demas elemtos que estan detras de el
        overlayView.setClickable(true);
        // Making the sheet clickable makes it consume its own taps, so tapping inside it does not
        // fall through to the overlay listener that closes everything.
        bottomView.setClickable(true);

        // dialogo de progreso
        {
            progressDialog = Utils.ObtenerProgressDialogConTheme(activity);
            progressDialog.setMessage(activity.getString(R.string.textoCargando));
            progressDialog.setCancelable(false);
        }


        // Final so the item listener can read it; the adapter gets this same list, so adapter
        // position i is index i here.
        final List<ItemMenuLateral> entradas = new ArrayList<ItemMenuLateral>();


        if (DatosSesion.GetDisponiblePerfilOpcionesPrivacidad())
            entradas.add(new ItemMenuLateral(activity.getString(R.string.perfilButtonPrivacidad),"icon_security"));

        if (DatosSesion.GetDisponiblePerfilOpcionesDisponibilidad())
            entradas.add(new ItemMenuLateral(activity.getString(R.string.perfilMenuDisponibilidad),"icon_time_left"));

        if (DatosSesion.GetDisponiblePerfilSeccionNiveles())
            entradas.add(new ItemMenuLateral(activity.getString(R.string.partidasTextoNiveles),"icono_nivel_maximo"));


        // The profile entry is offered only when the selected client is the logged-in one (both
        // ids equal).
        if(DatosSesion.GetIdCliente() == DatosSesion.GetIdClienteSeleccionado())
            entradas.add(new ItemMenuLateral(activity.getString(R.string.menuTextoPerfil),"icon_user"));


        // The change-password entry has no session flag and is always listed; the unsubscribe
        // entry is always added last.
        entradas.add(new ItemMenuLateral(activity.getString(R.string.perfilTextCambiarContrasenya),"icon_password"));
        
        if (DatosSesion.GetDisponibleTarjetas())
            entradas.add(new ItemMenuLateral(activity.getString(R.string.PerfilTextoMediosDePAgo),"icon_tarjeta_credito"));


        if (DatosSesion.GetDisponiblePerfilCambioCuentaBancaria())
            entradas.add(new ItemMenuLateral(activity.getString(R.string.textoCuentaBancaria),"icono_passbook"));

        entradas.add(new ItemMenuLateral(activity.getString(R.string.menuTextoDarseDeBaja),"icon_close"));

        if(lV != null)
        {
            lV.setAdapter(new ListadoOpcionesCuentaPerfil(actividad,entradas));
            //onclik para el listado
            lV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapter, View view, int i, long arg) {

                    // The callback gets the displayed, localized text rather than a position or
                    // key, so it must compare against the same string resources.
                    ItemMenuLateral item = entradas.get(i);
                    eventoLanzar.onOpcionSeleccionada_Click(item.getTexto());
                    hide();
                }
            });

        }






        // redondear los vertices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomView.setClipToOutline(true);
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle is 40 px taller than the view with a 40 px radius, so the
                    // bottom arcs fall outside the clip and only the top corners look rounded. For
                    // example, a 300 px sheet gets a rect from 0 to 340.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + 40, 40);
                }
            });
        }

    }


    public void show() {
        // Kept invisible so the first frame does not show the sheet at its resting place before it
        // is moved off-screen.
        overlayView.setVisibility(View.INVISIBLE); // Ocultar inicialmente hasta que se calcule la altura
        parent.addView(overlayView);

        // Esperar a que el layout se infle y luego configurar la animación
        bottomView.post(new Runnable() {
            @Override
            public void run() {
                // configurar el punto de salida
                bottomView.setTranslationY(bottomView.getHeight() + 50);

                //Cambiar la visibilidad del overlay tras haber recolocado el bottom view
                overlayView.setVisibility(View.VISIBLE);

                // Aniamr la entrad
                bottomView.animate()
                        .translationY(0)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }
                        })
                        .start();
            }
        });
    }

    public void hide() {
        // Slides the sheet down by its height plus 50 px. The overlay is removed from the parent
        // only in `onAnimationEnd`, so it stays attached while the exit animation plays.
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


}
