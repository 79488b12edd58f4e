package es.caldevo.matchpoint.library.AlertasCentro;

/** Told when the OK of an AlertasCentro message is pressed. */
public interface OnBotonOkSeleccionadoAlerta {
    /**
     * No data is passed; the listener only learns that the message was acknowledged.
     */
    void onBotonOkAlertaSeleccionado();
}
