package es.caldevo.matchpoint.sustituto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the two servers the app talks to, which cannot be had here: the configuration server
 * (Config.GetConfigUri(), control.svc) and each centre's server (UriCentro, one *.svc per Servicio*
 * class). One small HTTP server on 127.0.0.1, started in-process by the tests and by the start, with
 * its data in stubs/datos.json (kept in memory: what a run changes is gone when it stops). It does the
 * work of the methods the app calls, and only those.
 *
 * Addresses: control.svc at the root; a centre at /centro/GUID, so its UriCentro names it; pictures by
 * id at any .../imagenes/ID (stubs/imagenes/ID.png). Who is asking comes in the headers Peticion sends.
 */
public class Servidor {

    /** One service method: the request body and who asks, to the reply (Correcto, Respuesta or Listado, CodError). */
    interface Metodo {
        JSONObject atender(Llamada llamada) throws JSONException;
    }

    /** A call to a centre's method. */
    static class Llamada {
        final JSONObject centro;
        final JSONObject cuerpo;
        final HttpExchange intercambio;

        Llamada(JSONObject centro, JSONObject cuerpo, HttpExchange intercambio) {
            this.centro = centro;
            this.cuerpo = cuerpo;
            this.intercambio = intercambio;
        }

        /**
         * The client the app has selected (IdClienteSeleccionado) when it is the logged-in member or
         * one of the members it manages; else the logged-in member; null when nobody is logged in.
         */
        JSONObject seleccionado() throws JSONException {
            JSONObject cliente = cliente();
            if (cliente == null)
                return null;
            String id = intercambio.getRequestHeaders().getFirst("IdClienteSeleccionado");
            JSONArray familia = cliente.getJSONArray("Familiares");
            for (int i = 0; i < familia.length(); i++) {
                if (String.valueOf(familia.getInt(i)).equals(id))
                    return Servidor.cliente(centro, id);
            }
            return cliente;
        }

        /** The centre's address on this server (its UriCentro). */
        String uriCentro() throws JSONException {
            return "http://" + intercambio.getRequestHeaders().getFirst("Host") + "/centro/" + centro.getString("Guid");
        }

        /** The logged-in member whose id and password the headers carry, or null. */
        JSONObject cliente() throws JSONException {
            JSONObject cliente = Servidor.cliente(centro, intercambio.getRequestHeaders().getFirst("IdCliente"));
            String clave = intercambio.getRequestHeaders().getFirst("Contrasenya");
            return cliente != null && cliente.getString("Password").equals(clave == null ? "" : clave) ? cliente : null;
        }
    }

    private static final Pattern CENTRO = Pattern.compile("/centro/([^/]+)/services/mobi/appservices/v1/(\\w+)\\.svc/(\\w+)");
    private static final Pattern CONTROL = Pattern.compile("/services/mobi/appservices/v1/control\\.svc/(\\w+)");
    private static final Pattern IMAGEN = Pattern.compile(".*/imagenes/(\\d+)");

    private final HttpServer http;
    private final JSONObject datos;
    private final Map<String, Metodo> metodos = new HashMap<>();

    private Servidor(HttpServer http, JSONObject datos) {
        this.http = http;
        this.datos = datos;
        Cuenta.registrar(metodos);
        Club.registrar(metodos);
        Partidas.registrar(metodos);
        Reservas.registrar(metodos);
        Actividades.registrar(metodos);
    }

    /** Starts a stand-in on a free port of 127.0.0.1 with a fresh copy of stubs/datos.json. */
    public static Servidor iniciar() throws IOException, JSONException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Servidor servidor = new Servidor(http, new JSONObject(Files.readString(new File("stubs/datos.json").toPath())));
        http.createContext("/", servidor::atender);
        http.start();
        return servidor;
    }

    /** The configuration server's address, for the system property matchpoint.configUri. */
    public String uri() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public JSONObject datos() {
        return datos;
    }

    public void parar() {
        http.stop(0);
    }

    private void atender(HttpExchange intercambio) throws IOException {
        String ruta = intercambio.getRequestURI().getPath();
        try {
            Matcher imagen = IMAGEN.matcher(ruta);
            if (imagen.matches()) {
                File fichero = new File("stubs/imagenes/" + imagen.group(1) + ".png");
                if (fichero.isFile())
                    responder(intercambio, 200, Files.readAllBytes(fichero.toPath()));
                else
                    responder(intercambio, 404, new byte[0]);
                return;
            }
            String texto = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject cuerpo = texto.isBlank() ? new JSONObject() : new JSONObject(texto);
            JSONObject respuesta = null;
            Matcher control = CONTROL.matcher(ruta);
            Matcher centro = CENTRO.matcher(ruta);
            if (control.matches() && control.group(1).equals("ObtenerConfiguracionAplicacion")) {
                respuesta = configuracionAplicacion(cuerpo.getString("guid"));
            } else if (control.matches() && control.group(1).equals("BuscarCentros")) {
                respuesta = buscarCentros(cuerpo.getString("texto"));
            } else if (control.matches() && control.group(1).equals("ObtenerCentros")) {
                respuesta = centros(cuerpo.getJSONArray("guids"));
            } else if (centro.matches() && centroPorGuid(centro.group(1)) != null) {
                Metodo metodo = metodos.get(centro.group(2) + "." + centro.group(3));
                if (metodo != null)
                    respuesta = metodo.atender(new Llamada(centroPorGuid(centro.group(1)), cuerpo, intercambio));
            }
            if (respuesta == null)
                responder(intercambio, 404, new byte[0]);
            else
                responder(intercambio, 200, respuesta.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            responder(intercambio, 400, e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void responder(HttpExchange intercambio, int codigo, byte[] cuerpo) throws IOException {
        intercambio.getResponseHeaders().set("Content-Type", codigo == 200 && cuerpo.length > 0 && cuerpo[0] == '{' ? "application/json" : "image/png");
        intercambio.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }

    private JSONObject centroPorGuid(String guid) throws JSONException {
        JSONArray centros = datos.getJSONArray("centros");
        for (int i = 0; i < centros.length(); i++) {
            if (centros.getJSONObject(i).getString("Guid").equalsIgnoreCase(guid))
                return centros.getJSONObject(i);
        }
        return null;
    }

    /** control.svc: the app's configuration for a centre's guid; its UriCentro is this server. */
    private JSONObject configuracionAplicacion(String guid) throws JSONException {
        JSONObject centro = centroPorGuid(guid);
        if (centro == null)
            return error("101");
        JSONObject info = new JSONObject();
        for (String clave : new String[]{"Tema", "NombreCentro", "WebCentro", "TelefonoCentro", "EmailCentro", "IdLogo", "AppVersion",
                "TiempoEspera", "Id_FicheroFondo_Entrada", "Guid"})
            info.put(clave, centro.get(clave));
        info.put("UriCentro", uri() + "/centro/" + centro.getString("Guid"));
        return correcto("Respuesta", info);
    }

    /** control.svc: the centres whose code is the text, or whose name has it (without case). */
    private JSONObject buscarCentros(String texto) throws JSONException {
        JSONArray centros = datos.getJSONArray("centros");
        JSONArray listado = new JSONArray();
        for (int i = 0; i < centros.length(); i++) {
            JSONObject c = centros.getJSONObject(i);
            if (!texto.isBlank() && (c.getString("Codigo").equalsIgnoreCase(texto.trim())
                    || c.getString("NombreCentro").toLowerCase().contains(texto.trim().toLowerCase())))
                listado.put(configuracionAplicacion(c.getString("Guid")).getJSONObject("Respuesta"));
        }
        return correcto("Listado", listado);
    }

    /** control.svc: the centres of these guids, in that order (unknown ones left out), with name, address and logo. */
    private JSONObject centros(JSONArray guids) throws JSONException {
        JSONArray listado = new JSONArray();
        for (int i = 0; i < guids.length(); i++) {
            JSONObject c = centroPorGuid(guids.getString(i));
            if (c != null)
                listado.put(new JSONObject().put("Guid", c.getString("Guid")).put("NombreCentro", c.getString("NombreCentro"))
                        .put("Direccion", c.getString("Direccion")).put("IdLogo", c.getInt("IdLogo")));
        }
        return correcto("Listado", listado);
    }

    static JSONObject correcto(String clave, Object valor) throws JSONException {
        return new JSONObject().put("Correcto", true).put(clave, valor);
    }

    static JSONObject error(String codigo) throws JSONException {
        return new JSONObject().put("Correcto", false).put("CodError", codigo);
    }

    /** The id after the highest "Id" of a list (1 for an empty or missing one). */
    static int siguienteId(JSONArray lista) throws JSONException {
        int id = 0;
        for (int i = 0; lista != null && i < lista.length(); i++)
            id = Math.max(id, lista.getJSONObject(i).optInt("Id"));
        return id + 1;
    }

    /** The member of the centre with that id (text, as headers carry it), or null. */
    static JSONObject cliente(JSONObject centro, String id) throws JSONException {
        JSONArray clientes = centro.getJSONArray("Clientes");
        for (int i = 0; i < clientes.length(); i++) {
            if (String.valueOf(clientes.getJSONObject(i).getInt("Id")).equals(id))
                return clientes.getJSONObject(i);
        }
        return null;
    }
}
