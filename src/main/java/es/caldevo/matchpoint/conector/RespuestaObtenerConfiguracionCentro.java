/*
 * Wraps the JSON object of a centre's configuration and reads it on demand. The constructor only
 * stores the object, and each getter goes back to it through the Utils helpers every time it is
 * called, so nothing is cached or checked up front. Most getters read one top-level key. enlace
 * turns a nested link object into an Enlace_publi, and GetConfiguracionPantallaPrincipal walks
 * three nested arrays of the home object into record lists, using the static LeerActividad for
 * each activity. Many keys are exposed twice, under a Get spelling and a get or is spelling, and
 * both spellings of a pair read the same key.
 */
package es.caldevo.matchpoint.conector;

import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.library.MenuPrincipal.ConfiguracionPantallaPrincipal;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActividadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroActualidadHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroListadoEnlaceMenuPrincipal;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroPartidaHome;
import es.caldevo.matchpoint.library.MenuPrincipal.RegistroSliderHome;
import es.caldevo.matchpoint.library.partidas.JugadorPartida;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The centre's configuration as club.svc/ObtenerConfiguracionCentro (and the log-in replies) send
 * it. Each getter reads the key named like it, without its get/Get/is prefix: a missing flag is
 * false, a missing text empty and a missing number 0.
 */
public class RespuestaObtenerConfiguracionCentro {
    /**
     * Held by reference: the constructor does not copy it, so changes the caller later makes to
     * this JSONObject show up in the next getter call.
     */
    private final JSONObject datos;

    /**
     * No check is made here, so the constructor accepts a null datos as readily as any other
     * value.
     */
    public RespuestaObtenerConfiguracionCentro(JSONObject datos) {
        this.datos = datos;
    }

    /** An activity entry as the home screen and the agenda (ServicioReservas.ObtenerAgenda) send it. */
    static RegistroActividadHome LeerActividad(JSONObject a) {
        // Arguments are positional and must follow the RegistroActividadHome constructor's order
        // exactly; most are strings and ints, so a swapped pair still compiles. The player list is
        // a fresh, empty ArrayList for each activity, because no player key is read here. Being
        // static and package-private, this method needs no instance, so other classes of this
        // package can parse the same activity shape with it.
        return new RegistroActividadHome(Utils.JSONObjectGetString(a, "Tipo"), Utils.JSONObjectGetString(a, "Nombre"),
                Utils.JSONObjectGetString(a, "Horario"), Utils.JSONObjectGetString(a, "Recurso"), Utils.JSONObjectGetString(a, "Monitor"),
                Utils.JSONObjectGetString(a, "Fecha"), Utils.JSONObjectGetBool(a, "Abierto"), Utils.JSONObjectGetInt(a, "Id_Actividad"),
                Utils.JSONObjectGetInt(a, "Id_Programacion"), Utils.JSONObjectGetInt(a, "Id_Imagen"), Utils.JSONObjectGetInt(a, "Id_Recurso"),
                Utils.JSONObjectGetInt(a, "Id_Reserva"), Utils.JSONObjectGetString(a, "Posicion_Imagen"), new ArrayList<JugadorPartida>(),
                Utils.JSONObjectGetString(a, "Fondo"), Utils.JSONObjectGetInt(a, "NumeroHuecosDisponibles"), Utils.JSONObjectGetString(a, "Sexo"),
                Utils.JSONObjectGetString(a, "Centro"));
    }

    /**
     * The home screen: which sections show, the background and the lists of the slider, the news and
     * the activities. The matches and links lists carry nothing the home screen shows, so they stay
     * empty. Null when the configuration has no home screen.
     */
    public ConfiguracionPantallaPrincipal GetConfiguracionPantallaPrincipal() {
        // optJSONObject gives null both when the key is absent and when its value is not a JSON
        // object, such as a JSON null or a string. Either case ends in a null return rather than
        // an exception.
        JSONObject home = datos.optJSONObject("ConfiguracionPantallaPrincipal");
        if (home == null)
            return null;
        // Each call builds new lists and a new ConfiguracionPantallaPrincipal, so two calls never
        // share a list.
        List<RegistroActividadHome> actividades = new ArrayList<>();
        JSONArray array = Utils.JSONObjectGetJsonArray(home, "Actividades");
        for (int i = 0; i < array.length(); i++)
            actividades.add(LeerActividad(array.optJSONObject(i)));
        List<RegistroActualidadHome> actualidad = new ArrayList<>();
        // The same local array variable is reused for all three sections. Each loop reads it right
        // after it is reassigned, so moving a loop above its assignment would walk the previous
        // section's array.
        array = Utils.JSONObjectGetJsonArray(home, "Actualidad");
        for (int i = 0; i < array.length(); i++) {
            JSONObject n = array.optJSONObject(i);
            // A news entry {"Id":7,"Texto":"…","Fecha":"…","IdImagen":3} becomes
            // RegistroActualidadHome(7, text, date, 3). The Fecha string is passed through as
            // text, not parsed as a date.
            actualidad.add(new RegistroActualidadHome(Utils.JSONObjectGetInt(n, "Id"), Utils.JSONObjectGetString(n, "Texto"),
                    Utils.JSONObjectGetString(n, "Fecha"), Utils.JSONObjectGetInt(n, "IdImagen")));
        }
        List<RegistroSliderHome> slider = new ArrayList<>();
        array = Utils.JSONObjectGetJsonArray(home, "Slider");
        for (int i = 0; i < array.length(); i++) {
            JSONObject b = array.optJSONObject(i);
            // Only Texto, Tipo and IdImagen are read from each slider entry; any other key in it
            // is ignored.
            slider.add(new RegistroSliderHome(Utils.JSONObjectGetString(b, "Texto"), Utils.JSONObjectGetString(b, "Tipo"), Utils.JSONObjectGetInt(b, "IdImagen")));
        }
        // All arguments are positional and mostly booleans, so a key moved to the wrong slot still
        // compiles. The order must match the ConfiguracionPantallaPrincipal constructor: the empty
        // matches list comes third, the background image id sits between Mostrar_SeccionContacto
        // and Mostrar_SeccionRanking, and the empty links list comes just before
        // Mostrar_SeccionEnlaces.
        return new ConfiguracionPantallaPrincipal(actividades, actualidad, new ArrayList<RegistroPartidaHome>(), slider,
                Utils.JSONObjectGetBool(home, "Mostrar_Fondo"), Utils.JSONObjectGetBool(home, "Mostrar_SeccionActividades"),
                Utils.JSONObjectGetBool(home, "Mostrar_SeccionNoticias"), Utils.JSONObjectGetBool(home, "Mostrar_SeccionPlay"),
                Utils.JSONObjectGetBool(home, "Mostrar_Slider"), Utils.JSONObjectGetBool(home, "Mostrar_SeccionContacto"),
                Utils.JSONObjectGetInt(home, "Id_Imagen_Fondo"), Utils.JSONObjectGetBool(home, "Mostrar_SeccionRanking"),
                Utils.JSONObjectGetBool(home, "Mostrar_SeccionCampeonatos"), new ArrayList<RegistroListadoEnlaceMenuPrincipal>(),
                Utils.JSONObjectGetBool(home, "Mostrar_SeccionEnlaces"));
    }

    /** A side-menu link, or null when the configuration has none under that key. */
    private Enlace_publi enlace(String clave) {
        // Same null rule as the home object: an absent key or a non-object value gives null, so
        // callers must check the result before using it.
        JSONObject e = datos.optJSONObject(clave);
        if (e == null)
            return null;
        // Each call builds a new Enlace_publi, so the Get and get spellings of one link return
        // separate objects built from the same key; compare their fields, not their references.
        return new Enlace_publi(Utils.JSONObjectGetString(e, "TituloPubli"), Utils.JSONObjectGetInt(e, "IdImagenPubli"),
                Utils.JSONObjectGetString(e, "UrlPubli"), Utils.JSONObjectGetBool(e, "AbrirFueraDeLaAPP"));
    }

    /**
     * Feature flags read straight from top-level keys. Where a flag has both a Get and a get
     * spelling, both read the same key and so always agree for the same datos; renaming a key
     * means changing both methods of the pair. These flags return the boxed Boolean type, unlike
     * the primitive boolean getters further down.
     */
    public Boolean GetDisponibleAccesoInvitado() { return Utils.JSONObjectGetBool(datos, "DisponibleAccesoInvitado"); }
    public Boolean GetDisponibleActividades() { return Utils.JSONObjectGetBool(datos, "DisponibleActividades"); }
    public Boolean getDisponibleActividades() { return Utils.JSONObjectGetBool(datos, "DisponibleActividades"); }
    public Boolean GetDisponibleActualidad() { return Utils.JSONObjectGetBool(datos, "DisponibleActualidad"); }
    public Boolean getDisponibleActualidad() { return Utils.JSONObjectGetBool(datos, "DisponibleActualidad"); }
    public Boolean GetDisponibleAgenda() { return Utils.JSONObjectGetBool(datos, "DisponibleAgenda"); }
    public Boolean getDisponibleAgenda() { return Utils.JSONObjectGetBool(datos, "DisponibleAgenda"); }
    public Boolean GetDisponibleCampeonatos() { return Utils.JSONObjectGetBool(datos, "DisponibleCampeonatos"); }
    public Boolean getDisponibleCampeonatos() { return Utils.JSONObjectGetBool(datos, "DisponibleCampeonatos"); }
    public Boolean GetDisponibleCarnet() { return Utils.JSONObjectGetBool(datos, "DisponibleCarnet"); }
    public Boolean getDisponibleCarnet() { return Utils.JSONObjectGetBool(datos, "DisponibleCarnet"); }
    public Boolean GetDisponibleCentros() { return Utils.JSONObjectGetBool(datos, "DisponibleCentros"); }
    public Boolean getDisponibleCentros() { return Utils.JSONObjectGetBool(datos, "DisponibleCentros"); }
    public Boolean GetDisponibleCirculo() { return Utils.JSONObjectGetBool(datos, "DisponibleCirculo"); }
    public Boolean getDisponibleCirculo() { return Utils.JSONObjectGetBool(datos, "DisponibleCirculo"); }
    public Boolean GetDisponibleCompraBonos() { return Utils.JSONObjectGetBool(datos, "DisponibleCompraBonos"); }
    public Boolean GetDisponibleCompraCuotas() { return Utils.JSONObjectGetBool(datos, "DisponibleCompraCuotas"); }
    /**
     * The Compra and Control flags here have only the Get spelling, with no lowercase twin.
     */
    public Boolean GetDisponibleControlBonos() { return Utils.JSONObjectGetBool(datos, "DisponibleControlBonos"); }
    public Boolean GetDisponibleControlCuotas() { return Utils.JSONObjectGetBool(datos, "DisponibleControlCuotas"); }
    public Boolean GetDisponibleControlSaldo() { return Utils.JSONObjectGetBool(datos, "DisponibleControlSaldo"); }
    public Boolean GetDisponibleEnlace1() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace1"); }
    public Boolean getDisponibleEnlace1() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace1"); }
    public Boolean GetDisponibleEnlace2() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace2"); }
    public Boolean getDisponibleEnlace2() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace2"); }
    public Boolean GetDisponibleEnlace3() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace3"); }
    public Boolean getDisponibleEnlace3() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace3"); }
    public Boolean GetDisponibleEnlace4() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace4"); }
    public Boolean getDisponibleEnlace4() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace4"); }
    public Boolean GetDisponibleEnlace5() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace5"); }
    public Boolean getDisponibleEnlace5() { return Utils.JSONObjectGetBool(datos, "DisponibleEnlace5"); }
    public Boolean GetDisponibleEntornoColaborativo() { return Utils.JSONObjectGetBool(datos, "DisponibleEntornoColaborativo"); }
    public Boolean getDisponibleEntornoColaborativo() { return Utils.JSONObjectGetBool(datos, "DisponibleEntornoColaborativo"); }
    /**
     * This flag has only the get spelling; there is no Get twin for callers to use.
     */
    public Boolean getDisponibleEntrenamiento() { return Utils.JSONObjectGetBool(datos, "DisponibleEntrenamiento"); }
    public Boolean GetDisponibleEventos() { return Utils.JSONObjectGetBool(datos, "DisponibleEventos"); }
    public Boolean getDisponibleEventos() { return Utils.JSONObjectGetBool(datos, "DisponibleEventos"); }
    public Boolean GetDisponibleInfoCentro() { return Utils.JSONObjectGetBool(datos, "DisponibleInfoCentro"); }
    public Boolean getDisponibleInfoCentro() { return Utils.JSONObjectGetBool(datos, "DisponibleInfoCentro"); }
    public Boolean GetDisponibleLogin() { return Utils.JSONObjectGetBool(datos, "DisponibleLogin"); }
    public Boolean GetDisponibleLoginFacebook() { return Utils.JSONObjectGetBool(datos, "DisponibleLoginFacebook"); }
    public Boolean getDisponibleMensajes() { return Utils.JSONObjectGetBool(datos, "DisponibleMensajes"); }
    public Boolean GetDisponiblePartidas() { return Utils.JSONObjectGetBool(datos, "DisponiblePartidas"); }
    public Boolean getDisponiblePartidas() { return Utils.JSONObjectGetBool(datos, "DisponiblePartidas"); }
    public Boolean GetDisponiblePerfil() { return Utils.JSONObjectGetBool(datos, "DisponiblePerfil"); }
    public Boolean getDisponiblePerfil() { return Utils.JSONObjectGetBool(datos, "DisponiblePerfil"); }
    /**
     * The Perfil sub-flags each come in a single spelling: these four only as get, and the
     * Opciones and SeccionNiveles ones below only as Get.
     */
    public Boolean getDisponiblePerfilCambioCuentaBancaria() { return Utils.JSONObjectGetBool(datos, "DisponiblePerfilCambioCuentaBancaria"); }
    public Boolean getDisponiblePerfilCargos() { return Utils.JSONObjectGetBool(datos, "DisponiblePerfilCargos"); }
    public Boolean getDisponiblePerfilCargosBancarios() { return Utils.JSONObjectGetBool(datos, "DisponiblePerfilCargosBancarios"); }
    public Boolean getDisponiblePerfilDeudas() { return Utils.JSONObjectGetBool(datos, "DisponiblePerfilDeudas"); }
    public Boolean GetDisponiblePerfilOpcionesDisponibilidad() { return Utils.JSONObjectGetBool(datos, "DisponiblePerfilOpcionesDisponibilidad"); }
    public Boolean GetDisponiblePerfilOpcionesPrivacidad() { return Utils.JSONObjectGetBool(datos, "DisponiblePerfilOpcionesPrivacidad"); }
    public Boolean GetDisponiblePerfilSeccionNiveles() { return Utils.JSONObjectGetBool(datos, "DisponiblePerfilSeccionNiveles"); }
    public Boolean GetDisponibleRanking() { return Utils.JSONObjectGetBool(datos, "DisponibleRanking"); }
    public Boolean getDisponibleRanking() { return Utils.JSONObjectGetBool(datos, "DisponibleRanking"); }
    public Boolean GetDisponibleRecargaSaldo() { return Utils.JSONObjectGetBool(datos, "DisponibleRecargaSaldo"); }
    public Boolean GetDisponibleRegistro() { return Utils.JSONObjectGetBool(datos, "DisponibleRegistro"); }
    public Boolean GetDisponibleReservas() { return Utils.JSONObjectGetBool(datos, "DisponibleReservas"); }
    public Boolean getDisponibleReservas() { return Utils.JSONObjectGetBool(datos, "DisponibleReservas"); }
    public Boolean GetDisponibleTarjetas() { return Utils.JSONObjectGetBool(datos, "DisponibleTarjetas"); }
    public Boolean getDisponibleTransferirSaldo() { return Utils.JSONObjectGetBool(datos, "DisponibleTransferirSaldo"); }
    public Boolean GetDisponibleVideosYoutube() { return Utils.JSONObjectGetBool(datos, "DisponibleVideosYoutube"); }
    /**
     * Keys with underscores are read with the underscores kept; each method name repeats its key
     * exactly after the prefix.
     */
    public Boolean getDisponible_Cambio_Perfil() { return Utils.JSONObjectGetBool(datos, "Disponible_Cambio_Perfil"); }
    public Boolean GetDisponible_Ficheros_En_Perfil_Cliente() { return Utils.JSONObjectGetBool(datos, "Disponible_Ficheros_En_Perfil_Cliente"); }
    public Boolean getDisponible_Nuevos_Familiares() { return Utils.JSONObjectGetBool(datos, "Disponible_Nuevos_Familiares"); }
    /**
     * Each link is read through enlace, so an absent EnlaceN object gives null even when the
     * DisponibleEnlaceN flag for the same number is true. The flag and the link object are
     * separate keys, and nothing here checks one against the other.
     */
    public Enlace_publi GetEnlace1() { return enlace("Enlace1"); }
    public Enlace_publi getEnlace1() { return enlace("Enlace1"); }
    public Enlace_publi GetEnlace2() { return enlace("Enlace2"); }
    public Enlace_publi getEnlace2() { return enlace("Enlace2"); }
    public Enlace_publi GetEnlace3() { return enlace("Enlace3"); }
    public Enlace_publi getEnlace3() { return enlace("Enlace3"); }
    public Enlace_publi GetEnlace4() { return enlace("Enlace4"); }
    public Enlace_publi getEnlace4() { return enlace("Enlace4"); }
    public Enlace_publi GetEnlace5() { return enlace("Enlace5"); }
    public Enlace_publi getEnlace5() { return enlace("Enlace5"); }
    /**
     * Text getters return whatever Utils.JSONObjectGetString gives for the key, with no trimming
     * or format check here.
     */
    public String GetFbId() { return Utils.JSONObjectGetString(datos, "FbId"); }
    /**
     * The date format text is passed on as sent; nothing here checks that it is a valid pattern
     * before callers use it.
     */
    public String GetInternalizacion_FormatoFecha() { return Utils.JSONObjectGetString(datos, "Internalizacion_FormatoFecha"); }
    /**
     * Returns a primitive boolean, unlike the boxed Boolean flags above.
     */
    public boolean GetInternalizacion_FormatoHora24() { return Utils.JSONObjectGetBool(datos, "Internalizacion_FormatoHora24"); }
    /**
     * The decimal count comes back as a plain int with no range check, so whatever number the
     * reply holds, negatives included, reaches the caller unchanged.
     */
    public int GetInternalizacion_NumeroDecimalesMoneda() { return Utils.JSONObjectGetInt(datos, "Internalizacion_NumeroDecimalesMoneda"); }
    public String GetInternalizacion_PosicionMoneda() { return Utils.JSONObjectGetString(datos, "Internalizacion_PosicionMoneda"); }
    public String GetInternalizacion_SimboloMoneda() { return Utils.JSONObjectGetString(datos, "Internalizacion_SimboloMoneda"); }
    public String GetInternalizacion_Zona() { return Utils.JSONObjectGetString(datos, "Internalizacion_Zona"); }
    /**
     * Each of these flags is a get-only boxed Boolean. LOYALTY_Habilitado is simply one more key:
     * it is not combined with the other three here, so a caller that needs several of them must
     * test each one itself.
     */
    public Boolean getLOYALTY_DisponibleNiveles() { return Utils.JSONObjectGetBool(datos, "LOYALTY_DisponibleNiveles"); }
    public Boolean getLOYALTY_DisponiblePuntos() { return Utils.JSONObjectGetBool(datos, "LOYALTY_DisponiblePuntos"); }
    public Boolean getLOYALTY_DisponibleRecompensas() { return Utils.JSONObjectGetBool(datos, "LOYALTY_DisponibleRecompensas"); }
    public Boolean getLOYALTY_Habilitado() { return Utils.JSONObjectGetBool(datos, "LOYALTY_Habilitado"); }
    /**
     * The legal addresses are returned as plain strings; nothing here parses them as URIs.
     */
    public String GetLegalidad_URLPoliticaCondicionesGeneralesDeUso() { return Utils.JSONObjectGetString(datos, "Legalidad_URLPoliticaCondicionesGeneralesDeUso"); }
    public String GetLegalidad_URLPoliticaCookies() { return Utils.JSONObjectGetString(datos, "Legalidad_URLPoliticaCookies"); }
    public String GetLegalidad_URLPoliticaDeContratacion() { return Utils.JSONObjectGetString(datos, "Legalidad_URLPoliticaDeContratacion"); }
    public String GetLegalidad_URLPoliticaPrivacidad() { return Utils.JSONObjectGetString(datos, "Legalidad_URLPoliticaPrivacidad"); }
    /**
     * Each of the five bottom-menu slots has three text keys: the bare MenuInferior_EnlaceN, its
     * InformacionAdicional and its Texto. Alongside them sits this primitive availability flag.
     * Every getter reads a single key, so a slot can be partly filled, and nothing ties a slot's
     * three strings together.
     */
    public boolean isMenuInferior_Disponible() { return Utils.JSONObjectGetBool(datos, "MenuInferior_Disponible"); }
    public String getMenuInferior_Enlace1() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace1"); }
    public String getMenuInferior_Enlace1InformacionAdicional() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace1InformacionAdicional"); }
    public String getMenuInferior_Enlace1Texto() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace1Texto"); }
    public String getMenuInferior_Enlace2() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace2"); }
    public String getMenuInferior_Enlace2InformacionAdicional() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace2InformacionAdicional"); }
    public String getMenuInferior_Enlace2Texto() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace2Texto"); }
    public String getMenuInferior_Enlace3() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace3"); }
    public String getMenuInferior_Enlace3InformacionAdicional() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace3InformacionAdicional"); }
    public String getMenuInferior_Enlace3Texto() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace3Texto"); }
    public String getMenuInferior_Enlace4() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace4"); }
    public String getMenuInferior_Enlace4InformacionAdicional() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace4InformacionAdicional"); }
    public String getMenuInferior_Enlace4Texto() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace4Texto"); }
    public String getMenuInferior_Enlace5() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace5"); }
    public String getMenuInferior_Enlace5InformacionAdicional() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace5InformacionAdicional"); }
    public String getMenuInferior_Enlace5Texto() { return Utils.JSONObjectGetString(datos, "MenuInferior_Enlace5Texto"); }
    public Boolean GetMultiCentro() { return Utils.JSONObjectGetBool(datos, "MultiCentro"); }
    /**
     * The Play alert texts each have a Get and a get spelling that read the same key.
     */
    public String GetPlay_MensajeAlertaApuntarseAEspera() { return Utils.JSONObjectGetString(datos, "Play_MensajeAlertaApuntarseAEspera"); }
    public String getPlay_MensajeAlertaApuntarseAEspera() { return Utils.JSONObjectGetString(datos, "Play_MensajeAlertaApuntarseAEspera"); }
    public String GetPlay_MensajeAlertaApuntarseAPartida() { return Utils.JSONObjectGetString(datos, "Play_MensajeAlertaApuntarseAPartida"); }
    public String getPlay_MensajeAlertaApuntarseAPartida() { return Utils.JSONObjectGetString(datos, "Play_MensajeAlertaApuntarseAPartida"); }
    public String GetPlay_MensajeAlertaCreacionPartida() { return Utils.JSONObjectGetString(datos, "Play_MensajeAlertaCreacionPartida"); }
    public String getPlay_MensajeAlertaCreacionPartida() { return Utils.JSONObjectGetString(datos, "Play_MensajeAlertaCreacionPartida"); }
    /**
     * The show flags that go with those texts pair a Get with an is spelling and return a
     * primitive boolean. A text and its show flag are separate keys, so a caller has to read both.
     */
    public boolean GetPlay_MostrarMensajeAlertaApuntarseAEspera() { return Utils.JSONObjectGetBool(datos, "Play_MostrarMensajeAlertaApuntarseAEspera"); }
    public boolean isPlay_MostrarMensajeAlertaApuntarseAEspera() { return Utils.JSONObjectGetBool(datos, "Play_MostrarMensajeAlertaApuntarseAEspera"); }
    public boolean GetPlay_MostrarMensajeAlertaApuntarseAPartida() { return Utils.JSONObjectGetBool(datos, "Play_MostrarMensajeAlertaApuntarseAPartida"); }
    public boolean isPlay_MostrarMensajeAlertaApuntarseAPartida() { return Utils.JSONObjectGetBool(datos, "Play_MostrarMensajeAlertaApuntarseAPartida"); }
    public boolean GetPlay_MostrarMensajeAlertaCreacionPartida() { return Utils.JSONObjectGetBool(datos, "Play_MostrarMensajeAlertaCreacionPartida"); }
    public boolean isPlay_MostrarMensajeAlertaCreacionPartida() { return Utils.JSONObjectGetBool(datos, "Play_MostrarMensajeAlertaCreacionPartida"); }
    /**
     * These permission flags have only the Get spelling and return boxed Boolean.
     */
    public Boolean GetPlay_PermitirAbrirPartidas() { return Utils.JSONObjectGetBool(datos, "Play_PermitirAbrirPartidas"); }
    public Boolean GetPlay_PermitirApuntarseAEspera() { return Utils.JSONObjectGetBool(datos, "Play_PermitirApuntarseAEspera"); }
    public Boolean GetPlay_PermitirApuntarseAPartida() { return Utils.JSONObjectGetBool(datos, "Play_PermitirApuntarseAPartida"); }
    public Boolean GetPlay_PermitirPartidasSoloAmigos() { return Utils.JSONObjectGetBool(datos, "Play_PermitirPartidasSoloAmigos"); }
    public Boolean GetPuedeModificarNiveles() { return Utils.JSONObjectGetBool(datos, "PuedeModificarNiveles"); }
    /**
     * RedireccionHome is a boxed flag. Its Html and Vista texts are separate keys, and they are
     * read whether or not the flag is set.
     */
    public Boolean GetRedireccionHome() { return Utils.JSONObjectGetBool(datos, "RedireccionHome"); }
    public String GetRedireccionHome_Html() { return Utils.JSONObjectGetString(datos, "RedireccionHome_Html"); }
    public String GetRedireccionHome_Vista() { return Utils.JSONObjectGetString(datos, "RedireccionHome_Vista"); }
    /**
     * The reservations alert text and its primitive show flag are likewise two independent keys.
     */
    public String getReservas_MensajeAlertaAccesoSeccion() { return Utils.JSONObjectGetString(datos, "Reservas_MensajeAlertaAccesoSeccion"); }
    public boolean isReservas_MostrarMensajeAlertaAccesoSeccion() { return Utils.JSONObjectGetBool(datos, "Reservas_MostrarMensajeAlertaAccesoSeccion"); }
    /**
     * These texts have only the get spelling, and each reads the key named after get.
     */
    public String getTextoAlertaInicioAplicacion() { return Utils.JSONObjectGetString(datos, "TextoAlertaInicioAplicacion"); }
    public String getTextoAlertaTrasLogin() { return Utils.JSONObjectGetString(datos, "TextoAlertaTrasLogin"); }
    public String getTextoEntradaActividades() { return Utils.JSONObjectGetString(datos, "TextoEntradaActividades"); }
    public String getTextoEntradaActualidad() { return Utils.JSONObjectGetString(datos, "TextoEntradaActualidad"); }
    public String getTextoEntradaAgenda() { return Utils.JSONObjectGetString(datos, "TextoEntradaAgenda"); }
    public String getTextoEntradaAlertas() { return Utils.JSONObjectGetString(datos, "TextoEntradaAlertas"); }
    public String getTextoEntradaCampeonatos() { return Utils.JSONObjectGetString(datos, "TextoEntradaCampeonatos"); }
    public String getTextoEntradaCentros() { return Utils.JSONObjectGetString(datos, "TextoEntradaCentros"); }
    public String getTextoEntradaCirculo() { return Utils.JSONObjectGetString(datos, "TextoEntradaCirculo"); }
    public String getTextoEntradaClases() { return Utils.JSONObjectGetString(datos, "TextoEntradaClases"); }
    public String getTextoEntradaDeudas() { return Utils.JSONObjectGetString(datos, "TextoEntradaDeudas"); }
    public String getTextoEntradaEntornoColaborativo() { return Utils.JSONObjectGetString(datos, "TextoEntradaEntornoColaborativo"); }
    public String getTextoEntradaEntrenamientos() { return Utils.JSONObjectGetString(datos, "TextoEntradaEntrenamientos"); }
    public String getTextoEntradaEventos() { return Utils.JSONObjectGetString(datos, "TextoEntradaEventos"); }
    public String getTextoEntradaFavoritos() { return Utils.JSONObjectGetString(datos, "TextoEntradaFavoritos"); }
    public String getTextoEntradaInfoCentro() { return Utils.JSONObjectGetString(datos, "TextoEntradaInfoCentro"); }
    public String getTextoEntradaMensajes() { return Utils.JSONObjectGetString(datos, "TextoEntradaMensajes"); }
    public String getTextoEntradaPartidas() { return Utils.JSONObjectGetString(datos, "TextoEntradaPartidas"); }
    public String getTextoEntradaPerfil() { return Utils.JSONObjectGetString(datos, "TextoEntradaPerfil"); }
    public String getTextoEntradaRanking() { return Utils.JSONObjectGetString(datos, "TextoEntradaRanking"); }
    public String getTextoEntradaReservas() { return Utils.JSONObjectGetString(datos, "TextoEntradaReservas"); }
    public String getTextoEntradaVideosYoutube() { return Utils.JSONObjectGetString(datos, "TextoEntradaVideosYoutube"); }
    public String getTextoIdentificadorUsuario() { return Utils.JSONObjectGetString(datos, "TextoIdentificadorUsuario"); }
    /**
     * The value comes back as raw text; it is not checked against any list of accepted values
     * here.
     */
    public String getTipo_SeccionNoticias() { return Utils.JSONObjectGetString(datos, "Tipo_SeccionNoticias"); }
    /**
     * The section titles use the Get spelling. The last one reads the key
     * Titulo_SeccionSeccionPlay exactly as written, so the getter and the key must stay in step if
     * either is renamed.
     */
    public String GetTitulo_SeccionActividades() { return Utils.JSONObjectGetString(datos, "Titulo_SeccionActividades"); }
    public String GetTitulo_SeccionCampeonatos() { return Utils.JSONObjectGetString(datos, "Titulo_SeccionCampeonatos"); }
    public String GetTitulo_SeccionNoticias() { return Utils.JSONObjectGetString(datos, "Titulo_SeccionNoticias"); }
    public String GetTitulo_SeccionRanking() { return Utils.JSONObjectGetString(datos, "Titulo_SeccionRanking"); }
    public String GetTitulo_SeccionSeccionPlay() { return Utils.JSONObjectGetString(datos, "Titulo_SeccionSeccionPlay"); }
}
