package es.caldevo.matchpoint.sustituto;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the centre's actividades.svc: the classes of each day come from the weekly timetable
 * of the centre's "Actividades" data, their places from the sign-ups stored there, with the queue,
 * the shares and the substitutions.
 */
class Actividades {

    static void registrar(Map<String, Servidor.Metodo> metodos) {
        metodos.put("actividades.ObtenerConfiguracionSistemaReservaPlazas", Actividades::configuracion);
        metodos.put("actividades.ObtenerConfiguracionSistemaReservaPlazas2", Actividades::configuracion);
        metodos.put("actividades.ObtenerGruposActividades", l -> Servidor.correcto("Listado", grupos(l)));
        metodos.put("actividades.ObtenerActividadesDia2", Actividades::clasesDelDia);
        metodos.put("actividades.ObtenerInformacionHorarioActividad2", Actividades::ficha);
        metodos.put("actividades.ObtenerInformacionHorarioActividad3", Actividades::ficha);
        metodos.put("actividades.RealizarReservaActividad3", Actividades::reservarPlaza);
        metodos.put("actividades.ObtenerBonosDisponiblesPagoReserva", Reservas::bonos);
        metodos.put("actividades.PonerseEnCola", Actividades::ponerseEnCola);
        metodos.put("actividades.ObtenerInformacionParaDifundirClase", l -> difusion(l, false));
        metodos.put("actividades.ObtenerInformacionParaDifundirEnlaceSustituto", l -> difusion(l, true));
        metodos.put("actividades.CompartirSustitucionActividadConContacto", l -> compartir(l, "idPersona"));
        metodos.put("actividades.CompartirSustitucionActividadEnGrupoColaborativo", l -> compartir(l, "idGrupo"));
        metodos.put("actividades.ObtenerContactosDifusion", Actividades::contactos);
    }

    static JSONObject datos(Servidor.Llamada l) throws JSONException {
        return l.centro.getJSONObject("Actividades");
    }

    static JSONObject porId(JSONArray lista, int id) throws JSONException {
        for (int i = 0; i < lista.length(); i++) {
            if (lista.getJSONObject(i).getInt("Id") == id)
                return lista.getJSONObject(i);
        }
        return null;
    }

    private static JSONArray grupos(Servidor.Llamada l) throws JSONException {
        JSONArray grupos = datos(l).getJSONArray("Grupos");
        JSONArray salida = new JSONArray();
        for (int i = 0; i < grupos.length(); i++)
            salida.put(new JSONObject().put("Id", grupos.getJSONObject(i).getInt("Id")).put("Id_Icono", grupos.getJSONObject(i).getInt("Id_Icono"))
                    .put("Nombre", grupos.getJSONObject(i).getString("Nombre")));
        return salida;
    }

    private static JSONObject configuracion(Servidor.Llamada l) throws JSONException {
        JSONObject actividades = datos(l);
        JSONArray dias = Reservas.dias(actividades);
        JSONArray tipos = new JSONArray();
        for (int i = 0; i < actividades.getJSONArray("Tipos").length(); i++) {
            JSONObject t = actividades.getJSONArray("Tipos").getJSONObject(i);
            tipos.put(new JSONObject().put("Id", t.getInt("Id")).put("Id_Grupo", t.getInt("Id_Grupo")).put("Nombre", t.getString("Nombre")).put("strDiasVistaActividad", dias));
        }
        return Servidor.correcto("Respuesta", new JSONObject(actividades.getJSONObject("Configuracion").toString()).put("Actividades", tipos)
                .put("strDiasVistaActividad", dias).put("Monitores", actividades.getJSONArray("Monitores")).put("GruposActividades", grupos(l)));
    }

    /** The sign-ups of a class on a day. */
    private static JSONArray inscritos(JSONObject actividades, int idHorario, String fecha) throws JSONException {
        JSONArray todas = actividades.getJSONArray("Inscripciones");
        JSONArray suyas = new JSONArray();
        for (int i = 0; i < todas.length(); i++) {
            JSONObject ins = todas.getJSONObject(i);
            if (ins.getInt("IdHorario") == idHorario && ins.getString("Fecha").equals(fecha))
                suyas.put(ins);
        }
        return suyas;
    }

    private static JSONObject inscripcionDe(JSONArray inscritos, int idCliente) throws JSONException {
        for (int i = 0; i < inscritos.length(); i++) {
            if (inscritos.getJSONObject(i).getInt("IdCliente") == idCliente)
                return inscritos.getJSONObject(i);
        }
        return null;
    }

    private static JSONArray jugadores(Servidor.Llamada l, JSONArray inscritos) throws JSONException {
        JSONArray jugadores = new JSONArray();
        for (int i = 0; i < inscritos.length(); i++) {
            JSONObject c = Servidor.cliente(l.centro, String.valueOf(inscritos.getJSONObject(i).getInt("IdCliente")));
            jugadores.put(new JSONObject().put("Nombre", c.getString("Nombre")).put("Id_Fotografia", c.getInt("IdImagen")));
        }
        return jugadores;
    }

    /** A class of a day with its places; the member's own sign-up is its Id_Reserva. */
    private static JSONObject clase(Servidor.Llamada l, JSONObject horario, String fecha) throws JSONException {
        JSONObject actividades = datos(l);
        JSONObject tipo = porId(actividades.getJSONArray("Tipos"), horario.getInt("IdTipo"));
        JSONArray inscritos = inscritos(actividades, horario.getInt("Id"), fecha);
        JSONObject cliente = l.cliente();
        JSONObject propia = cliente == null ? null : inscripcionDe(inscritos, cliente.getInt("Id"));
        int plazas = Math.max(0, horario.getInt("Aforo") - inscritos.length());
        return new JSONObject().put("Id_Actividad", tipo.getInt("Id")).put("Actividad", tipo.getString("Nombre")).put("Id_Horario_Actividad", horario.getInt("Id"))
                .put("Id_Imagen", 0).put("Id_Recurso", horario.getInt("IdRecurso")).put("Recurso", horario.getString("Recurso"))
                .put("Monitor", porId(actividades.getJSONArray("Monitores"), horario.getInt("IdMonitor")).getString("Nombre"))
                .put("StrFecha", fecha).put("StrHora_Inicio", horario.getString("HoraInicio")).put("StrHora_Fin", horario.getString("HoraFin"))
                .put("Precio", horario.getDouble("Precio")).put("Gratuita", horario.getDouble("Precio") == 0).put("IncluidaEnCuota", false)
                .put("Plazas_Disponibles", plazas).put("Completa", plazas == 0).put("Id_Reserva", propia == null ? 0 : propia.getInt("Id"))
                .put("Centro", l.centro.getString("NombreCentro")).put("Jugadores", jugadores(l, inscritos));
    }

    private static JSONObject clasesDelDia(Servidor.Llamada l) throws JSONException {
        JSONObject actividades = datos(l);
        String fecha = Reservas.texto(l, "StrFecha");
        int grupo = Reservas.entero(l, "IdGrupoActividad"), tipo = Reservas.entero(l, "IdActividad"), monitor = Reservas.entero(l, "IdMonitor");
        JSONArray horarios = actividades.getJSONArray("Horarios");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < horarios.length(); i++) {
            JSONObject h = horarios.getJSONObject(i);
            JSONObject t = porId(actividades.getJSONArray("Tipos"), h.getInt("IdTipo"));
            if ((grupo == 0 || t.getInt("Id_Grupo") == grupo) && (tipo == 0 || t.getInt("Id") == tipo) && (monitor == 0 || h.getInt("IdMonitor") == monitor))
                listado.put(clase(l, h, fecha));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** The sign-up of a booking id, or null. */
    private static JSONObject inscripcion(Servidor.Llamada l, int idReserva) throws JSONException {
        return porId(datos(l).getJSONArray("Inscripciones"), idReserva);
    }

    /** A class's sheet; a substitute's (sustitucion) is that of the booked place it takes over. */
    private static JSONObject ficha(Servidor.Llamada l) throws JSONException {
        JSONObject actividades = datos(l);
        JSONObject cliente = l.cliente();
        boolean sustitucion = l.cuerpo.optBoolean("sustitucion");
        int idHorario = Reservas.entero(l, "idProgramacion");
        String fecha = Reservas.texto(l, "strfecha");
        JSONObject sustituida = null;
        if (sustitucion) {
            sustituida = inscripcion(l, Reservas.entero(l, "idReserva"));
            if (sustituida == null)
                return Servidor.error("503");
            idHorario = sustituida.getInt("IdHorario");
            fecha = sustituida.getString("Fecha");
        }
        JSONObject horario = porId(actividades.getJSONArray("Horarios"), idHorario);
        JSONObject ficha = clase(l, horario, fecha);
        boolean yaAsiste = ficha.getInt("Id_Reserva") > 0;
        boolean libre = ficha.getInt("Plazas_Disponibles") > 0 || sustituida != null;
        if (sustituida != null)
            ficha.put("Id_Reserva", sustituida.getInt("Id"));
        return Servidor.correcto("Respuesta", ficha.put("Descripcion", horario.getString("Descripcion")).put("UriVideo", "")
                .put("HabilitadoPagoCentro", true).put("HabilitadoPagoTarjeta", true).put("HabilitadoPagoSaldo", true).put("HabilitadoPagoBono", true)
                .put("SaldoDisponible", cliente == null ? 0 : cliente.optDouble("Saldo", 0)).put("YaAsiste", yaAsiste && sustituida == null)
                .put("PuedeReservar", !yaAsiste && libre).put("PuedePonerseEnCola", !yaAsiste && !libre).put("Numero_Asistentes", ficha.getJSONArray("Jugadores").length())
                .put("Aforo_Maximo", horario.getInt("Aforo")).put("Niveles", "").put("Sexo", "").put("Correcto", true).put("Error", "")
                .put("PuedePedirSustituto", yaAsiste && sustituida == null));
    }

    /**
     * Books a place: refused when the member already has one (510) or the class is full (511). A
     * voucher (its id as the additional information) spends a use; the balance pays the price or
     * refuses (211). A substitute takes over the place of the member it replaces.
     */
    private static JSONObject reservarPlaza(Servidor.Llamada l) throws JSONException {
        JSONObject actividades = datos(l);
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONObject horario = porId(actividades.getJSONArray("Horarios"), Reservas.entero(l, "idProgramacion"));
        String fecha = Reservas.texto(l, "strfecha");
        JSONArray inscritos = inscritos(actividades, horario.getInt("Id"), fecha);
        int sustituido = Reservas.entero(l, "idParticipanteSustituye");
        JSONObject plazaSustituida = sustituido > 0 ? inscripcionDe(inscritos, sustituido) : null;
        if (inscripcionDe(inscritos, cliente.getInt("Id")) != null)
            return Servidor.error("510");
        if (plazaSustituida == null && inscritos.length() >= horario.getInt("Aforo"))
            return Servidor.error("511");
        String formaPago = Reservas.texto(l, "formaPago");
        if (formaPago.equals("bono")) {
            JSONObject bono = Reservas.bono(cliente, Integer.parseInt(Reservas.texto(l, "informacionAdicional")));
            if (bono == null || bono.getInt("UsosRestantes") < 1)
                return Servidor.error("205");
            bono.put("UsosRestantes", bono.getInt("UsosRestantes") - 1);
        } else if (formaPago.equals("saldo")) {
            if (cliente.optDouble("Saldo", 0) < horario.getDouble("Precio"))
                return Servidor.error("211");
            cliente.put("Saldo", cliente.getDouble("Saldo") - horario.getDouble("Precio"));
        }
        if (plazaSustituida != null) {
            plazaSustituida.put("IdCliente", cliente.getInt("Id")).put("FormaPago", formaPago);
        } else {
            JSONArray todas = actividades.getJSONArray("Inscripciones");
            todas.put(new JSONObject().put("Id", 1000 + todas.length() + 1).put("IdHorario", horario.getInt("Id")).put("Fecha", fecha)
                    .put("IdCliente", cliente.getInt("Id")).put("FormaPago", formaPago));
        }
        JSONObject clase = clase(l, horario, fecha);
        boolean pagado = formaPago.equals("bono") || formaPago.equals("saldo") || horario.getDouble("Precio") == 0;
        return Servidor.correcto("Respuesta", new JSONObject().put("ReservaRealizada", true).put("ErrorAlRealizarReserva", "")
                .put("Id_Actividad", clase.getInt("Id_Actividad")).put("Id_Horario_Actividad", horario.getInt("Id")).put("Id_Imagen", 0)
                .put("Recurso", clase.getString("Recurso")).put("Actividad", clase.getString("Actividad")).put("Monitor", clase.getString("Monitor"))
                .put("StrFecha", fecha).put("StrHora_Inicio", horario.getString("HoraInicio")).put("StrHora_Fin", horario.getString("HoraFin"))
                .put("Centro", l.centro.getString("NombreCentro")).put("Pagado", pagado).put("PrerreservaRealizada", false).put("UrlPagoTarjeta", ""));
    }

    /** The member joins the queue of a full class once. */
    private static JSONObject ponerseEnCola(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        JSONArray cola = datos(l).getJSONArray("Cola");
        if (cliente == null)
            return Servidor.error("903");
        JSONObject entrada = new JSONObject().put("IdCliente", cliente.getInt("Id")).put("IdHorario", Reservas.entero(l, "idProgramacion"))
                .put("Fecha", Reservas.texto(l, "strfecha"));
        for (int i = 0; i < cola.length(); i++) {
            if (cola.getJSONObject(i).toString().equals(entrada.toString()))
                return Servidor.correcto("Respuesta", false);
        }
        cola.put(entrada);
        return Servidor.correcto("Respuesta", true);
    }

    /** What to share of a booked place: the class, or the request of a substitute for it. */
    private static JSONObject difusion(Servidor.Llamada l, boolean sustituto) throws JSONException {
        JSONObject ins = inscripcion(l, Reservas.entero(l, "idReserva"));
        if (ins == null)
            return Servidor.error("1");
        JSONObject horario = porId(datos(l).getJSONArray("Horarios"), ins.getInt("IdHorario"));
        String actividad = porId(datos(l).getJSONArray("Tipos"), horario.getInt("IdTipo")).getString("Nombre");
        String cuando = ins.getString("Fecha") + " " + horario.getString("HoraInicio");
        String uri = sustituto ? l.uriCentro() + "/ActBooking/RequestSubstitute.aspx?id=" + ins.getInt("Id") + "&p=" + Reservas.entero(l, "usuario")
                : l.uriCentro() + "/ActBooking/Class.aspx?id=" + ins.getInt("Id");
        String texto = sustituto ? "Busco sustituto para " + actividad + " el " + cuando : "Voy a " + actividad + " el " + cuando;
        return Servidor.correcto("Respuesta", new JSONObject().put("Uri", uri).put("IdImagen", 0).put("Descripcion", texto));
    }

    /** Records a substitute request sent to a contact or a group. */
    private static JSONObject compartir(Servidor.Llamada l, String destino) throws JSONException {
        if (inscripcion(l, Reservas.entero(l, "idReserva")) == null)
            return Servidor.correcto("Respuesta", false);
        datos(l).getJSONArray("Difusiones").put(new JSONObject().put("IdReserva", Reservas.entero(l, "idReserva")).put("Usuario", Reservas.entero(l, "usuario"))
                .put(destino, Reservas.entero(l, destino)));
        JSONObject grupo = destino.equals("idGrupo") ? Club.grupo(l, Reservas.entero(l, destino)) : null;
        if (grupo != null)
            grupo.getJSONArray("Mensajes").put(tarjetaSustitucion(l, grupo.getJSONArray("Mensajes")));
        return Servidor.correcto("Respuesta", true);
    }

    /** The group message of a substitute request for a booked place, sent now by the member asking. */
    private static JSONObject tarjetaSustitucion(Servidor.Llamada l, JSONArray mensajes) throws JSONException {
        JSONObject ins = inscripcion(l, Reservas.entero(l, "idReserva"));
        JSONObject horario = porId(datos(l).getJSONArray("Horarios"), ins.getInt("IdHorario"));
        JSONObject usuario = Servidor.cliente(l.centro, Reservas.texto(l, "usuario"));
        JSONObject datos = new JSONObject().put("IdReserva", ins.getInt("Id")).put("IdUsuarioSolitica", usuario.getInt("Id"))
                .put("NombreUsuarioSolicita", usuario.getString("Nombre")).put("Fecha", ins.getString("Fecha")).put("Hora", horario.getString("HoraInicio"))
                .put("HoraFin", horario.getString("HoraFin")).put("Niveles", "");
        JSONObject tarjeta = new JSONObject().put("Tipo", "peticionsustitucionactividad")
                .put("Descripcion", difusion(l, true).getJSONObject("Respuesta").getString("Descripcion")).put("PayLoad", datos);
        int id = mensajes.length() == 0 ? 1 : mensajes.getJSONObject(mensajes.length() - 1).getInt("Id") + 1;
        String ahora = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(new java.util.Date());
        return new JSONObject().put("Id", id).put("IdUsuario", usuario.getInt("Id")).put("Fecha", "+0 " + ahora).put("Contenido", tarjeta);
    }

    /** The member's friends and the collaborative groups the member belongs to. */
    private static JSONObject contactos(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray listado = new JSONArray();
        JSONArray amigos = cliente.getJSONArray("Amigos");
        for (int i = 0; i < amigos.length(); i++) {
            JSONObject a = Servidor.cliente(l.centro, String.valueOf(amigos.getInt(i)));
            listado.put(new JSONObject().put("Id", a.getInt("Id")).put("Nombre", a.getString("Nombre")).put("IdImagen", a.getInt("IdImagen")).put("EsGrupo", false));
        }
        JSONArray grupos = l.centro.getJSONArray("GruposColaborativos");
        for (int i = 0; i < grupos.length(); i++) {
            JSONObject g = grupos.getJSONObject(i);
            if (Club.posicion(g.getJSONArray("Miembros"), cliente.getInt("Id")) >= 0)
                listado.put(new JSONObject().put("Id", g.getInt("Id")).put("Nombre", g.getString("Nombre")).put("IdImagen", g.getInt("IdImagen")).put("EsGrupo", true));
        }
        return Servidor.correcto("Listado", listado);
    }
}
