/*
 * Lays out the card screen and, after the base setup, calls the inherited mostrarSocio.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;

import es.caldevo.matchpoint.appclient.hebron.R;

public class ActividadCarnet extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_carnet);
        super.onCreate(savedInstanceState);
        mostrarSocio();
    }
}
