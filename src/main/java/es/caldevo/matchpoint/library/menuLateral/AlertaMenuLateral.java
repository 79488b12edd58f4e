/*
 * Builds a side menu that slides in from the left over the activity's content root, and animates
 * it in and out. The constructor inflates the overlay once and makes a tap on it call hide().
 * show() rebuilds the items from the session flags, attaches the overlay and slides the panel in;
 * hide() slides it out and then detaches the overlay. Each item carries a numeric id that the
 * click handler turns into a section number, and link items are first resolved through their URL.
 * The visible flag changes only when an animation finishes.
 */
package es.caldevo.matchpoint.library.menuLateral;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.Enlace_publi;
import es.caldevo.matchpoint.library.ListadoMenuLateral;
import es.caldevo.matchpoint.library.SeleccionarItemMenuLaterla.SeleccionarItemMenuLaterla;
import es.caldevo.matchpoint.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AlertaMenuLateral {
    private Activity actividad;
    /**
     * Built once in the constructor as non-cancelable, and the same instance is handed to every
     * section opener created from a click.
     */
    private ProgressDialog progressDialog;
    /**
     * The activity's content root: the overlay is added to it and removed from it, and its width
     * sets the panel width.
     */
    private ViewGroup parent;
    /**
     * Inflated once and reattached on every show(); its click listener closes the menu.
     */
    private View overlayView;
    private LinearLayout leftView;
    private ListView listView;
    /**
     * Set to true when the slide-in ends and to false when the slide-out ends, so it still reads
     * false during the slide-in and still reads true during the slide-out.
     */
    private boolean visible;

    public AlertaMenuLateral(Activity actividad) {
        this.actividad = actividad;
        progressDialog = Utils.ObtenerProgressDialogConTheme(actividad);
        progressDialog.setMessage(actividad.getString(R.string.textoCargando));
        progressDialog.setCancelable(false);
        parent = actividad.findViewById(android.R.id.content);
        // Inflated with attachToRoot false so the content root supplies layout params without
        // attaching the view; show() attaches it.
        overlayView = LayoutInflater.from(actividad).inflate(R.layout.overlay_view_alerta_menu_lateral, parent, false);
        leftView = overlayView.findViewById(R.id.AlertaMenuLateral_view);
        listView = overlayView.findViewById(R.id.AlertaMenuLateral_listView);
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    /**
     * Rebuilds the items on every call, so the menu reflects session data as it is at the moment
     * of opening.
     */
    public void show() {
        CargarMenuLateral();
        // Added invisible so the panel is not drawn at its resting position for a frame before it
        // is moved off-screen.
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);
        ViewGroup.LayoutParams params = leftView.getLayoutParams();
        // The panel takes 90% of the content width, truncated by the int cast; a 1080 px root
        // gives 972 px.
        params.width = (int) (parent.getWidth() * 0.9);
        // Posted so it runs after layout has applied the new width; before that, getWidth() could
        // still be 0 and the panel would not start off-screen.
        leftView.post(new Runnable() {
            @Override
            public void run() {
                // Starts fully past the left edge, for example at -972 for a 972 px panel, then
                // moves to 0 over 400 ms.
                leftView.setTranslationX(-leftView.getWidth());
                overlayView.setVisibility(View.VISIBLE);
                leftView.animate()
                        .translationX(0)
                        .setDuration(400)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                visible = true;
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Moves the panel left by its own width and detaches the overlay only when the animation ends,
     * so the exit stays visible. This listener replaces the one set by show().
     */
    public void hide() {
        leftView.animate()
                .translationX(-leftView.getWidth())
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        parent.removeView(overlayView);
                        visible = false;
                    }
                })
                .start();
    }

    /**
     * Builds the items in display order from the session flags and binds them to the ListView with
     * a click handler. Display order follows the order of the blocks below, while the id set on
     * each item drives the click dispatch, so moving a block changes only where the item appears.
     * Most entries start from a string resource and switch to the session's custom text when that
     * text is non-empty.
     */
    private void CargarMenuLateral() {
        //CREAMOS AL LISTA DE ITEM MENUS
        final List<ItemMenuLateral> listItemMenus = new ArrayList<ItemMenuLateral>();

        // The profile entry needs profile enabled, a non-empty client code, the bottom menu
        // unavailable and authentication type 0. It is built from the selected user's name and
        // image id.
        if (DatosSesion.GetDisponiblePerfil() && !DatosSesion.GetCodCliente().isEmpty() && !DatosSesion.getMenuInferior_Disponible() && DatosSesion.GetTipoAutentificacion() == 0) {
            ItemMenuLateral itemMenu = new ItemMenuLateral(0, DatosSesion.GetNombreUsuarioSeleccionado(), "", DatosSesion.GetImagenIdClienteSeleccionado());
            itemMenu.SetId(0);
            listItemMenus.add(itemMenu);
        }

        // Same conditions as the profile entry, except that it appears whether or not the bottom
        // menu is available.
        if (DatosSesion.GetDisponiblePerfil() && !DatosSesion.GetCodCliente().isEmpty() && DatosSesion.GetTipoAutentificacion() == 0) {

            String textoItem = actividad.getString(R.string.menuTextoAlertas);
            if (!DatosSesion.getTextoEntradaAlertas().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaAlertas();
            }

            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icon_notification");
            itemMenu.SetId(1);
            listItemMenus.add(itemMenu);

        }

        //Anadimos Enlace
        if (DatosSesion.GetDisponibleEnlace2()) {

            // Link items take their title and image id from the session link. Links 2 to 5 get ids
            // 3 to 6 and are added before link 1.
            Enlace_publi infoEnlace = DatosSesion.GetEnlace2();
            ItemMenuLateral itemMenu = new ItemMenuLateral(infoEnlace.GetTituloPubli(), "icono_lila", true, infoEnlace.GetIdImagenPubli());
            itemMenu.SetId(3);
            listItemMenus.add(itemMenu);

        }

        //Anadimos Enlace
        if (DatosSesion.GetDisponibleEnlace3()) {

            Enlace_publi infoEnlace = DatosSesion.GetEnlace3();
            ItemMenuLateral itemMenu = new ItemMenuLateral(infoEnlace.GetTituloPubli(), "icono_enlace5", true, infoEnlace.GetIdImagenPubli());
            itemMenu.SetId(4);
            listItemMenus.add(itemMenu);

        }

        //Anadimos Enlace
        if (DatosSesion.GetDisponibleEnlace4()) {

            Enlace_publi infoEnlace = DatosSesion.GetEnlace4();
            ItemMenuLateral itemMenu = new ItemMenuLateral(infoEnlace.GetTituloPubli(), "icono_enlace4", true, infoEnlace.GetIdImagenPubli());
            itemMenu.SetId(5);
            listItemMenus.add(itemMenu);

        }

        //Anadimos Enlace
        if (DatosSesion.GetDisponibleEnlace5()) {

            Enlace_publi infoEnlace = DatosSesion.GetEnlace5();
            ItemMenuLateral itemMenu = new ItemMenuLateral(infoEnlace.GetTituloPubli(), "icono_enlace3", true, infoEnlace.GetIdImagenPubli());
            itemMenu.SetId(6);
            listItemMenus.add(itemMenu);

        }

        //Anadimos Enlace
        if (DatosSesion.GetDisponibleEnlace1()) {

            // Link 1 has the lowest link id, 2, but is added last, so it appears below the other
            // links.
            Enlace_publi infoEnlace = DatosSesion.GetEnlace1();
            ItemMenuLateral itemMenu = new ItemMenuLateral(infoEnlace.GetTituloPubli(), "icono_azul", true, infoEnlace.GetIdImagenPubli());
            itemMenu.SetId(2);
            listItemMenus.add(itemMenu);

        }

        // The entries gated by GetDisponibleAgenda, GetDisponibleMensajes, GetDisponibleCirculo,
        // GetDisponibleEntrenamiento, GetDisponibleEntornoColaborativo, GetDisponibleControlCuotas
        // and GetDisponibleVideosYoutube also need a non-empty client code. The other entries
        // below depend only on their own flag.
        if (DatosSesion.GetDisponibleAgenda() && !DatosSesion.GetCodCliente().isEmpty()) {

            String textoItem = actividad.getString(R.string.menuTextoAgenda);
            if (!DatosSesion.getTextoEntradaAgenda().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaAgenda();
            }

            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icono_calendar_fin");
            itemMenu.SetId(7);
            listItemMenus.add(itemMenu);

        }

        if (DatosSesion.GetDisponibleMensajes() && !DatosSesion.GetCodCliente().isEmpty()) {

            String textoItem = actividad.getString(R.string.configuracionTextoNotificacionesMensajes);
            if (!DatosSesion.getTextoEntradaMensajes().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaMensajes();
            }
            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icon_messenger");
            itemMenu.SetId(8);
            listItemMenus.add(itemMenu);

        }

        if (DatosSesion.GetDisponibleActualidad()) {

            String textoItem = actividad.getString(R.string.menuTextoActualidad);
            if (!DatosSesion.getTextoEntradaActualidad().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaActualidad();
            }
            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icon_radio");
            itemMenu.SetId(9);
            listItemMenus.add(itemMenu);

        }

        if (DatosSesion.GetDisponibleEventos()) {
            String textoItem = actividad.getString(R.string.EventosTextoEventos);
            if (!DatosSesion.getTextoEntradaEventos().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaEventos();
            }
            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icono_calendar");
            itemMenu.SetId(10);
            listItemMenus.add(itemMenu);
        }

        if (DatosSesion.GetDisponibleReservas()) {

            String textoItem = actividad.getString(R.string.menuTextoReservas);
            if (!DatosSesion.getTextoEntradaReservas().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaReservas();
            }
            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icono_court_blanco");
            itemMenu.SetId(11);
            listItemMenus.add(itemMenu);

        }

        // SECCION PARTIDAS - PLAY
        if (DatosSesion.GetDisponiblePartidas()) {
            // The default text joins three resources with single spaces. A non-empty session text
            // takes precedence; failing that, two specific centre names each switch to their own
            // resource string.
            String textoItem = actividad.getString(R.string.menuTextoPartidas) + " " + actividad.getString(R.string.textoSistemaPlay) + " " + actividad.getString(R.string.textoExclamacion);
            if (!DatosSesion.getTextoEntradaPartidas().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaPartidas();
            } else if (Config.GetNombreCentro().equals("USPA - UNITED STATES PADEL ASSOCIATION")) {
                textoItem = actividad.getString(R.string.textoSistemaPlayChallenge);
            } else if (Config.GetNombreCentro().equals("BRITISH PADEL".replace("\r", "").replace("\n", ""))) {
                textoItem = actividad.getString(R.string.textoSistemaPlayMatchPlay);
            }

            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icono_play_partidas");
            itemMenu.SetId(12);
            listItemMenus.add(itemMenu);
        }

        if (DatosSesion.GetDisponibleActividades()) {

            String textoItem = actividad.getString(R.string.menuTextoActividades);
            if (!DatosSesion.getTextoEntradaActividades().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaActividades();
            }
            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icon_heart");
            itemMenu.SetId(13);
            listItemMenus.add(itemMenu);

        }

        if (DatosSesion.GetDisponibleCirculo() && !DatosSesion.GetCodCliente().isEmpty()) {

            String textoItem = actividad.getString(R.string.menuTextoAmigos);
            if (!DatosSesion.getTextoEntradaCirculo().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaCirculo();
            }
            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icono_equipo");
            itemMenu.SetId(14);
            listItemMenus.add(itemMenu);

        }

        if (DatosSesion.GetDisponibleRanking()) {

            String textoItem = actividad.getString(R.string.menuTextoRanking);
            if (!DatosSesion.getTextoEntradaRanking().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaRanking();
            }

            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icon_ranking");
            itemMenu.SetId(15);
            listItemMenus.add(itemMenu);
        }

        if (DatosSesion.GetDisponibleCampeonatos()) {

            String textoItem = actividad.getString(R.string.menuTextoCampeonatos);
            if (!DatosSesion.getTextoEntradaCampeonatos().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaCampeonatos();
            }
            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icono_copa");
            itemMenu.SetId(16);
            listItemMenus.add(itemMenu);

        }

        // From here the ids do not follow list order (22, 19, 24, 20, 18, 23), so always match
        // items by id, not by position.
        if (DatosSesion.GetDisponibleEntrenamiento() && !DatosSesion.GetCodCliente().isEmpty()) {
            String textoItem = actividad.getString(R.string.menuTextoEjercicios);
            if (!DatosSesion.getTextoEntradaEntrenamientos().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaEntrenamientos();
            }
            ItemMenuLateral itemMenuRutinas = new ItemMenuLateral(textoItem, "icon_running");
            itemMenuRutinas.SetId(22);
            listItemMenus.add(itemMenuRutinas);
        }

        if (DatosSesion.GetDisponibleEntornoColaborativo() && !DatosSesion.GetCodCliente().isEmpty()) {

            String textoItem = actividad.getString(R.string.menuTextoColaborativa);
            if (!DatosSesion.getTextoEntradaEntornoColaborativo().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaEntornoColaborativo();
            }
            ItemMenuLateral itemAgenda = new ItemMenuLateral(textoItem, "icon_conversation");
            itemAgenda.SetId(19);
            listItemMenus.add(itemAgenda);
        }

        if (DatosSesion.GetDisponibleControlCuotas() && !DatosSesion.GetCodCliente().isEmpty()) {

            // Unlike the other entries, this one has no session text that can replace its label.
            String textoItem = actividad.getString(R.string.perfilTextCuotas);
            ItemMenuLateral itemAgenda = new ItemMenuLateral(textoItem, "icon_fees");
            itemAgenda.SetId(24);
            listItemMenus.add(itemAgenda);
        }

        if (DatosSesion.GetDisponibleCentros()) {

            String textoItem = actividad.getString(R.string.menuTextoCentros);
            if (!DatosSesion.getTextoEntradaCentros().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaCentros();
            }
            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "pin_mapa_redondo");
            itemMenu.SetId(20);
            listItemMenus.add(itemMenu);

        }

        if (DatosSesion.GetDisponibleInfoCentro()) {

            String textoItem = actividad.getString(R.string.menuTextoInfoCentro);
            if (!DatosSesion.getTextoEntradaInfoCentro().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaInfoCentro();
            }
            ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icon_info_mensaje");
            itemMenu.SetId(18);
            listItemMenus.add(itemMenu);

        }

        if (DatosSesion.GetDisponibleVideosYoutube() && !DatosSesion.GetCodCliente().isEmpty()) {
            String textoItem = actividad.getString(R.string.menuTextoVideos);
            if (!DatosSesion.getTextoEntradaVideosYoutube().isEmpty()) {
                textoItem = DatosSesion.getTextoEntradaVideosYoutube();
            }
            ItemMenuLateral itemMenuRutinas = new ItemMenuLateral(textoItem, "icono_circulo_play");
            itemMenuRutinas.SetId(23);
            listItemMenus.add(itemMenuRutinas);
        }

        // Added unconditionally and last, with id 21, so the list always has at least this one
        // entry.
        String textoItem = actividad.getString(R.string.menuBotonCerrarSesion);
        ItemMenuLateral itemMenu = new ItemMenuLateral(textoItem, "icon_power_off");
        itemMenu.SetId(21);
        listItemMenus.add(itemMenu);

        //ASIGNO DATOS AL LISTADO
        ListadoMenuLateral listadoMenus = new ListadoMenuLateral(actividad, listItemMenus);
        // Every show() replaces the adapter and the click listener with new ones.
        listView.setAdapter(listadoMenus);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, View viewRow, final int position, long id) {
                // Short delay before opening the section and closing the menu
                new Handler().postDelayed(new Runnable() {
                    // The no-argument Handler binds to the looper of the thread handling the
                    // click, so this runs there 180 ms later.
                    public void run() {
                        final ItemMenuLateral itemMenuLateral = (ItemMenuLateral) parent.getItemAtPosition(position);
                        // Obtenemos el objeto seleccionado en el listado
                        switch (itemMenuLateral.GetId()) {
                            // Link items turn their URL into a section index. A result of -1 means
                            // no match and falls back to the item's own id, so link 2 with an
                            // unmatched URL opens section 3; otherwise the index found is opened.
                            // Cases 4, 5, 6 and 2 repeat this for the other links.
                            case 3:
                                Enlace_publi infoEnlaceRedes = DatosSesion.GetEnlace2();
                                int seccion = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes.GetUrlPubli());
                                if (seccion == -1) {
                                    seccion = 3;
                                }else{
                                    seccion = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes.GetUrlPubli());
                                }

                                // Creating the object opens the section.
                                new SeleccionarItemMenuLaterla(seccion, progressDialog, actividad);
                                break;
                            case 4:
                                Enlace_publi infoEnlaceRedes3 = DatosSesion.GetEnlace3();
                                int seccion3 = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes3.GetUrlPubli());
                                if (seccion3 == -1) {
                                    seccion3 = 4;
                                }else{
                                    seccion3 = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes3.GetUrlPubli());
                                }

                                new SeleccionarItemMenuLaterla(seccion3, progressDialog, actividad);
                                break;

                            case 5:
                                Enlace_publi infoEnlaceRedes4 = DatosSesion.GetEnlace4();
                                int seccion4 = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes4.GetUrlPubli());
                                if (seccion4 == -1) {
                                    seccion4 = 5;
                                }else{
                                    seccion4 = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes4.GetUrlPubli());
                                }

                                new SeleccionarItemMenuLaterla(seccion4, progressDialog, actividad);
                                break;
                            case 6:
                                Enlace_publi infoEnlaceRedes5 = DatosSesion.GetEnlace5();
                                int seccion5 = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes5.GetUrlPubli());
                                if (seccion5 == -1) {
                                    seccion5 = 6;
                                }else{
                                    seccion5 = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes5.GetUrlPubli());
                                }

                                new SeleccionarItemMenuLaterla(seccion5, progressDialog, actividad);
                                break;
                            // Link 1 falls back to section 2, matching its id.
                            case 2:
                                Enlace_publi infoEnlaceRedes1 = DatosSesion.GetEnlace1();
                                int seccion1 = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes1.GetUrlPubli());
                                if (seccion1 == -1) {
                                    seccion1 = 2;
                                }else{
                                    seccion1 = Utils.indiceSeccionMenuLateralConNombre(infoEnlaceRedes1.GetUrlPubli());
                                }

                                new SeleccionarItemMenuLaterla(seccion1, progressDialog, actividad);
                                break;
                            // Every id that is not a link, including 0 for profile, 1 for alerts
                            // and 21 for closing the session, is passed straight through as the
                            // section number.
                            default:
                                new SeleccionarItemMenuLaterla(itemMenuLateral.GetId(), progressDialog, actividad);
                                break;
                        }
                        // The menu closes after every selection, once the section opener has been
                        // created.
                        hide();
                    }
                }, 180);

            }
        });
    }

    /**
     * Reports the flag set at the end of an animation, not whether the overlay is currently
     * attached.
     */
    public boolean isVisible() {
        return visible;
    }
}
