/*
 * Runs court booking over four flipper pages. The configuration loads first and fixes the sport,
 * grid, court type, slot length and days of the dates strip. A day shows its grid, cached in the
 * session per grid and day. The start-time search lists free courts, whose prices and modalities
 * load lazily per row. Opening a court stores its slot in fields that the sheet, voucher, code and
 * booking tasks share, and conceptos holds the payment lines they all add up and send.
 */
package es.caldevo.matchpoint.appclient;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.conector.ServicioReservas;
import es.caldevo.matchpoint.library.AlertaCodigosPromocion.AlertaCodigosPromocion;
import es.caldevo.matchpoint.library.AlertaCodigosPromocion.OnCodigoSeleccinoado;
import es.caldevo.matchpoint.library.AlertaConceptos.AlertaConceptos;
import es.caldevo.matchpoint.library.AlertaConceptos.CargoExtraReserva;
import es.caldevo.matchpoint.library.AlertaConceptos.OnConceptoSeleccionado;
import es.caldevo.matchpoint.library.AlertaOpcioonesPago.AlertaOpcionesPago;
import es.caldevo.matchpoint.library.AlertaOpcioonesPago.AlertaOpcionesPagoDelegate;
import es.caldevo.matchpoint.library.AlertaOpcioonesPago.OpcionesDePago;
import es.caldevo.matchpoint.library.AlertaSeleccionBonos.AlertaSeleccionBonos;
import es.caldevo.matchpoint.library.AlertaSeleccionBonos.OnBonoSeleccionado;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.library.Bonos.RespuestaObtenerInformacionAplicacionBonoAReserva;
import es.caldevo.matchpoint.library.ListadoAmigosRetar;
import es.caldevo.matchpoint.library.ListadoConceptos;
import es.caldevo.matchpoint.library.ListadoGruposCuadroHome;
import es.caldevo.matchpoint.library.ListadoGruposCuadroReservas;
import es.caldevo.matchpoint.library.ListadoHorarios;
import es.caldevo.matchpoint.library.ListadoReservasDisponibles;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.library.home.FechasAdapter;
import es.caldevo.matchpoint.library.home.ObtenerCuadroReservasCallback;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservas;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.library.reservas.FichaConfiguracionSistemaReservas;
import es.caldevo.matchpoint.library.reservas.FichaInformacionPistaReserva;
import es.caldevo.matchpoint.library.reservas.FichaPistaReservada;
import es.caldevo.matchpoint.library.reservas.FichaReserva;
import es.caldevo.matchpoint.library.reservas.FichaTipoPista;
import es.caldevo.matchpoint.library.reservas.InformacionSiUsuarioPuedeReservar;
import es.caldevo.matchpoint.library.reservas.OpcionesReserva;
import es.caldevo.matchpoint.library.reservas.PrecioPista;
import es.caldevo.matchpoint.library.reservas.RegistroListadoHorarioDisponible;
import es.caldevo.matchpoint.library.reservas.RespuestaObtenerInformacionAplicacionCodigoPromocionAReserva;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Court bookings: the booking grid of the day picked in the dates strip, the search by start time
 * and the free courts, the booking sheet with its payment lines, players and extra products, and
 * the payment (centre, balance, card, voucher or promotion code) that places the booking.
 * Flipper pages: 0 grid, 1 start times, 2 free courts, 3 booking sheet.
 */
public class ActividadReservas extends Actividad implements AlertaOpcionesPagoDelegate {
    /** The ways to pay, by the index of the payment options sheet (the profile pays with the first three). */
    static final String[] FORMAS_PAGO = {"centro", "saldo", "tarjeta", "bono", "espera", "codigo"};

    /**
     * Set by CargarConfiguracion, which gives the dates strip its adapter only afterwards, so
     * seleccionarFecha always finds it loaded.
     */
    private FichaConfiguracionSistemaReservas configuracion;
    /**
     * The first sport, grid and court type of the configuration (0 for an empty list) and the slot
     * length in minutes; the grid, start-time, court and waiting-list calls reuse them.
     */
    private int idCentro, idDeporte, idCuadro, idTipoPista, duracion;
    private List<String> fechas = new ArrayList<>();
    /**
     * The day picked in the strip and the start time picked in the start-times list; the
     * free-courts and waiting-list calls both send this pair.
     */
    private String fechaSeleccionada = "", horaBuscada = "";
    private List<FichaReserva> pistas = new ArrayList<>();
    private ListadoReservasDisponibles adaptadorPistas;
    /**
     * Positions already requested, so each row asks for its price and modalities once; both sets
     * are cleared when a new court list arrives, because positions then mean other courts.
     */
    private final Set<Integer> preciosPedidos = new HashSet<>(), opcionesPedidas = new HashSet<>();

    /**
     * The slot of the booking sheet, set by abrirFicha and read by every sheet, voucher, code and
     * booking task.
     */
    private int idRecurso, idModalidad;
    private String fecha, horaInicio, horaFin;
    private FichaInformacionPistaReserva ficha;
    /**
     * The sheet's payment lines: positive lines are charges and the others are discounts (voucher,
     * code); total and importeDe add them up, and the booking sends them as they stand.
     */
    private List<ConceptoPago> conceptos = new ArrayList<>();
    private List<RegistroListadoAmigo> amigos = new ArrayList<>();
    /**
     * Ids of friends toggled on as players. The field is final so the friends adapter built in
     * mostrarFicha keeps seeing the same list; CargarFicha clears it for each new sheet.
     */
    private final List<Integer> componentes = new ArrayList<>();
    private boolean politicaAceptada;
    /**
     * The page shown when the sheet was opened, so Volver goes back there rather than leaving the
     * screen.
     */
    private int paginaAntesDeFicha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_reservas);
        super.onCreate(savedInstanceState);
        // With no centre passed this is 0, which makes CargarConfiguracion use the call without a
        // centre.
        idCentro = getIntent().getIntExtra("idCentro", 0);
        final RecyclerView tira = findViewById(R.id.reservas_recyclerViewFechas);
        tira.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The detector reports single taps only, so scrolling or flinging the strip does not pick
        // a day.
        final GestureDetector toque = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        tira.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                View fechaTocada = rv.findChildViewUnder(e.getX(), e.getY());
                // A day is picked only when the touch lands on an item and forms a single tap.
                if (fechaTocada != null && toque.onTouchEvent(e))
                    seleccionarFecha(rv.getChildAdapterPosition(fechaTocada));
                // Always returning false means the strip is never intercepted, so it keeps
                // scrolling normally.
                return false;
            }
        });
        ((ListView) findViewById(R.id.reservas_listViewHorarios)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lista, View fila, int posicion, long id) {
                // Kept in a field because the court list and the waiting-list request both send
                // this start time.
                horaBuscada = ((RegistroListadoHorarioDisponible) lista.getItemAtPosition(posicion)).getHora();
                progressDialog.show();
                new CargarPistas().execute();
            }
        });
        ((ListView) findViewById(R.id.reservas_listViewAmigos)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lista, View fila, int posicion, long id) {
                Integer idAmigo = amigos.get(posicion).GetId();
                // The Integer box makes this remove(Object), which returns false when the id is
                // absent; one tap adds the friend and the next removes it, whereas remove(int)
                // would delete by index.
                if (!componentes.remove(idAmigo))
                    componentes.add(idAmigo);
                ((ListadoAmigosRetar) lista.getAdapter()).notifyDataSetChanged();
            }
        });
        progressDialog.show();
        new CargarConfiguracion().execute();
    }

    private void error(Excepcion e) {
        // The exception's error code is mapped to a message resource before it is shown.
        Utils.MostrarAlertaError(this, getString(Utils.ObtenerMensajeErrorPorCodigo(e.getError())), "");
    }

    /** The first id of a list of the configuration, 0 when it has none. */
    private static int primero(FichaTipoPista[] lista) {
        return lista.length > 0 ? lista[0].GetId() : 0;
    }

    /** A day of the dates strip: its grid, when the centre shows one. */
    void seleccionarFecha(int posicion) {
        fechaSeleccionada = fechas.get(posicion);
        // The day is stored even when the grid is hidden, because the start-time search also uses
        // it.
        if (!configuracion.GetMostrarCuadroReserva())
            return;
        // The key joins grid id and day with "|", so the same day of another grid is cached
        // separately.
        String clave = idCuadro + "|" + fechaSeleccionada;
        RespuestaObtenerCuadroReservas guardado = DatosSesion.obtenerRespuestaObtenerCuadroReservasDelDiccionario(clave);
        if (guardado != null) {
            mostrarCuadro(guardado);
        } else if (posicion == 0) {
            // Today's grid leaves out the slots already past, as the blocking form does.
            new CargarCuadro().execute(clave);
        } else {
            // Days other than today use the callback form of the call and are cached under the
            // same key before they are shown.
            ServicioReservas.ObtenerCuadroReservas("reservas", String.valueOf(idCuadro), fechaSeleccionada, this, new ObtenerCuadroReservasCallback() {
                @Override
                public void onCuadroReservasObtenido(RespuestaObtenerCuadroReservas respuesta) {
                    DatosSesion.setRespuestaObtenerCuadroReservasEnDiccionario(clave, respuesta);
                    mostrarCuadro(respuesta);
                }

                @Override
                public void onError(Excepcion error) {
                    error(error);
                }
            });
        }
    }

    /** The grid; on the home screen in its home form. */
    private void mostrarCuadro(RespuestaObtenerCuadroReservas cuadro) {
        ((ListView) findViewById(R.id.reservas_listViewCuadro)).setAdapter(esHome
                ? new ListadoGruposCuadroHome(this, cuadro.getGrupos(), progressDialog, idCuadro)
                : new ListadoGruposCuadroReservas(this, cuadro.getGrupos(), progressDialog, idCuadro));
    }

    public void buttonBuscarPorHora_Click(View v) {
        progressDialog.show();
        new CargarHorarios().execute();
    }

    /** Loaded once per court; a failed load leaves the price unknown and shown as none. */
    public void CargarPrecioDisponible(final int posicion) {
        // Set.add returns false for a position already requested, so repeated binds of the same
        // row do nothing.
        if (!preciosPedidos.add(posicion))
            return;
        new AsyncTask<Void, Void, PrecioPista>() {
            @Override
            protected PrecioPista doInBackground(Void... params) {
                FichaReserva pista = pistas.get(posicion);
                try {
                    return ServicioReservas.ObtenerPrecioPistaDisponible(pista.GetId(), pista.GetIdModalidad(), duracion, pista.StrGetFecha(),
                            pista.StrGetHoraInicio(), pista.StrGetHoraFin(), ActividadReservas.this);
                } catch (Excepcion e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(PrecioPista precio) {
                FichaReserva pista = pistas.get(posicion);
                // A failed request gives price 0 with the price hidden; otherwise the client
                // amount is used, shown only if the answer marks it visible.
                pista.SetPrecio(precio == null ? 0 : precio.getImporteCliente());
                pista.SetMostrarPrecio(precio != null && precio.isPrecioVisible());
                // Redraws the rows so the loaded price appears in its row.
                adaptadorPistas.notifyDataSetChanged();
            }
        }.execute();
    }

    /** Loaded once per court. */
    public void CargarOpcionesDisponibles(final int posicion) {
        if (!opcionesPedidas.add(posicion))
            return;
        new AsyncTask<Void, Void, List<OpcionesReserva>>() {
            @Override
            protected List<OpcionesReserva> doInBackground(Void... params) {
                FichaReserva pista = pistas.get(posicion);
                try {
                    return ServicioReservas.ObtenerModalidadesPistaDisponible(pista.GetId(), duracion, pista.StrGetFecha(), pista.StrGetHoraInicio(),
                            pista.StrGetHoraFin(), ActividadReservas.this);
                } catch (Excepcion e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<OpcionesReserva> opciones) {
                if (opciones != null) {
                    // The options are appended to the court's own list, and a failed call leaves
                    // that list as it was.
                    pistas.get(posicion).GetOpciones().addAll(opciones);
                    adaptadorPistas.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    public void buttonReservar_Click(View v) {
        FichaReserva pista = (FichaReserva) v.getTag();
        // Books with the court's own modality; buttonReservarConOpcion_Click uses the chosen
        // option's modality instead.
        abrirFicha(pista.GetId(), pista.GetIdModalidad(), pista.StrGetFecha(), pista.StrGetHoraInicio(), pista.StrGetHoraFin());
    }

    public void buttonReservarConOpcion_Click(FichaReserva pista, OpcionesReserva opcion) {
        abrirFicha(pista.GetId(), opcion.GetIdModalidad(), pista.StrGetFecha(), pista.StrGetHoraInicio(), pista.StrGetHoraFin());
    }

    public void buttonContinuarAlertaOpcionesCuadroReservas_Click(int idRecurso, int idModalidad, String fecha, String horaInicio, String horaFin) {
        abrirFicha(idRecurso, idModalidad, fecha, horaInicio, horaFin);
    }

    public void buttonPonerseEnEspera_Click(View v) {
        progressDialog.show();
        new PonerseEnEspera().execute();
    }

    /** The booking sheet of a court, time and modality. */
    private void abrirFicha(int idRecurso, int idModalidad, String fecha, String horaInicio, String horaFin) {
        this.idRecurso = idRecurso;
        this.idModalidad = idModalidad;
        this.fecha = fecha;
        this.horaInicio = horaInicio;
        this.horaFin = horaFin;
        // Read before the sheet replaces the page, so Volver can return to the grid or to the free
        // courts, whichever was showing.
        paginaAntesDeFicha = viewFlipper.getDisplayedChild();
        progressDialog.show();
        new CargarFicha().execute();
    }

    private void mostrarFicha() {
        ((TextView) findViewById(R.id.reservas_textViewFichaRecurso)).setText(ficha.GetNombreRecurso());
        ((TextView) findViewById(R.id.reservas_textViewFichaHorario)).setText(String.format("%s %s - %s",
                Utils.StringFechaNormalARegional(fecha), Utils.StringHoraNormalARegional(horaInicio), Utils.StringHoraNormalARegional(horaFin)));
        ((ListView) findViewById(R.id.reservas_listViewConceptos)).setAdapter(new ListadoConceptos(this, conceptos));
        ((TextView) findViewById(R.id.reservas_textViewFichaTotal)).setText(String.format("%s: %s", getString(R.string.textoTotal), Utils.FormatearPrecioInternalizacion(total())));
        // The players title shows only when friends were loaded for this sheet.
        findViewById(R.id.reservas_textViewTituloJugadores).setVisibility(amigos.isEmpty() ? View.GONE : View.VISIBLE);
        ((ListView) findViewById(R.id.reservas_listViewAmigos)).setAdapter(new ListadoAmigosRetar(this, amigos, componentes));
        findViewById(R.id.reservas_buttonProductos).setVisibility(ficha.GetMostrarSelectorCargosExtra() ? View.VISIBLE : View.GONE);
        // Page 3 is the booking sheet.
        viewFlipper.setDisplayedChild(3);
    }

    /** What is left to pay: the positive lines (articles by units) less the discounts. */
    private double total() {
        double total = 0;
        for (ConceptoPago concepto : conceptos) {
            // Lines whose price depends on quantity are multiplied by units: a 2.50 article with 4
            // units counts 10.00, while a quantity-independent one counts 2.50; a discount counts
            // negative whether stored as 3 or as -3.
            double importe = concepto.isPrecioIndependienteCantidad() ? concepto.getImporte() : concepto.getImporte() * concepto.getUsosUtilizados();
            total += concepto.isPositivo() ? importe : -Math.abs(importe);
        }
        // Discounts larger than the charges give 0, never a negative total: 10 in charges less a
        // 12 voucher shows 0.
        return Math.max(0, total);
    }

    /** The positive lines of one type: the booking, or its light. */
    private double importeDe(String tipo) {
        double importe = 0;
        for (ConceptoPago concepto : conceptos) {
            // Only positive lines of the given type count, case-insensitively and without units,
            // so discounts already applied do not lower the base sent for a voucher or code.
            if (concepto.isPositivo() && concepto.getTipo().equalsIgnoreCase(tipo))
                importe += concepto.getImporte();
        }
        return importe;
    }

    public void eliminarConcepto_Click(View v) {
        // The tag holds the row's index; unboxing to int makes this remove(int), which deletes by
        // position and not by value.
        conceptos.remove((int) (Integer) v.getTag());
        mostrarFicha();
    }

    public void buttonProductos_Click(View v) {
        new AlertaConceptos(ficha, null, ficha.GetNumeroJugadores(), this, new OnConceptoSeleccionado() {
            @Override
            public void onConceptoSeleccionado_Click(CargoExtraReserva producto) {
                // A picked product becomes a positive article line with the units and
                // quantity-independent flag that total reads.
                ConceptoPago articulo = new ConceptoPago("articulo", producto.getIdProducto(), "", producto.getDescripcion(), producto.getImporte(), true);
                articulo.setUsosUtilizados(producto.getUsosUtilizados());
                articulo.setPrecioIndependienteCantidad(producto.isPrecioIndependienteCantidad());
                articulo.SetIdImagen(producto.getId_Fotografia());
                conceptos.add(articulo);
                mostrarFicha();
            }
        });
    }

    public void buttonPagar_Click(View v) {
        // The options sheet gets the current lines and the checkbox state kept from last time; its
        // answers come back through the two delegate methods below.
        new AlertaOpcionesPago(this, new OpcionesDePago(conceptos, ficha.GetPrecio(), ficha.GetHabilitadoPagoCentro(), ficha.GetHabilitadoPagoSaldo(), true,
                ficha.GetSaldoDisponible(), ficha.GetHabilitadoPagoTarjeta(), ficha.GetHabilitadoPagoBono(), false, ficha.GetHabilitadoPagoCodigoPromocion()),
                politicaAceptada, this).show();
    }

    @Override
    public void onCheckBox_AlertaOpcionesPago_Click(boolean aceptada) {
        // Kept so that reopening the payment options shows the box as it was left.
        politicaAceptada = aceptada;
    }

    /** A voucher or a promotion code becomes a discount line; the other ways to pay place the booking. */
    @Override
    public void onBotonSeleccion_AlertaOpcionesPago_Click(int indice) {
        // Index 3 (voucher) and 5 (code) add a discount line and leave the sheet open; 0, 1, 2 and
        // 4 book at once, sending centro, saldo, tarjeta or espera.
        if (indice == 3) {
            progressDialog.show();
            new CargarBonos().execute();
        } else if (indice == 5) {
            new AlertaCodigosPromocion(this, new OnCodigoSeleccinoado() {
                @Override
                public void onCodigoSeleccionado_Click(String codigo) {
                    progressDialog.show();
                    new AplicarCodigo().execute(codigo);
                }
            });
        } else {
            progressDialog.show();
            new RealizarReserva().execute(FORMAS_PAGO[indice]);
        }
    }

    @Override
    public void Volver() {
        // On the sheet, back returns to the page it was opened from instead of leaving the screen.
        if (viewFlipper.getDisplayedChild() == 3)
            viewFlipper.setDisplayedChild(paginaAntesDeFicha);
        else
            super.Volver();
    }

    private class CargarConfiguracion extends Tarea<Void, FichaConfiguracionSistemaReservas> {
        CargarConfiguracion() {
            super(ActividadReservas.this);
        }

        @Override
        FichaConfiguracionSistemaReservas hacer(Void[] params) throws Excepcion {
            // A centre passed in the intent selects the per-centre configuration call.
            return idCentro > 0 ? ServicioReservas.ObtenerConfiguracionSistemaReservas2Centro(idCentro, ActividadReservas.this)
                    : ServicioReservas.ObtenerConfiguracionSistemaReservas2(ActividadReservas.this);
        }

        @Override
        void terminar(FichaConfiguracionSistemaReservas resultado) {
            configuracion = resultado;
            idDeporte = primero(configuracion.GetDeportes());
            idCuadro = primero(configuracion.GetCuadros());
            idTipoPista = primero(configuracion.GetTiposDePista());
            // The first court type, or the first grid when there are no court types, gives both
            // the slot length and the days.
            FichaTipoPista tipo = configuracion.GetTiposDePista().length > 0 ? configuracion.GetTiposDePista()[0] : configuracion.GetCuadros()[0];
            // The slot length is the first entry of the minutes list, split on comma or semicolon:
            // "60,90" gives 60 and " 90 ; 120" gives 90 after trim; a non-number throws
            // NumberFormatException.
            duracion = Integer.parseInt(tipo.GetMinutosSelector().split("[,;]")[0].trim());
            // Copied into an ArrayList so later indexOf and get calls work on a plain list.
            fechas = new ArrayList<>(java.util.Arrays.asList(tipo.GetDiasVista()));
            ((RecyclerView) findViewById(R.id.reservas_recyclerViewFechas)).setAdapter(new FechasAdapter(fechas, ActividadReservas.this));
            findViewById(R.id.reservas_buttonBuscarPorHora).setVisibility(configuracion.GetMostrarSelectorHorarios() ? View.VISIBLE : View.GONE);
            // With no days, nothing is selected and the grid stays empty.
            if (!fechas.isEmpty())
                seleccionarFecha(0);
        }
    }

    private class CargarCuadro extends Tarea<String, RespuestaObtenerCuadroReservas> {
        private String clave;

        CargarCuadro() {
            super(ActividadReservas.this);
        }

        @Override
        RespuestaObtenerCuadroReservas hacer(String[] params) throws Excepcion {
            // The key is kept so terminar caches the result under the key the request was made
            // for.
            clave = params[0];
            // The day is read from fechaSeleccionada when the task runs, not taken from the key.
            return ServicioReservas.ObtenerCuadroReservas("reservas", String.valueOf(idCuadro), fechaSeleccionada, ActividadReservas.this);
        }

        @Override
        void terminar(RespuestaObtenerCuadroReservas resultado) {
            DatosSesion.setRespuestaObtenerCuadroReservasEnDiccionario(clave, resultado);
            mostrarCuadro(resultado);
        }
    }

    private class CargarHorarios extends Tarea<Void, List<RegistroListadoHorarioDisponible>> {
        CargarHorarios() {
            super(ActividadReservas.this);
        }

        @Override
        List<RegistroListadoHorarioDisponible> hacer(Void[] params) throws Excepcion {
            return ServicioReservas.ObtenerHorariosDisponibles(idCentro, idDeporte, idTipoPista, idCuadro, fechaSeleccionada, duracion, ActividadReservas.this);
        }

        @Override
        void terminar(List<RegistroListadoHorarioDisponible> resultado) {
            ((ListView) findViewById(R.id.reservas_listViewHorarios)).setAdapter(new ListadoHorarios(ActividadReservas.this, resultado));
            // Page 1 is the start-times list.
            viewFlipper.setDisplayedChild(1);
        }
    }

    private class CargarPistas extends Tarea<Void, List<FichaReserva>> {
        CargarPistas() {
            super(ActividadReservas.this);
        }

        @Override
        List<FichaReserva> hacer(Void[] params) throws Excepcion {
            return ServicioReservas.ObtenerPistasDisponibles5("", "", 0, idCentro, idDeporte, idCuadro, idTipoPista, fechaSeleccionada, horaBuscada,
                    duracion, false, 1, ActividadReservas.this);
        }

        @Override
        void terminar(List<FichaReserva> resultado) {
            pistas = resultado;
            // New list, new positions: without this clear, rows of the new list would never
            // request their price or modalities.
            preciosPedidos.clear();
            opcionesPedidas.clear();
            adaptadorPistas = new ListadoReservasDisponibles(ActividadReservas.this, pistas);
            ((ListView) findViewById(R.id.reservas_listViewPistas)).setAdapter(adaptadorPistas);
            // An empty result shows the no-courts message together with the waiting-list button;
            // otherwise both are hidden.
            int sinPistas = pistas.isEmpty() ? View.VISIBLE : View.GONE;
            findViewById(R.id.reservas_textViewSinPistas).setVisibility(sinPistas);
            findViewById(R.id.reservas_buttonPonerseEnEspera).setVisibility(sinPistas);
            viewFlipper.setDisplayedChild(2);
        }
    }

    private class PonerseEnEspera extends Tarea<Void, Boolean> {
        PonerseEnEspera() {
            super(ActividadReservas.this);
        }

        @Override
        Boolean hacer(Void[] params) throws Excepcion {
            return ServicioReservas.PonerseEnEspera(idCentro, idDeporte, idCuadro, idTipoPista, fechaSeleccionada, horaBuscada, ActividadReservas.this);
        }

        @Override
        void terminar(Boolean enEspera) {
            // A false answer is reported with error code 202, through the same mapping as service
            // failures.
            if (enEspera)
                Utils.MostrarAlertaAviso(ActividadReservas.this, getString(R.string.reservasEnEspera), "");
            else
                error(new Excepcion(202));
        }
    }

    private class CargarFicha extends Tarea<Void, String> {
        CargarFicha() {
            super(ActividadReservas.this);
        }

        @Override
        String hacer(Void[] params) throws Excepcion {
            InformacionSiUsuarioPuedeReservar puede = ServicioReservas.ObtenerSiUsuarioPuedeReservar(DatosSesion.GetIdClienteSeleccionado(), idRecurso,
                    fecha, horaInicio, horaFin, ActividadReservas.this);
            // When the user may not book, the server's reason is returned and the sheet is neither
            // loaded nor shown; null means the sheet loaded.
            if (!puede.isPuedeReservar())
                return puede.getError();
            ficha = ServicioReservas.ObtenerFichaInformacionPista(idRecurso, idModalidad, fecha, horaInicio, horaFin, new ArrayList<RegistroListadoAmigo>(),
                    ActividadReservas.this);
            // Friends are fetched only when the sheet allows choosing players; otherwise the list
            // is empty and the players title is hidden.
            amigos = ficha.GetPermitirSeleccionarComponentes() ? ServicioCuenta.ObtenerListadoAmigos(ActividadReservas.this) : new ArrayList<RegistroListadoAmigo>();
            return null;
        }

        @Override
        void terminar(String noPuede) {
            if (noPuede != null) {
                Utils.MostrarAlertaError(ActividadReservas.this, getString(R.string.reservasNoPuedeReservar, noPuede), "");
                return;
            }
            // The lines start from the new sheet and the chosen players are cleared, so nothing
            // carries over from a previous sheet.
            conceptos = ficha.GetConceptos();
            componentes.clear();
            mostrarFicha();
        }
    }

    private class CargarBonos extends Tarea<Void, List<RegistroListadoBono>> {
        CargarBonos() {
            super(ActividadReservas.this);
        }

        @Override
        List<RegistroListadoBono> hacer(Void[] params) throws Excepcion {
            return ServicioReservas.ObtenerBonosDisponiblesPagoReserva(idRecurso, idModalidad, fecha, horaInicio, horaFin, ActividadReservas.this);
        }

        @Override
        void terminar(List<RegistroListadoBono> bonos) {
            // An empty voucher list gives a notice instead of an empty picker.
            if (bonos.isEmpty()) {
                Utils.MostrarAlertaAviso(ActividadReservas.this, getString(R.string.noHayResultados), "");
                return;
            }
            new AlertaSeleccionBonos(bonos, ActividadReservas.this, new OnBonoSeleccionado() {
                @Override
                public void onBonoSeleccionado_Click(RegistroListadoBono bono) {
                    progressDialog.show();
                    new AplicarBono().execute(bono.GetId());
                }
            });
        }
    }

    private class AplicarBono extends Tarea<Integer, RespuestaObtenerInformacionAplicacionBonoAReserva> {
        AplicarBono() {
            super(ActividadReservas.this);
        }

        @Override
        RespuestaObtenerInformacionAplicacionBonoAReserva hacer(Integer[] params) throws Excepcion {
            // The voucher is checked against the positive booking and light amounts and the player
            // count of the sheet.
            return ServicioReservas.ObtenerInformacionAplicacionBonoAReserva(params[0], idRecurso, idModalidad, fecha, horaInicio, horaFin,
                    importeDe("reserva"), importeDe("luz"), ficha.GetNumeroJugadores(), ActividadReservas.this);
        }

        @Override
        void terminar(RespuestaObtenerInformacionAplicacionBonoAReserva bono) {
            // An unusable voucher is reported with error code 205 and adds no line.
            if (!bono.isUtilizable()) {
                error(new Excepcion(205));
                return;
            }
            // A voucher line is built as not positive, so total subtracts it; its units and light
            // flags are set on the line below.
            ConceptoPago descuento = new ConceptoPago("bono", bono.getProducto_Id(), bono.getProducto_InformacionAdicional(), bono.getProducto_Descripcion(),
                    bono.getImporteAplicado(), false);
            descuento.setUsosUtilizados(bono.getUsosUtilizados());
            descuento.setCancelaLuz(bono.isCancelaLuz());
            descuento.setSoloEsLuz(bono.isSoloEsLuz());
            conceptos.add(descuento);
            mostrarFicha();
        }
    }

    private class AplicarCodigo extends Tarea<String, RespuestaObtenerInformacionAplicacionCodigoPromocionAReserva> {
        AplicarCodigo() {
            super(ActividadReservas.this);
        }

        @Override
        RespuestaObtenerInformacionAplicacionCodigoPromocionAReserva hacer(String[] params) throws Excepcion {
            // The code's availability is checked first; null here leads to the same invalid-code
            // alert as an unusable code.
            if (!ServicioReservas.ConsultarCodigoPromocionDisponible(params[0], idRecurso, idModalidad, fecha, horaInicio, horaFin, ActividadReservas.this))
                return null;
            return ServicioReservas.ObtenerInformacionAplicacionCodigoPromocion(params[0], idRecurso, idModalidad, fecha, horaInicio, horaFin,
                    importeDe("reserva"), importeDe("luz"), ficha.GetNumeroJugadores(), ActividadReservas.this);
        }

        @Override
        void terminar(RespuestaObtenerInformacionAplicacionCodigoPromocionAReserva codigo) {
            if (codigo == null || !codigo.isUtilizable()) {
                Utils.MostrarAlertaError(ActividadReservas.this, getString(R.string.reservasCodigoNoValido), "");
                return;
            }
            // The code becomes a non-positive line, so total subtracts its amount.
            conceptos.add(new ConceptoPago("codigopromocional", codigo.getProducto_Id(), codigo.getProducto_InformacionAdicional(),
                    codigo.getProducto_Descripcion(), codigo.getImporte(), false));
            mostrarFicha();
        }
    }

    private class RealizarReserva extends Tarea<String, FichaPistaReservada> {
        private String formaPago;

        RealizarReserva() {
            super(ActividadReservas.this);
        }

        @Override
        FichaPistaReservada hacer(String[] params) throws Excepcion {
            formaPago = params[0];
            // Only friends whose ids are in componentes are sent, in the order of the friends
            // list.
            List<RegistroListadoAmigo> invitados = new ArrayList<>();
            for (RegistroListadoAmigo amigo : amigos) {
                if (componentes.contains(amigo.GetId()))
                    invitados.add(amigo);
            }
            // Each booking call sends a newly generated random UUID string.
            return ServicioReservas.RealizarReservaPista(idRecurso, idModalidad, fecha, horaInicio, horaFin, formaPago, "", "",
                    UUID.randomUUID().toString(), invitados, conceptos, ActividadReservas.this);
        }

        @Override
        void terminar(FichaPistaReservada reserva) {
            // A refused booking shows the server's error and leaves the sheet open.
            if (!reserva.GetReservaRealizada()) {
                Utils.MostrarAlertaError(ActividadReservas.this, reserva.GetError(), "");
                return;
            }
            String mensaje = getString(R.string.reservasRealizada, reserva.GetLocalizador());
            // A card payment not yet marked paid adds a pending-payment note to the locator
            // message.
            if (!reserva.GetPagado() && formaPago.equals("tarjeta"))
                mensaje += "\n" + getString(R.string.reservasPagoTarjetaPendiente);
            Utils.MostrarAlertaAviso(ActividadReservas.this, mensaje, "");
            // Run before seleccionarFecha, which looks up the grid cache for the day.
            DatosSesion.initDiccionario();
            viewFlipper.setDisplayedChild(0);
            // indexOf gives -1 if the day is no longer in the strip; Math.max turns that into 0,
            // the first day.
            seleccionarFecha(Math.max(0, fechas.indexOf(fechaSeleccionada)));
        }
    }
}
