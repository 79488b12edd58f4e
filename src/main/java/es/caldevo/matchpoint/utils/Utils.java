package es.caldevo.matchpoint.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.ImageView;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Alerta.Alerta;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers shared by the screens, lists and services: theme, dialogs, texts, JSON, pictures
 * and the local alerts database.
 */
public class Utils {

    // ************************************* Tema y diálogos *************************************

    /** The theme's colorPrincipal, as the screen's theme (Config.GetTema()) sets it. */
    public static int obtenerColorPrincipal(Context context) {
        // When the theme lacks colorPrincipal, the TypedValue stays blank and 0 comes back, a
        // fully transparent colour.
        TypedValue valor = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrincipal, valor, true);
        return valor.data;
    }

    public static ProgressDialog ObtenerProgressDialogConTheme(Context context) {
        return new ProgressDialog(context);
    }

    public static AlertDialog.Builder ObtenerAlertDialogConTheme(Context context) {
        return new AlertDialog.Builder(context);
    }

    public static void MostrarAlertaError(Activity actividad, String mensaje, String titulo) {
        ObtenerAlertDialogConTheme(actividad).setTitle(titulo).setMessage(mensaje)
                .setPositiveButton(R.string.textoAceptar, null).show();
    }

    /** The string resource of the message for an error code (Excepcion.getError()). */
    public static int ObtenerMensajeErrorPorCodigo(int codigo) {
        // Codes not listed fall to errorGenerico, so any new code still gets a message.
        switch (codigo) {
            case 101:
                return R.string.errorConfiguracion;
            case 205:
                return R.string.errorBono;
            case 210:
                return R.string.errorReserva;
            case 211:
                return R.string.errorSaldo;
            case 310:
                return R.string.errorEventoCompleto;
            case 510:
                return R.string.errorYaInscrito;
            case 511:
                return R.string.errorClaseCompleta;
            case 903:
                return R.string.errorUsuarioClave;
            case 905:
                return R.string.errorRegistroDuplicado;
            default:
                return R.string.errorGenerico;
        }
    }

    public static void MostrarAlertaAviso(Activity actividad, String mensaje, String titulo) {
        ObtenerAlertDialogConTheme(actividad).setTitle(titulo).setMessage(mensaje)
                .setPositiveButton(R.string.textoAceptar, null).show();
    }

    /**
     * The result is rounded, not truncated: 10 dp at density 1.5 is 15 px, and 11 dp is 16.5,
     * giving 17.
     */
    public static int obtenerPixels(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** An amount with the centre's decimals and currency symbol, before or after it as the centre says. */
    public static String FormatearPrecioInternalizacion(double importe) {
        // A negative decimal count is clamped to 0, since "%.-1f" would throw. With 2 decimals,
        // 12.5 gives "12.50", or "12,50" where the device locale uses a comma.
        String numero = String.format(Locale.getDefault(), "%." + Math.max(0, DatosSesion.GetInternalizacion_NumeroDecimalesMoneda()) + "f", importe);
        String simbolo = DatosSesion.GetInternalizacion_SimboloMoneda() == null ? "" : DatosSesion.GetInternalizacion_SimboloMoneda();
        // A left symbol is joined with no space ("€12.50"). Otherwise a space goes between, and an
        // empty symbol adds nothing.
        if ("izquierda".equalsIgnoreCase(DatosSesion.GetInternalizacion_PosicionMoneda()))
            return simbolo + numero;
        return simbolo.isEmpty() ? numero : numero + " " + simbolo;
    }

    // ************************************* Textos *************************************

    /** Each word with its first letter upper-case and the rest lower-case: "ana GARCÍA" gives "Ana García". */
    public static String CapitalizarString(String texto) {
        if (texto == null)
            return "";
        StringBuilder resultado = new StringBuilder(texto.length());
        // Only whitespace starts a word, so "jean-luc o'neil" gives "Jean-luc O'neil".
        boolean inicioPalabra = true;
        for (char c : texto.toCharArray()) {
            resultado.append(inicioPalabra ? Character.toUpperCase(c) : Character.toLowerCase(c));
            inicioPalabra = Character.isWhitespace(c);
        }
        return resultado.toString();
    }

    /** The text with its first letter upper-case. */
    public static String capitalize(String texto) {
        // Null gives "". The rest of the text keeps its case, so "aNA" gives "ANA".
        if (texto == null || texto.isEmpty())
            return texto == null ? "" : texto;
        return Character.toUpperCase(texto.charAt(0)) + texto.substring(1);
    }

    public static String ObtenerPrimerCampoSeparadoPor(String texto, String separador) {
        if (texto == null)
            return "";
        // Text without the separator comes back whole, so ("Ana", " ") gives "Ana".
        int posicion = texto.indexOf(separador);
        return posicion < 0 ? texto : texto.substring(0, posicion);
    }

    public static boolean validarEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** A phone number: digits, maybe spaced, with an optional leading +, 6 to 15 digits. */
    public static boolean validarNumeroTelefono(String telefono) {
        // Digits are counted without spaces and +: "+34 600 000 000" has 11 and passes, while "12
        // 34" has 4 and fails. A + is allowed only first.
        return telefono != null && telefono.matches("\\+?[0-9 ]+") && telefono.replaceAll("[^0-9]", "").length() >= 6
                && telefono.replaceAll("[^0-9]", "").length() <= 15;
    }

    /** A colour as "#RRGGBB" (or "#AARRGGBB"). */
    public static boolean isHexadecimal(String color) {
        // The three-digit form "#fff" is rejected.
        return color != null && color.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
    }

    /** Side-menu sections by the name a link may give instead of an address (SeleccionarItemMenuLaterla). */
    private static final String[] SECCIONES_MENU_LATERAL = {"perfil", "alertas", "", "", "", "", "", "agenda", "mensajes",
            "noticias", "eventos", "reservas", "partidas", "actividades", "circulo", "ranking", "campeonatos", "",
            "infocentro", "colaborativa", "centros", "", "entrenamiento", "multimedia", "cuotas"};

    /** The side-menu section a link names, or -1 when it names none (an address, say). */
    public static int indiceSeccionMenuLateralConNombre(String nombre) {
        // Without this check, an empty name would match the first blank slot of the table.
        if (nombre == null || nombre.isEmpty())
            return -1;
        // The index found is the section number, so entries must keep their places. Matching trims
        // and ignores case: " Reservas " gives 11.
        for (int i = 0; i < SECCIONES_MENU_LATERAL.length; i++) {
            if (SECCIONES_MENU_LATERAL[i].equalsIgnoreCase(nombre.trim()))
                return i;
        }
        return -1;
    }

    // ************************************* Fechas *************************************

    /** Dates travel as dd/MM/yyyy, and with their time as dd/MM/yyyy HH:mm. */
    private static final String FORMATO_FECHA = "dd/MM/yyyy";

    /** A dd/MM/yyyy date in the centre's date format; text that is no such date comes back as it is. */
    public static String StringFechaNormalARegional(String fecha) {
        try {
            // The date is parsed with Locale.US so digits read the same on any device.
            // SimpleDateFormat is lenient, so "32/01/2026" rolls over to 01/02/2026 instead of
            // coming back unchanged.
            Date dia = new SimpleDateFormat(FORMATO_FECHA, Locale.US).parse(fecha);
            String formato = DatosSesion.GetInternalizacion_FormatoFecha();
            // An empty or missing centre format falls back to dd/MM/yyyy. A malformed one throws
            // IllegalArgumentException, which is caught below and returns the input.
            return new SimpleDateFormat(formato == null || formato.isEmpty() ? FORMATO_FECHA : formato, Locale.getDefault()).format(dia);
        } catch (ParseException | NullPointerException | IllegalArgumentException e) {
            return fecha;
        }
    }

    /** The day of a dd/MM/yyyy date: its weekday and the date in the centre's format ("lun 15/12/2026"). */
    public static String StringFechaSoloDia(String fecha) {
        try {
            Date dia = new SimpleDateFormat(FORMATO_FECHA, Locale.US).parse(fecha);
            // The weekday follows the device language, and the date follows the centre's format.
            // With dd.MM.yyyy, the date part of "15/12/2026" becomes "15.12.2026".
            return new SimpleDateFormat("EEE", Locale.getDefault()).format(dia) + " " + StringFechaNormalARegional(fecha);
        } catch (ParseException | NullPointerException e) {
            return fecha;
        }
    }

    /** A dd/MM/yyyy HH:mm date and time with the date in the centre's format. */
    public static String StringFechaCompletaNormalARegional(String fechaHora) {
        if (fechaHora == null)
            return "";
        // Only the date before the first space is converted. The time keeps its leading space and
        // stays in 24-hour form, so "15/12/2026 18:30" ends in " 18:30".
        int espacio = fechaHora.indexOf(' ');
        if (espacio < 0)
            return StringFechaNormalARegional(fechaHora);
        return StringFechaNormalARegional(fechaHora.substring(0, espacio)) + fechaHora.substring(espacio);
    }

    /** Compares a moment with a dd/MM/yyyy [HH:mm] text: above 0 when the moment is later, 0 when the text is no date. */
    public static int compararFechas2(Date fecha, String texto) {
        // The format with the time goes first. The date-only format would also accept "15/12/2026
        // 18:30" by parsing only its prefix, and the time would be lost.
        for (String formato : new String[]{FORMATO_FECHA + " HH:mm", FORMATO_FECHA}) {
            try {
                return fecha.compareTo(new SimpleDateFormat(formato, Locale.US).parse(texto));
            } catch (ParseException | NullPointerException e) {
                // the next format
            }
        }
        // Unreadable text, or a null moment, counts as equal, so compararFechasConHora treats it
        // as not passed.
        return 0;
    }

    /** True when the moment is later than a dd/MM/yyyy HH:mm text (a card's match has passed). */
    public static boolean compararFechasConHora(Date fecha, String texto) {
        return compararFechas2(fecha, texto) > 0;
    }

    /** A dd/MM/yyyy HH:mm text as its weekday, the date in the centre's format and the time in its clock. */
    public static String StringFechaHoraConDia(String fechaHora) {
        // Null becomes "", which StringFechaSoloDia returns unchanged. A text with no space gives
        // the day part alone.
        String[] partes = fechaHora == null ? new String[]{""} : fechaHora.trim().split(" ");
        return StringFechaSoloDia(partes[0]) + (partes.length > 1 ? " " + StringHoraNormalARegional(partes[1]) : "");
    }

    /** The date of a text that may start with its weekday ("lun. 15/12/2026" gives "15/12/2026"). */
    public static String StringFechaSinDia(String fecha) {
        if (fecha == null)
            return "";
        // The last piece is taken, so the text must end with the date: "15/12/2026 18:30" would
        // give "18:30".
        String[] partes = fecha.trim().split("[ ,]+");
        return partes[partes.length - 1];
    }

    /** A HH:mm time in the centre's clock: as it is with 24 hours, else as h:mm AM/PM. */
    public static String StringHoraNormalARegional(String hora) {
        if (hora == null || hora.isEmpty() || DatosSesion.GetInternalizacion_FormatoHora24())
            return hora == null ? "" : hora;
        try {
            // Locale.US keeps AM and PM in Latin letters: "14:05" gives "2:05 PM" and "00:30"
            // gives "12:30 AM".
            return new SimpleDateFormat("h:mm a", Locale.US).format(new SimpleDateFormat("HH:mm", Locale.US).parse(hora));
        } catch (ParseException e) {
            return hora;
        }
    }

    /** A grid slot is kept unless its date and start time have already passed. */
    public static boolean debeAgregarEntrada(String fecha, String horaInicio) {
        try {
            // Times have minute precision, so a 10:00 slot is dropped from 10:00:00.001 on.
            Date inicio = new SimpleDateFormat(FORMATO_FECHA + " HH:mm", Locale.US).parse(fecha + " " + horaInicio);
            return !inicio.before(new Date());
        } catch (ParseException | NullPointerException e) {
            // An unreadable or null date or time keeps the slot rather than hiding it.
            return true;
        }
    }

    /** A JSON date as the services send it, "/Date(milliseconds+zone)/"; null when it is not one. */
    public static Date JsonDateToDate(String fecha) {
        // Only the leading milliseconds are read and the zone suffix is ignored, so
        // "/Date(1700000000000+0100)/" gives the instant 1700000000000. A negative number gives a
        // date before 1970.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/Date\\((-?\\d+)").matcher(fecha == null ? "" : fecha);
        return m.find() ? new Date(Long.parseLong(m.group(1))) : null;
    }

    // ************************************* JSON *************************************

    public static boolean JSONObjectGetBool(JSONObject objeto, String clave) {
        // A missing key, a null object or an unreadable value gives false. optBoolean also accepts
        // the strings "true" and "false".
        return objeto != null && objeto.optBoolean(clave, false);
    }

    public static String JSONObjectGetString(JSONObject objeto, String clave) {
        // isNull is checked first so that a JSON null gives "" rather than the text "null" that
        // optString would return.
        if (objeto == null || objeto.isNull(clave))
            return "";
        return objeto.optString(clave, "");
    }

    public static int JSONObjectGetInt(JSONObject objeto, String clave) {
        // Numbers sent as strings ("7") are read. Anything else, or a null object, gives 0, so 0
        // cannot be told apart from a missing key.
        return objeto == null ? 0 : objeto.optInt(clave, 0);
    }

    public static JSONArray JSONObjectGetJsonArray(JSONObject objeto, String clave) {
        // The result is never null. A missing key gives a new empty array that is not attached to
        // the object, so adding to it changes nothing there.
        JSONArray array = objeto == null ? null : objeto.optJSONArray(clave);
        return array == null ? new JSONArray() : array;
    }

    // ************************************* Imágenes *************************************

    /** A picture the centre's server holds, by id. */
    static String UrlImagen(int idImagen) {
        return Config.GetUriCentro() + "/imagenes/" + idImagen;
    }

    /** Downloads a picture; null when the address does not answer with one. Blocking. */
    static Bitmap DescargarBitmap(String direccion) {
        HttpURLConnection conexion = null;
        try {
            conexion = (HttpURLConnection) new URL(direccion).openConnection();
            // The setting is in seconds. A value of 0 would mean no time limit.
            conexion.setConnectTimeout(Config.GetTiempoEspera() * 1000);
            conexion.setReadTimeout(Config.GetTiempoEspera() * 1000);
            // Any status other than 200 gives null before the body is read.
            if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            try (InputStream entrada = conexion.getInputStream()) {
                // decodeStream gives null for data that is not a picture, and callers treat that
                // as a failed download.
                return BitmapFactory.decodeStream(entrada);
            }
        } catch (Exception e) {
            // Every failure becomes null, so callers only test for null. The finally closes the
            // connection in every case.
            return null;
        } finally {
            if (conexion != null)
                conexion.disconnect();
        }
    }

    /** A picture of the configuration server (centre logos), scaled to ancho x alto. Blocking. */
    public static Bitmap ObtenerImagenFromConfig(Context context, int idImagen, int ancho, int alto) {
        Bitmap imagen = DescargarBitmap(Config.GetConfigUri() + "/imagenes/" + idImagen);
        // Unless both sizes are above 0, the picture comes back at its own size. With both, it is
        // stretched to them and the aspect ratio is ignored.
        if (imagen == null || ancho <= 0 || alto <= 0)
            return imagen;
        return Bitmap.createScaledBitmap(imagen, ancho, alto, true);
    }

    /** Puts the centre's picture idImagen into the view once downloaded; a missing one leaves what the view shows. */
    public static void DescargarImagen(final ImageView imageView, final int idImagen, Context context) {
        // An id of 0 or less means no picture, so no request is made and the view keeps what it
        // shows.
        if (idImagen <= 0)
            return;
        new CargarImagenURL(context, UrlImagen(idImagen), new OnImagenCargadaListener() {
            @Override
            public void onImagenCargada(ImagenCargadaEventArgs e) {
                if (e.GetImagen() != null)
                    imageView.setImageBitmap(e.GetImagen());
            }
        }).execute();
    }

    /**
     * Like DescargarImagen, and once the picture is on the view, tells the listener. Nothing happens
     * (and the listener is not told) when there is no picture.
     */
    public static void DescargarImagenConDelegado(final ImageView imageView, int idImagen, Context context, final OnImagenDescargadaListener listener) {
        if (idImagen <= 0)
            return;
        new CargarImagenURL(context, UrlImagen(idImagen), new OnImagenCargadaListener() {
            @Override
            public void onImagenCargada(ImagenCargadaEventArgs e) {
                if (e.GetImagen() != null) {
                    // The view is set before the listener is told, so the listener finds the new
                    // picture already on screen.
                    imageView.setImageBitmap(e.GetImagen());
                    listener.onImagenDescargada(e.GetImagen());
                }
            }
        }).execute();
    }

    /**
     * A blurred copy: the picture scaled by escala, then each pixel the mean of the square of side
     * 2 * radio + 1 around it (edges clamped).
     */
    public static Bitmap fastblur(Bitmap original, float escala, int radio) {
        // Scaling first makes the blur cheaper: escala 0.25 on 400 x 200 gives 100 x 50. Math.max
        // keeps at least one pixel.
        int ancho = Math.max(1, Math.round(original.getWidth() * escala));
        int alto = Math.max(1, Math.round(original.getHeight() * escala));
        // The copy is a mutable ARGB_8888 bitmap, which setPixels needs. The original is left
        // alone.
        Bitmap imagen = Bitmap.createScaledBitmap(original, ancho, alto, false).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixeles = new int[ancho * alto];
        int[] resultado = new int[ancho * alto];
        imagen.getPixels(pixeles, 0, ancho, 0, 0, ancho, alto);
        for (int y = 0; y < alto; y++) {
            for (int x = 0; x < ancho; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The cost is ancho * alto * (2 * radio + 1)^2 reads, so radio 2 averages 25
                // pixels for each one. radio must not be negative, or n stays 0 and the division
                // throws.
                for (int dy = -radio; dy <= radio; dy++) {
                    for (int dx = -radio; dx <= radio; dx++) {
                        // Pixels are read from pixeles, never from resultado, so every average
                        // uses unblurred values. At the edges, clamping repeats the border pixel.
                        int p = pixeles[Math.min(alto - 1, Math.max(0, y + dy)) * ancho + Math.min(ancho - 1, Math.max(0, x + dx))];
                        // The >>> shift keeps alpha positive, where >> would carry the sign bit of
                        // opaque pixels.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // Integer division rounds down, so channel values 0 and 255 average to 127.
                resultado[y * ancho + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        imagen.setPixels(resultado, 0, ancho, 0, 0, ancho, alto);
        return imagen;
    }

    /** A member's picture: the avatar of the name, replaced by the photo when there is one. */
    public static void DescargarImagenUsuario(String nombre, ImageView imageView, int idImagen, Context context) {
        // The avatar goes in first so the view is never empty. The photo replaces it only if it
        // arrives.
        imageView.setImageBitmap(ObtenerAvatar(context, nombre));
        DescargarImagen(imageView, idImagen, context);
    }

    /** Loads the picture at an address off the main thread and hands it to the listener (null when it fails). */
    public static class CargarImagenURL extends AsyncTask<Void, Void, Bitmap> {
        private final String url;
        private final OnImagenCargadaListener listener;

        public CargarImagenURL(Context context, String url, OnImagenCargadaListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // This runs off the main thread, which is where DescargarBitmap's blocking call must
            // run.
            return DescargarBitmap(url);
        }

        @Override
        protected void onPostExecute(Bitmap imagen) {
            // onPostExecute runs on the main thread. The listener must not be null.
            listener.onImagenCargada(new ImagenCargadaEventArgs(imagen));
        }
    }

    /** A picture of the configuration server (a centre's logo), loaded off the main thread at the size given to execute (width, height). */
    public static class CargarImagenFromConfig extends AsyncTask<Integer, Void, Bitmap> {
        private final Context context;
        private final int idImagen;
        private final OnImagenCargadaListener listener;

        public CargarImagenFromConfig(Context context, int idImagen, OnImagenCargadaListener listener) {
            this.context = context;
            this.idImagen = idImagen;
            this.listener = listener;
        }

        @Override
        protected Bitmap doInBackground(Integer... tamanyo) {
            // execute must get two values, width then height. Fewer throw here.
            return ObtenerImagenFromConfig(context, idImagen, tamanyo[0], tamanyo[1]);
        }

        @Override
        protected void onPostExecute(Bitmap imagen) {
            listener.onImagenCargada(new ImagenCargadaEventArgs(imagen));
        }
    }

    /** A round avatar with the initials of the name, in a colour taken from the name. */
    public static Bitmap ObtenerAvatar(Context context, String nombre) {
        String texto = nombre == null ? "" : nombre.trim();
        StringBuilder iniciales = new StringBuilder();
        // At most two initials are taken, from the first two words: "ana maría lópez" gives "AM".
        for (String palabra : texto.split("\\s+")) {
            if (!palabra.isEmpty() && iniciales.length() < 2)
                iniciales.append(Character.toUpperCase(palabra.charAt(0)));
        }
        int lado = 96;
        Bitmap avatar = Bitmap.createBitmap(lado, lado, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatar);
        Paint pintura = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The % comes before abs, so the hue stays in 0..359 even for negative hashes. The same
        // name always gets the same colour.
        pintura.setColor(Color.HSVToColor(new float[]{Math.abs(texto.hashCode() % 360), 0.6f, 0.7f}));
        canvas.drawCircle(lado / 2f, lado / 2f, lado / 2f, pintura);
        pintura.setColor(Color.WHITE);
        pintura.setTextSize(lado * 0.4f);
        pintura.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically on the circle.
        canvas.drawText(iniciales.toString(), lado / 2f, lado / 2f - (pintura.descent() + pintura.ascent()) / 2, pintura);
        return avatar;
    }

    /**
     * The profile tab shows the selected member's picture (their avatar until it is downloaded) and,
     * unless the centre gave the tab a text of its own, their first name. A null item is no tab.
     */
    public static void CambiarImagenTituloTabPerfil(final Context context, final MenuItem item) {
        if (item == null)
            return;
        // Only the first name is used. It is capitalised before the cut at the space, so "ana
        // maría" gives "Ana".
        if (!TextoPropioTabPerfil())
            item.setTitle(ObtenerPrimerCampoSeparadoPor(CapitalizarString(DatosSesion.GetNombreUsuarioSeleccionado()), " "));
        item.setIcon(new BitmapDrawable(context.getResources(), ObtenerAvatar(context, DatosSesion.GetNombreUsuarioSeleccionado())));
        // The avatar icon is set first. The photo replaces it only when the member has one and it
        // downloads.
        if (DatosSesion.GetImagenIdClienteSeleccionado() > 0) {
            new CargarImagenURL(context, UrlImagen(DatosSesion.GetImagenIdClienteSeleccionado()), new OnImagenCargadaListener() {
                @Override
                public void onImagenCargada(ImagenCargadaEventArgs e) {
                    if (e.GetImagen() != null)
                        item.setIcon(new BitmapDrawable(context.getResources(), e.GetImagen()));
                }
            }).execute();
        }
    }

    /**
     * Only the first bottom link named "perfil" decides. With no such link, the tab shows the
     * member's name.
     */
    private static boolean TextoPropioTabPerfil() {
        String[][] enlaces = {
                {DatosSesion.getMenuInferior_Enlace1(), DatosSesion.getMenuInferior_Enlace1Texto()},
                {DatosSesion.getMenuInferior_Enlace2(), DatosSesion.getMenuInferior_Enlace2Texto()},
                {DatosSesion.getMenuInferior_Enlace3(), DatosSesion.getMenuInferior_Enlace3Texto()},
                {DatosSesion.getMenuInferior_Enlace4(), DatosSesion.getMenuInferior_Enlace4Texto()},
                {DatosSesion.getMenuInferior_Enlace5(), DatosSesion.getMenuInferior_Enlace5Texto()}};
        for (String[] enlace : enlaces) {
            if ("perfil".equalsIgnoreCase(enlace[0]))
                return enlace[1] != null && !enlace[1].isEmpty();
        }
        return false;
    }

    // ************************************* Alertas (base de datos local) *************************************

    /** The app's local database; its schema is the asset basedatos.sql. */
    private static class BaseDatos extends SQLiteOpenHelper {
        private final Context context;

        BaseDatos(Context context) {
            // This is version 1. onCreate runs only when the file does not exist yet, and
            // onUpgrade only when this number rises.
            super(context, "matchpoint.db", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try (InputStream entrada = context.getAssets().open("basedatos.sql")) {
                // The script is split at every ';', so no statement or string in it may contain
                // one. Blank pieces, such as the one after the last ';', are skipped.
                for (String sentencia : new String(entrada.readAllBytes(), "UTF-8").split(";")) {
                    if (!sentencia.trim().isEmpty())
                        db.execSQL(sentencia);
                }
            } catch (java.io.IOException e) {
                // A missing or unreadable script makes opening the database fail instead of
                // leaving it without tables.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int anterior, int nueva) {
        }
    }

    /** Saves an alert; saving one already saved (same id) replaces it. */
    public static void GuardarAlertaEnBD(Alerta alerta, Context context) {
        ContentValues valores = new ContentValues();
        valores.put("id", alerta.GetId());
        valores.put("titulo", alerta.GetTitulo());
        valores.put("mensaje", alerta.GetMensaje());
        valores.put("fecha", alerta.GetFecha());
        // Each call opens its own helper, and the try closes it after the write.
        try (BaseDatos bd = new BaseDatos(context)) {
            bd.getWritableDatabase().insertWithOnConflict("alertas", null, valores, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The saved alerts, newest first. */
    public static List<Alerta> ObtenerAlertasDeBD(Context context) {
        List<Alerta> alertas = new ArrayList<>();
        // Resources close in reverse order, the cursor before the helper. Column indexes 0 to 3
        // follow the projection order, so keep the two in step.
        try (BaseDatos bd = new BaseDatos(context);
             Cursor cursor = bd.getReadableDatabase().query("alertas", new String[]{"id", "titulo", "mensaje", "fecha"},
                     null, null, null, null, "fecha DESC, id DESC")) {
            while (cursor.moveToNext())
                alertas.add(new Alerta(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        return alertas;
    }
}
