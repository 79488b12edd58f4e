package es.caldevo.matchpoint.sustituto;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** STAND-IN for the centre's cuenta.svc: log-in, registration and the member's account. */
class Cuenta {

    static void registrar(Map<String, Servidor.Metodo> metodos) {
        metodos.put("cuenta.LoginWithDeviceIdAndAppGUID", l -> login(l, buscar(l.centro, "Usuario", l.cuerpo.getString("usuario"),
                "Password", l.cuerpo.getString("password"))));
        metodos.put("cuenta.LoginFBWithDeviceId", l -> login(l, buscar(l.centro, "FbId", l.cuerpo.getString("fbUserID"), null, null)));
        metodos.put("cuenta.RegistrarCliente", Cuenta::registrarCliente);
        metodos.put("cuenta.ObtenerMensajesPushEnviados", Cuenta::alertas);
        metodos.put("cuenta.ObtenerListadoAmigos", Cuenta::amigos);
        metodos.put("cuenta.ObtenerHilosMensajes", Cuenta::hilos);
        metodos.put("cuenta.BuscarClientes", Cuenta::buscarClientes);
        metodos.put("cuenta.ObtenerListadoClientesAdministrados", Cuenta::familia);
        metodos.put("cuenta.AnyadirFamiliar", Cuenta::anyadirFamiliar);
        metodos.put("cuenta.ObtenerDeudas", l -> delSeleccionado(l, "Deudas"));
        metodos.put("cuenta.ObtenerCargosBancarios", l -> delSeleccionado(l, "CargosBancarios"));
        metodos.put("cuenta.ObtenerCuotasParaVenta", l -> Servidor.correcto("Listado", l.centro.getJSONArray("CuotasALaVenta")));
        metodos.put("cuenta.ObtenerInformacionAltaCuotaAbono", l -> aLaVenta(l, "CuotasALaVenta", "Identificador", Reservas.texto(l, "identificador")));
        metodos.put("cuenta.ObtenerBonosALaVenta", l -> Servidor.correcto("Listado", l.centro.getJSONArray("BonosALaVenta")));
        metodos.put("cuenta.ObtenerInformacionAltaBono", l -> aLaVenta(l, "BonosALaVenta", "Id", Reservas.texto(l, "idBono")));
        metodos.put("cuenta.ObtenerSaldo", Cuenta::saldo);
        metodos.put("cuenta.PagarDeuda", Cuenta::pagarDeuda);
        metodos.put("cuenta.PagarCuota", Cuenta::pagarCuota);
        metodos.put("cuenta.ComprarBono", Cuenta::comprarBono);
        metodos.put("cuenta.LoyaltyObtenerInformacionCliente", Cuenta::puntos);
        metodos.put("cuenta.LoyaltyObtenerHistorialCliente", l -> delSeleccionado(l, "HistorialPuntos"));
    }

    /** The member whose field equals the value (ignoring case) and, if given, whose second field equals its value exactly. */
    private static JSONObject buscar(JSONObject centro, String campo, String valor, String campo2, String valor2) throws JSONException {
        JSONArray clientes = centro.getJSONArray("Clientes");
        for (int i = 0; i < clientes.length(); i++) {
            JSONObject c = clientes.getJSONObject(i);
            if (!valor.isEmpty() && c.optString(campo).equalsIgnoreCase(valor) && (campo2 == null || c.getString(campo2).equals(valor2)))
                return c;
        }
        return null;
    }

    /** A log-in reply; the centre's flags and links come with it even when the log-in is refused. */
    private static JSONObject login(Servidor.Llamada l, JSONObject cliente) throws JSONException {
        JSONObject r = new JSONObject().put("Autentificado", cliente != null).put("ConfiguracionCentro", l.centro.getJSONObject("Configuracion"));
        if (cliente != null) {
            r.put("IdCliente", cliente.getInt("Id")).put("NombreCliente", cliente.getString("Nombre"))
                    .put("CodCliente", cliente.getString("CodCliente")).put("IdImagenCliente", cliente.getInt("IdImagen"))
                    .put("UserState", cliente.getString("UserState"));
            if (l.cuerpo.has("deviceID"))
                cliente.put("IdDispositivo", l.cuerpo.getString("deviceID"));
        }
        return Servidor.correcto("Respuesta", r).put("CodError", cliente == null ? "903" : "");
    }

    /** Stores a new member from the form's fields; a missing user or password (904) or a user taken (905) is refused. */
    private static JSONObject registrarCliente(Servidor.Llamada l) throws JSONException {
        JSONObject nuevo = new JSONObject();
        JSONArray personales = l.cuerpo.getJSONArray("DatosPersonales");
        for (int i = 0; i < personales.length(); i++)
            nuevo.put(personales.getJSONObject(i).getString("Campo"), personales.getJSONObject(i).getString("Valor"));
        String codigo = "";
        if (nuevo.optString("Usuario").isEmpty() || nuevo.optString("Password").isEmpty())
            codigo = "904";
        else if (buscar(l.centro, "Usuario", nuevo.getString("Usuario"), null, null) != null)
            codigo = "905";
        if (!codigo.isEmpty()) {
            JSONObject r = new JSONObject().put("Autentificado", false).put("IdCliente", 0);
            return new JSONObject().put("Correcto", false).put("CodError", codigo).put("Respuesta", r);
        }
        JSONArray clientes = l.centro.getJSONArray("Clientes");
        int id = Servidor.siguienteId(clientes);
        nuevo.put("Id", id).put("CodCliente", String.format("C%04d", id)).put("IdImagen", 0).put("UserState", "activo")
                .put("Nombre", nuevo.optString("Nombre", nuevo.getString("Usuario")))
                .put("DatosDeportivos", l.cuerpo.getJSONArray("DatosDeportivos"))
                .put("AutorizacionInformacionComercial", l.cuerpo.getBoolean("AutorizacionInformacionComercial"))
                .put("AutorizacionImagen", l.cuerpo.getBoolean("AutorizacionImagen"));
        clientes.put(nuevo);
        return login(l, nuevo);
    }

    /** The alerts sent to the member asking. */
    private static JSONObject alertas(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray todas = l.centro.getJSONArray("Alertas");
        JSONArray suyas = new JSONArray();
        for (int i = 0; i < todas.length(); i++) {
            if (todas.getJSONObject(i).getInt("IdCliente") == cliente.getInt("Id"))
                suyas.put(todas.getJSONObject(i));
        }
        return Servidor.correcto("Listado", suyas);
    }

    /** The friends of the member asking. */
    private static JSONObject amigos(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray ids = cliente.getJSONArray("Amigos");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject amigo = Servidor.cliente(l.centro, String.valueOf(ids.getInt(i)));
            listado.put(new JSONObject().put("Id", amigo.getInt("Id")).put("CodCliente", amigo.getString("CodCliente")).put("Nombre", amigo.getString("Nombre"))
                    .put("Nivel", amigo.getString("Nivel")).put("IdImagen", amigo.getInt("IdImagen")));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** The members the logged-in member manages, with their relation. */
    private static JSONObject familia(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray ids = cliente.getJSONArray("Familiares");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject f = Servidor.cliente(l.centro, String.valueOf(ids.getInt(i)));
            listado.put(new JSONObject().put("Id", f.getInt("Id")).put("Relacion", f.optString("Relacion")).put("CodCliente", f.getString("CodCliente"))
                    .put("Nombre", f.getString("Nombre")).put("IdImagen", f.getInt("IdImagen")));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** A new member the logged-in member manages; an identity document already known is refused (921). */
    private static JSONObject anyadirFamiliar(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        String dni = Reservas.texto(l, "Identificador");
        if (!dni.isEmpty() && buscar(l.centro, "Identificador", dni, null, null) != null)
            return Servidor.error("921");
        JSONArray clientes = l.centro.getJSONArray("Clientes");
        int id = Servidor.siguienteId(clientes);
        String nombre = (Reservas.texto(l, "Nombre") + " " + Reservas.texto(l, "Apellido1") + " " + Reservas.texto(l, "Apellido2")).trim();
        clientes.put(new JSONObject().put("Id", id).put("Usuario", "").put("Password", "").put("Nombre", nombre).put("CodCliente", String.format("C%04d", id))
                .put("IdImagen", 0).put("UserState", "activo").put("FbId", "").put("Familiares", new JSONArray()).put("Amigos", new JSONArray())
                .put("Nivel", "1.0").put("Saldo", 0).put("Identificador", dni).put("Relacion", Reservas.texto(l, "Tipo"))
                .put("Movil", Reservas.texto(l, "Movil")).put("Email", Reservas.texto(l, "Email")).put("FechaNacimiento", Reservas.texto(l, "FechaNacimiento")));
        cliente.getJSONArray("Familiares").put(id);
        return new JSONObject().put("Correcto", true);
    }

    /** A list of the selected client's own (its debts, charges, points history). */
    private static JSONObject delSeleccionado(Servidor.Llamada l, String lista) throws JSONException {
        JSONObject cliente = l.seleccionado();
        if (cliente == null)
            return Servidor.error("903");
        return Servidor.correcto("Listado", cliente.optJSONArray(lista) == null ? new JSONArray() : cliente.getJSONArray(lista));
    }

    /** The detail of a fee or voucher the centre sells. */
    private static JSONObject aLaVenta(Servidor.Llamada l, String lista, String clave, String valor) throws JSONException {
        JSONArray venta = l.centro.getJSONArray(lista);
        int i = buscarEn(venta, clave, valor);
        return i < 0 ? Servidor.error("1") : Servidor.correcto("Respuesta", venta.getJSONObject(i).getJSONObject("Detalle"));
    }

    private static JSONObject saldo(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.seleccionado();
        return cliente == null ? Servidor.error("903") : Servidor.correcto("Respuesta", new JSONObject().put("Saldo", cliente.optDouble("Saldo", 0)));
    }

    /** What a payment does once it is paid. */
    private interface Hecho {
        void hacer() throws JSONException;
    }

    /**
     * A payment of the selected client by the way asked for: by balance it is taken from it (211 when
     * short) and done; at the centre, or by card (no payment gateway here), it is stored pending and
     * nothing is done until it is paid.
     */
    private static JSONObject pagar(Servidor.Llamada l, JSONObject cliente, String concepto, double importe, Hecho hecho) throws JSONException {
        String formaPago = Reservas.texto(l, "formaPago");
        boolean saldo = formaPago.equals("saldo");
        if (saldo && cliente.optDouble("Saldo", 0) < importe)
            return Servidor.error("211");
        if (saldo) {
            cliente.put("Saldo", Math.round((cliente.getDouble("Saldo") - importe) * 100) / 100.0);
            hecho.hacer();
        } else {
            cliente.append("PagosPendientes", new JSONObject().put("Concepto", concepto).put("Importe", importe).put("FormaPago", formaPago));
        }
        return Servidor.correcto("Respuesta", new JSONObject().put("Pagado", saldo));
    }

    /** The position in a list of the entry whose field has that value (as text), or -1. */
    private static int buscarEn(JSONArray lista, String clave, String valor) throws JSONException {
        for (int i = 0; lista != null && i < lista.length(); i++) {
            if (String.valueOf(lista.getJSONObject(i).get(clave)).equals(valor))
                return i;
        }
        return -1;
    }

    /** A debt of the selected client; paid, it is gone. */
    private static JSONObject pagarDeuda(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.seleccionado();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray deudas = cliente.optJSONArray("Deudas");
        int i = buscarEn(deudas, "Id", Reservas.texto(l, "idDeuda"));
        if (i < 0)
            return Servidor.error("1");
        JSONObject deuda = deudas.getJSONObject(i);
        return pagar(l, cliente, deuda.getString("Descripcion"), deuda.getDouble("Importe"), () -> deudas.remove(i));
    }

    /** A fee the centre sells, for its first payment; paid, the selected client holds it from its start date. */
    private static JSONObject pagarCuota(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.seleccionado();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray cuotas = l.centro.getJSONArray("CuotasALaVenta");
        int i = buscarEn(cuotas, "Identificador", Reservas.texto(l, "identificador"));
        if (i < 0)
            return Servidor.error("1");
        JSONObject cuota = cuotas.getJSONObject(i), detalle = cuota.getJSONObject("Detalle");
        return pagar(l, cliente, cuota.getString("Grupo"), detalle.getDouble("ImportePrimeraCuota"), () -> cliente.append("Cuotas",
                new JSONObject().put("Identificador", cuota.getString("Identificador")).put("Tipo", Reservas.texto(l, "tipo")).put("FechaAlta", detalle.getString("FechaAlta"))));
    }

    /** A voucher the centre sells; paid, it joins the selected client's vouchers with all its uses, bought today. */
    private static JSONObject comprarBono(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.seleccionado();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray bonos = l.centro.getJSONArray("BonosALaVenta");
        int i = buscarEn(bonos, "Id", Reservas.texto(l, "idBono"));
        if (i < 0)
            return Servidor.error("1");
        JSONObject bono = bonos.getJSONObject(i);
        return pagar(l, cliente, bono.getString("Bono"), bono.getDouble("Importe"), () -> {
            cliente.append("Bonos", new JSONObject().put("Id", Servidor.siguienteId(cliente.optJSONArray("Bonos"))).put("Bono", bono.getString("Bono"))
                    .put("FechaCompra", new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(new java.util.Date()))
                    .put("UsosRestantes", bono.getInt("Usos")).put("IncluyeLuz", bono.getBoolean("IncluyeLuz")).put("SoloEsDeLuz", bono.getBoolean("SoloEsDeLuz")));
        });
    }

    /**
     * The selected client's points (the sum of its history), the colour of the highest loyalty level
     * they reach and the day they reached it, going through the history from the oldest movement.
     */
    private static JSONObject puntos(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.seleccionado();
        if (cliente == null)
            return Servidor.error("903");
        JSONArray historial = cliente.optJSONArray("HistorialPuntos") == null ? new JSONArray() : cliente.getJSONArray("HistorialPuntos");
        JSONArray niveles = l.centro.getJSONArray("NivelesLoyalty");
        int puntos = 0;
        String color = niveles.getJSONObject(0).getString("Color"), alcanzado = "";
        for (int i = historial.length() - 1; i >= 0; i--) {
            puntos += historial.getJSONObject(i).getInt("Puntos");
            for (int n = 0; n < niveles.length(); n++) {
                JSONObject nivel = niveles.getJSONObject(n);
                if (puntos >= nivel.getInt("Desde") && !nivel.getString("Color").equals(color) && n > indice(niveles, color)) {
                    color = nivel.getString("Color");
                    alcanzado = historial.getJSONObject(i).getString("Fecha");
                }
            }
        }
        return Servidor.correcto("Respuesta", new JSONObject().put("Puntos", puntos).put("Color", color).put("FechaAlcanceNivel", alcanzado));
    }

    private static int indice(JSONArray niveles, String color) throws JSONException {
        for (int n = 0; n < niveles.length(); n++) {
            if (niveles.getJSONObject(n).getString("Color").equals(color))
                return n;
        }
        return -1;
    }

    /** A relative date ("-1 18:30") as a number that sorts as the dates do. */
    private static long orden(String relativa) {
        String[] partes = relativa.split(" ");
        return (Integer.parseInt(partes[0].replace("+", "")) + 100000L) * 10000 + Integer.parseInt(partes[1].replace(":", ""));
    }

    /**
     * The member's threads: one per member or the centre (id 0) it has messages with or from, newest first,
     * with the date of the last one; another member's is of type "cliente".
     */
    private static JSONObject hilos(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        int yo = cliente.getInt("Id");
        Map<Integer, String> ultimo = new java.util.HashMap<>();
        JSONArray mensajes = l.centro.getJSONArray("Mensajes");
        for (int i = 0; i < mensajes.length(); i++) {
            JSONObject m = mensajes.getJSONObject(i);
            int otro = m.getInt("De") == yo ? m.getInt("Para") : m.getInt("De");
            if ((m.getInt("De") == yo || m.getInt("Para") == yo) && (!ultimo.containsKey(otro) || orden(m.getString("Fecha")) > orden(ultimo.get(otro))))
                ultimo.put(otro, m.getString("Fecha"));
        }
        List<Integer> contactos = new ArrayList<>(ultimo.keySet());
        contactos.sort((a, b) -> Long.compare(orden(ultimo.get(b)), orden(ultimo.get(a))));
        JSONArray listado = new JSONArray();
        for (int id : contactos) {
            JSONObject otro = Servidor.cliente(l.centro, String.valueOf(id));
            listado.put(new JSONObject().put("Id", id).put("Tipo", otro == null ? "centro" : "cliente").put("CodCliente", otro == null ? "" : otro.getString("CodCliente"))
                    .put("Nombre", otro == null ? l.centro.getString("NombreCentro") : otro.getString("Nombre"))
                    .put("IdImagen", otro == null ? l.centro.getInt("IdLogo") : otro.getInt("IdImagen")).put("FechaUltimoMensaje", Club.fecha(ultimo.get(id))));
        }
        return Servidor.correcto("Listado", listado);
    }

    /** A page of the members whose name holds the text, ignoring case and accents, but for the one asking and its friends. */
    private static JSONObject buscarClientes(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.cliente();
        if (cliente == null)
            return Servidor.error("903");
        String texto = sinAcentos(Reservas.texto(l, "texto"));
        int porPagina = Reservas.entero(l, "porPagina"), desde = Reservas.entero(l, "pagina") * porPagina, encontrados = 0;
        JSONArray clientes = l.centro.getJSONArray("Clientes");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < clientes.length(); i++) {
            JSONObject c = clientes.getJSONObject(i);
            if (c.getInt("Id") == cliente.getInt("Id") || Club.posicion(cliente.getJSONArray("Amigos"), c.getInt("Id")) >= 0 || !sinAcentos(c.getString("Nombre")).contains(texto))
                continue;
            if (encontrados >= desde && listado.length() < porPagina)
                listado.put(new JSONObject().put("Id", c.getInt("Id")).put("CodCliente", c.getString("CodCliente")).put("Nombre", c.getString("Nombre"))
                        .put("Nivel", c.getString("Nivel")).put("IdImagen", c.getInt("IdImagen")));
            encontrados++;
        }
        return Servidor.correcto("Listado", listado);
    }

    private static String sinAcentos(String texto) {
        return java.text.Normalizer.normalize(texto, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(java.util.Locale.ROOT);
    }
}
