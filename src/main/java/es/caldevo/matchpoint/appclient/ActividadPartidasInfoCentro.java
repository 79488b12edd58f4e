/*
 * Shows a match that is about to be opened from the Play grid, and opens it when asked. The
 * RegistroListadoPartida extra supplies the court, sport, day and times. The day and times are
 * shown at once in regional format, while CargarOpciones asks the server for the court's options
 * so it can show the court's name and the name of the modality whose id came in the intent.
 * AbrirPartida sends the same data, with the grid and modality ids taken from the intent.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioPartidas;
import es.caldevo.matchpoint.library.home.HoraOpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.ModalidadHoraOpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.home.OpcionesRecursoDesdeCuadroReservas;
import es.caldevo.matchpoint.library.partidas.RegistroListadoPartida;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

/**
 * The match being opened from the Play grid (extras "partidaNueva", "idCuadro", "idModalidad"): its
 * court, day, times and modality, named from what the court offers; the member opens it, as its
 * first player.
 */
public class ActividadPartidasInfoCentro extends Actividad {
    /**
     * Read from the "partidaNueva" extra in onCreate; onCreate and both tasks use it, so starting
     * without that extra fails at its first use.
     */
    private RegistroListadoPartida partida;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_partidas_info_centro);
        super.onCreate(savedInstanceState);
        partida = (RegistroListadoPartida) getIntent().getSerializableExtra("partidaNueva");
        ((TextView) findViewById(R.id.partidas_textViewFechaPartida)).setText(Utils.StringFechaNormalARegional(partida.StrGetFecha()));
        ((TextView) findViewById(R.id.partidas_textViewHorarioPartida)).setText(String.format("%s - %s",
                Utils.StringHoraNormalARegional(partida.StrGetHoraInicio()), Utils.StringHoraNormalARegional(partida.StrGetHoraFin())));
        progressDialog.show();
        new CargarOpciones().execute();
    }

    public void buttonAbrirPartida_Click(View v) {
        progressDialog.show();
        new AbrirPartida().execute();
    }

    private class AbrirPartida extends Tarea<Void, Integer> {
        AbrirPartida() {
            super(ActividadPartidasInfoCentro.this);
        }

        @Override
        Integer hacer(Void[] params) throws Excepcion {
            // A missing "idCuadro" or "idModalidad" extra is sent as 0.
            return ServicioPartidas.AbrirPartida(partida.GetIdRecurso(), getIntent().getIntExtra("idCuadro", 0), partida.GetIdDeporte(),
                    getIntent().getIntExtra("idModalidad", 0), partida.StrGetFecha(), partida.StrGetHoraInicio(), partida.StrGetHoraFin(),
                    ActividadPartidasInfoCentro.this);
        }

        @Override
        void terminar(Integer idPartida) {
            DatosSesion.initDiccionario();
            // Hiding the button stops the same match from being opened twice from this screen.
            findViewById(R.id.partidas_buttonAbrirPartida).setVisibility(View.GONE);
            Utils.MostrarAlertaAviso(ActividadPartidasInfoCentro.this, getString(R.string.partidasAbierta), "");
        }
    }

    private class CargarOpciones extends Tarea<Void, OpcionesRecursoDesdeCuadroReservas> {
        CargarOpciones() {
            super(ActividadPartidasInfoCentro.this);
        }

        @Override
        OpcionesRecursoDesdeCuadroReservas hacer(Void[] params) throws Excepcion {
            return ServicioPartidas.ObtenerOpcionesRecursoDesdeCuadroParaAbrirPartidas(partida.GetIdDeporte(), getIntent().getIntExtra("idCuadro", 0),
                    partida.GetIdRecurso(), 0, 0, partida.StrGetFecha(), partida.StrGetHoraInicio(), partida.StrGetHoraFin(), ActividadPartidasInfoCentro.this);
        }

        @Override
        void terminar(OpcionesRecursoDesdeCuadroReservas opciones) {
            ((TextView) findViewById(R.id.partidas_textViewPistaPartida)).setText(opciones.getRecurso());
            // The intent gives 0 when the extra is missing, which then matches only a modality
            // whose id is 0.
            int idModalidad = getIntent().getIntExtra("idModalidad", 0);
            // Every hour's modalities are searched. Each match overwrites the label, so the last
            // match found wins; with no match, the label keeps its previous text.
            for (HoraOpcionesRecursoDesdeCuadroReservas hora : opciones.getHoras()) {
                for (ModalidadHoraOpcionesRecursoDesdeCuadroReservas modalidad : hora.getModalidades()) {
                    if (modalidad.getIdModalidad() == idModalidad)
                        ((TextView) findViewById(R.id.partidas_textViewModalidadPartida)).setText(modalidad.getNombre());
                }
            }
        }
    }
}
