/*
 * Builds the member profile screen. The grid lists the sections the session enables, and each one
 * is identified by its translated label, which abrirSeccion compares against the string resources
 * to decide what to load. List sections are fetched by CargarSeccion, which fills both the adapter
 * and the elementos list that maps a tapped row back to its record. Detail dialogs send payments
 * through pagar, which fetches the balance, offers the payment options and runs the chosen Pago in
 * a Pagar task that then reloads the section. The family switch, the account options and the phone
 * prefix work on the same views without loading lists.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.AlertaCambioUsuario.AlertaCambioUsuario;
import es.caldevo.matchpoint.library.AlertaCambioUsuario.AlertaCambioUsuarioDelegate;
import es.caldevo.matchpoint.library.AlertaDetalleCargoBancario.AlertaDetalleCargoBancario;
import es.caldevo.matchpoint.library.AlertaDetalleDeuda.AlertaDetalleDeuda;
import es.caldevo.matchpoint.library.AlertaDetalleDeuda.AlertaDetalleDeudaDelegate;
import es.caldevo.matchpoint.library.AlertaHistorialPuntos.AlertaHistorialPuntos;
import es.caldevo.matchpoint.library.AlertaInformacionAltaBono.AlertaInformacionAltaBono;
import es.caldevo.matchpoint.library.AlertaInformacionAltaBono.OnBottonPagarBonoInformacionAltaBono;
import es.caldevo.matchpoint.library.AlertaInformacionAltaCuota.AlertaInformacionAltaCuota;
import es.caldevo.matchpoint.library.AlertaInformacionAltaCuota.OnBottonPagarCuotaInformacionAltaCuota;
import es.caldevo.matchpoint.library.AlertaOpcionesCuentaPerfil.AlertaOpcionesCuentaPErfil;
import es.caldevo.matchpoint.library.AlertaOpcionesCuentaPerfil.OnOpcionSeleccionadaCuentaPerfil;
import es.caldevo.matchpoint.library.AlertaOpcioonesPago.AlertaOpcionesPago;
import es.caldevo.matchpoint.library.AlertaOpcioonesPago.AlertaOpcionesPagoDelegate;
import es.caldevo.matchpoint.library.AlertaOpcioonesPago.OpcionesDePago;
import es.caldevo.matchpoint.library.AlertaPrefijosPaises.AlertaPrefijosPaises;
import es.caldevo.matchpoint.library.AlertaPrefijosPaises.OnPaisSeleccionado;
import es.caldevo.matchpoint.library.Bonos.RegistroOpcionCompraBono;
import es.caldevo.matchpoint.library.Cuotas.RegistroListadoCuotasParaVenta;
import es.caldevo.matchpoint.library.ListadoBonosALaVenta;
import es.caldevo.matchpoint.library.ListadoCuotasNuevas;
import es.caldevo.matchpoint.library.ListadoDeudas;
import es.caldevo.matchpoint.library.Loyalty.LoyaltyInformacionCliente;
import es.caldevo.matchpoint.library.MatrizClases;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.library.menuLateral.ItemMenuLateral;
import es.caldevo.matchpoint.library.perfil.DetalleDeuda;
import es.caldevo.matchpoint.library.perfil.InfoDetalleCargoBancario;
import es.caldevo.matchpoint.library.perfil.RegistroListadoDeudas;
import es.caldevo.matchpoint.library.perfil.RegistroListadoPais;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile of the selected member: its sections (the centre turns each on), opened by a tap or
 * by the opening extra ("bonos", "cuotas", "saldo"); the family switch, debts, bank charges, fees
 * and vouchers on sale (whose pay buttons open the payment options and pay), the balance, loyalty points,
 * the account options and the member's data with the phone's country prefix.
 * Flipper pages: 0 sections, 1 a section's list, 2 the member's data.
 */
public class ActividadPerfil extends Actividad implements OnOpcionSeleccionadaCuentaPerfil {
    /**
     * Sections in display order, one per enabled feature; both the grid adapter and the account
     * options read this list.
     */
    private final List<ItemMenuLateral> secciones = new ArrayList<>();
    /**
     * Records behind the section list's rows, in the same order, so a row position indexes its
     * record; emptied for the balance section.
     */
    private List<?> elementos = new ArrayList<>();
    /**
     * Whether the payment policy box is ticked. It is kept across the payment dialogs of this
     * activity and passed to each new dialog as its starting state.
     */
    private boolean politicaAceptada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_perfil);
        super.onCreate(savedInstanceState);
        mostrarSocio();
        // The member's own data is always offered; every other section depends on a session flag.
        anyadirSeccion(true, R.string.menuTextoPerfil, "icon_user");
        anyadirSeccion(DatosSesion.getDisponible_Cambio_Perfil(), R.string.perfilTextoFamilia, "icono_equipo");
        anyadirSeccion(DatosSesion.GetDisponiblePerfilDeudas(), R.string.perfilTextoDeudas, "icon_moneda");
        anyadirSeccion(DatosSesion.GetDisponiblePerfilCargosBancarios(), R.string.perfilTextoCargosBancarios, "icono_passbook");
        anyadirSeccion(DatosSesion.GetDisponibleCompraCuotas(), R.string.perfilTextCuotas, "icon_fees");
        anyadirSeccion(DatosSesion.GetDisponibleCompraBonos(), R.string.menuTextoBonos, "icono_voucher");
        anyadirSeccion(DatosSesion.GetDisponibleControlSaldo(), R.string.perfilMEnuSaldo, "icon_moneda");
        // Points need loyalty to be on and points to be available.
        anyadirSeccion(DatosSesion.getLOYALTY_Habilitado() && DatosSesion.getLOYALTY_DisponiblePuntos(), R.string.perfilTextoPuntos, "icono_copa");
        GridView rejilla = findViewById(R.id.perfil_gridViewSecciones);
        rejilla.setAdapter(new MatrizClases(this, secciones));
        rejilla.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> padre, View fila, int posicion, long id) {
                // Sections are told apart by their label text, not by their position.
                abrirSeccion(secciones.get(posicion).getTexto());
            }
        });
        ((ListView) findViewById(R.id.perfil_listView)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> padre, View fila, int posicion, long id) {
                // Taps on the section list look up their record by position in elementos.
                abrirElemento(elementos.get(posicion));
            }
        });
        ((Button) findViewById(R.id.perfil_buttonPrefijo)).setText(Config.getPaisConCountryCode(this).getPrefix());
        // Leaving the phone field with a number that starts with "+" moves that prefix onto the
        // prefix button.
        findViewById(R.id.perfil_editTextTelefono).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean foco) {
                if (!foco && ((EditText) v).getText().toString().startsWith("+"))
                    separarPrefijo();
            }
        });
        // Only the first true extra is used, in the order vouchers, fees, balance; it opens that
        // section whether or not its grid entry was added.
        if (getIntent().getBooleanExtra("bonos", false))
            abrirSeccion(getString(R.string.menuTextoBonos));
        else if (getIntent().getBooleanExtra("cuotas", false))
            abrirSeccion(getString(R.string.perfilTextCuotas));
        else if (getIntent().getBooleanExtra("saldo", false))
            abrirSeccion(getString(R.string.perfilMEnuSaldo));
    }

    /**
     * Unavailable sections are not added at all, so grid positions shift with the session flags.
     */
    private void anyadirSeccion(boolean disponible, int texto, String icono) {
        if (disponible)
            secciones.add(new ItemMenuLateral(getString(texto), icono));
    }

    private void abrirSeccion(String seccion) {
        // The member's data needs no load: the selected member's name is set and the data page is
        // shown.
        if (seccion.equals(getString(R.string.menuTextoPerfil))) {
            ((TextView) findViewById(R.id.perfil_textViewDatosNombre)).setText(DatosSesion.GetNombreUsuarioSeleccionado());
            viewFlipper.setDisplayedChild(2);
            return;
        }
        if (seccion.equals(getString(R.string.perfilTextoFamilia))) {
            new AlertaCambioUsuario(this, this, new AlertaCambioUsuarioDelegate() {
                @Override
                public void onBotonSeleccionAlertaCambioUsuarioDelegateClick(RegistroListadoAmigo amigo) {
                    // Makes the chosen relative the selected member, then runs mostrarSocio and
                    // redraws the grid.
                    DatosSesion.iniciarDatosSesionSeleccionado(amigo.GetNombre(), amigo.GetCodigo(), amigo.GetId(), amigo.GetIdImagen());
                    mostrarSocio();
                    ((MatrizClases) ((GridView) findViewById(R.id.perfil_gridViewSecciones)).getAdapter()).notifyDataSetChanged();
                }

                @Override
                public void onBotonCancelarAlertaCambioUsuarioDelegateClick() {
                }
            }).start();
            return;
        }
        if (seccion.equals(getString(R.string.perfilTextoPuntos))) {
            progressDialog.show();
            new CargarPuntos().execute();
            return;
        }
        ((TextView) findViewById(R.id.perfil_textViewSeccion)).setText(seccion);
        progressDialog.show();
        new CargarSeccion().execute(seccion);
    }

    /** A tapped element of a section's list shows its detail, whose pay button comes back here. */
    private void abrirElemento(Object elemento) {
        if (elemento instanceof RegistroListadoDeudas) {
            // The debt's detail is rebuilt from the row, and paying uses the debt's own amount.
            RegistroListadoDeudas d = (RegistroListadoDeudas) elemento;
            new AlertaDetalleDeuda(this, new DetalleDeuda(d.GetId(), d.getDescripcion(), d.getStrFecha(), d.getStrFechaVencimiento(), d.getImporte()),
                    new AlertaDetalleDeudaDelegate() {
                        @Override
                        public void onBotonPago_Click(final DetalleDeuda deuda) {
                            // The lambda becomes the Pago; it runs later, inside Pagar, with the
                            // form chosen in the payment dialog.
                            pagar(deuda.getImporte(), formaPago -> ServicioCuenta.PagarDeuda(deuda.GetId(), formaPago, ActividadPerfil.this));
                        }
                    }).show();
        } else if (elemento instanceof InfoDetalleCargoBancario) {
            // Bank charges are view-only: this dialog is given no pay callback.
            new AlertaDetalleCargoBancario(this, (InfoDetalleCargoBancario) elemento).show();
        } else if (elemento instanceof RegistroListadoCuotasParaVenta) {
            RegistroListadoCuotasParaVenta cuota = (RegistroListadoCuotasParaVenta) elemento;
            // Kept in a field because the pay callback reads the first fee's amount from this
            // dialog at the moment of the click.
            alertaCuota = new AlertaInformacionAltaCuota(this, cuota.getIdentificador(), cuota.getTipo(), new OnBottonPagarCuotaInformacionAltaCuota() {
                @Override
                public void onBoton_Click(final String identificador, final String tipo) {
                    pagar(alertaCuota.getImportePrimeraCuota(), formaPago -> ServicioCuenta.PagarCuota(identificador, tipo, formaPago, ActividadPerfil.this));
                }
            });
        } else if (elemento instanceof RegistroOpcionCompraBono) {
            // The voucher's price comes from the row, while the id passed back by the dialog is
            // what gets bought.
            final RegistroOpcionCompraBono bono = (RegistroOpcionCompraBono) elemento;
            new AlertaInformacionAltaBono(this, bono.GetId(), new OnBottonPagarBonoInformacionAltaBono() {
                @Override
                public void onBoton_Click(final int idBono) {
                    pagar(bono.getImporte(), formaPago -> ServicioCuenta.ComprarBono(idBono, formaPago, ActividadPerfil.this));
                }
            });
        }
    }

    /** A payment of the profile: its ServicioCuenta call for the way to pay chosen, true when paid now. */
    private interface Pago {
        /**
         * Runs inside Pagar.hacer; false means the payment is left pending, by card or at the
         * centre.
         */
        boolean pagar(String formaPago) throws Excepcion;
    }

    /**
     * The payment options for an amount, with the selected member's balance as it is now: at the
     * centre, by balance or by card. The payment chosen is made, and the section shows its new state.
     */
    private void pagar(final double importe, final Pago pago) {
        // Two tasks in a row: this one fetches the balance, and the dialog it opens starts Pagar
        // for the chosen option.
        progressDialog.show();
        new Tarea<Void, Double>(this) {
            @Override
            Double hacer(Void[] params) throws Excepcion {
                return ServicioCuenta.ObtenerSaldo(ActividadPerfil.this);
            }

            @Override
            void terminar(Double saldo) {
                // No payment concepts are listed; the dialog works with the amount and the balance
                // just fetched.
                new AlertaOpcionesPago(ActividadPerfil.this, new OpcionesDePago(new ArrayList<ConceptoPago>(), importe, true, true, true, saldo, true, false, false, false),
                        politicaAceptada, new AlertaOpcionesPagoDelegate() {
                            @Override
                            public void onCheckBox_AlertaOpcionesPago_Click(boolean aceptada) {
                                politicaAceptada = aceptada;
                            }

                            @Override
                            public void onBotonSeleccion_AlertaOpcionesPago_Click(int indice) {
                                progressDialog.show();
                                // The dialog's option index picks the payment form string from
                                // ActividadReservas.FORMAS_PAGO, so the options must keep that
                                // array's order.
                                new Pagar(pago).execute(ActividadReservas.FORMAS_PAGO[indice]);
                            }
                        }).show();
            }
        }.execute();
    }

    /**
     * Set in abrirElemento each time a fee is opened.
     */
    private AlertaInformacionAltaCuota alertaCuota;

    /**
     * Balance from the last balance load, shown by CargarSeccion.terminar; 0.0 until one has run.
     */
    private double ultimoSaldo;

    public void buttonOpcionesCuenta_Click(View v) {
        new AlertaOpcionesCuentaPErfil(this, this).show();
    }

    /** An account option opens the section it names, when the profile has one. */
    @Override
    public void onOpcionSeleccionada_Click(String opcion) {
        // An option that names a section the profile lacks does nothing.
        for (ItemMenuLateral seccion : secciones) {
            if (seccion.getTexto().equals(opcion))
                abrirSeccion(opcion);
        }
    }

    public void buttonPrefijo_Click(View v) {
        new AlertaPrefijosPaises(this, new OnPaisSeleccionado() {
            @Override
            public void onPaisSeleccionado_Click(RegistroListadoPais pais) {
                ((Button) findViewById(R.id.perfil_buttonPrefijo)).setText(pais.getPrefix());
            }
        }).show();
    }

    /** A whole number typed with its prefix ("+34 600111222") is split into the country's prefix and the number. */
    private void separarPrefijo() {
        EditText telefono = findViewById(R.id.perfil_editTextTelefono);
        String texto = telefono.getText().toString();
        ((Button) findViewById(R.id.perfil_buttonPrefijo)).setText(Config.getPais(this, texto).getPrefix());
        telefono.setText(Config.getSufijoTelefono(this, texto));
    }

    @Override
    public void Volver() {
        // Only the data page goes back to the sections; from a section's list or from the sections
        // themselves, back is left to Actividad.
        if (viewFlipper.getDisplayedChild() == 2)
            viewFlipper.setDisplayedChild(0);
        else
            super.Volver();
    }

    private class CargarSeccion extends Tarea<String, ListAdapter> {
        /**
         * True only after the fallback branch, so terminar shows the balance line only for the
         * balance section.
         */
        private boolean saldo;

        CargarSeccion() {
            super(ActividadPerfil.this);
        }

        @Override
        ListAdapter hacer(String[] seccion) throws Excepcion {
            ActividadPerfil a = ActividadPerfil.this;
            // The label picks the service; any label not matched below falls through to the
            // balance.
            if (seccion[0].equals(getString(R.string.perfilTextoDeudas))) {
                List<RegistroListadoDeudas> deudas = ServicioCuenta.ObtenerDeudas(a);
                elementos = deudas;
                return new ListadoDeudas(a, deudas);
            } else if (seccion[0].equals(getString(R.string.perfilTextoCargosBancarios))) {
                List<InfoDetalleCargoBancario> cargos = ServicioCuenta.ObtenerCargosBancarios(a);
                elementos = cargos;
                // Charges are shown as plain text rows, "description · amount", in the same order
                // as elementos.
                List<String> textos = new ArrayList<>();
                for (InfoDetalleCargoBancario cargo : cargos)
                    textos.add(String.format("%s · %s", cargo.getDescripcion(), Utils.FormatearPrecioInternalizacion(cargo.getImporte())));
                return new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, textos);
            } else if (seccion[0].equals(getString(R.string.perfilTextCuotas))) {
                List<RegistroListadoCuotasParaVenta> cuotas = ServicioCuenta.ObtenerCuotasParaVenta(a);
                elementos = cuotas;
                return new ListadoCuotasNuevas(a, cuotas);
            } else if (seccion[0].equals(getString(R.string.menuTextoBonos))) {
                List<RegistroOpcionCompraBono> bonos = ServicioCuenta.ObtenerBonosALaVenta(a);
                elementos = bonos;
                return new ListadoBonosALaVenta(a, bonos);
            }
            saldo = true;
            ultimoSaldo = ServicioCuenta.ObtenerSaldo(a);
            elementos = new ArrayList<>();
            // No adapter is returned: the list is emptied, and the balance line above it is all
            // the section shows.
            return null;
        }

        @Override
        void terminar(ListAdapter lista) {
            TextView textoSaldo = findViewById(R.id.perfil_textViewSaldo);
            textoSaldo.setVisibility(saldo ? View.VISIBLE : View.GONE);
            // Formatted even when hidden, so it always holds the last balance loaded.
            textoSaldo.setText(getString(R.string.perfilTextoSaldoDisponible, Utils.FormatearPrecioInternalizacion(ultimoSaldo)));
            ((ListView) findViewById(R.id.perfil_listView)).setAdapter(lista);
            viewFlipper.setDisplayedChild(1);
        }
    }

    private class Pagar extends Tarea<String, Boolean> {
        /**
         * The payment to make, fixed for each dialog; Pagar supplies only the chosen form.
         */
        private final Pago pago;
        private String formaPago;

        Pagar(Pago pago) {
            super(ActividadPerfil.this);
            this.pago = pago;
        }

        @Override
        Boolean hacer(String[] params) throws Excepcion {
            // Kept so terminar can tell a card payment that is pending from one pending at the
            // centre.
            formaPago = params[0];
            return pago.pagar(formaPago);
        }

        @Override
        void terminar(Boolean pagado) {
            // Reloads the section named in the title, the one the payment came from, so it shows
            // its new state.
            abrirSeccion(((TextView) findViewById(R.id.perfil_textViewSeccion)).getText().toString());
            // Paid now gives the done message; otherwise "tarjeta" means the card payment is
            // pending, and any other form means it is pending at the centre.
            Utils.MostrarAlertaAviso(ActividadPerfil.this, getString(pagado ? R.string.perfilPagoRealizado
                    : formaPago.equals("tarjeta") ? R.string.perfilPagoTarjetaPendiente : R.string.perfilPagoPendienteCentro), "");
        }
    }

    private class CargarPuntos extends Tarea<Void, LoyaltyInformacionCliente> {
        CargarPuntos() {
            super(ActividadPerfil.this);
        }

        @Override
        LoyaltyInformacionCliente hacer(Void[] params) throws Excepcion {
            return ServicioCuenta.LoyaltyObtenerInformacionCliente(ActividadPerfil.this);
        }

        @Override
        void terminar(LoyaltyInformacionCliente puntos) {
            // The points history opens as a dialog, and the flipper page does not change.
            new AlertaHistorialPuntos(ActividadPerfil.this, puntos).start();
        }
    }
}
