/*
 * Checks the start path. Opening the entry screen loads the centre's configuration into the static
 * Config and DatosSesion state. Logging in through entrar returns the next screen's intent, or
 * null on failure. DatosSesion's Facebook and registration calls replace the session user. Tests
 * call entrada first, because that load fills the state later asserts and calls read. The last
 * test sets the theme directly through Config.setTema, to check how a colour key and a centre name
 * pick a style.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Registro.FichaDatoPersonal;
import es.caldevo.matchpoint.library.Registro.FichaDeporteRegistro;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.Arrays;
import java.util.Collections;

/** Issue 2: the start, log-in, Facebook log-in, registration and the theme rule. */
@RunWith(RobolectricTestRunner.class)
public class ArranqueTest extends PruebaApp {

    /**
     * The served configuration picks the Verde style, the centre name, a centre URI made of the
     * server address plus the centre's id, a logo, and the second bottom-menu link.
     */
    @Test
    public void laEntradaConfiguraLaAppDesdeElServidor() {
        ActividadEntrada entrada = entrada();
        assertEquals(R.style.Verde, Config.GetTema());
        assertEquals("Club Hebrón", Config.GetNombreCentro());
        assertEquals(servidor.uri() + "/centro/hebron-0001", Config.GetUriCentro());
        assertNotNull(Config.GetLogo());
        assertEquals("reservas", DatosSesion.getMenuInferior_Enlace2());
        assertTrue(DatosSesion.GetDisponibleReservas());
        assertTrue(entrada.findViewById(R.id.entrada_buttonEntrar).isEnabled());
        assertNotNull(((ImageView) entrada.findViewById(R.id.cabecera_imageViewLogo)).getDrawable());
    }

    /**
     * A good log-in returns the intent for ActividadPrincipal with esHome true and selects client
     * 1 as the acting member.
     */
    @Test
    public void entrarAbreLaPrimeraPantallaComoHome() {
        Intent intent = entrar(entrada(), "ana", "ana123");
        assertEquals(ActividadPrincipal.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("esHome", false));
        assertEquals("Ana García López", DatosSesion.GetNombreUsuario());
        assertEquals(1, DatosSesion.GetIdClienteSeleccionado());
    }

    /**
     * A wrong password makes entrar return null; the dialog shows errorUsuarioClave, the text for
     * server error 903 per the test name, and the entry screen stays open.
     */
    @Test
    public void unaClaveMalaMuestraElMensajeDel903YSeQuedaEnLaEntrada() {
        ActividadEntrada entrada = entrada();
        assertNull(entrar(entrada, "ana", "otra"));
        ShadowAlertDialog dialogo = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(entrada.getString(R.string.errorUsuarioClave), dialogo.getMessage().toString());
        assertFalse(entrada.isFinishing());
    }

    /**
     * A Facebook id present in the data logs in as client C0003.
     */
    @Test
    public void entrarConFacebook() throws Exception {
        entrada();
        DatosSesion.AutenticarConFB("fb-7001", "dispositivo", "Android", "15", null);
        assertEquals("Marta Ruiz", DatosSesion.GetNombreUsuario());
        assertEquals("C0003", DatosSesion.GetCodCliente());
    }

    /**
     * Registers a new user while ana is logged in; the session then belongs to the new member, who
     * can log in with the chosen password, and registering the same user name again raises
     * Excepcion with error 905.
     */
    @Test
    public void registrarUnClienteQuePuedeEntrarYRechazarElRepetido() throws Exception {
        ActividadEntrada entrada = entrada();
        entrar(entrada, "ana", "ana123");
        java.util.List<FichaDatoPersonal> datos = Arrays.asList(new FichaDatoPersonal("Usuario", "pablo"),
                new FichaDatoPersonal("Password", "pablo1"), new FichaDatoPersonal("Nombre", "Pablo Sanz"));
        DatosSesion.RegistrarCliente(datos, Collections.singletonList(new FichaDeporteRegistro(1, "3.5")), true, false, null);
        assertEquals("Pablo Sanz", DatosSesion.GetNombreUsuario());
        assertEquals("the new member acts for itself, not for ana", DatosSesion.GetIdCliente(), DatosSesion.GetIdClienteSeleccionado());
        assertEquals("Pablo Sanz", DatosSesion.GetNombreUsuarioSeleccionado());
        assertNotNull(entrar(entrada, "pablo", "pablo1"));
        try {
            DatosSesion.RegistrarCliente(datos, Collections.<FichaDeporteRegistro>emptyList(), false, false, null);
            fail("a user taken must be refused");
        } catch (Excepcion e) {
            assertEquals(905, e.getError());
        }
    }

    /**
     * azul_oscuro and morado each have variants for certain centre names; any other name gets the
     * plain style of that colour, and an unknown colour key falls back to Azul.
     */
    @Test
    public void elTemaDependeDelNombreDelCentroEnDosClavesYCaeEnAzul() {
        Config.setTema("azul_oscuro", "club padel moraleja");
        assertEquals(R.style.AzulOscuro1, Config.GetTema());
        Config.setTema("azul_oscuro", "Padel Beats");
        assertEquals(R.style.AzulOscuro2, Config.GetTema());
        Config.setTema("azul_oscuro", "Otro");
        assertEquals(R.style.AzulOscuro, Config.GetTema());
        Config.setTema("morado", "ProPlay");
        assertEquals(R.style.Morado1, Config.GetTema());
        Config.setTema("morado", "Otro");
        assertEquals(R.style.Morado, Config.GetTema());
        Config.setTema("sin_tema", "Otro");
        assertEquals(R.style.Azul, Config.GetTema());
    }
}
