/*
 * Configures the app for its app guid in a background task, then rebuilds the entry screen in the
 * centre's theme and logs the member in with the typed user and password. Configuration and log-in
 * each run as an AsyncTask that returns its Excepcion instead of throwing, so onPostExecute, on
 * the UI thread, chooses between an error alert and the next step. mostrarEntrada must run before
 * a log-in, because it stores the device id that the log-in sends. A successful log-in schedules
 * the inactivity alarm and opens the first screen.
 */
package es.caldevo.matchpoint.appclient;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import es.caldevo.matchpoint.Push.MyNotificationPublisher;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

/**
 * The launcher: configures the app for its guid, shows the entry screen and logs the member in.
 * It stays under the first screen, so logging out (which finishes that screen) comes back here.
 */
public class ActividadEntrada extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(Config.GetTema());
        setContentView(R.layout.actividad_entrada);
        super.onCreate(savedInstanceState);
        crearCanalNotificaciones();
        // The button stays disabled while configuration runs; on success mostrarEntrada inflates
        // the layout again, and that layout's button takes this one's place.
        findViewById(R.id.entrada_buttonEntrar).setEnabled(false);
        new Configurar().execute(Config.GetGuidAPP(this));
    }

    /** The channel Push.MyNotificationPublisher posts to. */
    private void crearCanalNotificaciones() {
        // Notification channels exist only from API 26 on, so older systems skip this step.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel("channel-01", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Push.MyNotificationPublisher's inactivity alert, a week after this log-in; it replaces the alarm of the log-in before. */
    private void programarAvisoInactividad() {
        // The same request code and target intent give an equal PendingIntent at every log-in,
        // which is what lets set replace the earlier alarm. FLAG_IMMUTABLE is required from API
        // 31. INTERVAL_DAY * 7 is 604,800,000 ms, and RTC_WAKEUP wakes the device at that
        // wall-clock time.
        PendingIntent aviso = PendingIntent.getBroadcast(this, 0, new Intent(this, MyNotificationPublisher.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7, aviso);
    }

    /** The entry screen again, in the centre's theme and with its logo. */
    private void mostrarEntrada() {
        setTheme(Config.GetTema());
        setContentView(R.layout.actividad_entrada);
        getWindow().setStatusBarColor(Utils.obtenerColorPrincipal(this));
        // The logo is optional; without one, the header image is left as the layout has it.
        if (Config.GetLogo() != null)
            ((ImageView) findViewById(R.id.cabecera_imageViewLogo)).setImageBitmap(Config.GetLogo());
        // The device id and authentication type 0 are stored here, before any log-in, and Entrar
        // sends this id with the credentials.
        DatosSesion.SetId_Dispositivo(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        DatosSesion.SetTipoAutentificacion(0);
    }

    public void buttonEntrar_Click(View v) {
        // The user name is trimmed, but the password is sent exactly as typed, spaces included.
        String usuario = ((EditText) findViewById(R.id.entrada_editTextUsuario)).getText().toString().trim();
        String clave = ((EditText) findViewById(R.id.entrada_editTextClave)).getText().toString();
        progressDialog.show();
        new Entrar().execute(usuario, clave);
    }

    /** The first screen, by Actividad's rule, as the home screen. */
    private void abrirPrimeraPantalla() {
        try {
            resetIdTabBar();
            // The class is found by name at run time. If it does not exist, the trace is printed
            // and the member stays on the entry screen, already logged in.
            Intent intent = new Intent(this, Class.forName(ObtenerNombreClasePrimeraActividad()));
            intent.putExtra("esHome", true);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Volver() {
        // Back on this screen finishes the activity instead of going through Actividad's own
        // handling.
        finish();
    }

    private class Configurar extends AsyncTask<String, Void, Excepcion> {
        @Override
        protected Excepcion doInBackground(String... guid) {
            try {
                Config.ConfigurarAplicacion(ActividadEntrada.this, guid[0]);
                return null;
            } catch (Excepcion e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Excepcion error) {
            // On failure only the alert is shown: mostrarEntrada is skipped, so the button
            // disabled in onCreate stays disabled.
            if (error != null) {
                Utils.MostrarAlertaError(ActividadEntrada.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error.getError())), "");
                return;
            }
            mostrarEntrada();
        }
    }

    private class Entrar extends AsyncTask<String, Void, Excepcion> {
        @Override
        protected Excepcion doInBackground(String... datos) {
            try {
                // Sends the app guid from Config, the device id stored by mostrarEntrada, and the
                // platform and OS version.
                DatosSesion.Autenticar(datos[0], datos[1], Config.GetGuid(), DatosSesion.GetId_Dispositivo(), "Android",
                        Build.VERSION.RELEASE, ActividadEntrada.this);
                return null;
            } catch (Excepcion e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(Excepcion error) {
            // Dismissed first, so the dialog closes on success and on failure alike.
            progressDialog.dismiss();
            if (error != null)
                Utils.MostrarAlertaError(ActividadEntrada.this, getString(Utils.ObtenerMensajeErrorPorCodigo(error.getError())), "");
            else {
                programarAvisoInactividad();
                abrirPrimeraPantalla();
            }
        }
    }
}
