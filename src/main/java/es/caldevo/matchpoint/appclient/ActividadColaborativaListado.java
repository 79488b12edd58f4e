/*
 * Splits the screen across a flipper: the group lists first, and one group's messages on its
 * second child. cambiarGrupo performs an optional mute or leave and then reloads both group lists
 * in one task; onCreate calls it with no group just to load them. Opening a group stores its id in
 * idGrupo, empties the shared mensajes list and loads the latest page. Older pages are put in
 * front of that same list, which the message adapter holds.
 */
package es.caldevo.matchpoint.appclient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioClub;
import es.caldevo.matchpoint.library.AlertaPerfilPlay.AlertaPerfilPlay;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoGrupoColaborativo;
import es.caldevo.matchpoint.library.Colaborativa.RegistroListadoMensajesGrupoColaborativo;
import es.caldevo.matchpoint.library.ListadoGruposColaborativa;
import es.caldevo.matchpoint.library.ListadoMensajesColaborativa;
import es.caldevo.matchpoint.utils.Excepcion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The centre's collaborative groups: the member's, which can be muted or left, and the others. A row opens the
 * group's messages, whose cards share their link or open their match, or the booked place to take over.
 */
public class ActividadColaborativaListado extends Actividad {
    /**
     * Shared with listadoMensajes for the whole activity, so it is changed in place and the
     * adapter notified, never replaced.
     */
    private final List<RegistroListadoMensajesGrupoColaborativo> mensajes = new ArrayList<>();
    private ListadoMensajesColaborativa listadoMensajes;
    /**
     * The group whose messages are shown; cargarMensajes reads it when its task runs.
     */
    private int idGrupo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_colaborativa_listado);
        super.onCreate(savedInstanceState);
        AdapterView.OnItemClickListener abrirGrupo = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> padre, View fila, int posicion, long id) {
                // Taken from the tapped list's own adapter, so one listener serves both lists.
                idGrupo = ((RegistroListadoGrupoColaborativo) padre.getItemAtPosition(posicion)).GetId();
                mensajes.clear();
                // Cleared and notified before the switch, so the previous group's messages do not
                // show while the new ones load.
                listadoMensajes.notifyDataSetChanged();
                viewFlipper.setDisplayedChild(1);
                cargarMensajes(0);
            }
        };
        ((ListView) findViewById(R.id.colaborativa_listViewMisGrupos)).setOnItemClickListener(abrirGrupo);
        ((ListView) findViewById(R.id.colaborativa_listViewOtrosGrupos)).setOnItemClickListener(abrirGrupo);
        listadoMensajes = new ListadoMensajesColaborativa(this, mensajes);
        ((ListView) findViewById(R.id.colaborativa_listViewMensajes)).setAdapter(listadoMensajes);
        cambiarGrupo(null, false);
    }

    /** The mute icon of a row of either list, found through its position, as it carries no group. */
    public void imageButtonMute_Click(View v) {
        ListView lista = findViewById(R.id.colaborativa_listViewMisGrupos);
        // getPositionForView gives INVALID_POSITION for a view outside that list, which means the
        // icon belongs to the other one.
        if (lista.getPositionForView(v) == AdapterView.INVALID_POSITION)
            lista = findViewById(R.id.colaborativa_listViewOtrosGrupos);
        cambiarGrupo((RegistroListadoGrupoColaborativo) lista.getItemAtPosition(lista.getPositionForView(v)), false);
    }

    public void botonDesapuntarseGrupo_Click(View v) {
        cambiarGrupo((RegistroListadoGrupoColaborativo) v.getTag(), true);
    }

    public void buttonCargarMensajesAnteriores_Click(View v) {
        // The first entry is dropped and the new first entry's id anchors the request for earlier
        // messages, so at least two entries must be present.
        mensajes.remove(0);
        cargarMensajes(mensajes.get(0).getIdMensaje());
    }

    public void buttonCompartirPartida_Click(View v) {
        // The card's tag holds the text to share, offered to any app that accepts plain text.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, (String) v.getTag()), null));
    }

    /** A substitute request for a class opens the sheet of the booked place to take over; a match card, the matches. */
    public void buttonVerPartida_Click(View v) {
        JSONObject mensaje = (JSONObject) v.getTag();
        JSONObject datos = mensaje.optJSONObject("PayLoad");
        // The type check ignores case, and any other or missing type opens the matches screen. For
        // a substitution, the payload gives the requesting user, the booking, the date and the
        // start and end times, each defaulting to 0 or "" when absent.
        if (!mensaje.optString("Tipo").equalsIgnoreCase("peticionsustitucionactividad")) {
            startActivity(new Intent(this, ActividadPartidas.class));
            return;
        }
        startActivity(new Intent(this, ActividadActividades.class).putExtra("idParticipanteSustituye", datos.optInt("IdUsuarioSolitica"))
                .putExtra("idReserva", datos.optInt("IdReserva")).putExtra("fecha", datos.optString("Fecha"))
                .putExtra("horaInicio", datos.optString("Hora")).putExtra("horaFin", datos.optString("HoraFin")));
    }

    public void buttonCargarPerfilPublico_Click(View v) {
        // The tag must hold an Integer, which is passed as the second argument.
        new AlertaPerfilPlay(this, (Integer) v.getTag(), 0);
    }

    /** Mutes or unmutes the group, or leaves it, when one is given, then shows both lists again. */
    private void cambiarGrupo(final RegistroListadoGrupoColaborativo grupo, final boolean abandonar) {
        progressDialog.show();
        new Tarea<Void, List<RegistroListadoGrupoColaborativo>>(this) {
            private List<RegistroListadoGrupoColaborativo> otros;

            @Override
            List<RegistroListadoGrupoColaborativo> hacer(Void[] params) throws Excepcion {
                // Leaving takes precedence when asked; otherwise the mute flag is flipped, so a
                // muted group is sent false. With no group nothing is changed, and only the lists
                // reload.
                if (grupo != null && abandonar)
                    ServicioClub.AbandonarGrupoColaborativo(grupo.GetId(), ActividadColaborativaListado.this);
                else if (grupo != null)
                    ServicioClub.SilenciarGrupoColaborativo(grupo.GetId(), !grupo.isSilenciado(), ActividadColaborativaListado.this);
                // The other groups are kept in a field of the task, so terminar can bind them
                // beside the member's groups returned here.
                otros = ServicioClub.ObtenerGruposColaborativos(false, ActividadColaborativaListado.this);
                return ServicioClub.ObtenerGruposColaborativos(true, ActividadColaborativaListado.this);
            }

            @Override
            void terminar(List<RegistroListadoGrupoColaborativo> mios) {
                ((ListView) findViewById(R.id.colaborativa_listViewMisGrupos)).setAdapter(new ListadoGruposColaborativa(ActividadColaborativaListado.this, mios, true));
                ((ListView) findViewById(R.id.colaborativa_listViewOtrosGrupos)).setAdapter(new ListadoGruposColaborativa(ActividadColaborativaListado.this, otros, false));
            }
        }.execute();
    }

    /** The group's latest messages, or those before the one given, put above those shown. */
    private void cargarMensajes(final int idMensajeAnterior) {
        progressDialog.show();
        new Tarea<Void, List<RegistroListadoMensajesGrupoColaborativo>>(this) {
            @Override
            List<RegistroListadoMensajesGrupoColaborativo> hacer(Void[] params) throws Excepcion {
                return ServicioClub.ObtenerMensajesGrupoColaborativo(idGrupo, idMensajeAnterior, ActividadColaborativaListado.this);
            }

            @Override
            void terminar(List<RegistroListadoMensajesGrupoColaborativo> pagina) {
                // Inserted at index 0, so an older page goes above the messages already shown.
                mensajes.addAll(0, pagina);
                listadoMensajes.notifyDataSetChanged();
            }
        }.execute();
    }
}
