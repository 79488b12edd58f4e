package es.caldevo.matchpoint.appclient;

import android.os.Bundle;

import es.caldevo.matchpoint.appclient.hebron.R;

public class ActividadColaborativaListado extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_generica);
        super.onCreate(savedInstanceState);
    }
}
