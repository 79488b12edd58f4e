package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.Registro.FichaDatoPersonal;
import es.caldevo.matchpoint.library.Registro.FichaDeporteRegistro;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** cuenta.svc of the centre's server: log-in, registration and the member's account. Blocking. */
public class ServicioCuenta {

    private static String Url() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/cuenta.svc";
    }

    /** The log-in reply; a refused log-in comes back with Autentificado false, not as an error. */
    private static RespuestaLogin LeerRespuestaLogin(JSONObject datos) throws Excepcion, JSONException {
        if (datos == null)
            throw new Excepcion(901);
        JSONObject data = datos.getJSONObject("Respuesta");
        return new RespuestaLogin(Utils.JSONObjectGetBool(data, "Autentificado"), Utils.JSONObjectGetString(data, "NombreCliente"),
                Utils.JSONObjectGetString(data, "CodCliente"), Utils.JSONObjectGetInt(data, "IdCliente"), Utils.JSONObjectGetInt(data, "IdImagenCliente"),
                Utils.JSONObjectGetString(data, "UserState"), Utils.JSONObjectGetString(datos, "CodError"),
                new RespuestaObtenerConfiguracionCentro(data.optJSONObject("ConfiguracionCentro")));
    }

    public static RespuestaLogin LoginWithDeviceIdAndAppGUID(String usuario, String password, String appGuid, String deviceID, String deviceOS,
                                                             String deviceOSVersion, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("usuario", usuario);
            peticion.put("password", password);
            peticion.put("appGuid", appGuid);
            peticion.put("deviceID", deviceID);
            peticion.put("deviceOS", deviceOS);
            peticion.put("deviceOSVersion", deviceOSVersion);
            return LeerRespuestaLogin(Peticion.EnviarPeticion(Url(), "LoginWithDeviceIdAndAppGUID", peticion, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    public static RespuestaLogin LoginFBWithDeviceId(String fbUserID, String deviceID, String deviceOS, String deviceOSVersion, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("fbUserID", fbUserID);
            peticion.put("deviceID", deviceID);
            peticion.put("deviceOS", deviceOS);
            peticion.put("deviceOSVersion", deviceOSVersion);
            return LeerRespuestaLogin(Peticion.EnviarPeticion(Url(), "LoginFBWithDeviceId", peticion, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** A refusal comes back with its CodError, which DatosSesion.RegistrarCliente raises. */
    public static RespuestaLogin RegistrarCliente(String codigoReferencia, List<FichaDatoPersonal> datosPersonales, List<FichaDeporteRegistro> datosDeportivos,
                                                  boolean autorizacionInformacionComercial, boolean autorizacionImagen, Context context) throws Excepcion {
        try {
            JSONArray personales = new JSONArray();
            for (FichaDatoPersonal dato : datosPersonales)
                personales.put(new JSONObject().put("Campo", dato.GetCampo()).put("Valor", dato.GetValor()));
            JSONArray deportivos = new JSONArray();
            for (FichaDeporteRegistro deporte : datosDeportivos)
                deportivos.put(new JSONObject().put("IdDeporte", deporte.GetIdDeporte()).put("Nivel", deporte.GetNivel()));
            JSONObject peticion = new JSONObject();
            peticion.put("CodigoReferencia", codigoReferencia == null ? JSONObject.NULL : codigoReferencia);
            peticion.put("DatosPersonales", personales);
            peticion.put("DatosDeportivos", deportivos);
            peticion.put("AutorizacionInformacionComercial", autorizacionInformacionComercial);
            peticion.put("AutorizacionImagen", autorizacionImagen);
            return LeerRespuestaLogin(Peticion.EnviarPeticion(Url(), "RegistrarCliente", peticion, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The alerts sent to the member asking; a null reply or Correcto false raises 902. */
    public static List<Alerta> ObtenerMensajesPushEnviados(String idDispositivo, Context context) throws Excepcion {
        try {
            JSONObject peticion = new JSONObject();
            peticion.put("idDispositivo", idDispositivo);
            JSONObject datos = Peticion.EnviarPeticion(Url(), "ObtenerMensajesPushEnviados", peticion, context);
            if (datos != null && datos.getBoolean("Correcto")) {
                JSONArray listado = datos.getJSONArray("Listado");
                List<Alerta> alertas = new ArrayList<>();
                for (int i = 0; i < listado.length(); i++) {
                    JSONObject obj = listado.getJSONObject(i);
                    alertas.add(new Alerta(obj.getInt("Id"), obj.getString("Titulo"), obj.getString("Mensaje"), obj.getString("Fecha")));
                }
                return alertas;
            } else throw new Excepcion(902);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The friends of the member asking; a null reply or Correcto false raises 906. */
    public static List<RegistroListadoAmigo> ObtenerListadoAmigos(Context context) throws Excepcion {
        try {
            JSONObject datos = Peticion.EnviarPeticion(Url(), "ObtenerListadoAmigos", context);
            if (datos != null && datos.getBoolean("Correcto")) {
                JSONArray listado = datos.getJSONArray("Listado");
                List<RegistroListadoAmigo> amigos = new ArrayList<>();
                for (int i = 0; i < listado.length(); i++) {
                    JSONObject obj = listado.getJSONObject(i);
                    amigos.add(new RegistroListadoAmigo(obj.getInt("Id"), obj.getString("CodCliente"), obj.getString("Nombre"), obj.getString("Nivel"), obj.getInt("IdImagen")));
                }
                return amigos;
            } else throw new Excepcion(906);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
