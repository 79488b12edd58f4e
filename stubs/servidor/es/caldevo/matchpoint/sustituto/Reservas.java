package es.caldevo.matchpoint.sustituto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the centre's reservas.svc. Courts, timetable, modalities, rates, extra products and
 * promotion codes come from the centre's "Reservas" data; the grid and the free courts are worked out
 * from them and the bookings placed, which are stored with the waiting list. A card payment needs a
 * payment gateway that is not rebuilt: such a booking is stored unpaid.
 */
class Reservas {
    private static final String FORMATO = "dd/MM/yyyy";

    static void registrar(Map<String, Servidor.Metodo> metodos) {
        metodos.put("reservas.ObtenerConfiguracionSistemaReservas2", Reservas::configuracion);
        metodos.put("reservas.ObtenerConfiguracionSistemaReservas2Centro", Reservas::configuracion);
        metodos.put("reservas.ObtenerCuadroReservas", Reservas::cuadro);
        metodos.put("reservas.ObtenerOpcionesRecursoDesdeCuadroReservas", Reservas::opcionesCuadro);
        metodos.put("reservas.ObtenerHorariosDisponibles", Reservas::horarios);
        metodos.put("reservas.ObtenerPistasDisponibles5", Reservas::pistasLibres);
        metodos.put("reservas.ObtenerPrecioPistaDisponible", Reservas::precio);
        metodos.put("reservas.ObtenerModalidadesPistaDisponible", Reservas::modalidades);
        metodos.put("reservas.PonerseEnEspera", Reservas::ponerseEnEspera);
        metodos.put("reservas.ObtenerSiUsuarioPuedeReservar", Reservas::puedeReservar);
        metodos.put("reservas.ObtenerFichaInformacionPistaReserva4", Reservas::ficha);
        metodos.put("reservas.ObtenerCargosExtraReservas", l -> Servidor.correcto("Listado", datos(l).getJSONArray("CargosExtra")));
        metodos.put("reservas.ObtenerBonosDisponiblesPagoReserva", Reservas::bonos);
        metodos.put("reservas.ObtenerInformacionAplicacionBonoAReserva", Reservas::aplicarBono);
        metodos.put("reservas.ConsultarCodigoPromocionDisponible", l -> Servidor.correcto("Respuesta", codigo(l) != null));
        metodos.put("reservas.ObtenerInformacionAplicacionCodigoPromocion", Reservas::aplicarCodigo);
        metodos.put("reservas.RealizarReservaPista4", Reservas::realizarReserva);
        metodos.put("reservas.ObtenerAgenda", Reservas::agenda);
    }

    // ----------------------------------------------------------------- data and request helpers

    static JSONObject datos(Servidor.Llamada l) throws JSONException {
        return l.centro.getJSONObject("Reservas");
    }

    /** A field of the request, its name taken without case, inside {"peticion":{...}} when so sent. */
    static Object campo(Servidor.Llamada l, String nombre) throws JSONException {
        JSONObject cuerpo = l.cuerpo.optJSONObject("peticion") != null ? l.cuerpo.getJSONObject("peticion") : l.cuerpo;
        for (java.util.Iterator<String> claves = cuerpo.keys(); claves.hasNext(); ) {
            String clave = claves.next();
            if (clave.equalsIgnoreCase(nombre))
                return cuerpo.get(clave);
        }
        throw new JSONException("falta " + nombre);
    }

    static String texto(Servidor.Llamada l, String nombre) throws JSONException {
        return String.valueOf(campo(l, nombre));
    }

    static int entero(Servidor.Llamada l, String nombre) throws JSONException {
        return Integer.parseInt(texto(l, nombre));
    }

    static int minutos(String hora) {
        String[] partes = hora.trim().split(":");
        return Integer.parseInt(partes[0]) * 60 + Integer.parseInt(partes[1]);
    }

    static String hora(int minutos) {
        return String.format(Locale.US, "%02d:%02d", minutos / 60, minutos % 60);
    }

    /** Today at 00:00, in milliseconds. */
    static long medianoche() {
        Calendar dia = Calendar.getInstance();
        dia.set(Calendar.HOUR_OF_DAY, 0);
        dia.set(Calendar.MINUTE, 0);
        return dia.getTimeInMillis();
    }

    /** The days that can be booked, from today. */
    static JSONArray dias(JSONObject reservas) {
        JSONArray dias = new JSONArray();
        Calendar dia = Calendar.getInstance();
        for (int i = 0; i < reservas.optInt("DiasVista", 7); i++) {
            dias.put(new SimpleDateFormat(FORMATO, Locale.US).format(dia.getTime()));
            dia.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dias;
    }

    static JSONObject pista(JSONObject reservas, int id) throws JSONException {
        JSONArray pistas = reservas.getJSONArray("Pistas");
        for (int i = 0; i < pistas.length(); i++) {
            if (pistas.getJSONObject(i).getInt("Id") == id)
                return pistas.getJSONObject(i);
        }
        throw new JSONException("no hay pista " + id);
    }

    /** Whether a court is free on a day from inicio to fin (minutes), within opening hours and with no booking over it. */
    static boolean libre(JSONObject reservas, int idPista, String fecha, int inicio, int fin) throws JSONException {
        JSONObject horario = reservas.getJSONObject("Horario");
        if (inicio < minutos(horario.getString("Apertura")) || fin > minutos(horario.getString("Cierre")))
            return false;
        JSONArray hechas = reservas.getJSONArray("Hechas");
        for (int i = 0; i < hechas.length(); i++) {
            JSONObject r = hechas.getJSONObject(i);
            if (r.getInt("IdPista") == idPista && r.getString("Fecha").equals(fecha)
                    && inicio < minutos(r.getString("HoraFin")) && minutos(r.getString("HoraInicio")) < fin)
                return false;
        }
        return true;
    }

    /** The first length of the selector ("90,60" gives 90). */
    static int duracionPorDefecto(JSONObject reservas) throws JSONException {
        return Integer.parseInt(reservas.getJSONArray("TiposDePista").getJSONObject(0).getString("MinutosSelector").split(",")[0].trim());
    }

    static JSONObject modalidad(JSONObject reservas, int id) throws JSONException {
        JSONArray modalidades = reservas.getJSONArray("Modalidades");
        for (int i = 0; i < modalidades.length(); i++) {
            if (modalidades.getJSONObject(i).getInt("Id") == id)
                return modalidades.getJSONObject(i);
        }
        return modalidades.getJSONObject(0);
    }

    /** The court's price for that time: its hourly rate by the modality's factor. */
    static double importeReserva(JSONObject reservas, JSONObject pista, JSONObject modalidad, int inicio, int fin) throws JSONException {
        return Math.round(pista.getDouble("PrecioHora") * (fin - inicio) / 60.0 * modalidad.getDouble("Factor") * 100) / 100.0;
    }

    /** The light, charged for the part of the time from LuzDesde on. */
    static double importeLuz(JSONObject reservas, JSONObject pista, int inicio, int fin) throws JSONException {
        int desde = Math.max(inicio, minutos(reservas.getJSONObject("Horario").getString("LuzDesde")));
        return desde >= fin ? 0 : Math.round(pista.getDouble("PrecioLuzHora") * (fin - desde) / 60.0 * 100) / 100.0;
    }

    // ----------------------------------------------------------------- methods

    private static JSONObject configuracion(Servidor.Llamada l) throws JSONException {
        JSONObject reservas = datos(l);
        JSONObject r = new JSONObject(reservas.getJSONObject("Configuracion").toString());
        long medianoche = medianoche();
        JSONObject horario = reservas.getJSONObject("Horario");
        r.put("StrHora_Inicio_Reservas", horario.getString("Apertura")).put("StrHora_Fin_Reservas", horario.getString("Cierre"))
                .put("Hora_Inicio_Reservas", "/Date(" + (medianoche + minutos(horario.getString("Apertura")) * 60000L) + ")/")
                .put("Hora_Fin_Reservas", "/Date(" + (medianoche + minutos(horario.getString("Cierre")) * 60000L) + ")/");
        for (String lista : new String[]{"TiposDePista", "Cuadros", "Deportes"}) {
            JSONArray salida = new JSONArray();
            JSONArray entrada = reservas.getJSONArray(lista);
            for (int i = 0; i < entrada.length(); i++) {
                JSONObject e = entrada.getJSONObject(i);
                salida.put(new JSONObject().put("Id", e.getInt("Id")).put("Nombre", e.getString("Nombre"))
                        .put("ReservaOnline_MinutosSelectorReserva", e.getString("MinutosSelector")).put("StrDiasVistaReservaPorInternet", dias(reservas)));
            }
            r.put(lista, salida);
        }
        return Servidor.correcto("Respuesta", r);
    }

    /** The grid of a day: each court of the grid with its slots of the default length, free or taken. */
    private static JSONObject cuadro(Servidor.Llamada l) throws JSONException {
        JSONObject reservas = datos(l);
        int idCuadro = entero(l, "cuadro");
        String fecha = texto(l, "fecha");
        int paso = duracionPorDefecto(reservas);
        JSONObject horario = reservas.getJSONObject("Horario");
        JSONArray grupos = new JSONArray();
        JSONArray pistas = reservas.getJSONArray("Pistas");
        for (int i = 0; i < pistas.length(); i++) {
            JSONObject pista = pistas.getJSONObject(i);
            if (pista.getInt("IdCuadro") != idCuadro)
                continue;
            JSONArray entradas = new JSONArray();
            for (int m = minutos(horario.getString("Apertura")); m + paso <= minutos(horario.getString("Cierre")); m += paso)
                entradas.put(new JSONObject().put("Disponible", libre(reservas, pista.getInt("Id"), fecha, m, m + paso)).put("Hora_Inicio", hora(m))
                        .put("Hora_Fin", hora(m + paso)).put("Observaciones", "").put("Fecha", fecha));
            grupos.put(new JSONObject().put("Inhabil", false).put("Id", pista.getInt("Id")).put("Id_Imagen", pista.getInt("IdImagen")).put("Data1", "0")
                    .put("Data2", "0").put("Fecha", fecha).put("Nombre", pista.getString("Nombre")).put("Tipo", "pista").put("Entradas", entradas));
        }
        JSONArray dias = dias(reservas);
        return Servidor.correcto("Respuesta", new JSONObject().put("Id", idCuadro).put("Nombre", reservas.getJSONArray("Cuadros").getJSONObject(0).getString("Nombre"))
                .put("Fecha", fecha).put("MaxFecha", dias.getString(dias.length() - 1)).put("Fechas", dias).put("Grupos", grupos));
    }

    /** The lengths a grid cell can be booked for from its start, with the modalities (a court may offer them for one length only). */
    static JSONObject opcionesCuadro(Servidor.Llamada l) throws JSONException {
        JSONObject reservas = datos(l);
        JSONObject pista = pista(reservas, entero(l, "idRecurso"));
        String fecha = texto(l, "fecha");
        int inicio = minutos(texto(l, "horaInicio"));
        JSONArray modalidades = new JSONArray();
        JSONArray todas = reservas.getJSONArray("Modalidades");
        for (int i = 0; i < todas.length(); i++)
            modalidades.put(new JSONObject().put("Id", todas.getJSONObject(i).getInt("Id")).put("Nombre", todas.getJSONObject(i).getString("Nombre")));
        JSONArray horas = new JSONArray();
        for (String duracion : reservas.getJSONArray("TiposDePista").getJSONObject(0).getString("MinutosSelector").split(",")) {
            int fin = inicio + Integer.parseInt(duracion.trim());
            if (libre(reservas, pista.getInt("Id"), fecha, inicio, fin))
                horas.put(new JSONObject().put("Duracion", duracion.trim()).put("Hora_Inicio", hora(inicio)).put("Hora_Fin", hora(fin))
                        .put("Modalidades", pista.optInt("DuracionConModalidades", fin - inicio) == fin - inicio ? modalidades : new JSONArray()));
        }
        return Servidor.correcto("Respuesta", new JSONObject().put("Centro", l.centro.getString("NombreCentro")).put("Descripcion", pista.getString("Nombre"))
                .put("Id_Imagen", pista.getInt("IdImagen")).put("Id_Recurso", pista.getInt("Id")).put("Recurso", pista.getString("Nombre")).put("Horas", horas));
    }

    /** The courts of the search that are free on the day from that time for that length. */
    private static JSONArray libres(Servidor.Llamada l, String fecha, int inicio, int duracion) throws JSONException {
        JSONObject reservas = datos(l);
        JSONArray libres = new JSONArray();
        JSONArray pistas = reservas.getJSONArray("Pistas");
        for (int i = 0; i < pistas.length(); i++) {
            JSONObject pista = pistas.getJSONObject(i);
            if (pista.getInt("IdCuadro") == entero(l, "idCuadro") && pista.getInt("IdTipoPista") == entero(l, "idTipoPista")
                    && libre(reservas, pista.getInt("Id"), fecha, inicio, inicio + duracion))
                libres.put(pista);
        }
        return libres;
    }

    private static JSONObject horarios(Servidor.Llamada l) throws JSONException {
        JSONObject horario = datos(l).getJSONObject("Horario");
        String fecha = texto(l, "strfecha");
        int duracion = entero(l, "duracionPartido");
        JSONArray listado = new JSONArray();
        for (int m = minutos(horario.getString("Apertura")); m + duracion <= minutos(horario.getString("Cierre")); m += horario.getInt("Paso")) {
            if (libres(l, fecha, m, duracion).length() > 0)
                listado.put(new JSONObject().put("Disponible", true).put("Fecha", fecha).put("Hora", hora(m)));
        }
        return Servidor.correcto("Listado", listado);
    }

    private static JSONObject pistasLibres(Servidor.Llamada l) throws JSONException {
        JSONObject reservas = datos(l);
        String fecha = texto(l, "strfecha");
        int inicio = minutos(texto(l, "strhora"));
        int duracion = entero(l, "duracionPartido");
        JSONArray libres = libres(l, fecha, inicio, duracion);
        JSONArray listado = new JSONArray();
        JSONObject configuracion = reservas.getJSONObject("Configuracion");
        for (int i = 0; i < libres.length(); i++) {
            JSONObject pista = libres.getJSONObject(i);
            JSONObject porDefecto = reservas.getJSONArray("Modalidades").getJSONObject(0);
            listado.put(new JSONObject().put("Id_Pista", pista.getInt("Id")).put("Id_Imagen", pista.getInt("IdImagen")).put("Nombre_Recurso", pista.getString("Nombre"))
                    .put("Centro", l.centro.getString("NombreCentro")).put("Tipo_Pista", reservas.getJSONArray("TiposDePista").getJSONObject(0).getString("Nombre"))
                    .put("Cubierta", pista.getBoolean("Cubierta")).put("StrFecha", fecha).put("StrHora_Inicio", hora(inicio)).put("StrHora_Fin", hora(inicio + duracion))
                    .put("Precio", -5000).put("Mostrar_Precio", true).put("Id_Modalidad", porDefecto.getInt("Id"))
                    .put("HayOpciones", pista.optBoolean("ConModalidades")).put("NumeroJugadoresModalidad", porDefecto.getInt("Jugadores"))
                    .put("PermitirSeleccionarComponentesReserva", configuracion.getBoolean("PermitirSeleccionarComponentesReserva"))
                    .put("ObligatorioSeleccionarComponentesReserva", configuracion.getBoolean("ObligatorioSeleccionarComponentesReserva")));
        }
        return Servidor.correcto("Listado", listado);
    }

    private static JSONObject precio(Servidor.Llamada l) throws JSONException {
        JSONObject reservas = datos(l);
        JSONObject pista = pista(reservas, entero(l, "idRecurso"));
        int inicio = minutos(texto(l, "horaInicio")), fin = minutos(texto(l, "horaFin"));
        double total = importeReserva(reservas, pista, modalidad(reservas, entero(l, "idModalidad")), inicio, fin) + importeLuz(reservas, pista, inicio, fin);
        return Servidor.correcto("Respuesta", new JSONObject().put("PrecioVisible", true).put("ImporteCliente", total).put("ImporteTotal", total));
    }

    private static JSONObject modalidades(Servidor.Llamada l) throws JSONException {
        JSONObject reservas = datos(l);
        JSONObject pista = pista(reservas, entero(l, "idRecurso"));
        int inicio = minutos(texto(l, "horaInicio")), fin = minutos(texto(l, "horaFin"));
        JSONArray listado = new JSONArray();
        JSONArray modalidades = reservas.getJSONArray("Modalidades");
        for (int i = 0; i < modalidades.length(); i++) {
            JSONObject m = modalidades.getJSONObject(i);
            listado.put(new JSONObject().put("Id_Modalidad", m.getInt("Id")).put("Duracion", fin - inicio).put("Modalidad", m.getString("Nombre"))
                    .put("Precio", importeReserva(reservas, pista, m, inicio, fin) + importeLuz(reservas, pista, inicio, fin)).put("Mostrar_Precio", true)
                    .put("NumeroJugadoresModalidad", m.getInt("Jugadores")));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** The member asking joins the waiting list of that search; a second time, or nobody asking, is refused. */
    private static JSONObject ponerseEnEspera(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        JSONArray espera = datos(l).getJSONArray("ListaEspera");
        if (cliente == null)
            return Servidor.error("903");
        JSONObject entrada = new JSONObject().put("IdCliente", cliente.getInt("Id")).put("IdCuadro", entero(l, "idCuadro"))
                .put("Fecha", texto(l, "strfecha")).put("Hora", texto(l, "strhora"));
        for (int i = 0; i < espera.length(); i++) {
            JSONObject e = espera.getJSONObject(i);
            if (e.getInt("IdCliente") == entrada.getInt("IdCliente") && e.getInt("IdCuadro") == entrada.getInt("IdCuadro")
                    && e.getString("Fecha").equals(entrada.getString("Fecha")) && e.getString("Hora").equals(entrada.getString("Hora")))
                return Servidor.error("212");
        }
        espera.put(entrada.put("Id", Servidor.siguienteId(espera)));
        return new JSONObject().put("Correcto", true);
    }

    /** A member may not hold two bookings at the same time. */
    private static JSONObject puedeReservar(Servidor.Llamada l) throws JSONException {
        JSONArray hechas = datos(l).getJSONArray("Hechas");
        int inicio = minutos(texto(l, "strhoraInicio")), fin = minutos(texto(l, "strhoraFin"));
        for (int i = 0; i < hechas.length(); i++) {
            JSONObject r = hechas.getJSONObject(i);
            if (r.getInt("IdCliente") == entero(l, "idCliente") && r.getString("Fecha").equals(texto(l, "strfecha"))
                    && inicio < minutos(r.getString("HoraFin")) && minutos(r.getString("HoraInicio")) < fin)
                return Servidor.correcto("Respuesta", new JSONObject().put("PuedeReservar", false).put("Error", "Ya tienes una reserva a esa hora"));
        }
        return Servidor.correcto("Respuesta", new JSONObject().put("PuedeReservar", true).put("Error", ""));
    }

    /** The booking sheet: price lines for the court and, from LuzDesde, its light; the member's balance. */
    private static JSONObject ficha(Servidor.Llamada l) throws JSONException {
        JSONObject reservas = datos(l);
        JSONObject cliente = l.cliente();
        JSONObject pista = pista(reservas, entero(l, "IdRecurso"));
        JSONObject modalidad = modalidad(reservas, entero(l, "IdModalidad"));
        String fecha = texto(l, "Strfecha");
        int inicio = minutos(texto(l, "StrhoraInicio")), fin = minutos(texto(l, "StrhoraFin"));
        double reserva = importeReserva(reservas, pista, modalidad, inicio, fin), luz = importeLuz(reservas, pista, inicio, fin);
        JSONArray conceptos = new JSONArray().put(new JSONObject().put("Tipo", "reserva").put("Id", pista.getInt("Id")).put("InformacionAdicional", "")
                .put("Descripcion", pista.getString("Nombre") + " · " + modalidad.getString("Nombre")).put("Importe", reserva));
        if (luz > 0)
            conceptos.put(new JSONObject().put("Tipo", "luz").put("Id", pista.getInt("Id")).put("InformacionAdicional", "").put("Descripcion", "Luz").put("Importe", luz));
        JSONObject configuracion = reservas.getJSONObject("Configuracion");
        return Servidor.correcto("Respuesta", new JSONObject().put("Id_Pista", pista.getInt("Id")).put("Tipo_Pista", reservas.getJSONArray("TiposDePista").getJSONObject(0).getString("Nombre"))
                .put("Cubierta", pista.getBoolean("Cubierta")).put("Id_Imagen", pista.getInt("IdImagen")).put("Nombre_Recurso", pista.getString("Nombre"))
                .put("Centro", l.centro.getString("NombreCentro")).put("StrFecha", fecha).put("StrHora_Inicio", hora(inicio)).put("StrHora_Fin", hora(fin))
                .put("Precio", reserva + luz).put("Mostrar_Precio", true).put("Libre", libre(reservas, pista.getInt("Id"), fecha, inicio, fin))
                .put("HabilitadoPagoCentro", true).put("HabilitadoPagoCodigoPromocion", true).put("HabilitadoPagoSaldo", true)
                .put("SaldoDisponible", cliente == null ? 0 : cliente.optDouble("Saldo", 0)).put("HabilitadoPagoBono", true).put("HabilitadoPagoTarjeta", true)
                .put("NumeroJugadores", modalidad.getInt("Jugadores")).put("MostrarSelectorCargosExtra", true).put("ObservacionesRecurso", "")
                .put("ObligatorioSeleccionarComponentesReserva", configuracion.getBoolean("ObligatorioSeleccionarComponentesReserva"))
                .put("PermitirSeleccionarComponentesReserva", configuracion.getBoolean("PermitirSeleccionarComponentesReserva")).put("Conceptos", conceptos));
    }

    /** The member's vouchers with uses left. */
    static JSONObject bonos(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        JSONArray listado = new JSONArray();
        JSONArray bonos = cliente == null ? new JSONArray() : cliente.optJSONArray("Bonos") == null ? new JSONArray() : cliente.getJSONArray("Bonos");
        for (int i = 0; i < bonos.length(); i++) {
            JSONObject b = bonos.getJSONObject(i);
            if (b.getInt("UsosRestantes") > 0)
                listado.put(new JSONObject().put("Id", b.getInt("Id")).put("StrFechaCompra", b.getString("FechaCompra")).put("Bono", b.getString("Bono"))
                        .put("StrCantidadRestante", b.getInt("UsosRestantes") + " usos").put("TipoCantidad", "usos").put("TieneUsosPendientes", true)
                        .put("IncluyeLuz", b.getBoolean("IncluyeLuz")).put("SoloEsDeLuz", b.getBoolean("SoloEsDeLuz")));
        }
        return Servidor.correcto("Listado", listado);
    }

    static JSONObject bono(JSONObject cliente, int id) throws JSONException {
        JSONArray bonos = cliente == null || cliente.optJSONArray("Bonos") == null ? new JSONArray() : cliente.getJSONArray("Bonos");
        for (int i = 0; i < bonos.length(); i++) {
            if (bonos.getJSONObject(i).getInt("Id") == id)
                return bonos.getJSONObject(i);
        }
        return null;
    }

    /** One use of the voucher pays the booking, and its light when the voucher includes it (or only the light). */
    private static JSONObject aplicarBono(Servidor.Llamada l) throws JSONException {
        JSONObject b = bono(l.cliente(), entero(l, "IdBono"));
        boolean utilizable = b != null && b.getInt("UsosRestantes") > 0;
        double importe = 0;
        if (utilizable)
            importe = (b.getBoolean("SoloEsDeLuz") ? 0 : Double.parseDouble(texto(l, "ImporteReserva")))
                    + (b.getBoolean("IncluyeLuz") || b.getBoolean("SoloEsDeLuz") ? Double.parseDouble(texto(l, "ImporteLuz")) : 0);
        return Servidor.correcto("Respuesta", new JSONObject().put("Utilizable", utilizable).put("UsosUtilizados", 1).put("ImporteEquivalenteAplicado", importe)
                .put("Producto_Id", entero(l, "IdBono")).put("Producto_Tipo", "bono").put("Producto_Descripcion", b == null ? "" : b.getString("Bono"))
                .put("Producto_InformacionAdicional", "").put("CancelaLuz", utilizable && (b.getBoolean("IncluyeLuz") || b.getBoolean("SoloEsDeLuz")))
                .put("SoloEsLuz", utilizable && b.getBoolean("SoloEsDeLuz")));
    }

    /** The centre's promotion code of that text (without case), while it is valid on the booking's day; else null. */
    private static JSONObject codigo(Servidor.Llamada l) throws JSONException {
        JSONArray codigos = datos(l).getJSONArray("CodigosPromocion");
        for (int i = 0; i < codigos.length(); i++) {
            JSONObject c = codigos.getJSONObject(i);
            if (c.getString("Codigo").equalsIgnoreCase(texto(l, "codigo")) && !despues(texto(l, "strfecha"), c.getString("ValidoHasta")))
                return c;
        }
        return null;
    }

    private static boolean despues(String fecha, String limite) {
        try {
            SimpleDateFormat formato = new SimpleDateFormat(FORMATO, Locale.US);
            return formato.parse(fecha).after(formato.parse(limite));
        } catch (ParseException e) {
            return true;
        }
    }

    /** The discount of a promotion code: its percentage of the booking and its light. */
    private static JSONObject aplicarCodigo(Servidor.Llamada l) throws JSONException {
        JSONObject c = codigo(l);
        double base = Double.parseDouble(texto(l, "ImporteReserva")) + Double.parseDouble(texto(l, "ImporteLuz"));
        return Servidor.correcto("Respuesta", new JSONObject().put("Utilizable", c != null)
                .put("Importe", c == null ? 0 : Math.round(base * c.getDouble("Porcentaje")) / 100.0).put("Producto_Id", c == null ? 0 : c.getInt("Id"))
                .put("Producto_Tipo", "codigopromocional").put("Producto_Descripcion", c == null ? "" : c.getString("Codigo")).put("Producto_InformacionAdicional", ""));
    }

    /**
     * Places a booking: the court must still be free (a member's own booking at that time is refused
     * when the sheet opens, by puedeReservar, not here); vouchers in the lines spend their uses; the
     * balance pays the rest or refuses (211). Paid at the centre or by card (no gateway here), it
     * stays unpaid.
     */
    private static JSONObject realizarReserva(Servidor.Llamada l) throws JSONException {
        JSONObject reservas = datos(l);
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONObject pista = pista(reservas, entero(l, "IdRecurso"));
        String fecha = texto(l, "Strfecha");
        int inicio = minutos(texto(l, "StrhoraInicio")), fin = minutos(texto(l, "StrhoraFin"));
        if (!libre(reservas, pista.getInt("Id"), fecha, inicio, fin))
            return Servidor.error("210");
        double total = 0;
        JSONArray conceptos = (JSONArray) campo(l, "Conceptos");
        for (int i = 0; i < conceptos.length(); i++) {
            JSONObject c = conceptos.getJSONObject(i);
            double importe = c.getDouble("Importe") * (c.getString("Tipo").equals("articulo") ? c.getInt("UsosUtilizados") : 1);
            total += c.getBoolean("EsNegativo") ? -importe : importe;
            if (c.getString("Tipo").equals("bono")) {
                JSONObject b = bono(cliente, c.getInt("Id"));
                if (b == null || b.getInt("UsosRestantes") < c.getInt("UsosUtilizados"))
                    return Servidor.error("205");
            }
        }
        total = Math.max(0, Math.round(total * 100) / 100.0);
        String formaPago = texto(l, "formaPago");
        if (formaPago.equals("saldo") && cliente.optDouble("Saldo", 0) < total)
            return Servidor.error("211");
        for (int i = 0; i < conceptos.length(); i++) {
            JSONObject c = conceptos.getJSONObject(i);
            if (c.getString("Tipo").equals("bono")) {
                JSONObject b = bono(cliente, c.getInt("Id"));
                b.put("UsosRestantes", b.getInt("UsosRestantes") - c.getInt("UsosUtilizados"));
            }
        }
        if (formaPago.equals("saldo"))
            cliente.put("Saldo", Math.round((cliente.getDouble("Saldo") - total) * 100) / 100.0);
        JSONArray hechas = reservas.getJSONArray("Hechas");
        int id = hechas.length() + 1;
        String localizador = String.format(Locale.US, "R%05d", id);
        hechas.put(new JSONObject().put("Id", id).put("IdPista", pista.getInt("Id")).put("Fecha", fecha).put("HoraInicio", hora(inicio)).put("HoraFin", hora(fin))
                .put("IdCliente", cliente.getInt("Id")).put("Localizador", localizador).put("FormaPago", formaPago).put("Total", total)
                .put("Pagado", formaPago.equals("saldo") || total == 0).put("Invitados", campo(l, "Invitados")).put("Conceptos", conceptos));
        return Servidor.correcto("Respuesta", new JSONObject().put("ReservaRealizada", true).put("Id_Reserva", id).put("Id_Imagen", pista.getInt("IdImagen"))
                .put("Nombre_Recurso", pista.getString("Nombre")).put("Centro", l.centro.getString("NombreCentro")).put("Localizador", localizador)
                .put("Tipo_Pista", reservas.getJSONArray("TiposDePista").getJSONObject(0).getString("Nombre")).put("Cubierta", pista.getBoolean("Cubierta"))
                .put("StrFecha", fecha).put("StrHora_Inicio", hora(inicio)).put("StrHora_Fin", hora(fin)).put("Precio", total).put("Mostrar_Precio", true)
                .put("Pagado", formaPago.equals("saldo") || total == 0).put("ErrorAlRealizarReserva", "").put("UrlPagoTarjeta", "").put("PrerreservaRealizada", false));
    }

    /**
     * The selected member's agenda: the court bookings the member made (open matches included) and
     * the member's class places, from today on, by day and start time.
     */
    private static JSONObject agenda(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.seleccionado();
        if (cliente == null)
            return Servidor.error("903");
        JSONObject reservas = datos(l), actividades = Actividades.datos(l);
        List<JSONObject> agenda = new ArrayList<>();
        JSONArray hechas = reservas.getJSONArray("Hechas");
        for (int i = 0; i < hechas.length(); i++) {
            JSONObject r = hechas.getJSONObject(i);
            if (r.getInt("IdCliente") == cliente.getInt("Id"))
                agenda.add(new JSONObject().put("Tipo", "reserva").put("Id_Reserva", r.getInt("Id")).put("Fecha", r.getString("Fecha"))
                        .put("Horario", r.getString("HoraInicio") + " - " + r.getString("HoraFin")).put("Recurso", pista(reservas, r.getInt("IdPista")).getString("Nombre")));
        }
        JSONArray plazas = actividades.getJSONArray("Inscripciones");
        for (int i = 0; i < plazas.length(); i++) {
            JSONObject p = plazas.getJSONObject(i);
            if (p.getInt("IdCliente") != cliente.getInt("Id"))
                continue;
            JSONObject horario = Actividades.porId(actividades.getJSONArray("Horarios"), p.getInt("IdHorario"));
            agenda.add(new JSONObject().put("Tipo", "clase").put("Id_Reserva", p.getInt("Id")).put("Fecha", p.getString("Fecha"))
                    .put("Horario", horario.getString("HoraInicio") + " - " + horario.getString("HoraFin")).put("Recurso", horario.getString("Recurso"))
                    .put("Nombre", Actividades.porId(actividades.getJSONArray("Tipos"), horario.getInt("IdTipo")).getString("Nombre")));
        }
        long hoy = medianoche();
        agenda.removeIf(entrada -> inicio(entrada) < hoy);
        agenda.sort(Comparator.comparingLong(Reservas::inicio));
        return Servidor.correcto("Listado", new JSONArray(agenda));
    }

    /** When an agenda entry starts (its day at the first time of its Horario), in milliseconds. */
    private static long inicio(JSONObject entrada) {
        try {
            return new SimpleDateFormat(FORMATO, Locale.US).parse(entrada.getString("Fecha")).getTime() + minutos(entrada.getString("Horario").split("-")[0]) * 60000L;
        } catch (ParseException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
