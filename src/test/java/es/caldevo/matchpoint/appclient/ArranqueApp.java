package es.caldevo.matchpoint.appclient;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine (README): the stand-in from stubs/ on 127.0.0.1, the launcher in
 * Robolectric, a PNG under target/ of each screen shown. With -Dusuario and -Dclave it logs that
 * member in and also writes the first screen after log-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArranqueApp extends PruebaApp {

    @Test
    public void arrancar() throws Exception {
        // The entry screen is always written. Log-in runs only when both properties are set.
        ActividadEntrada entrada = entrada();
        captura(entrada, "target/pantalla-entrada.png");
        String usuario = System.getProperty("usuario"), clave = System.getProperty("clave");
        if (usuario == null || clave == null)
            return;
        Intent intent = entrar(entrada, usuario, clave);
        // A refused log-in writes the entry screen with its error instead of the next screen.
        if (intent == null) {
            captura(entrada, "target/pantalla-entrada-error.png");
            return;
        }
        // The next screen's class comes from the intent the log-in returns, so whatever screen
        // comes first is captured.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> pantalla = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        captura(abrir(pantalla, intent), "target/pantalla-" + pantalla.getSimpleName() + ".png");
    }

    /**
     * Draws the decor view at its laid-out size. NATIVE graphics mode gives real pixels. The
     * relative path needs target/ to exist, and PNG ignores the quality of 100.
     */
    private static void captura(Activity actividad, String fichero) throws Exception {
        View vista = actividad.getWindow().getDecorView();
        Bitmap imagen = Bitmap.createBitmap(vista.getWidth(), vista.getHeight(), Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(imagen));
        try (FileOutputStream salida = new FileOutputStream(fichero)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Pantalla: " + fichero);
    }
}
