package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.DatosSesion;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import es.caldevo.matchpoint.utils.Excepcion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one call to a service: a JSON POST to url + "/" + metodo. It blocks, so callers run off the
 * main thread. Every call says who is asking in its headers: the app's guid, the logged-in client
 * with the password and the selected client. The reply is the server's JSON object (Correcto,
 * Respuesta or Listado, CodError), or null when the server cannot be reached or does not answer
 * with one.
 */
public class Peticion {

    public static JSONObject EnviarPeticion(String url, String metodo, Context context) {
        return EnviarPeticion(url, metodo, null, context);
    }

    public static JSONObject EnviarPeticion(String url, String metodo, JSONObject cuerpo, Context context) {
        HttpURLConnection conexion = null;
        try {
            conexion = (HttpURLConnection) new URL(url + "/" + metodo).openConnection();
            // The setting is in seconds and both timeouts take milliseconds, so 30 becomes 30000;
            // connecting and reading each get the full time.
            conexion.setConnectTimeout(Config.GetTiempoEspera() * 1000);
            conexion.setReadTimeout(Config.GetTiempoEspera() * 1000);
            conexion.setRequestMethod("POST");
            conexion.setDoOutput(true);
            conexion.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conexion.setRequestProperty("AppGuid", Config.GetGuid());
            conexion.setRequestProperty("IdCliente", String.valueOf(DatosSesion.GetIdCliente()));
            // With no password stored, the header is still sent, empty.
            conexion.setRequestProperty("Contrasenya", DatosSesion.GetContrasenya() == null ? "" : DatosSesion.GetContrasenya());
            conexion.setRequestProperty("IdClienteSeleccionado", String.valueOf(DatosSesion.GetIdClienteSeleccionado()));
            try (OutputStream salida = conexion.getOutputStream()) {
                // Without a body the POST is still sent, with nothing in it.
                salida.write((cuerpo == null ? "" : cuerpo.toString()).getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, even another 2xx, counts as no reply.
            if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            try (InputStream entrada = conexion.getInputStream()) {
                ByteArrayOutputStream texto = new ByteArrayOutputStream();
                entrada.transferTo(texto);
                return new JSONObject(texto.toString("UTF-8"));
            }
        } catch (Exception e) {
            // A timeout, an I/O failure and a body that is not a JSON object all end here alike,
            // so callers cannot tell them apart.
            return null;
        } finally {
            // Runs on every path, including the early return on a non-200 status.
            if (conexion != null)
                conexion.disconnect();
        }
    }

    /** The reply when it came with Correcto true; else the code given is raised. */
    static JSONObject EnviarPeticionCorrecta(String url, String metodo, JSONObject cuerpo, int codigo, Context context) throws Excepcion, JSONException {
        JSONObject datos = EnviarPeticion(url, metodo, cuerpo, context);
        // A reply without Correcto throws JSONException rather than raising the given code.
        if (datos != null && datos.getBoolean("Correcto"))
            return datos;
        throw new Excepcion(codigo);
    }

    /** The reply when it came with Correcto true; a refusal raises the server's CodError, no reply the code given. */
    static JSONObject EnviarPeticionAceptada(String url, String metodo, JSONObject cuerpo, int codigo, Context context) throws Excepcion, JSONException {
        JSONObject datos = EnviarPeticion(url, metodo, cuerpo, context);
        if (datos == null)
            throw new Excepcion(codigo);
        if (!datos.getBoolean("Correcto"))
            throw new Excepcion(datos.getInt("CodError"));
        return datos;
    }
}
