/*
 * Talks to the account service of the selected centre's server. It covers log-in by user and
 * password or by fbUserID, sign-up, and the member's alerts, friends, family, debts, bank charges,
 * fees, vouchers, balance, loyalty points and message threads. Log-in and sign-up go through
 * EnviarPeticion and LeerRespuestaLogin, so a refusal arrives as data in the returned record. Most
 * other calls go through the private Listado or Respuesta helpers, which send with
 * EnviarPeticionCorrecta and a per-method code. Adding a family member and the three payments use
 * EnviarPeticionAceptada with fields nested under "peticion". In every public method a
 * JSONException, while building the request or reading a missing key, becomes Excepcion(1).
 */
package es.caldevo.matchpoint.conector;

import android.content.Context;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.Bonos.InformacionAltaBono;
import es.caldevo.matchpoint.library.Bonos.RegistroOpcionCompraBono;
import es.caldevo.matchpoint.library.Cuotas.InformacionAltaCuotaAbono;
import es.caldevo.matchpoint.library.Cuotas.RegistroListadoCuotasParaVenta;
import es.caldevo.matchpoint.library.Loyalty.LoyaltyInformacionCliente;
import es.caldevo.matchpoint.library.Loyalty.RegistroListadoHitorialPuntos;
import es.caldevo.matchpoint.library.PerfilUsuario.PeticionAnyadirFamiliar;
import es.caldevo.matchpoint.library.Registro.FichaDatoPersonal;
import es.caldevo.matchpoint.library.Registro.FichaDeporteRegistro;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.library.perfil.CargoEnviado;
import es.caldevo.matchpoint.library.perfil.InfoDetalleCargoBancario;
import es.caldevo.matchpoint.library.perfil.RegistroListadoDeudas;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** cuenta.svc of the centre's server: log-in, registration and the member's account. Blocking. */
public class ServicioCuenta {

    /**
     * Composed from Config.GetUriCentro() on each call, so every request goes to whichever centre
     * is current when it is made.
     */
    private static String Url() {
        return Config.GetUriCentro() + "/services/mobi/appservices/v1/cuenta.svc";
    }

    /** The log-in reply; a refused log-in comes back with Autentificado false, not as an error. */
    private static RespuestaLogin LeerRespuestaLogin(JSONObject datos) throws Excepcion, JSONException {
        // Only a null reply is rejected here. Correcto is not checked, so a refused log-in still
        // reaches the parsing below and comes back as a record.
        if (datos == null)
            throw new Excepcion(901);
        // Respuesta itself is required: getJSONObject throws when it is absent, which the callers
        // turn into Excepcion(1). Its fields are read through the Utils helpers instead.
        JSONObject data = datos.getJSONObject("Respuesta");
        // CodError is read from the outer reply object, not from Respuesta. ConfiguracionCentro
        // uses optJSONObject, so when it is absent the constructor receives null instead of the
        // call failing.
        return new RespuestaLogin(Utils.JSONObjectGetBool(data, "Autentificado"), Utils.JSONObjectGetString(data, "NombreCliente"),
                Utils.JSONObjectGetString(data, "CodCliente"), Utils.JSONObjectGetInt(data, "IdCliente"), Utils.JSONObjectGetInt(data, "IdImagenCliente"),
                Utils.JSONObjectGetString(data, "UserState"), Utils.JSONObjectGetString(datos, "CodError"),
                new RespuestaObtenerConfiguracionCentro(data.optJSONObject("ConfiguracionCentro")));
    }

    /**
     * Credentials and device details go as flat top-level keys. Because LeerRespuestaLogin does
     * the parsing, a refused log-in returns normally with its record, and only a null reply throws
     * 901.
     */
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

    /**
     * Works like the password log-in, but the member is identified by fbUserID alone, and no
     * appGuid is sent.
     */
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
            // Both lists must be non-null, since the for-each loops dereference them before any
            // request is sent. Each personal datum becomes a {Campo, Valor} object and each sport
            // an {IdDeporte, Nivel} object, in list order.
            JSONArray personales = new JSONArray();
            for (FichaDatoPersonal dato : datosPersonales)
                personales.put(new JSONObject().put("Campo", dato.GetCampo()).put("Valor", dato.GetValor()));
            JSONArray deportivos = new JSONArray();
            for (FichaDeporteRegistro deporte : datosDeportivos)
                deportivos.put(new JSONObject().put("IdDeporte", deporte.GetIdDeporte()).put("Nivel", deporte.GetNivel()));
            JSONObject peticion = new JSONObject();
            // JSONObject.put with a null value removes the key, so JSONObject.NULL is used to keep
            // CodigoReferencia in the request as an explicit JSON null.
            peticion.put("CodigoReferencia", codigoReferencia == null ? JSONObject.NULL : codigoReferencia);
            peticion.put("DatosPersonales", personales);
            peticion.put("DatosDeportivos", deportivos);
            peticion.put("AutorizacionInformacionComercial", autorizacionInformacionComercial);
            peticion.put("AutorizacionImagen", autorizacionImagen);
            // Parsed with LeerRespuestaLogin, so sign-up returns the same record shape as log-in,
            // with a refusal's CodError inside it instead of an exception.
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
            // Each alert needs Id, Titulo, Mensaje and Fecha, and a missing one fails the whole
            // list. The date is kept as the string the server sends.
            JSONArray listado = Listado("ObtenerMensajesPushEnviados", peticion, 902, context);
            List<Alerta> alertas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject obj = listado.getJSONObject(i);
                alertas.add(new Alerta(obj.getInt("Id"), obj.getString("Titulo"), obj.getString("Mensaje"), obj.getString("Fecha")));
            }
            return alertas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The friends of the member asking; a null reply or Correcto false raises 906. */
    public static List<RegistroListadoAmigo> ObtenerListadoAmigos(Context context) throws Excepcion {
        try {
            // Sends a null request body and shares LeerAmigos with BuscarClientes, so both return
            // records of the same shape.
            return LeerAmigos(Listado("ObtenerListadoAmigos", null, 906, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** Members as the friend lists give them: id, code, name, level and picture. */
    private static List<RegistroListadoAmigo> LeerAmigos(JSONArray listado) throws JSONException {
        List<RegistroListadoAmigo> amigos = new ArrayList<>();
        for (int i = 0; i < listado.length(); i++) {
            JSONObject obj = listado.getJSONObject(i);
            // The empty second argument fills the slot where ObtenerListadoClientesAdministrados
            // puts Relacion, since a friend has no relation to report.
            amigos.add(new RegistroListadoAmigo(obj.getInt("Id"), "", obj.getString("CodCliente"), obj.getString("Nombre"), obj.getString("Nivel"), obj.getInt("IdImagen")));
        }
        return amigos;
    }

    /** The reply's Listado, or the code when it is null or not Correcto. */
    private static JSONArray Listado(String metodo, JSONObject peticion, int codigo, Context context) throws Excepcion, JSONException {
        // getJSONArray throws JSONException when Listado is absent, and each caller turns that
        // into Excepcion(1). A null peticion is passed on to Peticion unchanged.
        return Peticion.EnviarPeticionCorrecta(Url(), metodo, peticion, codigo, context).getJSONArray("Listado");
    }

    /** The reply's Respuesta, or the code when it is null or not Correcto. */
    private static JSONObject Respuesta(String metodo, JSONObject peticion, int codigo, Context context) throws Excepcion, JSONException {
        // Same as Listado, but it returns the single Respuesta object for calls that give one
        // record.
        return Peticion.EnviarPeticionCorrecta(Url(), metodo, peticion, codigo, context).getJSONObject("Respuesta");
    }

    /** The family members the user manages (the user itself is not in it); 910. */
    public static List<RegistroListadoAmigo> ObtenerListadoClientesAdministrados(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerListadoClientesAdministrados", null, 910, context);
            List<RegistroListadoAmigo> familia = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject obj = listado.getJSONObject(i);
                // Uses the five-argument constructor, which takes no Nivel. The second argument
                // carries the Relacion the server reports between the user and that managed
                // member.
                familia.add(new RegistroListadoAmigo(obj.getInt("Id"), obj.getString("Relacion"), obj.getString("CodCliente"), obj.getString("Nombre"), obj.getInt("IdImagen")));
            }
            return familia;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** Adds a family member the user will manage; a refusal raises the server's CodError. */
    public static Boolean AnyadirFamiliar(PeticionAnyadirFamiliar familiar, Context context) throws Excepcion {
        try {
            // The fields are flat inside this object, which is nested under "peticion" on the next
            // line. Any getter returning null leaves its key out, because JSONObject.put removes a
            // key given null.
            JSONObject peticion = new JSONObject().put("Tipo", familiar.getTipo()).put("Identificador", familiar.getIdentificador())
                    .put("Nombre", familiar.getNombre()).put("Apellido1", familiar.getApellido1()).put("Apellido2", familiar.getApellido2())
                    .put("Movil", familiar.getMovil()).put("Email", familiar.getEmail()).put("FechaNacimiento", familiar.getFechaNacimiento());
            // The reply is not read. Reaching the return means the server accepted the request,
            // because EnviarPeticionAceptada raises a refusal as an exception.
            Peticion.EnviarPeticionAceptada(Url(), "AnyadirFamiliar", new JSONObject().put("peticion", peticion), 911, context);
            return true;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The selected client's debts; 912. */
    public static List<RegistroListadoDeudas> ObtenerDeudas(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerDeudas", null, 912, context);
            List<RegistroListadoDeudas> deudas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject d = listado.getJSONObject(i);
                // Both dates arrive preformatted as the StrFecha and StrFechaVencimiento strings,
                // Importe is read as a double, and Cliente names whose debt it is.
                deudas.add(new RegistroListadoDeudas(d.getInt("Id"), d.getString("Descripcion"), d.getString("StrFecha"), d.getString("StrFechaVencimiento"),
                        d.getDouble("Importe"), d.getString("Cliente")));
            }
            return deudas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The selected client's bank charges with the charges sent for each; 913. */
    public static List<InfoDetalleCargoBancario> ObtenerCargosBancarios(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerCargosBancarios", null, 913, context);
            List<InfoDetalleCargoBancario> cargos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject c = listado.getJSONObject(i);
                // Each charge carries its own Cargos array, which is read into CargoEnviado
                // entries before the outer record is built. An empty array gives an empty list for
                // that charge.
                JSONArray enviados = c.getJSONArray("Cargos");
                List<CargoEnviado> lista = new ArrayList<>();
                for (int j = 0; j < enviados.length(); j++)
                    lista.add(new CargoEnviado(enviados.getJSONObject(j).getString("StrFecha"), enviados.getJSONObject(j).getDouble("Importe"),
                            enviados.getJSONObject(j).getString("Estado")));
                cargos.add(new InfoDetalleCargoBancario(c.getString("Descripcion"), c.getDouble("Importe"), c.getString("CuentaBancaria"), lista));
            }
            return cargos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The fees the centre sells; 914. */
    public static List<RegistroListadoCuotasParaVenta> ObtenerCuotasParaVenta(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerCuotasParaVenta", null, 914, context);
            List<RegistroListadoCuotasParaVenta> cuotas = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject c = listado.getJSONObject(i);
                // Identificador and Tipo are kept as strings, and together they are what
                // ObtenerInformacionAltaCuotaAbono and PagarCuota take to name a fee.
                cuotas.add(new RegistroListadoCuotasParaVenta(c.getString("Identificador"), c.getString("Tipo"), c.getString("Grupo"), c.getString("Descripcion"),
                        c.getDouble("Importe"), c.getInt("IdImagen")));
            }
            return cuotas;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** What taking up a fee costs; 915. */
    public static InformacionAltaCuotaAbono ObtenerInformacionAltaCuotaAbono(String identificador, String tipo, Context context) throws Excepcion {
        try {
            // All ten Respuesta fields are required. The dates stay strings, the two amounts are
            // doubles, and HayRestoCuotas is read with getBoolean.
            JSONObject c = Respuesta("ObtenerInformacionAltaCuotaAbono", new JSONObject().put("identificador", identificador).put("tipo", tipo), 915, context);
            return new InformacionAltaCuotaAbono(c.getString("DatosAdicionales1"), c.getString("DatosAdicionales2"), c.getString("FechasPrimeraCuota"),
                    c.getDouble("ImportePrimeraCuota"), c.getBoolean("HayRestoCuotas"), c.getString("FechasRestoCuotas"), c.getDouble("ImporteRestoCuotas"),
                    c.getString("Tarifa"), c.getString("FechaAlta"), c.getString("TipoAbono"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The vouchers the centre sells; 916. */
    public static List<RegistroOpcionCompraBono> ObtenerBonosALaVenta(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerBonosALaVenta", null, 916, context);
            List<RegistroOpcionCompraBono> bonos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject b = listado.getJSONObject(i);
                bonos.add(new RegistroOpcionCompraBono(b.getInt("Id"), b.getString("Bono"), b.getString("Categoria"), b.getDouble("Importe"), b.getInt("IdImagen")));
            }
            return bonos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The detail of a voucher on sale; 917. */
    public static InformacionAltaBono ObtenerInformacionAltaBono(int idBono, String tipo, Context context) throws Excepcion {
        try {
            // Sends the numeric idBono with a tipo string. StrhoraAlta and Validez are passed on
            // as text, and Importe as a double.
            JSONObject b = Respuesta("ObtenerInformacionAltaBono", new JSONObject().put("idBono", idBono).put("tipo", tipo), 917, context);
            return new InformacionAltaBono(b.getString("Descripcion"), b.getString("Validez"), b.getString("StrhoraAlta"), b.getString("TipoBono"), b.getDouble("Importe"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The selected client's balance; 918. */
    public static double ObtenerSaldo(Context context) throws Excepcion {
        try {
            // Sends no request body and keeps only the Saldo number from Respuesta. A missing or
            // non-numeric Saldo gives Excepcion(1).
            return Respuesta("ObtenerSaldo", null, 918, context).getDouble("Saldo");
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /**
     * A payment of the selected client by the way chosen ("centro", "saldo" or "tarjeta"), in
     * RealizarReservaPista's way: true when it is paid now. A null reply raises 922; a refusal, the
     * server's CodError (211: the balance is short).
     */
    private static boolean Pagar(String metodo, JSONObject peticion, String formaPago, Context context) throws Excepcion, JSONException {
        // peticion.put returns the same object, so formaPago is added to the caller's request
        // object itself before it is wrapped under "peticion". Example: PagarDeuda(7, "saldo")
        // sends {"peticion":{"idDeuda":7,"formaPago":"saldo"}} and returns Respuesta.Pagado.
        return Peticion.EnviarPeticionAceptada(Url(), metodo, new JSONObject().put("peticion", peticion.put("formaPago", formaPago)), 922, context)
                .getJSONObject("Respuesta").getBoolean("Pagado");
    }

    /** Pays one of the selected client's debts; see Pagar. */
    public static boolean PagarDeuda(int idDeuda, String formaPago, Context context) throws Excepcion {
        try {
            // A fresh request object is built for each call, so the formaPago that Pagar adds
            // never lands in an object reused elsewhere.
            return Pagar("PagarDeuda", new JSONObject().put("idDeuda", idDeuda), formaPago, context);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** Takes up a fee the centre sells, paying its first payment; see Pagar. */
    public static boolean PagarCuota(String identificador, String tipo, String formaPago, Context context) throws Excepcion {
        try {
            // The same identificador and tipo pair that ObtenerInformacionAltaCuotaAbono takes
            // names the fee being paid.
            return Pagar("PagarCuota", new JSONObject().put("identificador", identificador).put("tipo", tipo), formaPago, context);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** Buys a voucher the centre sells; see Pagar. */
    public static boolean ComprarBono(int idBono, String formaPago, Context context) throws Excepcion {
        try {
            // Only the voucher id is sent here, while ObtenerInformacionAltaBono also takes a
            // tipo.
            return Pagar("ComprarBono", new JSONObject().put("idBono", idBono), formaPago, context);
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The selected client's loyalty points and level; 919. */
    public static LoyaltyInformacionCliente LoyaltyObtenerInformacionCliente(Context context) throws Excepcion {
        try {
            JSONObject l = Respuesta("LoyaltyObtenerInformacionCliente", null, 919, context);
            // Puntos is read as an int, and Color and FechaAlcanceNivel are passed on as the
            // strings the server sends.
            return new LoyaltyInformacionCliente(l.getInt("Puntos"), l.getString("Color"), l.getString("FechaAlcanceNivel"));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The selected client's loyalty points movements, newest first; 920. */
    public static List<RegistroListadoHitorialPuntos> LoyaltyObtenerHistorialCliente(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("LoyaltyObtenerHistorialCliente", null, 920, context);
            List<RegistroListadoHitorialPuntos> historial = new ArrayList<>();
            // Entries keep the server's order. Each entry needs Descripcion, Fecha and Puntos, or
            // the whole history fails with Excepcion(1).
            for (int i = 0; i < listado.length(); i++)
                historial.add(new RegistroListadoHitorialPuntos(listado.getJSONObject(i).getString("Descripcion"), listado.getJSONObject(i).getString("Fecha"),
                        listado.getJSONObject(i).getInt("Puntos")));
            return historial;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** The member's message threads, one per contact, newest first, with its last message's date and time; 912. */
    public static List<RegistroListadoAmigo> ObtenerHilosMensajes(Context context) throws Excepcion {
        try {
            JSONArray listado = Listado("ObtenerHilosMensajes", null, 912, context);
            List<RegistroListadoAmigo> hilos = new ArrayList<>();
            for (int i = 0; i < listado.length(); i++) {
                JSONObject obj = listado.getJSONObject(i);
                // The seven-argument constructor takes Tipo in the second slot, an empty string in
                // the fifth slot where LeerAmigos puts Nivel, and FechaUltimoMensaje last.
                hilos.add(new RegistroListadoAmigo(obj.getInt("Id"), obj.getString("Tipo"), obj.getString("CodCliente"), obj.getString("Nombre"), "",
                        obj.getInt("IdImagen"), obj.getString("FechaUltimoMensaje")));
            }
            return hilos;
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }

    /** A page (from 0, of porPagina) of the centre's members whose name holds the text, leaving out the member and its friends; 913. */
    public static List<RegistroListadoAmigo> BuscarClientes(String texto, int pagina, int porPagina, Context context) throws Excepcion {
        try {
            // Paging is left to the server, which receives both numbers as given. Example: pagina
            // 2 with porPagina 20 asks for the third page of twenty members.
            return LeerAmigos(Listado("BuscarClientes", new JSONObject().put("texto", texto).put("pagina", pagina).put("porPagina", porPagina), 913, context));
        } catch (JSONException e) {
            throw new Excepcion(1);
        }
    }
}
