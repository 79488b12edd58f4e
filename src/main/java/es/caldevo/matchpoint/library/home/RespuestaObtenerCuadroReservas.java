package es.caldevo.matchpoint.library.home;

/** The booking grid of a day (ServicioReservas.ObtenerCuadroReservas), cached in DatosSesion. */
public class RespuestaObtenerCuadroReservas {
}
