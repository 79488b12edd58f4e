/*
 * Adapter that turns each group chat message into a row, using the received or sent layout
 * depending on whether the message is the user's own. getView inflates a fresh row and fills in
 * the name, text and date. It then tries to read the message text as JSON. When Tipo is "partida",
 * "peticionsustitucionpartida" or "peticionsustitucionactividad", the plain text is replaced by a
 * card showing players, cancelled or expired state, and a share text with a link. Any parse or
 * missing-key error leaves the row as a plain text message. The list given to the constructor is
 * the one rendered and the one returned by getMensajes.
 */
package es.caldevo.matchpoint.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoMensajesGrupoColaborativo;
import es.caldevo.matchpoint.library.partidas.JugadorPartida;
import es.caldevo.matchpoint.utils.Utils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListadoMensajesColaborativa extends ArrayAdapter<RegistroListadoMensajesGrupoColaborativo> {

	/*
	 * Clase para reciclar las vistas
	 */
	private class ViewHolder {
		/*
		 * Mensaje
		 */
		TextView tVNombre;
		TextView tVFecha;
		CircleImageView iVUsuario;

		/*
		 * Mensajes normales
		 */
		TextView tVContenido;

		/*
		 * Mensajes partidas
		 */
		LinearLayout lLMensajePartida;
		TextView tVFechaPartida;
		TextView tVNivelPartida;
		/**
		 * Lists the players of a card row through a ListadoComponentesPartida adapter built in
		 * getView.
		 */
		ListView lVComponentesPartida;
		/**
		 * Its tag carries the finished share text for a card row.
		 */
		Button btCompartirPArtida;
		Button btVerPartida, bTReenviarPartida;
		TextView tVCaducado;
		TextView tVAnulada;
		FrameLayout fLCaducado;
		RelativeLayout relativeLayoutImagen;

		LinearLayout lLContenido;
		Button btMensajesAnteriores;
		LinearLayout lLMensajeNormal;

		Button btCargarPerfilPublico;
	}

	private final Activity activity;
	private final List<RegistroListadoMensajesGrupoColaborativo> mensajes;
	private final SparseArray<Bitmap> imagenes;

	/**
	 * The sent-message layout passed to super is only the default, because getView inflates its
	 * own layout for every row.
	 */
	public ListadoMensajesColaborativa(Activity contexto, List<RegistroListadoMensajesGrupoColaborativo> entradas) {
		super(contexto, R.layout.colaborativa_registro_listado_mensaje_enviado, entradas);

		this.activity = contexto;
		this.mensajes = entradas;
		this.imagenes = new SparseArray<Bitmap>();
	}

	/**
	 * Returns the same list the adapter renders, so changes made through it appear after
	 * notifyDataSetChanged.
	 */
	public List<RegistroListadoMensajesGrupoColaborativo> getMensajes() {
		return this.mensajes;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final RegistroListadoMensajesGrupoColaborativo mensaje = this.mensajes.get(position);
		LayoutInflater inflater = activity.getLayoutInflater();

		// A new row is inflated on every call and the incoming view is discarded, so nothing from
		// a previous message carries over. Only getPropios decides which layout is used.
		if (!mensaje.getPropios()) {
			view = inflater.inflate(R.layout.colaborativa_registro_listado_mensaje_recibido, null);
		} else {
			view = inflater.inflate(R.layout.colaborativa_registro_listado_mensaje_enviado, null);
		}

		ViewHolder viewHolder = new ViewHolder();

		viewHolder.tVNombre = view.findViewById(R.id.colaborativa_textViewNombreUsuarioMensaje);
		viewHolder.tVContenido = view.findViewById(R.id.colaborativa_textViewContenidoMensaje);
		viewHolder.tVFecha = view.findViewById(R.id.colaborativa_textViewFechaMensaje);
		viewHolder.tVFechaPartida = view.findViewById(R.id.colaborativa_textViewFechaPartida);
		viewHolder.tVNivelPartida = view.findViewById(R.id.colaborativa_textViewNivelPartida);
		viewHolder.iVUsuario = view.findViewById(R.id.colaborativa_imageViewFotografiaUsuarioMensaje);
		viewHolder.lLContenido = view.findViewById(R.id.colaborativa_linearLayoutContenido);

		viewHolder.btMensajesAnteriores = view.findViewById(R.id.colaborativa_buttonCargar);
		viewHolder.lLMensajeNormal = view.findViewById(R.id.colaborativa_linearLayoutContenidoMensajeNormal);
		viewHolder.lLMensajePartida = view.findViewById(R.id.colaborativa_linearLayoutContenidoMensajePartida);
		viewHolder.lVComponentesPartida = view.findViewById(R.id.colaborativa_listViewComponentesPartida);
		viewHolder.btCompartirPArtida = view.findViewById(R.id.colaborativa_buttonComPartidaPartida);
		viewHolder.btVerPartida = view.findViewById(R.id.colaborativa_buttonVerPartida);
		viewHolder.bTReenviarPartida = view.findViewById(R.id.colaborativa_buttonReenviarPartida);
		viewHolder.fLCaducado = view.findViewById(R.id.colaborativa_frameLayoutCaducado);
		viewHolder.tVCaducado = view.findViewById(R.id.colaborativa_textViewCaducado);
		viewHolder.tVAnulada = view.findViewById(R.id.colaborativa_textViewAnulada);
		viewHolder.btCargarPerfilPublico = view.findViewById(R.id.colaborativa_buttonCargarPerfilPublico);
		viewHolder.relativeLayoutImagen = view.findViewById(R.id.colaborativa_relativeLayoutFotografiaUsuarioMensaje);

		if (!mensaje.getPropios()) {
			// A received message whose content is "BOTON" (case ignored) and whose id is 0 is a
			// placeholder. Its content is hidden and the earlier-messages button is shown instead.
			// That text is not JSON, so the parse below fails and the row stays this way.
			if (mensaje.getContenido().equalsIgnoreCase("BOTON") && mensaje.getIdMensaje() == 0) {
				viewHolder.lLContenido.setVisibility(View.GONE);
				viewHolder.btMensajesAnteriores.setVisibility(View.VISIBLE);
			}
		}

		viewHolder.tVNombre.setText(mensaje.getUsuario());
		viewHolder.tVContenido.setText(mensaje.getContenido());
		viewHolder.tVFecha.setText(Utils.StringFechaHoraConDia(mensaje.getStrFechaHora()));


		// Only received rows set up the public-profile button. Its tag carries the sender's user
		// id, and the button is disabled when that id is 0.
		if (mensaje.getPropios() == false) {
			viewHolder.btCargarPerfilPublico.setTag(mensaje.getIdUsuario());
			if (mensaje.getIdUsuario() == 0) {
				viewHolder.btCargarPerfilPublico.setEnabled(false);
			} else {
				viewHolder.btCargarPerfilPublico.setEnabled(true);
			}
		}


		final CircleImageView fotoUsuario = viewHolder.iVUsuario;

		// Plain text is the default before parsing, so any failure inside the try block, including
		// content that is not JSON, leaves a normal text message.
		viewHolder.tVContenido.setVisibility(View.VISIBLE);
		viewHolder.lLMensajePartida.setVisibility(View.GONE);

		try {
			// Tipo, Descripcion and PayLoad must all be present, or the getters throw. The id read
			// from the payload depends on Tipo, and both ids stay 0 for any other Tipo.
			JSONObject jsonMensaje = new JSONObject(mensaje.getContenido());
			String tipo = jsonMensaje.getString("Tipo");
			String descripcion = jsonMensaje.getString("Descripcion");
			JSONObject payloadObjet = jsonMensaje.getJSONObject("PayLoad");
			int idPartida = 0;
			int idReserva = 0;

			if (tipo.equalsIgnoreCase("partida")) {
				idPartida = payloadObjet.getInt("Id");
			} else if (tipo.equalsIgnoreCase("peticionsustitucionpartida")) {
				idPartida = payloadObjet.getInt("IdPartida");
			} else if (tipo.equalsIgnoreCase("peticionsustitucionactividad")) {
				idReserva = payloadObjet.getInt("IdReserva");
			}

			// These four keys are read for every Tipo, so a payload missing any of them falls back
			// to plain text. Some fields may already have been set by then, such as the level
			// text.
			String Fecha = payloadObjet.getString("Fecha");
			String Hora = payloadObjet.getString("Hora");
			String HoraFin = payloadObjet.getString("HoraFin");
			String Niveles = payloadObjet.getString("Niveles");
			viewHolder.tVNivelPartida.setText(Niveles);
			// Anulada is optional and counts as false when absent.
			boolean Anulada = false;
			if (payloadObjet.has("Anulada"))
				Anulada = payloadObjet.getBoolean("Anulada");

			RotateAnimation rotate = (RotateAnimation) AnimationUtils.loadAnimation(activity, R.anim.rotate_animation);
			viewHolder.tVCaducado.setAnimation(rotate);

			// A cancelled card shows its label and disables all three buttons. The expiry check is
			// skipped for it.
			if (Anulada) {
				//esta anulada
				viewHolder.tVAnulada.setVisibility(View.VISIBLE);
				viewHolder.lLMensajePartida.setClickable(false);
				viewHolder.lLMensajePartida.setAlpha(1);

				viewHolder.btCompartirPArtida.setEnabled(false);
				viewHolder.bTReenviarPartida.setEnabled(false);
				viewHolder.btVerPartida.setEnabled(false);
			} else {
				//no esta anulada
				viewHolder.lLMensajePartida.setClickable(true);
				viewHolder.tVAnulada.setVisibility(View.GONE);

				// Caducada si la fecha y hora ya han pasado
				if (Utils.compararFechasConHora(new Date(), Fecha + " " + Hora)) {
					viewHolder.fLCaducado.setVisibility(View.VISIBLE);
					viewHolder.lLMensajePartida.setAlpha(1);
					viewHolder.btCompartirPArtida.setEnabled(false);
					viewHolder.bTReenviarPartida.setEnabled(false);
					viewHolder.btVerPartida.setEnabled(false);

				} else {
					viewHolder.fLCaducado.setVisibility(View.GONE);
				}

			}


			// The share text starts with the description and a blank line. Example for "partida"
			// with id 42, players A at level 3 and B with an empty level, and a non-generic
			// config: description, blank line, marker plus "A (3)", marker plus "B", blank line,
			// then the base URI plus "/Partidas/Invitacion.aspx?id=42&mpall=0".
			StringBuilder texto = new StringBuilder(descripcion + "\n\n");

			if (tipo.equalsIgnoreCase("partida")) {

				viewHolder.lLMensajePartida.setBackgroundResource(R.drawable.elemento_listado_mensajes_fondo_partida);


				JSONArray jsonComponentes = payloadObjet.getJSONArray("Componentes");

				// One JugadorPartida is made per component, in payload order. Only the id, name,
				// level and image id come from the JSON; the other arguments are fixed values.
				JugadorPartida[] jugadores = new JugadorPartida[jsonComponentes.length()];

				for (int i = 0; i < jsonComponentes.length(); i++) {
					JSONObject jsonComponente = jsonComponentes.getJSONObject(i);
					int IdComponente = jsonComponente.getInt("Id");
					int IdImagen = jsonComponente.getInt("IdImagen");
					String NombreCompleto = jsonComponente.getString("Nombre");
					String Nivel = jsonComponente.getString("Nivel");
					jugadores[i] = new JugadorPartida(IdComponente, 0, NombreCompleto, "", Nivel, "", false, false, IdImagen, false);
					texto.append("\uD83D\uDFE2 ").append(NombreCompleto);
					// The level is appended in parentheses only when it is non-empty.
					if (!Nivel.isEmpty())
						texto.append(" (").append(Nivel).append(")");

					texto.append("\n");

				}

				viewHolder.lVComponentesPartida.setAdapter(new ListadoComponentesPartida(activity, jugadores));

				// mpall is 1 when Config.GetEsGenerica returns true for this activity, else 0.
				texto
						.append("\n")
						.append(Config.GetUriCentro())
						.append("/Partidas/Invitacion.aspx?id=")
						.append(idPartida)
						.append("&mpall=")
						.append((Config.GetEsGenerica(activity)) ? 1 : 0);

			} else if (tipo.equalsIgnoreCase("peticionsustitucionpartida")) {
				viewHolder.lLMensajePartida.setBackgroundResource(R.drawable.elemento_listado_mensajes_fondo_sustitucion);

				int IdJugadorSolicita = payloadObjet.getInt("IdJugadorSolitica");
				String NombreJugadorSolicita = payloadObjet.getString("NombreJugadorSolicita");

				// A match substitution card lists a single entry: the requesting player's name
				// followed by the localized request text.
				JugadorPartida[] jugadores = new JugadorPartida[1];
				jugadores[0] = new JugadorPartida(IdJugadorSolicita, 0, String.format("%s %s", NombreJugadorSolicita,
						activity.getString(R.string.textoUsuarioPideSerSustituido)),
						"", "", "", false, false, -11, false);


				texto.append("\uD83D\uDD01 ").append(NombreJugadorSolicita);
				texto.append(" " + activity.getString(R.string.textoUsuarioPideSerSustituido));
				texto.append("\n");


				viewHolder.lVComponentesPartida.setAdapter(new ListadoComponentesPartida(activity, jugadores));

				// The link carries the match id from IdPartida and the requesting player's id as
				// p.
				texto
						.append("\n")
						.append(Config.GetUriCentro())
						.append("/Partidas/SolicitudSustituto.aspx?id=")
						.append(idPartida)
						.append("&p=")
						.append(IdJugadorSolicita)
						.append("&mpall=")
						.append((Config.GetEsGenerica(activity)) ? 1 : 0);
			} else if (tipo.equalsIgnoreCase("peticionsustitucionactividad")) {
				viewHolder.lLMensajePartida.setBackgroundResource(R.drawable.elemento_listado_mensajes_fondo_sustitucion_actividad);
				// The activity variant reads the requester from the IdUsuarioSolitica and
				// NombreUsuarioSolicita keys, and links with the reservation id instead of a match
				// id.
				int IdJugadorSolicita = payloadObjet.getInt("IdUsuarioSolitica");
				String NombreJugadorSolicita = payloadObjet.getString("NombreUsuarioSolicita");

				JugadorPartida[] jugadores = new JugadorPartida[1];
				jugadores[0] = new JugadorPartida(IdJugadorSolicita, 0, String.format("%s %s", NombreJugadorSolicita,
						activity.getString(R.string.textoUsuarioPideSerSustituido)),
						"", "", "", false, false, -11, false);


				texto.append("\uD83D\uDD01 ").append(NombreJugadorSolicita);
				texto.append(" " + activity.getString(R.string.textoUsuarioPideSerSustituido));
				texto.append("\n");


				viewHolder.lVComponentesPartida.setAdapter(new ListadoComponentesPartida(activity, jugadores));

				texto
						.append("\n")
						.append(Config.GetUriCentro())
						.append("/ActBooking/RequestSubstitute.aspx?id=")
						.append(idReserva)
						.append("&p=")
						.append(IdJugadorSolicita)
						.append("&mpall=")
						.append((Config.GetEsGenerica(activity)) ? 1 : 0);
			}

			// Only the three known types switch the row to the card. Each one puts the share text
			// in the share button's tag and the whole JSON object in the tags of the view and
			// forward buttons.
			if (tipo.equalsIgnoreCase("partida") || tipo.equalsIgnoreCase("peticionsustitucionpartida")) {
				viewHolder.tVContenido.setVisibility(View.GONE);
				viewHolder.lLMensajePartida.setVisibility(View.VISIBLE);
				viewHolder.tVFechaPartida.setText(descripcion);
				viewHolder.btCompartirPArtida.setTag(texto.toString());

				viewHolder.btVerPartida.setTag(jsonMensaje);
				viewHolder.bTReenviarPartida.setTag(jsonMensaje);
			} else if (tipo.equalsIgnoreCase("peticionsustitucionactividad")) {
				viewHolder.tVContenido.setVisibility(View.GONE);
				viewHolder.lLMensajePartida.setVisibility(View.VISIBLE);
				viewHolder.tVFechaPartida.setText(descripcion);
				viewHolder.btCompartirPArtida.setTag(texto.toString());

				viewHolder.btVerPartida.setTag(jsonMensaje);
				viewHolder.bTReenviarPartida.setTag(jsonMensaje);
			}


		} catch (Exception e) {
			// The exception is logged, and the row keeps whatever was set before the failure.
			Log.i("+++++++", "++++++++///////////+++++" + e);
		}

		// An image id of -100 hides both the photo area and the sender name.
		if (mensaje.GetIdImagen() == -100) {
			viewHolder.relativeLayoutImagen.setVisibility(View.GONE);
			viewHolder.tVNombre.setVisibility(View.GONE);

		}

		// The photo download runs for every row, including rows whose image area was just hidden.
		Utils.DescargarImagenUsuario(mensaje.getUsuario(), fotoUsuario, mensaje.GetIdImagen(), activity);


		return view;
	}

}
