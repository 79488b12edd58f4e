/*
 * Loads the class configuration (days, types, monitors and groups) and then the day's list;
 * picking a class loads its sheet, and the booking, queue, sharing and substitute flows all start
 * from that sheet. The fields configuracion, clase, ficha, contactos and idParticipanteSustituye
 * are written by one task and read by later ones, so the order of calls matters: CargarClases
 * needs configuracion, CargarFicha needs clase or the substitute extras, and every booking or
 * sharing task needs ficha. Each task shows progressDialog before it runs, calls
 * ServicioActividades in hacer, and updates the views in terminar.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioActividades;
import es.caldevo.matchpoint.library.AlertaOpcioonesPago.AlertaOpcionesPago;
import es.caldevo.matchpoint.library.AlertaOpcioonesPago.AlertaOpcionesPagoDelegate;
import es.caldevo.matchpoint.library.AlertaOpcioonesPago.OpcionesDePago;
import es.caldevo.matchpoint.library.AlertaSeleccionBonos.AlertaSeleccionBonos;
import es.caldevo.matchpoint.library.AlertaSeleccionBonos.OnBonoSeleccionado;
import es.caldevo.matchpoint.library.Bonos.RegistroListadoBono;
import es.caldevo.matchpoint.library.ListadoAvatares;
import es.caldevo.matchpoint.library.ListadoDifusion;
import es.caldevo.matchpoint.library.MatrizGruposActividades;
import es.caldevo.matchpoint.library.actividades.FichaActividad;
import es.caldevo.matchpoint.library.actividades.FichaConfiguracionActividades;
import es.caldevo.matchpoint.library.actividades.FichaInformacionHorarioActividadReservaPlaza;
import es.caldevo.matchpoint.library.actividades.FichaTipoActividad;
import es.caldevo.matchpoint.library.actividades.InformacionDifusionActividad;
import es.caldevo.matchpoint.library.actividades.RespuestaRealizarReservaActividad;
import es.caldevo.matchpoint.library.difusion.RegistroListadoDifusion;
import es.caldevo.matchpoint.library.partidas.InformacionDifusionPartida;
import es.caldevo.matchpoint.library.partidas.RegistroListadoGrupo;
import es.caldevo.matchpoint.library.partidas.RegistroListadoMonitor;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Classes: the day's classes filtered by group, type and monitor, a class's sheet with its attendees,
 * booking a place (or the queue when it is full), sharing a booked class and asking for a substitute.
 * Flipper pages: 0 the day's classes, 1 a class's sheet, 2 the substitute request.
 */
public class ActividadActividades extends Actividad implements AlertaOpcionesPagoDelegate {
    /**
     * Indexed by the button index that the payment dialog returns, so this order must match the
     * dialog's options. Index 3 goes to CargarBonos and index 4 to the queue instead of to this
     * array.
     */
    private static final String[] FORMAS_PAGO = {"centro", "saldo", "tarjeta", "bono"};

    private FichaConfiguracionActividades configuracion;
    /**
     * A value of 0 means no group filter. It is toggled by taps on the group grid and sent with
     * every CargarClases.
     */
    private int idGrupo;
    /**
     * Replaced by each CargarClases, and the class list's click positions index into it.
     */
    private List<FichaActividad> clases = new ArrayList<>();
    private FichaActividad clase;
    private FichaInformacionHorarioActividadReservaPlaza ficha;
    private List<RegistroListadoDifusion> contactos = new ArrayList<>();
    /**
     * Keeps the payment dialog's checkbox state, so the next time the dialog opens it shows the
     * same state.
     */
    private boolean politicaAceptada;
    /**
     * Non-zero only when the screen is opened from a substitute request. It is sent with the
     * booking and then reset, so later bookings go through as ordinary ones.
     */
    private int idParticipanteSustituye;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_actividades);
        super.onCreate(savedInstanceState);
        AdapterView.OnItemSelectedListener filtro = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> lista, View fila, int posicion, long id) {
                // A change in any spinner reloads the classes with all three current selections.
                cargarClases();
            }

            @Override
            public void onNothingSelected(AdapterView<?> lista) {
            }
        };
        for (int id : new int[]{R.id.actividades_spinnerDia, R.id.actividades_spinnerTipo, R.id.actividades_spinnerMonitor})
            ((Spinner) findViewById(id)).setOnItemSelectedListener(filtro);
        ((GridView) findViewById(R.id.actividades_gridViewGrupos)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lista, View fila, int posicion, long id) {
                // Grid positions match GetGrupos because CargarConfiguracion.terminar fills that
                // list with the same groups it gives the grid.
                int elegido = configuracion.GetGrupos().get(posicion).GetId();
                // Tapping the selected group again clears the filter. With idGrupo 7, a tap on 7
                // gives 0, and a tap on 9 gives 9.
                idGrupo = idGrupo == elegido ? 0 : elegido;
                cargarClases();
            }
        });
        ((ListView) findViewById(R.id.actividades_listViewClases)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lista, View fila, int posicion, long id) {
                // Must be set before CargarFicha runs, because its normal path reads clase.
                clase = clases.get(posicion);
                progressDialog.show();
                new CargarFicha().execute();
            }
        });
        ((ListView) findViewById(R.id.actividades_listViewDifusion)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> lista, View fila, int posicion, long id) {
                progressDialog.show();
                new CompartirSustitucion().execute(contactos.get(posicion));
            }
        });
        progressDialog.show();
        // Opened from a substitute request: the sheet of that booked place, to take it over.
        idParticipanteSustituye = getIntent().getIntExtra("idParticipanteSustituye", 0);
        // The substitute path skips loading the configuration, so configuracion stays null and
        // cargarClases returns at once.
        if (idParticipanteSustituye > 0)
            new CargarFicha().execute();
        else
            new CargarConfiguracion().execute();
    }

    private void cargarClases() {
        // Guards spinner callbacks that fire before the configuration has arrived, or when it has
        // no days, because CargarClases indexes these lists by spinner position.
        if (configuracion == null || configuracion.GetDias().isEmpty())
            return;
        progressDialog.show();
        new CargarClases().execute();
    }

    /**
     * Puts the plain strings into the platform's standard spinner row and dropdown layouts, for
     * the three filter spinners.
     */
    private static <T> ArrayAdapter<String> nombres(ActividadActividades a, List<String> textos) {
        ArrayAdapter<String> adaptador = new ArrayAdapter<>(a, android.R.layout.simple_spinner_item, textos);
        adaptador.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adaptador;
    }

    /** The day's classes: name, time and place, free places or full. */
    private class ListadoClases extends ArrayAdapter<FichaActividad> {
        ListadoClases(List<FichaActividad> clases) {
            super(ActividadActividades.this, R.layout.registro_actividad_home, clases);
        }

        @Override
        public View getView(int posicion, View fila, ViewGroup padre) {
            // Inflates a row only when no recycled row is passed in; otherwise the recycled row is
            // filled again.
            if (fila == null)
                fila = getLayoutInflater().inflate(R.layout.registro_actividad_home, padre, false);
            // The places line shows the full notice when the class is complete, and otherwise the
            // number of free places.
            FichaActividad c = getItem(posicion);
            ((TextView) fila.findViewById(R.id.principal_textViewNombreActividad)).setText(c.GetNombre());
            ((TextView) fila.findViewById(R.id.principal_textViewHorarioActividad)).setText(String.format("%s - %s · %s · %s",
                    Utils.StringHoraNormalARegional(c.StrGetHoraInicio()), Utils.StringHoraNormalARegional(c.StrGetHoraFin()), c.GetRecurso(), c.GetMonitor()));
            ((TextView) fila.findViewById(R.id.principal_textViewPlazasActividad)).setText(c.GetCompleta() ? getString(R.string.actividadesCompleta)
                    : getString(R.string.principalPlazasLibres, c.GetPlazasDisponibles()));
            Utils.DescargarImagen((ImageView) fila.findViewById(R.id.principal_imageViewActividad), c.GetIdImagen(), ActividadActividades.this);
            return fila;
        }
    }

    private void mostrarFicha() {
        ((TextView) findViewById(R.id.actividades_textViewNombre)).setText(ficha.GetActividad());
        ((TextView) findViewById(R.id.actividades_textViewHorario)).setText(ficha.GetHorario());
        ((TextView) findViewById(R.id.actividades_textViewLugar)).setText(String.format("%s · %s", ficha.GetRecurso(), ficha.GetMonitor()));
        ((TextView) findViewById(R.id.actividades_textViewPlazas)).setText(getString(R.string.actividadesPlazas, ficha.GetPlazas_disponibles(), ficha.getAforo_Maximo()));
        ((ListView) findViewById(R.id.actividades_listViewAsistentes)).setAdapter(new ListadoAvatares(this, ficha.getJugadoresPartida()));
        // Shown if the user can either book or join the queue; buttonReservarPlaza then decides
        // which options to offer.
        findViewById(R.id.actividades_buttonReservar).setVisibility(ficha.GetPuedeReservar() || ficha.GetPuedePonerseEnCola() ? View.VISIBLE : View.GONE);
        // Sharing, and the substitute request below it, are only offered to someone who already
        // attends the class.
        findViewById(R.id.actividades_buttonCompartir).setVisibility(ficha.GetYaAsiste() ? View.VISIBLE : View.GONE);
        findViewById(R.id.actividades_buttonSustituto).setVisibility(ficha.GetYaAsiste() && ficha.isPuedePedirSustituto() ? View.VISIBLE : View.GONE);
        viewFlipper.setDisplayedChild(1);
    }

    /** The payment options; a full class offers only its queue. */
    public void buttonReservarPlaza_Click(View v) {
        // When the class cannot be booked, every payment option is switched off and only the queue
        // option can be on. For example, if booking is not allowed but queueing is, the dialog
        // offers only the queue.
        boolean completa = !ficha.GetPuedeReservar();
        new AlertaOpcionesPago(this, new OpcionesDePago(new ArrayList<ConceptoPago>(), ficha.GetPrecio(), !completa && ficha.GetHabilitadoPagoCentro(),
                !completa && ficha.GetHabilitadoPagoSaldo(), true, ficha.GetSaldoDisponible(), !completa && ficha.GetHabilitadoPagoTarjeta(),
                !completa && ficha.GetHabilitadoPagoBono(), completa && ficha.GetPuedePonerseEnCola(), false), politicaAceptada, this).show();
    }

    @Override
    public void onCheckBox_AlertaOpcionesPago_Click(boolean aceptada) {
        // Stored so that the next dialog opens with the checkbox as the user left it.
        politicaAceptada = aceptada;
    }

    @Override
    public void onBotonSeleccion_AlertaOpcionesPago_Click(int indice) {
        progressDialog.show();
        // Index 3 (voucher) first fetches the vouchers to choose from, and index 4 joins the
        // queue; any other index books the place with FORMAS_PAGO[indice] and no voucher.
        if (indice == 3)
            new CargarBonos().execute();
        else if (indice == 4)
            new PonerseEnCola().execute();
        else
            new ReservarPlaza().execute(FORMAS_PAGO[indice], "");
    }

    public void buttonCompartirClase_Click(View v) {
        progressDialog.show();
        new CompartirClase().execute();
    }

    public void buttonPedirSustituto_Click(View v) {
        progressDialog.show();
        new PedirSustituto().execute();
    }

    private static void compartir(Actividad a, String descripcion, String uri) {
        // Shares the description and the link, separated by a space, as plain text through the
        // system chooser.
        a.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, descripcion + " " + uri), null));
    }

    private class CargarConfiguracion extends Tarea<Void, List<RegistroListadoGrupo>> {
        CargarConfiguracion() {
            super(ActividadActividades.this);
        }

        @Override
        List<RegistroListadoGrupo> hacer(Void[] params) throws Excepcion {
            // Assigned in hacer so that terminar, and every later CargarClases, can read it.
            configuracion = ServicioActividades.obtenerConfiguracionActividades(0, ActividadActividades.this);
            return ServicioActividades.ObtenerGruposActividades(ActividadActividades.this);
        }

        @Override
        void terminar(List<RegistroListadoGrupo> grupos) {
            // Built in the same order as the configuration lists, so a spinner position indexes
            // those lists directly in CargarClases.
            List<String> tipos = new ArrayList<>(), monitores = new ArrayList<>();
            for (FichaTipoActividad tipo : configuracion.GetTiposActividad())
                tipos.add(tipo.GetNombre());
            for (RegistroListadoMonitor monitor : configuracion.GetMonitores())
                monitores.add(monitor.GetNombre());
            ((Spinner) findViewById(R.id.actividades_spinnerDia)).setAdapter(nombres(ActividadActividades.this, configuracion.GetDias()));
            ((Spinner) findViewById(R.id.actividades_spinnerTipo)).setAdapter(nombres(ActividadActividades.this, tipos));
            ((Spinner) findViewById(R.id.actividades_spinnerMonitor)).setAdapter(nombres(ActividadActividades.this, monitores));
            ((GridView) findViewById(R.id.actividades_gridViewGrupos)).setAdapter(new MatrizGruposActividades(ActividadActividades.this, grupos));
            // Replaces the configured groups with the loaded ones, so the grid click handler's
            // positions map onto GetGrupos.
            configuracion.GetGrupos().clear();
            configuracion.GetGrupos().addAll(grupos);
            // Loads the first list once all the adapters are in place.
            cargarClases();
        }
    }

    private class CargarClases extends Tarea<Void, List<FichaActividad>> {
        CargarClases() {
            super(ActividadActividades.this);
        }

        @Override
        List<FichaActividad> hacer(Void[] params) throws Excepcion {
            // Spinner positions are used as indices into the configuration lists; this relies on
            // the adapter order set in CargarConfiguracion.terminar.
            int tipo = configuracion.GetTiposActividad().get(((Spinner) findViewById(R.id.actividades_spinnerTipo)).getSelectedItemPosition()).GetId();
            int monitor = configuracion.GetMonitores().get(((Spinner) findViewById(R.id.actividades_spinnerMonitor)).getSelectedItemPosition()).GetId();
            String dia = configuracion.GetDias().get(((Spinner) findViewById(R.id.actividades_spinnerDia)).getSelectedItemPosition());
            return ServicioActividades.ObtenerActividadesDia(0, monitor, idGrupo, tipo, dia, ActividadActividades.this);
        }

        @Override
        void terminar(List<FichaActividad> resultado) {
            // Replaced here so that the click handler's positions index the list that is shown.
            clases = resultado;
            ((ListView) findViewById(R.id.actividades_listViewClases)).setAdapter(new ListadoClases(clases));
        }
    }

    private class CargarFicha extends Tarea<Void, FichaInformacionHorarioActividadReservaPlaza> {
        CargarFicha() {
            super(ActividadActividades.this);
        }

        @Override
        FichaInformacionHorarioActividadReservaPlaza hacer(Void[] params) throws Excepcion {
            // On the substitute path clase is null, so the booking, date and times come from the
            // intent extras instead.
            if (idParticipanteSustituye > 0)
                return ServicioActividades.ObtenerFichaInformacionActividad(0, 0, 0, getIntent().getIntExtra("idReserva", 0), getIntent().getStringExtra("fecha"),
                        getIntent().getStringExtra("horaInicio"), getIntent().getStringExtra("horaFin"), true, idParticipanteSustituye, ActividadActividades.this);
            return ServicioActividades.ObtenerFichaInformacionActividad(clase.GetIdActividad(), clase.GetIdHorario(), clase.GetIdRecurso(), clase.GetIdReserva(),
                    clase.StrGetFecha(), clase.StrGetHoraInicio(), clase.StrGetHoraFin(), ActividadActividades.this);
        }

        @Override
        void terminar(FichaInformacionHorarioActividadReservaPlaza resultado) {
            // Stored for the booking, queue and sharing tasks, all of which read it.
            ficha = resultado;
            mostrarFicha();
        }
    }

    private class CargarBonos extends Tarea<Void, List<RegistroListadoBono>> {
        CargarBonos() {
            super(ActividadActividades.this);
        }

        @Override
        List<RegistroListadoBono> hacer(Void[] params) throws Excepcion {
            // Asks for the vouchers that can pay for this slot, identified by the sheet's
            // activity, timetable, resource, booking, date and times.
            return ServicioActividades.ObtenerBonosDisponiblesPagoReserva(ficha.GetId_actividad(), ficha.GetId_horario_actividad(), ficha.GetId_Recurso(),
                    ficha.GetId_Reserva(), ficha.GetStrFecha(), ficha.GetStrHora_inicio(), ficha.GetStrHora_fin(), ActividadActividades.this);
        }

        @Override
        void terminar(List<RegistroListadoBono> bonos) {
            // With no vouchers, a notice is shown and nothing is booked.
            if (bonos.isEmpty()) {
                Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.noHayResultados), "");
                return;
            }
            new AlertaSeleccionBonos(bonos, ActividadActividades.this, new OnBonoSeleccionado() {
                @Override
                public void onBonoSeleccionado_Click(RegistroListadoBono bono) {
                    progressDialog.show();
                    // Books with the "bono" method and passes the chosen voucher's id as the
                    // second parameter.
                    new ReservarPlaza().execute("bono", String.valueOf(bono.GetId()));
                }
            });
        }
    }

    /** Books the place; the voucher paying it, if any, goes as the additional information. */
    private class ReservarPlaza extends Tarea<String, RespuestaRealizarReservaActividad> {
        ReservarPlaza() {
            super(ActividadActividades.this);
        }

        @Override
        RespuestaRealizarReservaActividad hacer(String[] pago) throws Excepcion {
            // pago[0] is the payment method and pago[1] is the voucher id, or an empty string
            // otherwise; each call sends a new random UUID.
            RespuestaRealizarReservaActividad reserva = ServicioActividades.RealizarReservaActividad(ficha.GetId_actividad(), ficha.GetId_horario_actividad(),
                    ficha.GetId_Recurso(), ficha.GetId_Reserva(), ficha.GetStrFecha(), ficha.GetStrHora_inicio(), ficha.GetStrHora_fin(), pago[0], "", pago[1],
                    UUID.randomUUID().toString(), idParticipanteSustituye, ActividadActividades.this);
            // Cleared after the first booking, so a retry on this screen is not sent as a
            // substitution.
            idParticipanteSustituye = 0;
            // Fetches the sheet again with booking 0, so mostrarFicha in terminar shows the places
            // and buttons as they are after the booking.
            ficha = ServicioActividades.ObtenerFichaInformacionActividad(ficha.GetId_actividad(), ficha.GetId_horario_actividad(), ficha.GetId_Recurso(),
                    0, ficha.GetStrFecha(), ficha.GetStrHora_inicio(), ficha.GetStrHora_fin(), ActividadActividades.this);
            return reserva;
        }

        @Override
        void terminar(RespuestaRealizarReservaActividad reserva) {
            mostrarFicha();
            // The success notice names the booked activity; otherwise the server's error text is
            // shown.
            if (reserva.GetReservaRealizada())
                Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.actividadesPlazaReservada, reserva.GetActividad()), "");
            else
                Utils.MostrarAlertaError(ActividadActividades.this, reserva.GetError(), "");
        }
    }

    private class PonerseEnCola extends Tarea<Void, Boolean> {
        PonerseEnCola() {
            super(ActividadActividades.this);
        }

        @Override
        Boolean hacer(Void[] params) throws Excepcion {
            return ServicioActividades.PonerseEnCola(ficha.GetId_actividad(), ficha.GetId_horario_actividad(), ficha.GetId_Recurso(), ficha.GetId_Reserva(),
                    ficha.GetStrFecha(), ficha.GetStrHora_inicio(), ficha.GetStrHora_fin(), ActividadActividades.this);
        }

        @Override
        void terminar(Boolean enCola) {
            if (enCola)
                Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.actividadesEnCola), "");
            else
                Utils.MostrarAlertaError(ActividadActividades.this, getString(R.string.errorGenerico), "");
        }
    }

    private class CompartirClase extends Tarea<Void, InformacionDifusionActividad> {
        CompartirClase() {
            super(ActividadActividades.this);
        }

        @Override
        InformacionDifusionActividad hacer(Void[] params) throws Excepcion {
            // Asks for the sharing text and link of the booking on the current sheet.
            return ServicioActividades.ObtenerInformacionParaDifundirClase(ficha.GetId_Reserva(), ActividadActividades.this);
        }

        @Override
        void terminar(InformacionDifusionActividad difusion) {
            compartir(ActividadActividades.this, difusion.getDescripcion(), difusion.getUri());
        }
    }

    /** The substitute link, and the contacts and groups it can go to. */
    private class PedirSustituto extends Tarea<Void, InformacionDifusionPartida> {
        PedirSustituto() {
            super(ActividadActividades.this);
        }

        @Override
        InformacionDifusionPartida hacer(Void[] params) throws Excepcion {
            // Stored for the difusion list's click handler, which indexes it by row position.
            contactos = ServicioActividades.ObtenerContactosDifusion(ActividadActividades.this);
            return ServicioActividades.ObtenerInformacionParaDifundirEnlaceSustituto(ficha.GetId_Reserva(), DatosSesion.GetIdClienteSeleccionado(), ActividadActividades.this);
        }

        @Override
        void terminar(InformacionDifusionPartida enlace) {
            ((TextView) findViewById(R.id.actividades_textViewEnlaceSustituto)).setText(String.format("%s\n%s", enlace.getDescripcion(), enlace.getUri()));
            ((ListView) findViewById(R.id.actividades_listViewDifusion)).setAdapter(new ListadoDifusion(ActividadActividades.this, contactos));
            // Page 2 shows the link text and the contacts and groups it can be sent to.
            viewFlipper.setDisplayedChild(2);
        }
    }

    private class CompartirSustitucion extends Tarea<RegistroListadoDifusion, String> {
        CompartirSustitucion() {
            super(ActividadActividades.this);
        }

        @Override
        String hacer(RegistroListadoDifusion[] destino) throws Excepcion {
            // A group destination goes to the group-sharing call, and any other destination to the
            // contact call, each with the sheet's booking and the selected client.
            boolean enviado = destino[0].isGrupo()
                    ? ServicioActividades.CompartirSustitucionActividadEnGrupoColaborativo(ficha.GetId_Reserva(), DatosSesion.GetIdClienteSeleccionado(), destino[0].GetId(), ActividadActividades.this)
                    : ServicioActividades.CompartirSustitucionActividadConContacto(ficha.GetId_Reserva(), DatosSesion.GetIdClienteSeleccionado(), destino[0].GetId(), ActividadActividades.this);
            // A false result becomes an Excepcion instead of a name being returned.
            if (!enviado)
                throw new Excepcion(1);
            // The destination's name fills the confirmation message in terminar.
            return destino[0].getNombre();
        }

        @Override
        void terminar(String nombre) {
            Utils.MostrarAlertaAviso(ActividadActividades.this, getString(R.string.actividadesCompartido, nombre), "");
        }
    }
}
