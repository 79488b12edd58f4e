package es.caldevo.matchpoint.library.AlertasCentro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.Utils;

/**
 * Clase utilizada para mostrar una ventana de alerta a partir de un mensaje recibido como parámetro en el constructor
 */
public class AlertasCentro {

    /**
     * Constructor de la clase. Este es el código que se ejecutará en el momento de instanciar a la clase
     * @param mensaje Mensaje a mostrar en la alerta
     * @param a Activity sobre el que se muestra la alerta
     * @param eventoLanzar Delegado con el evento a lanzar una vez seleccionado el botón ok en la alerta
     */
    public AlertasCentro(String mensaje, Activity a, final OnBotonOkSeleccionadoAlerta eventoLanzar){

        //Declaración e inicialización de variables
        AlertDialog.Builder builder = Utils.ObtenerAlertDialogConTheme(a);
        LayoutInflater inflater = LayoutInflater.from(a);
        // The view is inflated without a parent because the builder attaches it as the dialog
        // content.
        final View v = inflater.inflate(R.layout.ventana_alerta_centro, null);
        WebView alerta_webView = v.findViewById(R.id.alerta_webView);
        alerta_webView.setVerticalScrollBarEnabled(true);
        WebSettings webSettings = alerta_webView.getSettings();
        // JavaScript is enabled, so any script inside the message runs in this WebView.
        webSettings.setJavaScriptEnabled(true);
        // A viewport at scale 1.0 is prepended so the HTML renders at device width; the message
        // itself is inserted unchanged.
        String html = String.format("<meta name=\"viewport\" content=\"initial-scale=1.0\" />%s", mensaje);
        // A null base URL means relative links in the message do not resolve against any site.
        alerta_webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        // MOSTRAR DIALOG /////////////////
        builder.setCancelable(false);
        builder.setView(v).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The callback is optional; with null, OK just closes the alert.
                if(eventoLanzar!=null){
                    eventoLanzar.onBotonOkAlertaSeleccionado();
                }
            }
        });
        builder.show();

    }

}
