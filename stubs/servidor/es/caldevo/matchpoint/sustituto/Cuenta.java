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
        int id = 0;
        for (int i = 0; i < clientes.length(); i++)
            id = Math.max(id, clientes.getJSONObject(i).getInt("Id"));
        nuevo.put("Id", id + 1).put("CodCliente", String.format("C%04d", id + 1)).put("IdImagen", 0).put("UserState", "activo")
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
        int id = 0;
        for (int i = 0; i < clientes.length(); i++)
            id = Math.max(id, clientes.getJSONObject(i).getInt("Id"));
        String nombre = (Reservas.texto(l, "Nombre") + " " + Reservas.texto(l, "Apellido1") + " " + Reservas.texto(l, "Apellido2")).trim();
        clientes.put(new JSONObject().put("Id", id + 1).put("Usuario", "").put("Password", "").put("Nombre", nombre).put("CodCliente", String.format("C%04d", id + 1))
                .put("IdImagen", 0).put("UserState", "activo").put("FbId", "").put("Familiares", new JSONArray()).put("Amigos", new JSONArray())
                .put("Nivel", "1.0").put("Saldo", 0).put("Identificador", dni).put("Relacion", Reservas.texto(l, "Tipo"))
                .put("Movil", Reservas.texto(l, "Movil")).put("Email", Reservas.texto(l, "Email")).put("FechaNacimiento", Reservas.texto(l, "FechaNacimiento")));
        cliente.getJSONArray("Familiares").put(id + 1);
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
        for (int i = 0; i < venta.length(); i++) {
            if (venta.getJSONObject(i).getString(clave).equals(valor))
                return Servidor.correcto("Respuesta", venta.getJSONObject(i).getJSONObject("Detalle"));
        }
        return Servidor.error("1");
    }

    private static JSONObject saldo(Servidor.Llamada l) throws JSONException {
        JSONObject cliente = l.seleccionado();
        return cliente == null ? Servidor.error("903") : Servidor.correcto("Respuesta", new JSONObject().put("Saldo", cliente.optDouble("Saldo", 0)));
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
