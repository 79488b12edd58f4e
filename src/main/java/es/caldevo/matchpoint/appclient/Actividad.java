/*
 * Base Activity for the app's screens: it colours the status bar, puts the centre logo in the
 * shared header, builds a loading dialog and fills the bottom tab bar from the tab links held in
 * DatosSesion. The header and flipper lookups in onCreate only find their views if the subclass
 * has already set its layout through prepararPantalla. A tab tap first brings up the first screen,
 * chosen by ObtenerNombreClasePrimeraActividad, when the current screen is another one, then
 * starts the tab's screen on top. The chosen tab id is kept in the static idTabBar, shared by
 * every screen, and the next tab bar built selects it. The header button and the system back key
 * step a ViewFlipper back one view, except on the first view of a home screen, where the header
 * button toggles the side menu.
 */
package es.caldevo.matchpoint.appclient;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.AlertasCentro.AlertasCentro;
import es.caldevo.matchpoint.library.menuLateral.AlertaMenuLateral;
import es.caldevo.matchpoint.utils.Utils;

public class Actividad extends Activity
{
    /**
     * Id of the tab to show as selected, shared by every screen because it is static.
     * seleccionarItemMenuInferior sets it on a tap, resetIdTabBar and onResume of the home first
     * screen put it back to item1, and configurarTabBar applies it to each new bar.
     */
    protected static int idTabBar;

    /**
     * The bar of this screen, set by configurarTabBar.
     */
    protected BottomNavigationView tabbar;
    /**
     * Created in onCreate only when the screen is opened as home. buttonVolver_Click only uses it
     * when esHome is true, so it exists there.
     */
    protected AlertaMenuLateral alertaMenuLateral;
    /**
     * Built and configured in onCreate as a non-cancelable dialog with the loading text;
     * subclasses decide when to show it.
     */
    protected ProgressDialog progressDialog;

    /**
     * Set by prepararPantalla; it is null when the layout has no actividad_viewFlipper, and
     * onCreate checks for that before adding its listener.
     */
    protected ViewFlipper viewFlipper;

    /**
     * Class name of the top activity of the first running task, read in onCreate. It is compared
     * with the first-screen class name and with ActividadCentros to decide home behaviour.
     */
    private String nombreActividad;

    /**
     * Becomes true only when the starting intent carries the boolean extra "esHome" set to true.
     */
    protected boolean esHome = false;

    public Actividad()
    {

    }

    /**
     * The tab bar's menu, cleared and refilled by configurarTabBar through cargarMenuItem.
     */
    protected Menu menu;
    /**
     * The tab whose link is "perfil", or null when no slot has that link; its image and title
     * follow the selected member.
     */
    MenuItem menuItemPerfil;

    protected static void resetIdTabBar()
    {
        idTabBar = R.id.item1;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Only the home instance of the first screen resets the shared tab id, so a screen opened
        // from here starts its tab bar on item1. The profile tab is refreshed because the selected
        // member may have changed while this screen was hidden.
        if (esHome && nombreActividad.equals(ObtenerNombreClasePrimeraActividad()))
        {
            idTabBar = R.id.item1;

            if (DatosSesion.getMenuInferior_Disponible())
            {
                Utils.CambiarImagenTituloTabPerfil(this, menuItemPerfil);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);

            // The status bar colour is only applied on API 21 and later; the window must draw the
            // system bar background and must not have a translucent status bar for
            // setStatusBarColor to take effect.
            if (Build.VERSION.SDK_INT >= 21)
            {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Utils.obtenerColorPrincipal(this));
            }

            // Needs the content view already set; otherwise the lookup finds no view.
            ImageView imageViewLogo = findViewById(R.id.cabecera_imageViewLogo);
            Bitmap logo = Config.GetLogo();
            if (logo != null)
            {
                imageViewLogo.setImageBitmap(logo);
            }

            this.progressDialog = Utils.ObtenerProgressDialogConTheme(this);
            this.progressDialog.setMessage(getString(R.string.textoCargando));
            this.progressDialog.setCancelable(false);

            // The extra is removed after it is read, so later reads of getIntent() on this screen
            // no longer report it as home. The side menu and the centre alert are only set up for
            // home screens.
            if (getIntent().hasExtra("esHome") && getIntent().getBooleanExtra("esHome", false))
            {
                esHome = true;
                getIntent().removeExtra("esHome");
                alertaMenuLateral = new AlertaMenuLateral(this);
                mostrarAlertaCentro();
            }

            // The member card button is shown only when the card is available and the session's
            // authentication type is 0.
            if (DatosSesion.GetDisponibleCarnet() && DatosSesion.GetTipoAutentificacion() == 0)
            {
                findViewById(R.id.cabecera_imageButtonCarnet).setVisibility(View.VISIBLE);
            }

            // Takes the class name of the top activity in the first task returned by
            // getRunningTasks.
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = am.getRunningTasks(Integer.MAX_VALUE).get(0).topActivity;
            nombreActividad = cn.getClassName();

            if (this.viewFlipper != null)
            {
                // The header button shows the side menu icon on the first view of a home activity, otherwise a back arrow
                this.viewFlipper.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
                {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                    {
                        ImageButton buttonVolver = findViewById(R.id.cabecera_buttonVolver);

                        // The same test as buttonVolver_Click, so the icon always matches what the
                        // button will do: burger when it toggles the side menu, arrow when it
                        // steps back. On ActividadCentros a home screen keeps the burger on every
                        // view.
                        if (esHome && (viewFlipper.getDisplayedChild() == 0 || nombreActividad.equalsIgnoreCase("es.caldevo.matchpoint.appclient.ActividadCentros")))
                        {
                            buttonVolver.setImageDrawable(getResources().getDrawable(R.drawable.icono_burger));
                        }
                        else
                        {
                            buttonVolver.setImageDrawable(getResources().getDrawable(R.drawable.icono_atras));
                        }
                    }
                });
            }

            // Runs last, after nombreActividad is set, because a tab tap compares that name with
            // the first screen.
            configurarTabBar();
        }
        catch (Exception | Error ex)
        {
            Log.i("+++++", "+++++++ Error: " + ex.toString());
        }
    }

    /**
     * What a screen does before super.onCreate(): its theme, its layout (with the shared header and
     * tab bar) and its flipper, if the layout has one.
     */
    protected void prepararPantalla(int layout)
    {
        // The theme is set before setContentView so that the views inflated from the layout pick
        // it up.
        setTheme(Config.GetTema());
        setContentView(layout);
        viewFlipper = findViewById(R.id.actividad_viewFlipper);
    }

    /** The selected member: name, code and picture (the profile and the member's card). */
    protected void mostrarSocio()
    {
        ((TextView) findViewById(R.id.perfil_textViewNombre)).setText(DatosSesion.GetNombreUsuarioSeleccionado());
        ((TextView) findViewById(R.id.perfil_textViewCodigo)).setText(DatosSesion.GetCodClienteSeleccionado());
        // The picture is fetched by Utils from the member's name and image id into the profile
        // image view.
        Utils.DescargarImagenUsuario(DatosSesion.GetNombreUsuarioSeleccionado(), findViewById(R.id.perfil_imageViewFoto),
                DatosSesion.GetImagenIdClienteSeleccionado(), this);
    }

    /** The centre's message for the app's start and after log-in, in one alert, on the first screen after log-in. */
    private void mostrarAlertaCentro()
    {
        // Joins the start-of-app text and the after-login text, skipping null or empty ones, with
        // a blank HTML line between them. For example "A" and "" give "A", while "A" and "B" give
        // "A<br/><br/>B". When both are empty, no alert is built.
        StringBuilder mensaje = new StringBuilder();
        for (String texto : new String[]{DatosSesion.GetTextoAlertaInicioAplicacion(), DatosSesion.getTextoAlertaTrasLogin()})
        {
            if (texto != null && !texto.isEmpty())
                mensaje.append(mensaje.length() > 0 ? "<br/><br/>" : "").append(texto);
        }
        if (mensaje.length() > 0)
            new AlertasCentro(mensaje.toString(), this, null);
    }

    /**
     * Click handler for the header's card button; it opens the member card screen.
     */
    public void imageButtonCarnet_Click(View v)
    {
        startActivity(new Intent(this, ActividadCarnet.class));
    }

    /**
     * Steps the flipper back one view; on the first view it leaves the screen. Subclasses that need
     * other back behaviour override this method or onBackPressed.
     */
    public void Volver()
    {
        // For example, with child 2 displayed it moves to child 1; with child 0 displayed it
        // finishes the screen.
        int vistaActual = this.viewFlipper.getDisplayedChild();
        if (vistaActual > 0)
            this.viewFlipper.setDisplayedChild(vistaActual - 1);
        else
            finish();
    }

    @Override
    public void onBackPressed()
    {
        // Routes the system back key through Volver, so back steps through the flipper views
        // before the screen closes.
        Volver();
    }

    public void buttonVolver_Click(View v)
    {
        // On the first view of a home screen, or on any view of ActividadCentros opened as home,
        // the header button toggles the side menu; elsewhere it acts as back.
        if (esHome && (this.viewFlipper.getDisplayedChild() == 0 || nombreActividad.equalsIgnoreCase("es.caldevo.matchpoint.appclient.ActividadCentros")))
        {
            if (this.alertaMenuLateral.isVisible())
            {
                this.alertaMenuLateral.hide();
            }
            else
            {
                this.alertaMenuLateral.show();
            }
        }
        else
        {
            Volver();
        }
    }

    public void configurarTabBar()
    {
        // When the session has the bottom menu turned off, the included bar is hidden instead of
        // filled.
        if (DatosSesion.getMenuInferior_Disponible())
        {
            tabbar = findViewById(R.id.principal_includeTabBar);
            tabbar.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
            tabbar.setItemBackgroundResource(R.drawable.bottom_nav_item_background_selector);

            menu = tabbar.getMenu();
            // Clearing first makes the bar hold only the configured links, even when the layout or
            // an earlier call added items.
            menu.clear();

            // With the bar-wide tint removed, each icon keeps the colour state list that
            // cargarMenuItem sets on it.
            tabbar.setItemIconTintList(null);

            ColorStateList colorStates = ContextCompat.getColorStateList(this, R.color.bottom_nav_color);
            // Slots 1 to 5 are added in order, each only when its link is non-empty, and the slot
            // number becomes the item's order. For example, with links only in slots 1 and 3, the
            // bar has two tabs with orders 1 and 3, and tapping the second one reads slot 3's
            // extra information.
            if (!DatosSesion.getMenuInferior_Enlace1().isEmpty())
                cargarMenuItem(DatosSesion.getMenuInferior_Enlace1(), DatosSesion.getMenuInferior_Enlace1Texto(), colorStates, 1);

            if (!DatosSesion.getMenuInferior_Enlace2().isEmpty())
                cargarMenuItem(DatosSesion.getMenuInferior_Enlace2(), DatosSesion.getMenuInferior_Enlace2Texto(), colorStates, 2);

            if (!DatosSesion.getMenuInferior_Enlace3().isEmpty())
                cargarMenuItem(DatosSesion.getMenuInferior_Enlace3(), DatosSesion.getMenuInferior_Enlace3Texto(), colorStates, 3);

            if (!DatosSesion.getMenuInferior_Enlace4().isEmpty())
                cargarMenuItem(DatosSesion.getMenuInferior_Enlace4(), DatosSesion.getMenuInferior_Enlace4Texto(), colorStates, 4);

            if (!DatosSesion.getMenuInferior_Enlace5().isEmpty())
                cargarMenuItem(DatosSesion.getMenuInferior_Enlace5(), DatosSesion.getMenuInferior_Enlace5Texto(), colorStates, 5);

            // The selection is applied before the listener is installed, so restoring the shared
            // tab id does not start any navigation.
            tabbar.setSelectedItemId(idTabBar);

            tabbar.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener()
            {
                @Override
                public boolean onNavigationItemSelected(MenuItem item)
                {
                    // The item's order is its slot number, which maps back to that slot's extra
                    // information, such as the web address of a "url" tab.
                    String infoAdicional = obtenerInfoAdicionalDelMenuItem(item.getOrder());
                    seleccionarItemMenuInferior(item.getItemId(), infoAdicional);
                    // Returning false leaves the tapped item unselected in this bar; the selection
                    // is shown by the next screen's bar through idTabBar.
                    return false;
                }
            });

            // With a reselection listener set, tapping the tab that is already selected calls this
            // empty method instead of the selection listener, so nothing happens.
            tabbar.setOnItemReselectedListener(new NavigationBarView.OnItemReselectedListener()
            {
                @Override
                public void onNavigationItemReselected(MenuItem item)
                {

                }
            });
        }
        else
        {
            findViewById(R.id.principal_includeTabBar).setVisibility(View.GONE);
        }
    }

    private void seleccionarItemMenuInferior(int id, String infoAdicional)
    {
        Intent intent = null;

        try
        {
            // When this screen is not the first screen, the first screen is brought up with
            // CLEAR_TOP and SINGLE_TOP, which removes the screens above it if it is already in the
            // task. The tab's screen is then started on top of it. If the class name cannot be
            // loaded, ClassNotFoundException skips everything below, so idTabBar keeps its old
            // value.
            if (!nombreActividad.equals(ObtenerNombreClasePrimeraActividad()))
            {
                intent = new Intent(getApplicationContext(), Class.forName(ObtenerNombreClasePrimeraActividad()));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

            // Stored before the switch, so the home tab, which returns early, still becomes the
            // selected tab.
            idTabBar = id;

            switch (id)
            {
                case R.id.item2:
                    intent = new Intent(getApplicationContext(), ActividadPartidas.class);
                    break;
                case R.id.item3:
                    intent = new Intent(getApplicationContext(), ActividadReservas.class);
                    break;
                case R.id.item4:
                    intent = new Intent(getApplicationContext(), ActividadActividades.class);
                    break;
                case R.id.item5:
                    intent = new Intent(getApplicationContext(), ActividadMensajes.class);
                    break;
                case R.id.item6:
                    intent = new Intent(getApplicationContext(), ActividadCampeonatosListado.class);
                    break;
                case R.id.item7:
                    intent = new Intent(getApplicationContext(), ActividadPerfil.class);
                    break;
                case R.id.item8:
                    intent = new Intent(getApplicationContext(), ActividadDatosCentro.class);
                    break;
                // Items 9, 10 and 11 all open the profile screen. A boolean extra, named after the
                // tab's identifier, picks the section to show.
                case R.id.item9:
                    intent = new Intent(getApplicationContext(), ActividadPerfil.class);
                    intent.putExtra("bonos", true);
                    break;
                case R.id.item10:
                    intent = new Intent(getApplicationContext(), ActividadPerfil.class);
                    intent.putExtra("cuotas", true);
                    break;
                case R.id.item11:
                    intent = new Intent(getApplicationContext(), ActividadPerfil.class);
                    intent.putExtra("saldo", true);
                    break;
                case R.id.item12:
                    intent = new Intent(getApplicationContext(), ActividadActualidad.class);
                    break;
                case R.id.item13:
                    intent = new Intent(getApplicationContext(), ActividadRanking.class);
                    break;
                case R.id.item14:
                    intent = new Intent(getApplicationContext(), ActividadListaVideos.class);
                    break;
                case R.id.item15:
                    intent = new Intent(getApplicationContext(), ActividadWeb.class);
                    // The address comes from the tapped slot's extra information, passed in from
                    // the tab's order.
                    intent.putExtra("URL", infoAdicional);
                    break;
                // The home tab (item1) has no case: the first screen was brought up above, or is
                // this one, so there is nothing more to start.
                default:
                    return;
            }

            // The same flags as above reuse an existing instance of the target screen instead of
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Maps a tab link, compared without case, to the tab's item id, class name, class, title and
     * icon. A non-empty titulo always wins; otherwise each link has its own default title. For
     * example ("Reservas", "") gives item3, ActividadReservas, the capitalised reservations text
     * and the court icon. Any link not listed below falls through to the home entry with item1 and
     * ActividadPrincipal.
     */
    DatosTabEntradaMenuInferior obtenerDatosTabMenuInferior(String identificador, String titulo)
    {
        Class actividadEnlace = null;
        String nombreClase = "";
        String tituloParaTab = "";
        int idParaTab = -1;
        int iconoParaTab = -1;

        if (identificador.equalsIgnoreCase("partidas"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.configuracionTextoNotificacionesPartidas));

            actividadEnlace = ActividadPartidas.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadPartidas";
            idParaTab = R.id.item2;
            iconoParaTab = R.drawable.icono_play_partidas;
        }
        else if (identificador.equalsIgnoreCase("reservas"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.menuTextoReservas));

            actividadEnlace = ActividadReservas.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadReservas";
            idParaTab = R.id.item3;
            iconoParaTab = R.drawable.icono_court_tab;
        }
        else if (identificador.equalsIgnoreCase("actividades"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.menuTextoActividades));

            actividadEnlace = ActividadActividades.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadActividades";
            idParaTab = R.id.item4;
            iconoParaTab = R.drawable.icon_heart;
        }
        else if (identificador.equalsIgnoreCase("mensajes"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.colaborativaTextoMensajes));

            actividadEnlace = ActividadMensajes.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadMensajes";
            idParaTab = R.id.item5;
            iconoParaTab = R.drawable.icon_messenger;
        }
        else if (identificador.equalsIgnoreCase("campeonatos"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.menuTextoCampeonatos));

            actividadEnlace = ActividadCampeonatosListado.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadCampeonatosListado";
            idParaTab = R.id.item6;
            iconoParaTab = R.drawable.icono_copa;
        }
        else if (identificador.equalsIgnoreCase("perfil"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.ObtenerPrimerCampoSeparadoPor(Utils.CapitalizarString(DatosSesion.GetNombreUsuarioSeleccionado()), " ");

            actividadEnlace = ActividadPerfil.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadPerfil";
            idParaTab = R.id.item7;
            iconoParaTab = R.drawable.icon_user;
        }
        else if (identificador.equalsIgnoreCase("contacto"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.menuTextoInfoCentro));

            // The same screen that the item8 case in seleccionarItemMenuInferior opens.
            actividadEnlace = ActividadDatosCentro.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadDatosCentro";
            idParaTab = R.id.item8;
            iconoParaTab = R.drawable.icon_information;
        }
        else if (identificador.equalsIgnoreCase("bonos"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.menuTextoBonos));

            // Bonos, cuotas and saldo all point to ActividadPerfil; only their item ids 9, 10 and
            // 11 differ, and seleccionarItemMenuInferior uses those ids to add the extra that
            // picks the section.
            actividadEnlace = ActividadPerfil.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadPerfil";
            idParaTab = R.id.item9;
            iconoParaTab = R.drawable.icono_voucher;
        }
        else if (identificador.equalsIgnoreCase("cuotas"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.perfilTextCuotas));

            actividadEnlace = ActividadPerfil.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadPerfil";
            idParaTab = R.id.item10;
            iconoParaTab = R.drawable.icon_fees;
        }
        else if (identificador.equalsIgnoreCase("saldo"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.perfilMEnuSaldo));

            actividadEnlace = ActividadPerfil.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadPerfil";
            idParaTab = R.id.item11;
            iconoParaTab = R.drawable.icon_moneda;
        }
        else if (identificador.equalsIgnoreCase("noticias"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.menuTextoActualidad));

            actividadEnlace = ActividadActualidad.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadActualidad";
            idParaTab = R.id.item12;
            iconoParaTab = R.drawable.icon_radio;
        }
        else if (identificador.equalsIgnoreCase("ranking"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.menuTextoRanking));

            actividadEnlace = ActividadRanking.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadRanking";
            idParaTab = R.id.item13;
            iconoParaTab = R.drawable.icon_ranking;
        }
        else if (identificador.equalsIgnoreCase("multimedia"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString(getString(R.string.menuTextoVideos));

            actividadEnlace = ActividadListaVideos.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadListaVideos";
            idParaTab = R.id.item14;
            iconoParaTab = R.drawable.icono_circulo_play;
        }
        else if (identificador.equalsIgnoreCase("url"))
        {
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = "URL";

            actividadEnlace = ActividadWeb.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadWeb";
            idParaTab = R.id.item15;
            iconoParaTab = R.drawable.icono_web;
        }
        else
        {
            // Unknown links, including "home", end here, so a misspelt link shows a home tab
            // instead of failing.
            if (titulo.length() > 0)
                tituloParaTab = titulo;
            else
                tituloParaTab = Utils.CapitalizarString("home");

            actividadEnlace = ActividadPrincipal.class;
            nombreClase = "es.caldevo.matchpoint.appclient.ActividadPrincipal";
            idParaTab = R.id.item1;
            iconoParaTab = R.drawable.home;
        }

        return new DatosTabEntradaMenuInferior(idParaTab, nombreClase, actividadEnlace, tituloParaTab, iconoParaTab);
    }

    /**
     * By default it just finishes the screen; subclasses can override this protected hook.
     */
    protected void customFinishMenuInferior()
    {
        finish();
    }

    /**
     * Empty in this class; it does nothing unless a subclass overrides it.
     */
    public void itemLinearLayoutHorizontalSelected(int indiceSeccion, int indiceElementoSeleccionado)
    {
    }

    /**
     * Marks one row of a horizontal menu as selected and tints its icons: rows are the
     * LinearLayout children of the container with the given id. The index counts every child, not
     * only LinearLayouts; for example, with children [row, divider, row] and index 2, the second
     * row is selected. Icons of the selected row, whether placed directly in the row or inside a
     * RelativeLayout in it, get the main colour, and all other icons get light grey.
     */
    protected void seleccionarMenuItem(int indiceElementoSeleccionado, int id_linearLayoutMenu)
    {
        LinearLayout viewContainer = findViewById(id_linearLayoutMenu);

        for (int z = 0; z < viewContainer.getChildCount(); z++)
        {
            View child = viewContainer.getChildAt(z);
            if (child instanceof LinearLayout)
            {
                child.setSelected(false);

                if (indiceElementoSeleccionado == z)
                    child.setSelected(true);

                LinearLayout linearLayout = (LinearLayout) child;
                for (int i = 0; i < linearLayout.getChildCount(); i++)
                {
                    View viewHija = linearLayout.getChildAt(i);

                    if (viewHija instanceof ImageView)
                    {
                        if (indiceElementoSeleccionado == z)
                            ((ImageView) viewHija).setColorFilter(Utils.obtenerColorPrincipal(this));
                        else
                            ((ImageView) viewHija).setColorFilter(Color.parseColor("#DFDFDF"));
                    }
                    else if (viewHija instanceof RelativeLayout)
                    {
                        for (int j = 0; j < ((RelativeLayout) viewHija).getChildCount(); j++)
                        {
                            View viewHija2 = ((RelativeLayout) viewHija).getChildAt(j);

                            if (viewHija2 instanceof ImageView)
                            {
                                if (indiceElementoSeleccionado == z)
                                    ((ImageView) viewHija2).setColorFilter(Utils.obtenerColorPrincipal(this));
                                else
                                    ((ImageView) viewHija2).setColorFilter(Color.parseColor("#DFDFDF"));
                            }
                        }
                    }
                }
            }
        }
    }

    // *************************************** CONFIGURACIÓN TABBAR ********************************************

    protected String ObtenerNombreClasePrimeraActividad()
    {
        // Chooses the class of the first screen. When the tab bar is on and slot 1 holds a link
        // other than "home", slot 1's screen is used. Otherwise, when the home redirect is on with
        // a view other than empty or "webhome", the view is mapped to a screen. In every other
        // case the result is ActividadPrincipal. For example, with the tab bar off and the
        // redirect view "partidasabiertas", the result is ActividadPartidas.
        String nombreClase = "es.caldevo.matchpoint.appclient.ActividadPrincipal";

        if (DatosSesion.getMenuInferior_Disponible() && !DatosSesion.getMenuInferior_Enlace1().isEmpty() &&
                !DatosSesion.getMenuInferior_Enlace1().equalsIgnoreCase("home"))
        {
            String identificador = DatosSesion.getMenuInferior_Enlace1();
            String titulo = DatosSesion.getMenuInferior_Enlace1Texto();
            DatosTabEntradaMenuInferior datosTab = obtenerDatosTabMenuInferior(identificador, titulo);
            nombreClase = datosTab.getNombreClase();
        }
        else if (DatosSesion.GetRedireccionHome() &&
                !DatosSesion.GetRedireccionHome_Vista().isEmpty() &&
                !DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("webhome"))
        {
            if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("asistentereserva"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadReservas";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("noticias"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadActualidad";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("asistenteabrirpartidas") ||
                    DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("partidasabiertas"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadPartidas";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("asistenteapuntarseaactividad"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadActividades";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("eventos"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadEventos";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("campeonatos"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadCampeonatosListado";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("colaborativa"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadColaborativaListado";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("infocentro"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadDatosCentro";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("centros"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadCentros";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("multimedia"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadListaVideos";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("ranking"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadRanking";
            else if (DatosSesion.GetRedireccionHome_Vista().equalsIgnoreCase("url"))
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadWeb";
            else
                nombreClase = "es.caldevo.matchpoint.appclient.ActividadPrincipal";
        }

        return nombreClase;
    }

    /**
     * Adds one tab with the item id from obtenerDatosTabMenuInferior and the slot number as its
     * order. The icon is mutated before tinting so the tint stays on this item's drawable instead
     * of every use of that resource.
     */
    private void cargarMenuItem(String enlace, String texto, ColorStateList colorStates, int orden)
    {
        DatosTabEntradaMenuInferior datosTab = obtenerDatosTabMenuInferior(enlace, texto);
        MenuItem menuItem = menu.add(Menu.NONE, datosTab.getIdEntrada(), orden, datosTab.getTitulo());
        menuItem.setIcon(datosTab.getIdIcono());
        Drawable icon = menuItem.getIcon().mutate();
        DrawableCompat.setTintList(icon, colorStates);

        // The profile tab is kept both here and in DatosSesion, and Utils sets its image and title
        // from the selected member.
        if (enlace.equalsIgnoreCase("perfil"))
        {
            menuItemPerfil = menuItem;
            DatosSesion.SetMenuItemPerfil(menuItem);
            Utils.CambiarImagenTituloTabPerfil(getApplicationContext(), menuItem);
        }
    }

    /**
     * Maps a tab's order, which is its slot from 1 to 5, to that slot's extra information; any
     * other order returns an empty string.
     */
    private String obtenerInfoAdicionalDelMenuItem(int order)
    {
        String resultado = "";

        if (order == 1)
        {
            resultado = DatosSesion.getMenuInferior_Enlace1InformacionAdicional();
        }
        else if (order == 2)
        {
            resultado = DatosSesion.getMenuInferior_Enlace2InformacionAdicional();
        }
        else if (order == 3)
        {
            resultado = DatosSesion.getMenuInferior_Enlace3InformacionAdicional();
        }
        else if (order == 4)
        {
            resultado = DatosSesion.getMenuInferior_Enlace4InformacionAdicional();
        }
        else if (order == 5)
        {
            resultado = DatosSesion.getMenuInferior_Enlace5InformacionAdicional();
        }

        return resultado;
    }
}
