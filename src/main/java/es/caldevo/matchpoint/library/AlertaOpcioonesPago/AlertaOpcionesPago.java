/*
 * Bottom-sheet dialog for choosing one payment method, optionally gated by accepting a contracting
 * policy. The constructor inflates the layout and tags the six method checkboxes 0 to 5, with this
 * object as their listener. It then hides or dims each row according to `OpcionesDePago` and the
 * session's policy URL, and starts the select button disabled. `onCheckedChanged` keeps at most
 * one method checked and records its tag in `indiceSeleccionado`. `seleccionar()` checks policy
 * acceptance when a policy URL exists, passes the index to the delegate and hides. `show()` slides
 * the sheet in and then restores the acceptance checkbox to the state given at construction.
 */
package es.caldevo.matchpoint.library.AlertaOpcioonesPago;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.utils.Utils;

/**
 * Implements the checked-change listener itself so all six payment checkboxes share one handler.
 */
public class AlertaOpcionesPago implements CompoundButton.OnCheckedChangeListener {

    /**
     * Tag of the single checked method, 0 to 5, or -1 when none is checked.
     */
    private int indiceSeleccionado = -1;  // Variable para guardar el índice
    private Activity actividad;
    private AlertaOpcionesPagoDelegate eventoLanzar;
    private OpcionesDePago opcionesDePago;
    /**
     * Initial state for the acceptance checkbox; it is applied only after the entry animation
     * ends.
     */
    private boolean estadoCheckBoxPoliticaContratacion;



    //controles layout
    private ViewGroup parent;
    private View overlayView;
    private LinearLayout bottomView;
    private final Button botonSeleccionar;
    private Button botonCancelar;
    private LinearLayout linearLayoutCheckbox;
    private LinearLayout linearLayoutOpciones;
    private TextView textViewSaldo;
    private LinearLayout linearLayoutPagoCentro;
    private LinearLayout linearLayoutPagoSaldo;
    private LinearLayout linearLayoutPagoTarjeta;
    private LinearLayout linearLayoutPagoBonos;
    private LinearLayout linearLayoutEntrarEsperar;
    private LinearLayout linearLayoutPagoCodigos;

    private final CheckBox checkBoxPagoCentro;
    private final CheckBox checkBoxPagoSaldo;
    private final CheckBox checkBoxPagoTarjeta;
    private final CheckBox checkBoxPagoBonos;
    private final CheckBox checkBoxEntrarEsperar;
    private final CheckBox checkBoxPagoCodigos;
    private final CheckBox checkBoxContratacion;
    private final TextView textViewPoliticaDeUso;
    private ProgressDialog progressDialog;


    /**
     * Order matters here: tags and listeners are set before any checkbox can fire, and row
     * visibility needs `opcionesDePago` already stored.
     */
    public AlertaOpcionesPago(final Activity activity, OpcionesDePago opcionesDePago, boolean estadoCheckBoxPoliticaContratacion, AlertaOpcionesPagoDelegate alertaOpcionesPagoDelegate) {
        actividad = activity;
        this.eventoLanzar = alertaOpcionesPagoDelegate;
        this.opcionesDePago = opcionesDePago;
        this.estadoCheckBoxPoliticaContratacion = estadoCheckBoxPoliticaContratacion;

        {
            progressDialog = Utils.ObtenerProgressDialogConTheme(activity);
            progressDialog.setMessage(activity.getString(R.string.textoCargando));
            progressDialog.setCancelable(false);
        }

        // Obtener ViewGroup raíz de la actividad para agregar overlay dinamicamente
        parent = activity.findViewById(android.R.id.content);

        // inflar el overlay
        overlayView = LayoutInflater.from(activity).inflate(R.layout.overlay_view_opciones_pago, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaOpcionesPago_view);

        botonSeleccionar = overlayView.findViewById(R.id.AlertaOpcionesPago_boton_seleccionar);
        botonCancelar = overlayView.findViewById(R.id.AlertaOpcionesPago_boton_cerrar);
        linearLayoutCheckbox = overlayView.findViewById(R.id.AlertaOpcionesPago_linearLayout_checkBoxContratacion);
        linearLayoutOpciones = overlayView.findViewById(R.id.AlertaOpcionesPago_linearLayout_Opciones);
        textViewSaldo = overlayView.findViewById(R.id.AlertaOpcionesPago_textViewNombre_switch_saldo);

        linearLayoutPagoCentro = overlayView.findViewById(R.id.AlertaOpcionesPago_linearLayout_centro);
        linearLayoutPagoSaldo = overlayView.findViewById(R.id.AlertaOpcionesPago_linearLayout_saldo);
        linearLayoutPagoTarjeta = overlayView.findViewById(R.id.AlertaOpcionesPago_linearLayout_tarjeta);
        linearLayoutPagoBonos = overlayView.findViewById(R.id.AlertaOpcionesPago_linearLayout_bonos);
        linearLayoutEntrarEsperar = overlayView.findViewById(R.id.AlertaOpcionesPago_linearLayout_esperar);
        linearLayoutPagoCodigos = overlayView.findViewById(R.id.AlertaOpcionesPago_linearLayout_codigos);

        checkBoxPagoCentro = overlayView.findViewById(R.id.AlertaOpcionesPago_checkBoxNombre_switch_centro);
        checkBoxPagoSaldo = overlayView.findViewById(R.id.AlertaOpcionesPago_checkBoxNombre_switch_saldo);
        checkBoxPagoTarjeta = overlayView.findViewById(R.id.AlertaOpcionesPago_checkBoxNombre_switch_tarjeta);
        checkBoxPagoBonos = overlayView.findViewById(R.id.AlertaOpcionesPago_checkBoxNombre_switch_bonos);
        checkBoxEntrarEsperar = overlayView.findViewById(R.id.AlertaOpcionesPago_checkBoxNombre_switch_esperar);
        checkBoxPagoCodigos = overlayView.findViewById(R.id.AlertaOpcionesPago_checkBoxNombre_switch_codigos);
        checkBoxContratacion = overlayView.findViewById(R.id.AlertaOpcionesPago_checkBoxContratacion);
        textViewPoliticaDeUso = overlayView.findViewById(R.id.AlertaOpcionesPago_textViewPoliticaContratacion);


        //Listener para el checktbox de la politica de contratacion
        checkBoxContratacion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Forwards every change, including the programmatic `setChecked` in `show()`, so
                // the delegate is told the restored state as well as user taps.
                eventoLanzar.onCheckBox_AlertaOpcionesPago_Click(checkBoxContratacion.isChecked());
            }
        });

        inicializarLosCheckboxsOpcionesPago();
        // Also decides whether the acceptance row is visible, using the same empty-URL test that
        // `seleccionar()` uses to require acceptance.
        ocultarMostrarOpcionesPago();


        //boton seleccionar listener
        botonSeleccionar.setEnabled(false);
        botonSeleccionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                seleccionar();
            }
        });


        //boton cerrar listener
        botonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        textViewPoliticaDeUso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verPoliticaDeContratacion_Click();
            }
        });
        // redondear los vertices
        redondear(linearLayoutOpciones, 30);
        // Radius 30 px on all four corners, since `redondear` uses the view's full bounds.
        redondear(linearLayoutCheckbox, 30);


    }

    public void hide() {
        // Moves the sheet down by exactly its height over 400 ms, then detaches the overlay in
        // `onAnimationEnd`.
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

    /**
     * Acceptance is required only when the session has a non-empty policy URL. Without acceptance,
     * a warning is shown and the sheet stays open.
     */
    public void seleccionar() {

        if (!DatosSesion.GetLegalidad_URLPoliticaDeContratacion().isEmpty()) {
            if (!checkBoxContratacion.isChecked()) {
                Utils.MostrarAlertaAviso(actividad, actividad.getString(R.string.textoDebesAceptarCondicionesDeUso), "");
            } else {
                Log.i("+++++++", "++++++++++" + indiceSeleccionado);
                // The index is whatever `onCheckedChanged` last stored; a direct call with nothing
                // checked passes -1.
                eventoLanzar.onBotonSeleccion_AlertaOpcionesPago_Click(indiceSeleccionado);
                hide();
            }
        } else {
            Log.i("+++++++", "++++++++++" + indiceSeleccionado);
            eventoLanzar.onBotonSeleccion_AlertaOpcionesPago_Click(indiceSeleccionado);
            hide();
        }

    }

    public void show() {
        // Invisible until the posted runnable has moved the sheet off-screen, so it never flashes
        // at its final spot.
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);

        // Esperar a que el layout se infle y luego configurar la animación
        bottomView.post(new Runnable() {
            @Override
            public void run() {
                // Posición inicial (fuera de la pantalla, por debajo)
                bottomView.setTranslationY(bottomView.getHeight() + 50);

                //Cambiar la visibilidad del overlay tras haber recolocado el bottom view
                overlayView.setVisibility(View.VISIBLE);

                // Animación de entrada
                bottomView.animate()
                        .translationY(0)
                        .setDuration(400)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Restoring the state here fires the acceptance listener, so the
                                // delegate receives the value once the sheet is in place.
                                checkBoxContratacion.setChecked(estadoCheckBoxPoliticaContratacion);

                            }
                        })
                        .start();
            }
        });
    }

    /*Comportamiento visual de los checkbox de las opciones de pago
     *  al seleccionar uno se desactivan todos los demas*/
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Desactivar los demas checkboxes si el seleccionado se marca

        //Por defecto se pone a -1 para indicar que todos ests deseleccionados
        indiceSeleccionado = -1;
        // Habilitar el botón de seleccionar solo si algún checkbox está marcado
        botonSeleccionar.setEnabled(false);
        // Each call first resets to -1 and disables the button, so unchecking the only checked box
        // leaves nothing selected. Unchecking the others below re-enters this method with b false;
        // that nested call resets again, and the outer call then sets the final index. Example:
        // saldo (1) is checked and the user checks tarjeta (2). The nested call for saldo clears
        // the index and disables the button, then the outer call stores 2 and enables it.
        if (b) {
            // The tags were set as Integer in `inicializarLosCheckboxsOpcionesPago`; the cast
            // unboxes them. `setChecked(false)` on an already unchecked box does not notify, so
            // only the previously checked one re-enters.
            int indice = (int) compoundButton.getTag();

            switch (indice) {
                case 0:
                    checkBoxPagoSaldo.setChecked(false);
                    checkBoxPagoTarjeta.setChecked(false);
                    checkBoxPagoBonos.setChecked(false);
                    checkBoxEntrarEsperar.setChecked(false);
                    checkBoxPagoCodigos.setChecked(false);

                    break;
                case 1:
                    checkBoxPagoCentro.setChecked(false);
                    checkBoxPagoTarjeta.setChecked(false);
                    checkBoxPagoBonos.setChecked(false);
                    checkBoxEntrarEsperar.setChecked(false);
                    checkBoxPagoCodigos.setChecked(false);

                    break;
                case 2:
                    checkBoxPagoCentro.setChecked(false);
                    checkBoxPagoSaldo.setChecked(false);
                    checkBoxPagoBonos.setChecked(false);
                    checkBoxEntrarEsperar.setChecked(false);
                    checkBoxPagoCodigos.setChecked(false);

                    break;
                case 3:
                    checkBoxPagoCentro.setChecked(false);
                    checkBoxPagoSaldo.setChecked(false);
                    checkBoxPagoTarjeta.setChecked(false);
                    checkBoxEntrarEsperar.setChecked(false);
                    checkBoxPagoCodigos.setChecked(false);

                    break;
                case 4:
                    checkBoxPagoCentro.setChecked(false);
                    checkBoxPagoSaldo.setChecked(false);
                    checkBoxPagoTarjeta.setChecked(false);
                    checkBoxPagoBonos.setChecked(false);
                    checkBoxPagoCodigos.setChecked(false);

                    break;
                case 5:
                    checkBoxPagoCentro.setChecked(false);
                    checkBoxPagoSaldo.setChecked(false);
                    checkBoxPagoTarjeta.setChecked(false);
                    checkBoxPagoBonos.setChecked(false);
                    checkBoxEntrarEsperar.setChecked(false);

                    break;
            }

            // Se habilita el boton seleccionar si hay alguna opcion de pago seleccionada
            indiceSeleccionado = (int) compoundButton.getTag();
            // Enabled only on this branch, so the select button is clickable exactly while some
            // method is checked.
            botonSeleccionar.setEnabled(true);


        }
    }

    /*Metodo para redondear vistas*/
    private void redondear(View v, int radio) {
        // Outlines exist only from Lollipop; on older versions views keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setClipToOutline(true);
            v.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius is captured from the argument, and the size is read when the
                    // outline is built, so the rounding follows later resizes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radio);
                }
            });
        }
    }

    /**
     * Without concepts, the reservation price is returned. Otherwise the price is ignored and the
     * total is the signed sum of the concepts.
     */
    private double obtenerTotal() {

        // Si no hay elementos en la lista de conceptos a pagar devolver el precio de la reserva
        if (opcionesDePago == null || opcionesDePago.getConceptos().size() <= 0)
            return opcionesDePago.getPrecio();

        double precioConceptos = 0;
        for (int i = 0; i < opcionesDePago.getConceptos().size(); i++) {
            ConceptoPago concepto = opcionesDePago.getConceptos().get(i);
            //Se comprueba si el concepto de pago es positivo o negativo para saber si es un incremento o descuento
            if (concepto.isPositivo()) {
                // Se multiplica por los usos si el precio depende de la cantidad
                double precioPorCantidad = (concepto.getUsosUtilizados() > 0 && !concepto.isPrecioIndependienteCantidad()) ? concepto.getUsosUtilizados() : 1;
                precioConceptos += (concepto.getImporte() * precioPorCantidad);

            } else {

                // Se multiplica por los usos si el precio depende de la cantidad
                double precioPorCantidad = (concepto.getUsosUtilizados() > 0 && !concepto.isPrecioIndependienteCantidad()) ? concepto.getUsosUtilizados() : 1;
                // Discounts subtract the absolute amount whatever sign it is stored with. Example:
                // a +10 concept used 3 times (quantity-dependent) plus a -5 quantity-independent
                // discount gives 30 - 5 = 25.
                precioConceptos -= (Math.abs(concepto.getImporte()) * precioPorCantidad);


            }

        }

        return precioConceptos;
    }

    /**
     * Tag values are the indices reported to the delegate: 0 centro, 1 saldo, 2 tarjeta, 3 bonos,
     * 4 esperar, 5 codigos.
     */
    private void inicializarLosCheckboxsOpcionesPago() {

        /*Los tag se usan para servirnos de identificadores por checkbox*/
        checkBoxPagoCentro.setTag(0);
        checkBoxPagoSaldo.setTag(1);
        checkBoxPagoTarjeta.setTag(2);
        checkBoxPagoBonos.setTag(3);
        checkBoxEntrarEsperar.setTag(4);
        checkBoxPagoCodigos.setTag(5);


        // listeneres para los checkbox
        checkBoxPagoCentro.setOnCheckedChangeListener(this);
        checkBoxPagoSaldo.setOnCheckedChangeListener(this);
        checkBoxPagoTarjeta.setOnCheckedChangeListener(this);
        checkBoxPagoBonos.setOnCheckedChangeListener(this);
        checkBoxEntrarEsperar.setOnCheckedChangeListener(this);
        checkBoxPagoCodigos.setOnCheckedChangeListener(this);
    }

    private void ocultarMostrarOpcionesPago() {

        // The acceptance row is shown only when a policy URL exists, matching the requirement
        // enforced in `seleccionar()`.
        if (DatosSesion.GetLegalidad_URLPoliticaDeContratacion().isEmpty()) {
            linearLayoutCheckbox.setVisibility(View.GONE);
        } else {
            linearLayoutCheckbox.setVisibility(View.VISIBLE);
        }

        // BONOS
        if (opcionesDePago.isHabilitadoPagoBono())
            linearLayoutPagoBonos.setVisibility(View.VISIBLE);
        else
            linearLayoutPagoBonos.setVisibility(View.GONE);


        // SALDO
        if (opcionesDePago.isHabilitadoPagoSaldo()) {
            // The label is followed by two spaces and the formatted balance, or by nothing when
            // the balance is not to be shown.
            textViewSaldo.setText(String.format("%s  %s", actividad.getString(R.string.reservasBotonPagarConSaldo), (opcionesDePago.isMostrarSaldo()) ? Utils.FormatearPrecioInternalizacion(opcionesDePago.getSaldoDisponible()) : ""));
            linearLayoutPagoSaldo.setVisibility(View.VISIBLE);
            // Se comprueba si se puede pagar con saldo

            /*No se permite si no hay saldo o si, sin conceptos, el saldo no cubre el total*/
            if ((opcionesDePago.getConceptos().size() == 0 && opcionesDePago.getSaldoDisponible() < obtenerTotal()) || (opcionesDePago.getSaldoDisponible() == 0)) {

                // Se atenua la check de saldo
                linearLayoutPagoSaldo.setAlpha(0.3f);
                // Not clickable, so the user cannot tick saldo while its row is dimmed.
                checkBoxPagoSaldo.setClickable(false);
            } else {
                //Se muestra la check saldo
                linearLayoutPagoSaldo.setAlpha(1f);
                checkBoxPagoSaldo.setClickable(true);
            }


        } else {
            linearLayoutPagoSaldo.setVisibility(View.GONE);

        }

        // CENTRO
        if (opcionesDePago.isHabilitadoPagoCentro())
            linearLayoutPagoCentro.setVisibility(View.VISIBLE);
        else
            linearLayoutPagoCentro.setVisibility(View.GONE);

        // TARJETA
        if (opcionesDePago.isHabilitadoPagoTarjeta())
            linearLayoutPagoTarjeta.setVisibility(View.VISIBLE);
        else
            linearLayoutPagoTarjeta.setVisibility(View.GONE);

        // ENTRAR A ESPERAR
        if (opcionesDePago.isPermitePonerseEnCola())
            linearLayoutEntrarEsperar.setVisibility(View.VISIBLE);
        else
            linearLayoutEntrarEsperar.setVisibility(View.GONE);


        //USO DE CUPONES
        if (opcionesDePago.isPermiteUsoCupones())
            linearLayoutPagoCodigos.setVisibility(View.VISIBLE);
        else
            linearLayoutPagoCodigos.setVisibility(View.GONE);

    }

    public void verPoliticaDeContratacion_Click() {

        // Opens the session's policy URL with ACTION_VIEW. The link sits in the acceptance row,
        // which is hidden when the URL is empty.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(DatosSesion.GetLegalidad_URLPoliticaDeContratacion()));
        actividad.startActivity(browserIntent);
    }
}
