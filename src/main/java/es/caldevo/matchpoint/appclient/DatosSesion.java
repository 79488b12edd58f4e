/*
 * Keeps, in static fields, the state the client app shares between screens: the club's feature
 * switches, texts, locale settings and links, the identity of the logged-in user and of a
 * separately selected client, and a keyed cache of booking-grid responses. Autenticar,
 * AutenticarConFB and RegistrarCliente call ServicioCuenta and copy the identity plus a subset of
 * switches and links from the club configuration embedded in the returned login response.
 * ObtenerDatosSesion fetches the full club configuration through ServicioClub and hands it to
 * configurarCentro, which writes the configuration fields. Both paths write some of the same
 * switches, so whichever runs last decides them. Screens read everything through the static
 * getters, and until a load runs the field initializers supply the values.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Context;
import android.view.MenuItem;

import es.caldevo.matchpoint.conector.RespuestaLogin;
import es.caldevo.matchpoint.conector.RespuestaObtenerConfiguracionCentro;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.library.MenuPrincipal.ConfiguracionPantallaPrincipal;
import es.caldevo.matchpoint.library.Registro.FichaDatoPersonal;
import es.caldevo.matchpoint.library.Registro.FichaDeporteRegistro;
import es.caldevo.matchpoint.library.home.RespuestaObtenerCuadroReservas;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field and method is static and no instance state exists, so all callers in the process
 * read and write one shared copy. No member is synchronized or volatile.
 */
public class DatosSesion {

    /**
     * Loyalty switches start false and are replaced only in configurarCentro. Their getters return
     * the boxed Boolean unchanged, with no unboxing.
     */
    private static Boolean LOYALTY_Habilitado                        = false;
    private static Boolean LOYALTY_DisponibleNiveles                 = false;
    private static Boolean LOYALTY_DisponiblePuntos			         	= false;
    private static Boolean LOYALTY_DisponibleRecompensas			     	= false;

    /**
     * Cache of booking-grid responses keyed by a caller-chosen string. As a HashMap it holds one
     * entry per key: a later put with the same key replaces the earlier response, and looking up a
     * key never stored returns null.
     */
    private static Map<String, RespuestaObtenerCuadroReservas> diccionario        = new HashMap<>();
    /**
     * Plain flag carried between setSemaforo and isSemaforo; no other method in this class reads
     * or writes it.
     */
    private static boolean  semaforo                                 = false;

    /**
     * Assigns a fresh empty map instead of clearing the old one. Any caller still holding the map
     * from an earlier obtenerDiccionario call keeps the old entries and no longer sees puts made
     * through this class.
     */
    public static void initDiccionario() {
        diccionario        = new HashMap<>();
    }

    /**
     * Returns the live map itself, not a copy, so a caller's puts and removals change the cache
     * directly until initDiccionario swaps in a new map.
     */
    public static Map<String, RespuestaObtenerCuadroReservas> obtenerDiccionario(){
        return diccionario;
    }

    /**
     * Returns null both for a key never stored and for a key stored with a null response. A
     * HashMap also accepts a null key here.
     */
    public static RespuestaObtenerCuadroReservas obtenerRespuestaObtenerCuadroReservasDelDiccionario (String key){
        return diccionario.get(key);
    }

    /**
     * Replaces any response already cached under the same key.
     */
    public static void setRespuestaObtenerCuadroReservasEnDiccionario (String key, RespuestaObtenerCuadroReservas resp){
        diccionario.put(key, resp);
    }


    public static boolean isSemaforo () {
        return semaforo;
    }

    public static void setSemaforo (boolean semaforo) {
        DatosSesion.semaforo = semaforo;
    }


    /**
     * Returns false until configurarCentro has run, and afterwards the value copied from the club
     * configuration.
     */
    public static Boolean getLOYALTY_Habilitado() {
        return LOYALTY_Habilitado;
    }


    public static Boolean getLOYALTY_DisponibleNiveles() {
        return LOYALTY_DisponibleNiveles;
    }


    public static Boolean getLOYALTY_DisponiblePuntos() {
        return LOYALTY_DisponiblePuntos;
    }


    public static Boolean getLOYALTY_DisponibleRecompensas() {
        return LOYALTY_DisponibleRecompensas;
    }


    /**
     * Android menu item kept by reference. It is null until SetMenuItemPerfil stores one, and the
     * static field keeps the item reachable until it is replaced.
     */
    private static MenuItem menuItemPerfil ;

    /**
     * Unlike the other switches, the bottom-menu switch defaults to true, so the menu counts as
     * available before any configuration is loaded.
     */
    private static boolean menuInferior_Disponible             = true;

    /**
     * The five link fields start as empty strings, while the Texto and InformacionAdicional fields
     * below have no initializer and start as null. configurarCentro overwrites all fifteen
     * together.
     */
    private static String  menuInferior_Enlace1                = "";
    private static String  menuInferior_Enlace2                = "";
    private static String  menuInferior_Enlace3                = "";
    private static String  menuInferior_Enlace4                = "";
    private static String  menuInferior_Enlace5                = "";

    private static String  menuInferior_Enlace1Texto;
    private static String  menuInferior_Enlace2Texto;
    private static String  menuInferior_Enlace3Texto;
    private static String  menuInferior_Enlace4Texto;
    private static String  menuInferior_Enlace5Texto;

    private static String  menuInferior_Enlace1InformacionAdicional;
    private static String  menuInferior_Enlace2InformacionAdicional;
    private static String  menuInferior_Enlace3InformacionAdicional;
    private static String  menuInferior_Enlace4InformacionAdicional;
    private static String  menuInferior_Enlace5InformacionAdicional;

    /**
     * Identity of the logged-in user. iniciarDatosSesion sets these together with the
     * selected-client fields below. The individual setters such as SetId_usuario change only these
     * fields.
     */
    private static String nombreUsuario = "";
    private static String userState = "";
    private static int idCliente = 0;
    private static String codCliente = "";
    private static int idImagenCliente = 0;

    /**
     * Fields for the selected client, which can differ from the logged-in user. iniciarDatosSesion
     * makes them equal to the user's values, and iniciarDatosSesionSeleccionado or the
     * Seleccionado setters move them. relacionClienteSeleccionado is written only by
     * SetRelacionSeleccionado.
     */
    private static String nombreUsuarioSeleccionado = "";
    private static String userStateSeleccionado = "";
    private static int idClienteSeleccionado = 0;
    private static String codClienteSeleccionado = "";
    private static int idImagenClienteSeleccionado = 0;
    private static String relacionClienteSeleccionado = "";

    /**
     * Both alert texts start empty and are replaced from the club configuration in
     * configurarCentro.
     */
    private static String  textoAlertaInicioAplicacion = "";
    private static String  textoAlertaTrasLogin = "";

    /**
     * Each alert has a message and a separate show flag. Their getters return the two
     * independently, so the flag tells a caller whether to use the message.
     */
    private static boolean  RESERVAS_MostrarMensajeAlertaAccesoSeccion = false;
    private static String  RESERVAS_MensajeAlertaAccesoSeccion         = "";
    private static String  PLAY_MensajeAlertaApuntarseAEspera         = "";
    private static boolean   PLAY_MostrarMensajeAlertaApuntarseAEspera= false;
    private static String  PLAY_MensajeAlertaApuntarseAPartida         = "";
    private static boolean   PLAY_MostrarMensajeAlertaApuntarseAPartida= false;
    private static String  PLAY_MensajeAlertaCreacionPartida           = "";
    private static boolean   PLAY_MostrarMensajeAlertaCreacionPartida  = false;

    /**
     * Section titles and the news section type, all filled by configurarCentro. Afterwards
     * setTipo_SeccionNoticias can also change tipo_SeccionNoticias.
     */
    private static String  tipo_SeccionNoticias = "";
    private static String  titulo_SeccionActividades = "";
    private static String  titulo_SeccionNoticias = "";
    private static String  titulo_SeccionSeccionPlay = "";
    private static String  titulo_SeccionRanking = "";
    private static String  titulo_SeccionCampeonatos = "";

    /**
     * Holds the password exactly as given. Autenticar sets it only after its authentication check
     * passes, and SetContrasenya sets it directly. AutenticarConFB and RegistrarCliente leave it
     * unchanged.
     */
    private static String contrasenya = "";
    /**
     * Written both by configurarCentro and by SetTextoIdentificadorUsuario; whichever runs later
     * decides the value.
     */
    private static String textoIdentificadorUsuario = "";

    /**
     * Entry texts for each section. They are empty until configurarCentro replaces all twenty of
     * them.
     */
    private static String textoEntradaActividades = "";
    private static String textoEntradaActualidad = "";
    private static String textoEntradaAgenda = "";
    private static String textoEntradaAlertas = "";
    private static String textoEntradaCampeonatos = "";
    private static String textoEntradaCentros = "";
    private static String textoEntradaCirculo = "";
    private static String textoEntradaClases = "";
    private static String textoEntradaEntornoColaborativo = "";
    private static String textoEntradaEntrenamientos = "";
    private static String textoEntradaEventos = "";
    private static String textoEntradaFavoritos   = "";
    private static String textoEntradaInfoCentro = "";
    private static String textoEntradaMensajes = "";
    private static String textoEntradaPartidas   = "";
    private static String textoEntradaPerfil = "";
    private static String textoEntradaRanking = "";
    private static String textoEntradaReservas   = "";
    private static String textoEntradaVideosYoutube   = "";
    private static String textoEntradaDeudas = "";

    /**
     * fBId is taken from the club configuration in configurarCentro, not from AutenticarConFB,
     * which receives its user id as a parameter. puedeModificarNiveles is also set only in
     * configurarCentro.
     */
    private static String fBId = "";
    private static Boolean puedeModificarNiveles = false;


    /**
     * Returns null until SetMenuItemPerfil has stored an item.
     */
    public static MenuItem getMenuItemPerfil() {
        return menuItemPerfil;
    }

    public static boolean getMenuInferior_Disponible () {
        return menuInferior_Disponible;
    }

    public static String getMenuInferior_Enlace1() {
        return menuInferior_Enlace1;
    }

    public static String getMenuInferior_Enlace2() {
        return menuInferior_Enlace2;
    }

    public static String getMenuInferior_Enlace3() {
        return menuInferior_Enlace3;
    }

    public static String getMenuInferior_Enlace4() {
        return menuInferior_Enlace4;
    }

    public static String getMenuInferior_Enlace5() {
        return menuInferior_Enlace5;
    }

    public static String getMenuInferior_Enlace1Texto() {
        return menuInferior_Enlace1Texto;
    }

    public static String getMenuInferior_Enlace2Texto() {
        return menuInferior_Enlace2Texto;
    }

    public static String getMenuInferior_Enlace3Texto() {
        return menuInferior_Enlace3Texto;
    }

    public static String getMenuInferior_Enlace4Texto() {
        return menuInferior_Enlace4Texto;
    }

    public static String getMenuInferior_Enlace5Texto() {
        return menuInferior_Enlace5Texto;
    }

    public static String getMenuInferior_Enlace1InformacionAdicional() {
        return menuInferior_Enlace1InformacionAdicional;
    }

    public static String getMenuInferior_Enlace2InformacionAdicional() {
        return menuInferior_Enlace2InformacionAdicional;
    }

    public static String getMenuInferior_Enlace3InformacionAdicional() {
        return menuInferior_Enlace3InformacionAdicional;
    }

    public static String getMenuInferior_Enlace4InformacionAdicional() {
        return menuInferior_Enlace4InformacionAdicional;
    }

    public static String getMenuInferior_Enlace5InformacionAdicional() {
        return menuInferior_Enlace5InformacionAdicional;
    }

    /**
     * This getter and the four after it read the logged-in user. The Seleccionado variants below
     * read the selected client, which can differ from the user after
     * iniciarDatosSesionSeleccionado.
     */
    public static String GetNombreUsuario () {
        return nombreUsuario;
    }

    public static int GetIdCliente () {
        return idCliente;
    }

    public static String GetCodCliente () {
        return codCliente;
    }

    public static int GetImagenIdCliente () {
        return idImagenCliente;
    }

    public static String GetUserState () {
        return userState;
    }

    /**
     * Reads the selected client's name. GetDisponibleEnlace1 to 5 also read this name for their
     * test.
     */
    public static String GetNombreUsuarioSeleccionado () {
        return nombreUsuarioSeleccionado;
    }

    public static int GetIdClienteSeleccionado () {
        return idClienteSeleccionado;
    }

    public static String GetCodClienteSeleccionado () {
        return codClienteSeleccionado;
    }

    public static int GetImagenIdClienteSeleccionado () {
        return idImagenClienteSeleccionado;
    }

    public static String GetUserStateSeleccionado () {
        return userStateSeleccionado;
    }

    /**
     * Stays an empty string until SetRelacionSeleccionado is called. Neither session initializer
     * resets it, so after a later selection it can still hold the value from an earlier one.
     */
    public static String GetUserRelacionSeleccionado () {
        return relacionClienteSeleccionado;
    }

    /**
     * Profile switches start false and are set in configurarCentro. The first four also have their
     * own setters; disponible_Cambio_Perfil and disponible_Nuevos_Familiares do not.
     */
    private static Boolean disponiblePerfilDeudas = false;
    private static Boolean disponiblePerfilCargosBancarios = false;
    private static Boolean disponiblePerfilCargos = false;
    private static Boolean disponiblePerfilCambioCuentaBancaria = false;
    private static Boolean disponible_Cambio_Perfil = false;
    private static Boolean disponible_Nuevos_Familiares = false;

    /**
     * Returns a primitive, so the boxed field is unboxed here and must not be null. The same
     * applies to the three getters that follow.
     */
    public static boolean GetDisponiblePerfilDeudas () {
        return disponiblePerfilDeudas;
    }

    public static boolean GetDisponiblePerfilCargosBancarios () {
        return disponiblePerfilCargosBancarios;
    }

    public static boolean GetDisponiblePerfilCargos () {
        return disponiblePerfilCargos;
    }

    public static boolean GetDisponiblePerfilCambioCuentaBancaria () {
        return disponiblePerfilCambioCuentaBancaria;
    }

    /**
     * Carried only between setActualizarMenuPrincipal and isActualizarMenuPrincipal; no method
     * here acts on it.
     */
    private static boolean actualizarMenuPrincipal = false;

    /**
     * Returns the boxed value stored by configurarCentro, with no unboxing, unlike the four
     * GetDisponiblePerfil getters above.
     */
    public static Boolean getDisponible_Cambio_Perfil() {
        return disponible_Cambio_Perfil;
    }

    public static Boolean getDisponible_Nuevos_Familiares () {
        return disponible_Nuevos_Familiares;
    }

    public static boolean isActualizarMenuPrincipal() {
        return actualizarMenuPrincipal;
    }

    public static void setActualizarMenuPrincipal(boolean actualizarMenuPrincipal) {
        DatosSesion.actualizarMenuPrincipal = actualizarMenuPrincipal;
    }

    /**
     * Stores the reference as given. Passing null clears it.
     */
    public static void SetMenuItemPerfil(MenuItem menuItemPerfil) {
        DatosSesion.menuItemPerfil = menuItemPerfil;
    }

    /**
     * tipoAutentificacion is declared further down with the default 0. It is read and written only
     * through this pair, and none of the login methods sets it.
     */
    public static void SetTipoAutentificacion(int tipoAutentificacion) {
        DatosSesion.tipoAutentificacion = tipoAutentificacion;
    }

    public static int GetTipoAutentificacion() {
        return tipoAutentificacion;
    }

    /**
     * Overrides the value configurarCentro copied from the configuration. The next
     * configurarCentro call replaces it again.
     */
    public static void SetDisponibleTarjetas(Boolean disponibleTarjetas) {
        DatosSesion.disponibleTarjetas = disponibleTarjetas;
    }

    /**
     * Returns the empty string until configurarCentro has run.
     */
    public static String GetFbId () {
        return fBId;
    }

    /**
     * Returns the password stored by Autenticar or SetContrasenya, or the empty string if neither
     * has run.
     */
    public static String GetContrasenya () {
        return contrasenya;
    }

    /**
     * Returns the empty string until configurarCentro has run.
     */
    public static String GetTextoAlertaInicioAplicacion () {
        return textoAlertaInicioAplicacion;
    }

    public static String getTextoAlertaTrasLogin() {
        return textoAlertaTrasLogin;
    }

    /**
     * The three isPLAY getters return the same primitive fields as the GetPlay_Mostrar getters
     * further down, which box the value into a Boolean.
     */
    public static boolean isPLAY_MostrarMensajeAlertaApuntarseAEspera() {
        return PLAY_MostrarMensajeAlertaApuntarseAEspera;
    }

    public static boolean isPLAY_MostrarMensajeAlertaApuntarseAPartida() {
        return PLAY_MostrarMensajeAlertaApuntarseAPartida;
    }

    public static boolean isPLAY_MostrarMensajeAlertaCreacionPartida() {
        return PLAY_MostrarMensajeAlertaCreacionPartida;
    }

    /**
     * The reservations alert flag is written only in configurarCentro.
     */
    public static boolean isRESERVAS_MostrarMensajeAlertaAccesoSeccion() {
        return RESERVAS_MostrarMensajeAlertaAccesoSeccion;
    }

    /**
     * The three getPLAY_MensajeAlerta getters read the same fields as the GetPlay_MensajeAlerta
     * getters further down.
     */
    public static String getPLAY_MensajeAlertaApuntarseAEspera() {
        return PLAY_MensajeAlertaApuntarseAEspera;
    }

    public static String getPLAY_MensajeAlertaApuntarseAPartida() {
        return PLAY_MensajeAlertaApuntarseAPartida;
    }

    public static String getPLAY_MensajeAlertaCreacionPartida() {
        return PLAY_MensajeAlertaCreacionPartida;
    }

    public static String getRESERVAS_MensajeAlertaAccesoSeccion() {
        return RESERVAS_MensajeAlertaAccesoSeccion;
    }

    public static String getTipo_SeccionNoticias () {
        return tipo_SeccionNoticias;
    }

    /**
     * Section switches default to false, so each section counts as unavailable until a login
     * response or configurarCentro sets it. Fourteen of them, together with the five link
     * switches, are written by both the login methods and configurarCentro. The other Boolean
     * switches in this block are set only by configurarCentro, plus SetDisponibleTarjetas for
     * disponibleTarjetas.
     */
    private static Boolean disponibleAgenda              = false;
    private static Boolean disponibleActualidad              = false;
    private static Boolean disponibleReservas                = false;
    private static Boolean disponibleActividades             = false;
    private static Boolean disponibleEventos                 = false;
    private static Boolean disponibleCarnet                  = false;
    private static Boolean disponiblePerfil                  = false;
    private static Boolean disponibleInfoCentro              = false;
    private static Boolean disponiblePartidas                = false;
    private static Boolean disponibleCirculo                 = false;
    private static Boolean disponibleVideosYoutube           = false;
    private static Boolean disponibleEntrenamiento           = false;
    private static Boolean disponibleMensajes                = false;
    private static Boolean disponibleRanking                 = false;
    private static Boolean disponibleCampeonatos             = false;
    private static Boolean disponibleRegistro                 = false;
    private static Boolean disponibleRecargaSaldo                 = false;
    private static Boolean disponibleTransferirSaldo = false;
    private static Boolean disponibleControlSaldo                 = false;
    private static Boolean disponibleControlBonos                 = false;
    private static Boolean disponibleCompraBonos                 = false;
    private static Boolean disponibleControlCuotas                 = false;
    private static Boolean disponibleCompraCuotas                 = false;
    private static Boolean disponibleTarjetas = false;
    private static Boolean disponiblePerfilOpcionesPrivacidad                  = false;
    private static Boolean disponiblePerfilOpcionesDisponibilidad                  = false;
    private static Boolean disponiblePerfilSeccionNiveles                   = false;
    private static Boolean disponibleLogin                  = false;
    private static Boolean disponibleLoginFacebook                  = false;
    private static Boolean disponibleCentros                  = false;
    private static Boolean disponibleEntornoColaborativo      = false;
    private static Boolean multiCentro                  = false;
    private static Boolean disponibleAccesoInvitado                  = false;
    /**
     * No response ever fills the device id here. It holds only what SetId_Dispositivo stores.
     */
    private static String id_Dispositivo = "";
    private static Boolean disponibleEnlace1  = false;
    private static Boolean disponibleEnlace2  = false;
    private static Boolean disponibleEnlace3  = false;
    private static Boolean disponibleEnlace4  = false;
    private static Boolean disponibleEnlace5  = false;
    private static int tipoAutentificacion = 0;
    /**
     * Date format, currency and locale defaults apply until configurarCentro replaces all six with
     * the club's values.
     */
    private static String internalizacion_FormatoFecha = "dd/MM/yyyy";
    private static int internalizacion_NumeroDecimalesMoneda = 2;
    private static String internalizacion_PosicionMoneda = "fin";
    private static String internalizacion_SimboloMoneda = "€";
    private static String internalizacion_Zona = "es-ES";
    private static boolean internalizacion_FormatoHora24 = false;
    /**
     * The PLAY permissions and the profile-files switch start false and are set only in
     * configurarCentro.
     */
    private static Boolean	PLAY_PermitirAbrirPartidas				= false;
    private static Boolean	PLAY_PermitirApuntarseAEspera			= false;
    private static Boolean	PLAY_PermitirApuntarseAPartida			= false;
    private static Boolean  PLAY_PermitirPartidasSoloAmigos= false;
    private static Boolean	disponible_Ficheros_En_Perfil_Cliente	= false;

    public static Boolean GetDisponibleAgenda() {
        return disponibleAgenda;
    }

    /**
     * puedeModificarNiveles is declared among the user fields above, but like the switches here it
     * is set in configurarCentro.
     */
    public static Boolean GetPuedeModificarNiveles() {
        return puedeModificarNiveles;
    }

    public static Boolean GetDisponibleActualidad() {
        return disponibleActualidad;
    }

    public static Boolean GetDisponibleReservas() {
        return disponibleReservas;
    }

    public static Boolean GetDisponibleActividades() {
        return disponibleActividades;
    }

    public static Boolean GetDisponibleEventos() {
        return disponibleEventos;
    }

    public static Boolean GetDisponibleCarnet() {
        return disponibleCarnet;
    }

    public static Boolean GetDisponiblePerfil() {
        return disponiblePerfil;
    }

    public static Boolean GetDisponibleInfoCentro() {
        return disponibleInfoCentro;
    }

    public static Boolean GetDisponiblePartidas() {
        return disponiblePartidas;
    }

    public static Boolean GetDisponibleCirculo() {
        return disponibleCirculo;
    }

    public static Boolean GetDisponibleVideosYoutube() {
        return disponibleVideosYoutube;
    }

    public static Boolean GetDisponibleEntrenamiento() {
        return disponibleEntrenamiento;
    }

    public static Boolean GetDisponibleMensajes() {
        return disponibleMensajes;
    }

    public static Boolean GetDisponibleRanking() {
        return disponibleRanking;
    }

    public static Boolean GetDisponibleCampeonatos() {
        return disponibleCampeonatos;
    }

    public static Boolean GetDisponibleRegistro() {
        return disponibleRegistro;
    }

    public static Boolean GetDisponibleRecargaSaldo() {
        return disponibleRecargaSaldo;
    }

    public static Boolean GetDisponibleTransferirSaldo() {
        return disponibleTransferirSaldo;
    }

    public static Boolean GetDisponibleControlSaldo() {
        return disponibleControlSaldo;
    }

    public static Boolean GetDisponibleControlBonos() {
        return disponibleControlBonos;
    }

    public static Boolean GetDisponibleCompraBonos() {
        return disponibleCompraBonos;
    }

    public static Boolean GetDisponibleControlCuotas() {
        return disponibleControlCuotas;
    }

    public static Boolean GetDisponibleCompraCuotas() {
        return disponibleCompraCuotas;
    }

    public static Boolean GetDisponiblePerfilOpcionesPrivacidad() {
        return disponiblePerfilOpcionesPrivacidad;
    }

    public static Boolean GetDisponiblePerfilOpcionesDisponibilidad() {
        return disponiblePerfilOpcionesDisponibilidad;
    }

    public static Boolean GetDisponiblePerfilSeccionNiveles() {
        return disponiblePerfilSeccionNiveles;
    }

    public static Boolean GetDisponibleLogin() {
        return disponibleLogin;
    }

    public static Boolean GetDisponibleLoginFacebook() {
        return disponibleLoginFacebook;
    }

    public static Boolean GetDisponibleCentros() {
        return disponibleCentros;
    }

    public static Boolean GetDisponibleEntornoColaborativo() {
        return disponibleEntornoColaborativo;
    }

    public static Boolean GetMultiCentro() {
        return multiCentro;
    }

    public static Boolean GetDisponibleAccesoInvitado() {
        return disponibleAccesoInvitado;
    }

    public static String GetId_Dispositivo() {
        return id_Dispositivo;
    }

    public static Boolean GetDisponible_Ficheros_En_Perfil_Cliente() {
        return disponible_Ficheros_En_Perfil_Cliente;
    }

    public static String getTextoEntradaActividades() {
        return textoEntradaActividades;
    }

    public static String getTextoEntradaRanking() {
        return textoEntradaRanking;
    }

    public static String getTextoEntradaActualidad() {
        return textoEntradaActualidad;
    }

    public static String getTextoEntradaAgenda() {
        return textoEntradaAgenda;
    }

    public static String getTextoEntradaAlertas() {
        return textoEntradaAlertas;
    }

    public static String getTextoEntradaCampeonatos() {
        return textoEntradaCampeonatos;
    }

    public static String getTextoEntradaCentros() {
        return textoEntradaCentros;
    }

    public static String getTextoEntradaCirculo() {
        return textoEntradaCirculo;
    }

    public static String getTextoEntradaClases() {
        return textoEntradaClases;
    }

    public static String getTextoEntradaVideosYoutube() {
        return textoEntradaVideosYoutube;
    }

    public static String getTextoEntradaDeudas() {
        return textoEntradaDeudas;
    }

    public static String getTextoEntradaEntornoColaborativo() {
        return textoEntradaEntornoColaborativo;
    }

    public static String getTextoEntradaEntrenamientos() {
        return textoEntradaEntrenamientos;
    }

    public static String getTextoEntradaEventos() {
        return textoEntradaEventos;
    }

    public static String getTextoEntradaFavoritos() {
        return textoEntradaFavoritos;
    }

    public static String getTextoEntradaInfoCentro() {
        return textoEntradaInfoCentro;
    }

    public static String getTextoEntradaMensajes() {
        return textoEntradaMensajes;
    }

    public static String getTextoEntradaPartidas() {
        return textoEntradaPartidas;
    }

    public static String getTextoEntradaPerfil() {
        return textoEntradaPerfil;
    }

    public static String getTextoEntradaReservas() {
        return textoEntradaReservas;
    }

    /**
     * Combines the club switch with a test on the selected client's name. With the switch true and
     * the selected name "Test App", equalsIgnoreCase matches and the result is false; with the
     * name "demo" it is true. The switch is unboxed, so it must be non-null. The selected name
     * must also be non-null or equalsIgnoreCase throws; it starts as the empty string.
     */
    public static Boolean GetDisponibleEnlace1() {
        return disponibleEnlace1 && !GetNombreUsuarioSeleccionado().equalsIgnoreCase("test app");
    }

    /**
     * Follows the same rule as GetDisponibleEnlace1, for the second link.
     */
    public static Boolean GetDisponibleEnlace2() {
        return disponibleEnlace2 && !GetNombreUsuarioSeleccionado().equalsIgnoreCase("test app");
    }

    /**
     * Follows the same rule as GetDisponibleEnlace1, for the third link.
     */
    public static Boolean GetDisponibleEnlace3() {
        return disponibleEnlace3 && !GetNombreUsuarioSeleccionado().equalsIgnoreCase("test app");
    }

    /**
     * Follows the same rule as GetDisponibleEnlace1, for the fourth link.
     */
    public static Boolean GetDisponibleEnlace4() {
        return disponibleEnlace4 && !GetNombreUsuarioSeleccionado().equalsIgnoreCase("test app");
    }

    /**
     * Follows the same rule for the fifth link. Because the test reads the selected client's name,
     * iniciarDatosSesionSeleccionado can change the result without any change to the
     * configuration.
     */
    public static Boolean GetDisponibleEnlace5() {
        return disponibleEnlace5 && !GetNombreUsuarioSeleccionado().equalsIgnoreCase("test app");
    }

    /**
     * Link objects stay null until a login response or configurarCentro supplies them. Their
     * getters return the object whatever the matching switch or the selected client's name is.
     */
    private static Enlace_publi enlace1 = null;
    private static Enlace_publi enlace2 = null;
    private static Enlace_publi enlace3 = null;
    private static Enlace_publi enlace4 = null;
    private static Enlace_publi enlace5 = null;

    public static Enlace_publi GetEnlace1(){
        return enlace1;
    }

    public static Enlace_publi GetEnlace2(){
        return enlace2;
    }

    public static Enlace_publi GetEnlace3(){
        return enlace3;
    }

    public static Enlace_publi GetEnlace4(){
        return enlace4;
    }

    public static Enlace_publi GetEnlace5(){
        return enlace5;
    }

    /**
     * The legal URLs have no initializer, so they stay null until configurarCentro sets them.
     */
    private static String legalidad_URLPoliticaPrivacidad;
    private static String legalidad_URLPoliticaCookies;
    private static String legalidad_URLPoliticaDeContratacion;
    private static String legalidad_URLPoliticaCondicionesGeneralesDeUso;

    /**
     * Returns the empty string until configurarCentro has run.
     */
    public static String GetTitulo_SeccionActividades() {
        return titulo_SeccionActividades;
    }

    public static String GetTitulo_SeccionNoticias() {
        return titulo_SeccionNoticias;
    }

    public static String GetTitulo_SeccionSeccionPlay() {
        return titulo_SeccionSeccionPlay;
    }

    public static String GetTitulo_SeccionRanking() {
        return titulo_SeccionRanking;
    }

    public static String GetTitulo_SeccionCampeonatos() {
        return titulo_SeccionCampeonatos;
    }

    public static  String GetLegalidad_URLPoliticaPrivacidad () {
        return legalidad_URLPoliticaPrivacidad ;
    }

    public static  String GetLegalidad_URLPoliticaCookies () {
        return legalidad_URLPoliticaCookies ;
    }

    public static  String GetLegalidad_URLPoliticaDeContratacion () {
        return legalidad_URLPoliticaDeContratacion ;
    }

    public static  String GetLegalidad_URLPoliticaCondicionesGeneralesDeUso () {
        return legalidad_URLPoliticaCondicionesGeneralesDeUso ;
    }

    /**
     * Returns "es-ES" until configurarCentro replaces it.
     */
    public static  String GetInternalizacion_Zona () {
        return internalizacion_Zona ;
    }

    public static  String GetInternalizacion_SimboloMoneda () {
        return internalizacion_SimboloMoneda ;
    }

    public static  String GetInternalizacion_PosicionMoneda () {
        return internalizacion_PosicionMoneda ;
    }

    /**
     * Returns 2 until configurarCentro replaces it with the club's number.
     */
    public static  int GetInternalizacion_NumeroDecimalesMoneda () {
        return internalizacion_NumeroDecimalesMoneda ;
    }

    public static  String GetInternalizacion_FormatoFecha () {
        return internalizacion_FormatoFecha ;
    }

    /**
     * Returns false until configurarCentro has run.
     */
    public static  boolean GetInternalizacion_FormatoHora24 () {
        return internalizacion_FormatoHora24 ;
    }

    /**
     * Device id is kept only through this setter; no response writes it.
     */
    public static void SetId_Dispositivo (String id_Dispositivo) {
        DatosSesion.id_Dispositivo = id_Dispositivo;
    }

    public static String GetTextoIdentificadorUsuario () {
        return textoIdentificadorUsuario;
    }

    /**
     * Overwrites the value from the configuration. The next configurarCentro call overwrites this
     * value in turn.
     */
    public static void  SetTextoIdentificadorUsuario (String textoIdentificadorUsuario) {
        DatosSesion.textoIdentificadorUsuario = textoIdentificadorUsuario;
    }

    /**
     * Reads the same field as getPLAY_MensajeAlertaApuntarseAEspera above.
     */
    public static String GetPlay_MensajeAlertaApuntarseAEspera () {
        return PLAY_MensajeAlertaApuntarseAEspera;
    }

    public static String GetPlay_MensajeAlertaCreacionPartida () {
        return PLAY_MensajeAlertaCreacionPartida;
    }

    public static String GetPlay_MensajeAlertaApuntarseAPartida () {
        return PLAY_MensajeAlertaApuntarseAPartida;
    }

    /**
     * The PLAY permission getters return the boxed values as configurarCentro stored them, with no
     * unboxing.
     */
    public static Boolean GetPlay_PermitirApuntarseAEspera () {
        return PLAY_PermitirApuntarseAEspera;
    }

    public static Boolean GetPlay_PermitirPartidasSoloAmigos () {
        return PLAY_PermitirPartidasSoloAmigos;
    }

    public static Boolean GetPlay_PermitirApuntarseAPartida () {
        return PLAY_PermitirApuntarseAPartida;
    }

    public static Boolean GetPlay_PermitirAbrirPartidas () {
        return PLAY_PermitirAbrirPartidas;
    }

    /**
     * Boxes the primitive field into a Boolean. The value always matches the corresponding isPLAY
     * getter.
     */
    public static Boolean GetPlay_MostrarMensajeAlertaCreacionPartida() {
        return PLAY_MostrarMensajeAlertaCreacionPartida;
    }

    public static Boolean GetPlay_MostrarMensajeAlertaApuntarseAPartida() {
        return PLAY_MostrarMensajeAlertaApuntarseAPartida;
    }

    public static Boolean GetPlay_MostrarMensajeAlertaApuntarseAEspera() {
        return PLAY_MostrarMensajeAlertaApuntarseAEspera;
    }

    /**
     * Main-screen configuration object, null until configurarCentro stores the one from the
     * response.
     */
    private static ConfiguracionPantallaPrincipal configuracionPantallaPrincipal;

    public static ConfiguracionPantallaPrincipal GetConfiguracionPantallaPrincipal () {
        return configuracionPantallaPrincipal;
    }

    /**
     * Replaces the news section type that configurarCentro set, until the next configuration load.
     */
    public static void setTipo_SeccionNoticias(String tipo_SeccionNoticias) {
        DatosSesion.tipo_SeccionNoticias = tipo_SeccionNoticias;
    }

    /************************************************Redireccion***************************************************/
    private static Boolean redirigir_Home                = false;
    /**
     * Unboxes redirigir_Home, which starts false and is set in configurarCentro. A null stored
     * there would make this getter throw NullPointerException.
     */
    public static boolean GetRedireccionHome()            {return redirigir_Home;               }
    private static String redireccionHome_Vista         = "";
    /**
     * Also unboxes, so disponibleTarjetas must be non-null when this is called.
     */
    public static boolean GetDisponibleTarjetas() {return disponibleTarjetas;}
    public static String GetRedireccionHome_Vista()       {return redireccionHome_Vista;        }
    private static String redireccionHome_Html          = "";
    public static String GetRedireccionHome_Html()        {return redireccionHome_Html;         }
    /************************************************Redireccion***************************************************/

    public static void SetId_usuario(int id_usuario) {
        // Changes only the logged-in id. The selected client keeps its own id, unlike
        // iniciarDatosSesion, which sets both.
        DatosSesion.idCliente = id_usuario;
    }

    public static void SetCod_cliente (String cod_cliente) {
        DatosSesion.codCliente = cod_cliente;
    }
    public static void SetUsuario(String user) {
        DatosSesion.nombreUsuario = user;
    }
    /**
     * Both one-line setters here change only the logged-in user's fields, not the selected
     * client's.
     */
    public static void SetImagenIdCliente(int idImagen) { DatosSesion.idImagenCliente = idImagen; }
    public static void SetUser_State(String user_state) { DatosSesion.userState = user_state; }

    /**
     * Sets only the selected client's id. The other selected fields and the user's own identity
     * stay unchanged, unlike iniciarDatosSesionSeleccionado, which also syncs the user's name and
     * image when the ids match.
     */
    public static void SetId_usuarioSeleccionado(int id_usuario) {
        DatosSesion.idClienteSeleccionado = id_usuario;
    }

    public static void SetCod_clienteSeleccionado (String cod_cliente) {
        DatosSesion.codClienteSeleccionado = cod_cliente;
    }
    public static void SetUsuarioSeleccionado(String user) {
        DatosSesion.nombreUsuarioSeleccionado = user;
    }
    public static void SetImagenIdClienteSeleccionado(int idImagen) { DatosSesion.idImagenClienteSeleccionado = idImagen; }
    public static void SetUser_StateSeleccionado(String user_state) { DatosSesion.userStateSeleccionado = user_state; }
    /**
     * This is the only writer of the selected client's relation.
     */
    public static void SetRelacionSeleccionado(String relacion) { DatosSesion.relacionClienteSeleccionado = relacion; }
    /**
     * Stores the password as given, in the same field Autenticar writes.
     */
    public static void SetContrasenya(String pass) { DatosSesion.contrasenya = pass; }

    /**
     * Takes a primitive, so this path never stores null in the boxed field.
     */
    public static void SetDisponiblePerfilDeudas(boolean disponibleDeudas) {
        DatosSesion.disponiblePerfilDeudas = disponibleDeudas;
    }


    public static void SetDisponiblePerfilCargosBancarios(boolean disponibleCargosBancarios) {
        DatosSesion.disponiblePerfilCargosBancarios = disponibleCargosBancarios;
    }



    public static void SetDisponiblePerfilCargos(boolean disponibleCargos) {
        DatosSesion.disponiblePerfilCargos = disponibleCargos;
    }



    public static void SetDisponiblePerfilCambioCuentaBancaria(boolean disponibleCambioCuentaBancaria) {
        DatosSesion.disponiblePerfilCambioCuentaBancaria = disponibleCambioCuentaBancaria;
    }

    /**
     * Logs in through ServicioCuenta with the user, password, app and device data, then copies
     * session state from the response. On an unauthenticated response it throws Excepcion with
     * code 903.
     */
    public static void Autenticar (String pUsuario,
                                   String pPassword,
                                   String appGuid, String deviceID, String deviceOS, String deviceOSVersion, Context context)
            throws Excepcion {

        // The lines below read the club configuration embedded in the response many times, so
        // GetRespuestaObtenerConfiguracionCentro must return an object or the first read throws
        // NullPointerException.
        RespuestaLogin respuesta = ServicioCuenta.LoginWithDeviceIdAndAppGUID (pUsuario, pPassword, appGuid, deviceID, deviceOS, deviceOSVersion, context);
        // Only fourteen section switches and the five links are copied here; every other field
        // that configurarCentro manages stays as it was. These writes happen before the
        // authentication check below, so they take effect even when the method then throws 903.
        disponibleAgenda = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleAgenda();
        disponibleActualidad = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleActualidad();
        disponibleReservas = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleReservas();
        disponibleActividades = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleActividades();
        disponibleEventos = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEventos();
        disponibleCarnet = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCarnet();
        disponiblePerfil = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponiblePerfil();
        disponibleInfoCentro = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleInfoCentro();
        disponiblePartidas = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponiblePartidas();
        disponibleCirculo = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCirculo();
        disponibleRanking = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleRanking();
        disponibleCampeonatos = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCampeonatos();
        disponibleCentros = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCentros();
        disponibleEntornoColaborativo = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEntornoColaborativo();

        // Link switches and link objects are copied in the same pass.
        disponibleEnlace1 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace1();
        disponibleEnlace2 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace2();
        disponibleEnlace3 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace3();
        disponibleEnlace4 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace4();
        disponibleEnlace5 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace5();
        enlace1 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace1();
        enlace2 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace2();
        enlace3 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace3();
        enlace4 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace4();
        enlace5 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace5();

        // An unauthenticated response ends the call with code 903. The password and identity are
        // not stored in that case.
        if (!respuesta.GetAutentificado ())
            throw new Excepcion (903);
        // The password is kept only once the check has passed.
        DatosSesion.contrasenya = pPassword;
        // Sets both the logged-in and the selected-client fields from the response, so the
        // selected client starts out as the user.
        iniciarDatosSesion (respuesta.GetNombreCliente(), respuesta.getCodCliente(), respuesta.GetIdCliente (), respuesta.GetIdImagenCliente(), respuesta.GetUserState());
    }

    /**
     * Login by an FB user id. Unlike Autenticar, it checks authentication before writing anything
     * and stores no password.
     */
    public static void AutenticarConFB (String pUserID,
                                        String deviceID,
                                        String deviceOS, String deviceOSVersion, Context c)
            throws Excepcion {

        RespuestaLogin respuesta = ServicioCuenta.LoginFBWithDeviceId(pUserID, deviceID, deviceOS, deviceOSVersion, c);
        // The check runs before any state is written, so a rejected login leaves every static
        // field unchanged.
        if (!respuesta.GetAutentificado ())
            throw new Excepcion (903);

        // Here the identity is set first and the same fourteen switches and five links follow. If
        // reading the embedded configuration throws, the identity has already changed.
        iniciarDatosSesion (respuesta.GetNombreCliente(), respuesta.getCodCliente(), respuesta.GetIdCliente (), respuesta.GetIdImagenCliente(), respuesta.GetUserState());
        disponibleAgenda = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleAgenda();
        disponibleActualidad = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleActualidad();
        disponibleReservas = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleReservas();
        disponibleActividades = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleActividades();
        disponibleEventos = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEventos();
        disponibleCarnet = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCarnet();
        disponiblePerfil = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponiblePerfil();
        disponibleInfoCentro = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleInfoCentro();
        disponiblePartidas = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponiblePartidas();
        disponibleCirculo = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCirculo();
        disponibleRanking = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleRanking();
        disponibleCampeonatos = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCampeonatos();
        disponibleCentros = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCentros();
        disponibleEntornoColaborativo = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEntornoColaborativo();

        disponibleEnlace1 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace1();
        disponibleEnlace2 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace2();
        disponibleEnlace3 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace3();
        disponibleEnlace4 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace4();
        disponibleEnlace5 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace5();
        enlace1 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace1();
        enlace2 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace2();
        enlace3 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace3();
        enlace4 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace4();
        enlace5 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace5();
    }

    /**
     * Registers a new client, passing null as the first argument to
     * ServicioCuenta.RegistrarCliente. On success it copies the identity and the same switch
     * subset as the login methods, then returns the response.
     */
    public static RespuestaLogin RegistrarCliente(List<FichaDatoPersonal> xmlDatoPersonalItems, List<FichaDeporteRegistro> xmlDatosDeportivosItems, boolean autorizacionInformacionComercial, boolean autorizacionImagen, Context context) throws Excepcion{
        RespuestaLogin respuesta = ServicioCuenta.RegistrarCliente(null, xmlDatoPersonalItems, xmlDatosDeportivosItems, autorizacionInformacionComercial, autorizacionImagen, context);

        // Either condition counts as success. For example, GetAutentificado false with
        // GetIdCliente 15 still takes this branch, while false with 0 or a negative id goes to the
        // error branch.
        if(respuesta.GetAutentificado() || respuesta.GetIdCliente() > 0){
            // Sets the logged-in identity and the selected client, as the two login methods do;
            // no password is stored.
            iniciarDatosSesion (respuesta.GetNombreCliente(), respuesta.getCodCliente(), respuesta.GetIdCliente (), respuesta.GetIdImagenCliente(), respuesta.GetUserState());

            // Copies the same fourteen switches as the login methods, read from the configuration
            // embedded in the registration response.
            disponibleAgenda = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleAgenda();
            disponibleActualidad = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleActualidad();
            disponibleReservas = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleReservas();
            disponibleActividades = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleActividades();
            disponibleEventos = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEventos();
            disponibleCarnet = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCarnet();
            disponiblePerfil = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponiblePerfil();
            disponibleInfoCentro = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleInfoCentro();
            disponiblePartidas = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponiblePartidas();
            disponibleCirculo = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCirculo();
            disponibleRanking = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleRanking();
            disponibleCampeonatos = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCampeonatos();
            disponibleCentros = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleCentros();
            disponibleEntornoColaborativo = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEntornoColaborativo();

            // The five link switches and link objects follow, again as in the login methods.
            disponibleEnlace1 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace1();
            disponibleEnlace2 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace2();
            disponibleEnlace3 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace3();
            disponibleEnlace4 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace4();
            disponibleEnlace5 = respuesta.GetRespuestaObtenerConfiguracionCentro().getDisponibleEnlace5();
            enlace1 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace1();
            enlace2 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace2();
            enlace3 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace3();
            enlace4 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace4();
            enlace5 = respuesta.GetRespuestaObtenerConfiguracionCentro().getEnlace5();
        } else{
            // The error code arrives as a string and is parsed into the exception code.
            // Integer.parseInt throws NumberFormatException if the string is null, empty or not a
            // whole number, and in those cases that exception propagates instead of Excepcion.
            throw new Excepcion(Integer.parseInt(respuesta.GetCodError()));
        }

        // Returned so the caller can read response fields that are not copied here.
        return respuesta;
    }

    /**
     * Fetches the club configuration and applies it. Any Excepcion raised inside is caught rather
     * than thrown, and in that case the method returns null, so a caller gets either the applied
     * response or null.
     */
    public static RespuestaObtenerConfiguracionCentro ObtenerDatosSesion(Context context) {

        RespuestaObtenerConfiguracionCentro respuesta = null;
        try{
            respuesta = ServicioClub.ObtenerConfiguracionCentro(context);

            // Runs only if the fetch returned. A null response would make configurarCentro throw
            // NullPointerException, and the catch below does not handle that.
            configurarCentro(respuesta, false);


        } catch(Excepcion e){
            // The exception is only printed. respuesta stays null if the fetch itself threw, and
            // the static configuration keeps whatever values it had before.
            e.printStackTrace();
        }

        return respuesta;
    }

    /**
     * Copies the club configuration into the static fields, replacing earlier values, including
     * those a login wrote. It reads respuesta from its first line, so respuesta must not be null.
     * It leaves the identity fields, password, device id, authentication type, cache, menu item
     * and the two plain flags untouched.
     */
    public static void configurarCentro(RespuestaObtenerConfiguracionCentro respuesta, boolean segundaCarga){
        LOYALTY_Habilitado = respuesta.getLOYALTY_Habilitado();
        LOYALTY_DisponibleNiveles = respuesta.getLOYALTY_DisponibleNiveles();
        LOYALTY_DisponiblePuntos = respuesta.getLOYALTY_DisponiblePuntos();
        LOYALTY_DisponibleRecompensas = respuesta.getLOYALTY_DisponibleRecompensas();
        // disponibleTarjetas is reset here even if SetDisponibleTarjetas changed it earlier.
        disponibleTarjetas = respuesta.GetDisponibleTarjetas();

        // The bottom-menu switch and all fifteen link fields are replaced in one pass.
        menuInferior_Disponible = respuesta.isMenuInferior_Disponible();
        menuInferior_Enlace1                = respuesta.getMenuInferior_Enlace1();
        menuInferior_Enlace2                = respuesta.getMenuInferior_Enlace2();
        menuInferior_Enlace3                = respuesta.getMenuInferior_Enlace3();
        menuInferior_Enlace4                = respuesta.getMenuInferior_Enlace4();
        menuInferior_Enlace5                = respuesta.getMenuInferior_Enlace5();

        menuInferior_Enlace1Texto           = respuesta.getMenuInferior_Enlace1Texto();
        menuInferior_Enlace2Texto           = respuesta.getMenuInferior_Enlace2Texto();
        menuInferior_Enlace3Texto           = respuesta.getMenuInferior_Enlace3Texto();
        menuInferior_Enlace4Texto           = respuesta.getMenuInferior_Enlace4Texto();
        menuInferior_Enlace5Texto           = respuesta.getMenuInferior_Enlace5Texto();

        menuInferior_Enlace1InformacionAdicional = respuesta.getMenuInferior_Enlace1InformacionAdicional();
        menuInferior_Enlace2InformacionAdicional = respuesta.getMenuInferior_Enlace2InformacionAdicional();
        menuInferior_Enlace3InformacionAdicional = respuesta.getMenuInferior_Enlace3InformacionAdicional();
        menuInferior_Enlace4InformacionAdicional = respuesta.getMenuInferior_Enlace4InformacionAdicional();
        menuInferior_Enlace5InformacionAdicional = respuesta.getMenuInferior_Enlace5InformacionAdicional();

        // Profile switches are replaced here. The first four overwrite anything stored through
        // their public setters.
        disponiblePerfilDeudas = respuesta.getDisponiblePerfilDeudas();
        disponiblePerfilCargosBancarios = respuesta.getDisponiblePerfilCargosBancarios();
        disponiblePerfilCargos = respuesta.getDisponiblePerfilCargos();
        disponiblePerfilCambioCuentaBancaria = respuesta.getDisponiblePerfilCambioCuentaBancaria();
        disponible_Cambio_Perfil = respuesta.getDisponible_Cambio_Perfil();
        disponible_Nuevos_Familiares = respuesta.getDisponible_Nuevos_Familiares();


        // Section titles replace their empty defaults.
        titulo_SeccionActividades           = respuesta.GetTitulo_SeccionActividades();
        titulo_SeccionCampeonatos           = respuesta.GetTitulo_SeccionCampeonatos();
        titulo_SeccionNoticias              = respuesta.GetTitulo_SeccionNoticias();
        titulo_SeccionRanking               = respuesta.GetTitulo_SeccionRanking();
        titulo_SeccionSeccionPlay              = respuesta.GetTitulo_SeccionSeccionPlay();
        tipo_SeccionNoticias = respuesta.getTipo_SeccionNoticias ();
        // Overwrites any value stored by SetTextoIdentificadorUsuario.
        textoIdentificadorUsuario = respuesta.getTextoIdentificadorUsuario();
        // The PLAY alert messages and show flags are assigned a second time below from the
        // lower-case accessors. Those later assignments are the values that remain when the method
        // returns.
        PLAY_MensajeAlertaApuntarseAEspera   = respuesta.GetPlay_MensajeAlertaApuntarseAEspera();
        PLAY_MensajeAlertaApuntarseAPartida  = respuesta.GetPlay_MensajeAlertaApuntarseAPartida();
        PLAY_MensajeAlertaCreacionPartida    = respuesta.GetPlay_MensajeAlertaCreacionPartida();
        PLAY_MostrarMensajeAlertaApuntarseAEspera   = respuesta.GetPlay_MostrarMensajeAlertaApuntarseAEspera();
        PLAY_MostrarMensajeAlertaCreacionPartida    = respuesta.GetPlay_MostrarMensajeAlertaCreacionPartida();
        PLAY_MostrarMensajeAlertaApuntarseAPartida  = respuesta.GetPlay_MostrarMensajeAlertaApuntarseAPartida();
        // The four PLAY permissions and the profile-files switch are written only here.
        PLAY_PermitirAbrirPartidas           = respuesta.GetPlay_PermitirAbrirPartidas();
        PLAY_PermitirApuntarseAEspera        = respuesta.GetPlay_PermitirApuntarseAEspera();
        PLAY_PermitirApuntarseAPartida       = respuesta.GetPlay_PermitirApuntarseAPartida();
        PLAY_PermitirPartidasSoloAmigos      = respuesta.GetPlay_PermitirPartidasSoloAmigos();
        disponible_Ficheros_En_Perfil_Cliente = respuesta.GetDisponible_Ficheros_En_Perfil_Cliente();


        disponibleEntornoColaborativo  = respuesta.GetDisponibleEntornoColaborativo();
        // disponibleEntrenamiento, disponibleMensajes and disponibleVideosYoutube are set only
        // here; no login method touches them.
        disponibleEntrenamiento = respuesta.getDisponibleEntrenamiento();
        disponibleMensajes = respuesta.getDisponibleMensajes();
        disponibleVideosYoutube  = respuesta.GetDisponibleVideosYoutube();
        // The two start alerts are set only here.
        textoAlertaInicioAplicacion = respuesta.getTextoAlertaInicioAplicacion();
        textoAlertaTrasLogin = respuesta.getTextoAlertaTrasLogin();
        // Second assignment of the PLAY alert fields. These values replace the ones set a few
        // lines above.
        PLAY_MensajeAlertaApuntarseAEspera = respuesta.getPlay_MensajeAlertaApuntarseAEspera();
        PLAY_MensajeAlertaApuntarseAPartida = respuesta.getPlay_MensajeAlertaApuntarseAPartida();
        PLAY_MensajeAlertaCreacionPartida = respuesta.getPlay_MensajeAlertaCreacionPartida();
        PLAY_MostrarMensajeAlertaApuntarseAEspera = respuesta.isPlay_MostrarMensajeAlertaApuntarseAEspera();
        PLAY_MostrarMensajeAlertaApuntarseAPartida = respuesta.isPlay_MostrarMensajeAlertaApuntarseAPartida();
        PLAY_MostrarMensajeAlertaCreacionPartida = respuesta.isPlay_MostrarMensajeAlertaCreacionPartida();
        // The reservations alert pair is set only here.
        RESERVAS_MensajeAlertaAccesoSeccion = respuesta.getReservas_MensajeAlertaAccesoSeccion();
        RESERVAS_MostrarMensajeAlertaAccesoSeccion = respuesta.isReservas_MostrarMensajeAlertaAccesoSeccion();

        // All twenty entry texts are replaced.
        textoEntradaVideosYoutube = respuesta.getTextoEntradaVideosYoutube();
        textoEntradaDeudas = respuesta.getTextoEntradaDeudas();
        textoEntradaActividades = respuesta.getTextoEntradaActividades();
        textoEntradaActualidad = respuesta.getTextoEntradaActualidad();
        textoEntradaAgenda = respuesta.getTextoEntradaAgenda();
        textoEntradaAlertas = respuesta.getTextoEntradaAlertas();
        textoEntradaCampeonatos = respuesta.getTextoEntradaCampeonatos();
        textoEntradaCentros = respuesta.getTextoEntradaCentros();
        textoEntradaCirculo = respuesta.getTextoEntradaCirculo();
        textoEntradaClases = respuesta.getTextoEntradaClases();
        textoEntradaEntornoColaborativo = respuesta.getTextoEntradaEntornoColaborativo();
        textoEntradaEntrenamientos = respuesta.getTextoEntradaEntrenamientos();
        textoEntradaEventos = respuesta.getTextoEntradaEventos();
        textoEntradaFavoritos = respuesta.getTextoEntradaFavoritos();
        textoEntradaInfoCentro = respuesta.getTextoEntradaInfoCentro();
        textoEntradaMensajes = respuesta.getTextoEntradaMensajes();
        textoEntradaPartidas = respuesta.getTextoEntradaPartidas();
        textoEntradaPerfil = respuesta.getTextoEntradaPerfil();
        textoEntradaRanking = respuesta.getTextoEntradaRanking();
        textoEntradaReservas = respuesta.getTextoEntradaReservas();

        // All six locale and currency settings replace their defaults. For example, the decimal
        // count changes from the default 2 to whatever number the club sends.
        internalizacion_FormatoFecha = respuesta.GetInternalizacion_FormatoFecha();
        internalizacion_NumeroDecimalesMoneda = respuesta.GetInternalizacion_NumeroDecimalesMoneda();
        internalizacion_PosicionMoneda = respuesta.GetInternalizacion_PosicionMoneda();
        internalizacion_SimboloMoneda = respuesta.GetInternalizacion_SimboloMoneda();
        internalizacion_Zona = respuesta.GetInternalizacion_Zona();
        internalizacion_FormatoHora24 = respuesta.GetInternalizacion_FormatoHora24();

        // This is the only place the four legal URLs stop being null.
        legalidad_URLPoliticaDeContratacion = respuesta.GetLegalidad_URLPoliticaDeContratacion();
        legalidad_URLPoliticaPrivacidad = respuesta.GetLegalidad_URLPoliticaPrivacidad();
        legalidad_URLPoliticaCookies = respuesta.GetLegalidad_URLPoliticaCookies();
        legalidad_URLPoliticaCondicionesGeneralesDeUso = respuesta.GetLegalidad_URLPoliticaCondicionesGeneralesDeUso();

        puedeModificarNiveles = respuesta.GetPuedeModificarNiveles();

        // These switches include the fourteen that the login methods also write, so whichever of
        // the two paths runs last decides them.
        disponibleAgenda = respuesta.GetDisponibleAgenda();
        disponibleActualidad = respuesta.GetDisponibleActualidad();
        multiCentro = respuesta.GetMultiCentro();
        disponibleReservas = respuesta.GetDisponibleReservas();
        disponibleActividades = respuesta.GetDisponibleActividades();
        disponibleEventos = respuesta.GetDisponibleEventos();
        disponibleCarnet = respuesta.GetDisponibleCarnet();
        disponiblePerfil = respuesta.GetDisponiblePerfil();
        disponibleInfoCentro = respuesta.GetDisponibleInfoCentro();
        disponiblePartidas = respuesta.GetDisponiblePartidas();
        disponibleCirculo = respuesta.GetDisponibleCirculo();
        disponibleRanking = respuesta.GetDisponibleRanking();
        disponibleCampeonatos = respuesta.GetDisponibleCampeonatos();
        // The registration, login and guest-access switches come only from here, so they read
        // false before the first configuration load.
        disponibleRegistro = respuesta.GetDisponibleRegistro();
        disponibleLogin = respuesta.GetDisponibleLogin();
        disponibleLoginFacebook = respuesta.GetDisponibleLoginFacebook();
        disponibleRecargaSaldo = respuesta.GetDisponibleRecargaSaldo();
        disponibleTransferirSaldo = respuesta.getDisponibleTransferirSaldo();
        disponibleControlSaldo = respuesta.GetDisponibleControlSaldo();
        disponibleControlBonos = respuesta.GetDisponibleControlBonos();
        disponibleCompraBonos = respuesta.GetDisponibleCompraBonos();
        disponibleControlCuotas = respuesta.GetDisponibleControlCuotas();
        disponibleCompraCuotas = respuesta.GetDisponibleCompraCuotas();

        disponiblePerfilOpcionesDisponibilidad = respuesta.GetDisponiblePerfilOpcionesDisponibilidad();
        disponiblePerfilOpcionesPrivacidad = respuesta.GetDisponiblePerfilOpcionesPrivacidad();
        disponiblePerfilSeccionNiveles = respuesta.GetDisponiblePerfilSeccionNiveles();

        disponibleCentros = respuesta.GetDisponibleCentros();
        disponibleAccesoInvitado = respuesta.GetDisponibleAccesoInvitado();
        // Link switches and link objects are set again, replacing any a login may have stored.
        disponibleEnlace1 = respuesta.GetDisponibleEnlace1();
        disponibleEnlace2 = respuesta.GetDisponibleEnlace2();
        disponibleEnlace3 = respuesta.GetDisponibleEnlace3();
        disponibleEnlace4 = respuesta.GetDisponibleEnlace4();
        disponibleEnlace5 = respuesta.GetDisponibleEnlace5();

        enlace1 = respuesta.GetEnlace1();
        enlace2 = respuesta.GetEnlace2();
        enlace3 = respuesta.GetEnlace3();
        enlace4 = respuesta.GetEnlace4();
        enlace5 = respuesta.GetEnlace5();

        // Replaces the main-screen configuration object by reference.
        configuracionPantallaPrincipal = respuesta.GetConfiguracionPantallaPrincipal();

        /******************* Redireccion ******************/
        redireccionHome_Vista = respuesta.GetRedireccionHome_Vista();
        // The redirection values are stored boxed, and GetRedireccionHome unboxes redirigir_Home.
        redirigir_Home = respuesta.GetRedireccionHome();
        redireccionHome_Html = respuesta.GetRedireccionHome_Html();
        // The FB id comes from the club configuration.
        fBId = respuesta.GetFbId();

    }

    /**
     * Sets the logged-in identity and copies the same values into the selected-client fields, so
     * after a login or registration the selected client is the user. relacionClienteSeleccionado
     * is not reset here.
     */
    public static void iniciarDatosSesion(String nombreUsuario, String codCliente, int idCliente, int idImagenCliente, String userState){
        DatosSesion.userState = userState;
        DatosSesion.idCliente = idCliente;
        DatosSesion.codCliente = codCliente;
        DatosSesion.nombreUsuario = nombreUsuario;
        DatosSesion.idImagenCliente = idImagenCliente;

        // The selected-client copy is the one that GetDisponibleEnlace1 to 5 test by name.
        DatosSesion.userStateSeleccionado = userState;
        DatosSesion.idClienteSeleccionado = idCliente;
        DatosSesion.codClienteSeleccionado = codCliente;
        DatosSesion.nombreUsuarioSeleccionado = nombreUsuario;
        DatosSesion.idImagenClienteSeleccionado = idImagenCliente;
    }

    /**
     * Switches the selected client without touching the user's id, code or state.
     * userStateSeleccionado and the relation are left as they were.
     */
    public static void iniciarDatosSesionSeleccionado(String nombreUsuario, String codCliente, int idCliente, int idImagenCliente){
        DatosSesion.idClienteSeleccionado = idCliente;
        DatosSesion.codClienteSeleccionado = codCliente;
        DatosSesion.nombreUsuarioSeleccionado = nombreUsuario;
        DatosSesion.idImagenClienteSeleccionado = idImagenCliente;

        // El cliente seleccionado es el propio usuario: se actualizan también sus datos
        if(DatosSesion.GetIdCliente() == idCliente) {
            // For example, with idCliente 42, selecting id 42 with name "demo" and image 7 sets
            // nombreUsuario to "demo" and idImagenCliente to 7. Selecting id 57 leaves both
            // unchanged. codCliente and userState are not synced even when the ids match.
            DatosSesion.nombreUsuario = nombreUsuario;
            DatosSesion.idImagenCliente = idImagenCliente;
        }
    }

}
