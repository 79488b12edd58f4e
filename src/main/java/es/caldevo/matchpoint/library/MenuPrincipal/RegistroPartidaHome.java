package es.caldevo.matchpoint.library.MenuPrincipal;

/** An entry of the home configuration (ConfiguracionPantallaPrincipal). */
public class RegistroPartidaHome {
}
