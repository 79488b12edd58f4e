/*
 * Opens the page named by the launching intent's "URL" extra in a WebView with JavaScript enabled.
 */
package es.caldevo.matchpoint.appclient;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import es.caldevo.matchpoint.appclient.hebron.R;

/** A web page inside the app: the address in the extra "URL". */
public class ActividadWeb extends Actividad {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prepararPantalla(R.layout.actividad_web);
        super.onCreate(savedInstanceState);
        WebView web = findViewById(R.id.web_webView);
        web.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient makes links clicked on the page load in this same view instead
        // of leaving the app for a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("URL"));
    }
}
