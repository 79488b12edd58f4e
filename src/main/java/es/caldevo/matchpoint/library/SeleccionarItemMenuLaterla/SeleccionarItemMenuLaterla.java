/*
 * Turns a side-menu selection index into an action, and does it all inside the constructor. Most
 * indexes start one screen. Indexes 2 to 6 open one of five session links, either in an outside
 * viewer or in ActividadWeb. Index 21 asks the user to confirm logging out, and index 1 fetches
 * alerts in the background before opening the alerts screen. The activity and progress dialog are
 * kept in fields because the logout dialog's listeners and the background task's onPostExecute run
 * after the constructor returns and still need them. Indexes with no case, such as 17, do nothing.
 */
package es.caldevo.matchpoint.library.SeleccionarItemMenuLaterla;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.ActividadActividades;
import es.caldevo.matchpoint.appclient.ActividadActualidad;
import es.caldevo.matchpoint.appclient.ActividadAgenda;
import es.caldevo.matchpoint.appclient.ActividadAlertas;
import es.caldevo.matchpoint.appclient.ActividadCampeonatosListado;
import es.caldevo.matchpoint.appclient.ActividadCentros;
import es.caldevo.matchpoint.appclient.ActividadCirculo;
import es.caldevo.matchpoint.appclient.ActividadColaborativaListado;
import es.caldevo.matchpoint.appclient.ActividadDatosCentro;
import es.caldevo.matchpoint.appclient.ActividadEjercicios;
import es.caldevo.matchpoint.appclient.ActividadEventos;
import es.caldevo.matchpoint.appclient.ActividadListaVideos;
import es.caldevo.matchpoint.appclient.ActividadMensajes;
import es.caldevo.matchpoint.appclient.ActividadPartidas;
import es.caldevo.matchpoint.appclient.ActividadPerfil;
import es.caldevo.matchpoint.appclient.ActividadRanking;
import es.caldevo.matchpoint.appclient.ActividadReservas;
import es.caldevo.matchpoint.appclient.ActividadWeb;
import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.Alerta.Alerta;
import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class SeleccionarItemMenuLaterla
{
	/**
	 * Serves both as the context for starting screens and, on confirmed logout, as the activity
	 * that gets finished.
	 */
	private Activity context;
	/**
	 * Only index 1 touches this dialog: it is shown before the alert fetch starts and dismissed in
	 * onPostExecute, so every other index leaves it unused.
	 */
	private ProgressDialog progressDialog;


	/**
	 * The action runs as soon as the object is built, so callers need not keep the instance.
	 * item_sel is matched against the fixed indexes below, and a value without a case leaves
	 * nothing to happen.
	 */
	public SeleccionarItemMenuLaterla(final int item_sel, final ProgressDialog progressDialog, final Activity _actividad)
	{
		this.context = _actividad;
		this.progressDialog = progressDialog;

		switch (item_sel)
		{
			case 0:
				//Perfil de usuario
			{
				final Intent intent = new Intent(this.context, ActividadPerfil.class);
				this.context.startActivity(intent);
				break;
			}
			case 1:
				//Alertas
			{
				// The dialog stays up until CargarAlertas finishes, because its onPostExecute is
				// what dismisses it and opens the alerts screen.
				progressDialog.show();

				new CargarAlertas().execute();

				break;
			}
			case 2:
				//Publicidad o enlace, abrir en WEB
			{
				final Enlace_publi enlace = DatosSesion.GetEnlace1();

				// When the link asks to open outside the app, an ACTION_VIEW intent hands the URL
				// to an external viewer. Any exception from startActivity is caught and dropped,
				// so the tap then has no visible effect.
				if (enlace.isAbrirFueraDeLaAPP())
				{
					try
					{
						_actividad.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(enlace.GetUrlPubli())));
					}
					catch (final Exception e)
					{

					}
				} else
				{
					// Otherwise the URL travels under the "URL" extra to the in-app web screen.
					final Intent intent = new Intent(_actividad, ActividadWeb.class);
					intent.putExtra("URL", enlace.GetUrlPubli());
					_actividad.startActivity(intent);
				}
				break;
			}
			case 3:
				//Publicidad o enlace, abrir en WEB
			{
				// Same handling as index 2, applied to the second session link.
				final Enlace_publi enlace = DatosSesion.GetEnlace2();

				if (enlace.isAbrirFueraDeLaAPP())
				{
					try
					{
						_actividad.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(enlace.GetUrlPubli())));
					}
					catch (final Exception e)
					{

					}
				} else
				{
					final Intent intent = new Intent(_actividad, ActividadWeb.class);
					intent.putExtra("URL", enlace.GetUrlPubli());
					_actividad.startActivity(intent);
				}
				break;
			}
			case 4:
				//Publicidad o enlace, abrir en WEB
			{
				final Enlace_publi enlace = DatosSesion.GetEnlace3();

				if (enlace.isAbrirFueraDeLaAPP())
				{
					try
					{
						_actividad.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(enlace.GetUrlPubli())));
					}
					catch (final Exception e)
					{

					}
				} else
				{
					final Intent intent = new Intent(_actividad, ActividadWeb.class);
					intent.putExtra("URL", enlace.GetUrlPubli());
					// Indexes 4 to 6 repeat the handling for links 3 to 5 and also add an
					// "abrirFuera" extra carrying the link's flag; indexes 2 and 3 do not add it.
					intent.putExtra("abrirFuera", enlace.isAbrirFueraDeLaAPP());
					_actividad.startActivity(intent);
				}
				break;
			}
			case 5:
				//Publicidad o enlace, abrir en WEB
			{
				final Enlace_publi enlace = DatosSesion.GetEnlace4();

				if (enlace.isAbrirFueraDeLaAPP())
				{
					try
					{
						_actividad.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(enlace.GetUrlPubli())));
					}
					catch (final Exception e)
					{

					}
				} else
				{
					final Intent intent = new Intent(_actividad, ActividadWeb.class);
					intent.putExtra("URL", enlace.GetUrlPubli());
					intent.putExtra("abrirFuera", enlace.isAbrirFueraDeLaAPP());
					_actividad.startActivity(intent);
				}
				break;
			}
			case 6:
				//Publicidad o enlace, abrir en WEB
			{
				final Enlace_publi enlace = DatosSesion.GetEnlace5();

				if (enlace.isAbrirFueraDeLaAPP())
				{
					try
					{
						_actividad.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(enlace.GetUrlPubli())));
					}
					catch (final Exception e)
					{

					}
				} else
				{
					final Intent intent = new Intent(_actividad, ActividadWeb.class);
					intent.putExtra("URL", enlace.GetUrlPubli());
					intent.putExtra("abrirFuera", enlace.isAbrirFueraDeLaAPP());
					_actividad.startActivity(intent);
				}
				break;
			}
			case 7:
				//La actividad Agenda
			{
				final Intent intent = new Intent(this.context, ActividadAgenda.class);
				this.context.startActivity(intent);
				break;
			}
			case 8:
				//Mensajes
			{
				final Intent intent = new Intent(this.context, ActividadMensajes.class);
				this.context.startActivity(intent);
				break;
			}
			case 9:
				//Actualidad
			{
				final Intent intent = new Intent(this.context, ActividadActualidad.class);
				this.context.startActivity(intent);
				break;
			}
			case 10:
				//Eventos
			{
				final Intent intent = new Intent(this.context, ActividadEventos.class);
				this.context.startActivity(intent);
				break;
			}
			case 11:
				//Reservas
			{
				final Intent intent = new Intent(this.context, ActividadReservas.class);
				this.context.startActivity(intent);
				break;
			}
			case 12:
				//Partidas
			{
				final Intent intent = new Intent(this.context, ActividadPartidas.class);
				this.context.startActivity(intent);
				break;
			}
			case 13:
				//Actividades
			{
				final Intent intent = new Intent(this.context, ActividadActividades.class);
				this.context.startActivity(intent);
				break;
			}
			case 14:
				//Círculo
			{
				final Intent intent = new Intent(this.context, ActividadCirculo.class);
				this.context.startActivity(intent);
				break;
			}
			case 15:
				//Ranking
			{
				final Intent intent = new Intent(this.context, ActividadRanking.class);
				this.context.startActivity(intent);
				break;
			}
			case 16:
				//Campeonatos
			{
				final Intent intent = new Intent(this.context, ActividadCampeonatosListado.class);
				this.context.startActivity(intent);
				break;
			}
			// There is no case 17, so that index takes no action.
			case 18:
				//Datos del centro
			{
				final Intent intent = new Intent(this.context, ActividadDatosCentro.class);
				this.context.startActivity(intent);
				break;
			}
			case 19:
				//Reservas colaborativas
			{
				final Intent intent = new Intent(this.context, ActividadColaborativaListado.class);
				this.context.startActivity(intent);
				break;
			}
			case 20:
				//Selector de centros
			{
				final Intent intent = new Intent(this.context, ActividadCentros.class);
				this.context.startActivity(intent);
				break;
			}
			case 21:
				//Cerrar sesión
			{
				// Logout is not immediate: CerrarSesion only shows a confirmation dialog, and the
				// session data is cleared in its Yes handler.
				CerrarSesion();

				break;
			}
			case 22:
				//Ejercicios
			{
				final Intent intent = new Intent(this.context, ActividadEjercicios.class);
				this.context.startActivity(intent);
				break;
			}
			case 23:
				//Vídeos
			{
				final Intent intent = new Intent(this.context, ActividadListaVideos.class);
				this.context.startActivity(intent);
				break;
			}
			case 24:
				//Mis CUOTAS
			{
				// Opens the same profile screen as index 0, but with the "cuotas" extra set to
				// true.
				final Intent intent = new Intent(this.context, ActividadPerfil.class);
				intent.putExtra("cuotas", true);
				this.context.startActivity(intent);
				break;
			}
		}
	}


	/**
	 * Builds a confirmation dialog whose custom title reuses the login_recuperar_contrasenya
	 * layout, with its text field hidden, its text set to the logout prompt and its icon swapped.
	 */
	private void CerrarSesion()
	{
		final AlertDialog.Builder alert = Utils.ObtenerAlertDialogConTheme(this.context);

		LayoutInflater inflater = LayoutInflater.from(this.context);
		final View view = inflater.inflate(R.layout.login_recuperar_contrasenya, null);

		final EditText alert_EditView = view.findViewById(R.id.alert_editView);
		final TextView alert_TextView = view.findViewById(R.id.alert_textView);
		final ImageView alert_ImageView = view.findViewById(R.id.alert_imageView);

		alert_EditView.setVisibility(EditText.GONE);
		alert_TextView.setText(R.string.menuTextoCerrarSesion);
		alert_ImageView.setImageResource(R.drawable.icono_cerrar_sesion);

		alert.setCustomTitle(view);
		alert.setPositiveButton(R.string.menuTextoYes, new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface dialog, final int whichButton)
			{
				// Yes resets the selected client code and user state to empty strings and the user
				// id to 0, then finishes the hosting activity. No only dismisses the dialog.
				DatosSesion.SetCod_clienteSeleccionado("");
				DatosSesion.SetUser_StateSeleccionado("");
				DatosSesion.SetId_usuarioSeleccionado(0);

				SeleccionarItemMenuLaterla.this.context.finish();
			}
		});
		alert.setNegativeButton(R.string.menuTextoNo, new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface dialog, final int whichButton)
			{
				dialog.dismiss();
			}
		});

		final AlertDialog ad = alert.create();
		ad.show();
	}


	/**
	 * Fetches the alerts sent to this device off the main thread, stores each one locally and then
	 * opens ActividadAlertas. It is started only from index 1.
	 */
	private class CargarAlertas extends AsyncTask<Void, Void, List<Alerta>>
	{
		@Override
		protected List<Alerta> doInBackground(final Void... params)
		{
			List<Alerta> result = null;

			try
			{
				// The service's Excepcion is turned into a null result, and onPostExecute has to
				// cope with that null.
				result = ServicioCuenta.ObtenerMensajesPushEnviados(DatosSesion.GetId_Dispositivo(), SeleccionarItemMenuLaterla.this.context);
			}
			catch (final Excepcion e)
			{
				result = null;
			}

			return result;
		}


		@Override
		protected void onPostExecute(final List<Alerta> result)
		{
			// A null result makes result.size() throw, and an error while saving stops the loop at
			// that alert. In both cases the catch only logs, so the rest of the method still runs.
			try {

				//Se almacenan las alertas recibidas en la base de datos local.
				for (int i = 0; i < result.size(); i++) {
					Utils.GuardarAlertaEnBD(result.get(i), context);
				}
			} catch (Exception e) {
				Log.i("++++++", "++++++++++++++ error guardando la alerta en la base de datos");
			}

			// Dismissal and navigation run whether or not the fetch or the saving succeeded, so
			// the alerts screen opens in every case.
			SeleccionarItemMenuLaterla.this.progressDialog.dismiss();

			final Intent intent = new Intent(SeleccionarItemMenuLaterla.this.context, ActividadAlertas.class);
			SeleccionarItemMenuLaterla.this.context.startActivity(intent);
		}
	}
}
