package es.caldevo.matchpoint.appclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.sustituto.Servidor;

/**
 * Runs the app as its start does: the stand-in on 127.0.0.1, the configuration setting pointed at
 * it, AsyncTasks run as they are started and their results delivered when the main looper idles.
 */
public abstract class PruebaApp {
    protected Servidor servidor;

    @Before
    public void iniciarSustituto() throws Exception {
        // A new server per test, so data changed with put never reaches another test.
        servidor = Servidor.iniciar();
        // Set before any screen opens, because the launcher reads its configuration from this
        // address.
        System.setProperty("matchpoint.configUri", servidor.uri());
        // Background work runs synchronously on the calling thread. Results are still posted to
        // the main looper, so they need esperar.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void pararSustituto() {
        servidor.parar();
    }

    /** The day that many days from today, as dd/MM/yyyy. */
    protected static String dia(int dias) {
        java.util.Calendar dia = java.util.Calendar.getInstance();
        dia.add(java.util.Calendar.DAY_OF_MONTH, dias);
        return new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(dia.getTime());
    }

    protected static void esperar() {
        // Runs only tasks already due; delayed posts wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen as the top of the task, which is what Actividad reads. */
    protected static <T extends Activity> T abrir(Class<T> pantalla, Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo tarea = new ActivityManager.RunningTaskInfo();
        tarea.topActivity = new ComponentName(app, pantalla);
        // Replaces any task list left by an earlier screen, so the screen being opened is the only
        // top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(tarea));
        if (intent == null)
            intent = new Intent(app, pantalla);
        // setup drives the screen through create, start, resume and visible before it is returned.
        T actividad = Robolectric.buildActivity(pantalla, intent).setup().get();
        esperar();
        return actividad;
    }

    /** Chooses a way to pay on the open payment options (0 centre, 1 balance, 2 card, 3 voucher, 4 wait, 5 code), accepting the contract policy. */
    protected static void elegirPago(Activity actividad, int opcion) {
        ((CheckBox) actividad.findViewById(R.id.AlertaOpcionesPago_checkBoxContratacion)).setChecked(true);
        // The order follows the option numbers above; an option outside 0–5 throws.
        int[] casillas = {R.id.AlertaOpcionesPago_checkBoxNombre_switch_centro, R.id.AlertaOpcionesPago_checkBoxNombre_switch_saldo,
                R.id.AlertaOpcionesPago_checkBoxNombre_switch_tarjeta, R.id.AlertaOpcionesPago_checkBoxNombre_switch_bonos,
                R.id.AlertaOpcionesPago_checkBoxNombre_switch_esperar, R.id.AlertaOpcionesPago_checkBoxNombre_switch_codigos};
        ((CheckBox) actividad.findViewById(casillas[opcion])).setChecked(true);
        actividad.findViewById(R.id.AlertaOpcionesPago_boton_seleccionar).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The launcher, configured from the stand-in. */
    protected static ActividadEntrada entrada() {
        return abrir(ActividadEntrada.class, null);
    }

    /** Logs in from the entry screen and returns the intent of the screen it opens (null if none). */
    protected static Intent entrar(ActividadEntrada entrada, String usuario, String clave) {
        ((EditText) entrada.findViewById(R.id.entrada_editTextUsuario)).setText(usuario);
        ((EditText) entrada.findViewById(R.id.entrada_editTextClave)).setText(clave);
        entrada.findViewById(R.id.entrada_buttonEntrar).performClick();
        esperar();
        // Returns null if the login opened nothing, for example after a rejected password.
        return shadowOf(entrada).getNextStartedActivity();
    }

    /** Logs in as that member and opens the first screen as the app does. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T primeraPantalla(String usuario, String clave) throws ClassNotFoundException {
        Intent intent = entrar(entrada(), usuario, clave);
        // Throws if the login opened no screen, since the intent is then null.
        return abrir((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }
}
