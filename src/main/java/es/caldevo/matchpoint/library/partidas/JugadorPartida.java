package es.caldevo.matchpoint.library.partidas;

import java.io.Serializable;

/** A player of a match or class shown on the home screen. */
public class JugadorPartida implements Serializable {
}
