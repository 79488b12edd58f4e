/*
 * Shows a bottom sheet over the activity's content where the user picks one of the client accounts
 * they manage, with their own account put first, and reports the pick to a delegate. Callers run
 * start(), which shows a progress dialog and loads the list in the background. The first
 * successful load calls show() to slide the sheet in; later loads reset the selection instead. A
 * second pane, reached through the add button, fills a PeticionAnyadirFamiliar from text watchers
 * and a date picker, and a successful submission calls start() again. The overlay is removed only
 * in hide(), whose animation end also fires the delegate's cancel callback.
 */
package es.caldevo.matchpoint.library.AlertaCambioUsuario;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import es.caldevo.matchpoint.appclient.DatosSesion;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioCuenta;
import es.caldevo.matchpoint.library.ListadoAmigosSwitch;
import es.caldevo.matchpoint.library.PerfilUsuario.PeticionAnyadirFamiliar;
import es.caldevo.matchpoint.library.cuenta.RegistroListadoAmigo;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class AlertaCambioUsuario {

    Context context;
    //Actividad que muestra la alerta
    Activity actividad;
    //Vista modal de la alerta
    private View overlayView;
    //Contenedor general
    private ViewGroup parent;
    //Barra inferior con listado de usuarios
    private LinearLayout bottomView;
    //ListView con el listado de usuarios disponibles
    private ListView lV;
    //Boton para seleccionar un usuario
    private Button botonSeleccionar;
    //ProgressDialog
    private ProgressDialog progressDialog;
    //Objeto que almacena el usuario seleccionado, o null si ninguno
    private RegistroListadoAmigo amigoSeleccionado;

    //Linear layout que contiene la vista de crear nuevo usuario
    private LinearLayout linearLayoutCrearNuevo;

    /**
     * 0 => Listado de usuarios;
     * 1 => Pantalla de crear nuevo familiar;
     */
    private int tipo = 0;
    /**
     * Indica si la alerta ya se ha mostrado
     */
    private boolean cargado = false;

    /**
     * Toggles between the list and the form; its label switches between the add text and the back
     * text.
     */
    private Button botonNuevo;
    /**
     * Shown only on the form pane, where mostrarOcultarBotonCrear enables it.
     */
    private Button botonCrear;

    /**
     * The first six fields feed the request through CustomTextWatcher with indices 0 to 5, in this
     * order; the date field is filled only from the picker.
     */
    private EditText editTextIdentificacion;
    private EditText editTextNombre;
    private EditText editTextApellido1;
    private EditText editTextApellido2;
    private EditText editTextMovil;
    private EditText editTextEmail;
    private EditText editTextFecha;

    /**
     * Chooses the relationship sent as tipo, either hijo or pareja.
     */
    private RadioGroup segmentedGroupTipos;

    /**
     * Request built by the form. A fresh one is created each time the form pane opens, and the
     * watchers and the picker write into whichever instance is current.
     */
    private PeticionAnyadirFamiliar peticionAnyadirFamiliar;

    /**
     * Receives the selected account and, from hide(), the cancel notification.
     */
    AlertaCambioUsuarioDelegate eventoLanzar;

    public AlertaCambioUsuario(Activity activityP,
                               Context cP,
                               AlertaCambioUsuarioDelegate eventoLanzarP) {
        //Inicializar
        context = cP;
        actividad = activityP;
        eventoLanzar = eventoLanzarP;

        // The overlay is inflated against the activity's content frame without being attached;
        // show() adds it.
        this.parent = activityP.findViewById(android.R.id.content);
        this.overlayView = LayoutInflater.from(actividad).inflate(R.layout.overlay_view, parent, false);
        this.bottomView = overlayView.findViewById(R.id.AlertaCambioUsuario_view);
        this.lV = overlayView.findViewById(R.id.AlertaCambioUsuario_listViewUsuarios);
        this.botonSeleccionar = overlayView.findViewById(R.id.AlertaCambioUsuario_boton_seleccionar);
        this.linearLayoutCrearNuevo = overlayView.findViewById(R.id.AlertaCambioUsuario_linearLayoutCrearNuevo);
        this.botonNuevo = overlayView.findViewById(R.id.AlertaCambioUsuario_boton_nuevo);
        this.botonCrear = overlayView.findViewById(R.id.AlertaCambioUsuario_boton_crear);

        editTextIdentificacion = overlayView.findViewById(R.id.AlertaCambioUsuario_textViewIdentificador);
        this.editTextNombre = overlayView.findViewById(R.id.AlertaCambioUsuario_textViewNombre);
        this.editTextApellido1 = overlayView.findViewById(R.id.AlertaCambioUsuario_textViewAppelido1);
        this.editTextApellido2 = overlayView.findViewById(R.id.AlertaCambioUsuario_textViewAppelido2);
        this.editTextMovil = overlayView.findViewById(R.id.AlertaCambioUsuario_textViewMovil);
        this.editTextEmail = overlayView.findViewById(R.id.AlertaCambioUsuario_textViewEmail);
        this.editTextFecha = overlayView.findViewById(R.id.AlertaCambioUsuario_textViewFecha);
        this.segmentedGroupTipos = overlayView.findViewById(R.id.AlertaCambioUsuario_radioGroupTipo);

        // When the session does not allow new family members, the add button is hidden and the
        // form pane can't be reached.
        if (!DatosSesion.getDisponible_Nuevos_Familiares()) {
            botonNuevo.setVisibility(View.GONE);
        } else {
            botonNuevo.setVisibility(View.VISIBLE);
            botonNuevo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    irAPantallaDeCrear();
                }
            });
        }

        editTextFecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seleccionFecha();
            }
        });

        // Submission shows the blocking progress dialog first; CargarAnyadirFamiliar dismisses it
        // when it finishes.
        botonCrear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                new CargarAnyadirFamiliar().execute();
            }
        });

        // Created here as well, so the watchers and the radio listener have a target before the
        // form is first opened.
        peticionAnyadirFamiliar = new PeticionAnyadirFamiliar();

        editTextIdentificacion.addTextChangedListener(new CustomTextWatcher(editTextIdentificacion, 0));
        editTextNombre.addTextChangedListener(new CustomTextWatcher(editTextNombre, 1));
        editTextApellido1.addTextChangedListener(new CustomTextWatcher(editTextApellido1, 2));
        editTextApellido2.addTextChangedListener(new CustomTextWatcher(editTextApellido2, 3));
        editTextMovil.addTextChangedListener(new CustomTextWatcher(editTextMovil, 4));
        editTextEmail.addTextChangedListener(new CustomTextWatcher(editTextEmail, 5));


        // Only the two known buttons change the type; any other id leaves it as it is.
        segmentedGroupTipos.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.AlertaCambioUsuario_radioButtonHijo:
                        if (peticionAnyadirFamiliar != null) {
                            peticionAnyadirFamiliar.setTipo("hijo");
                        }
                        break;
                    case R.id.AlertaCambioUsuario_radioButtonPareja:
                        if (peticionAnyadirFamiliar != null) {
                            peticionAnyadirFamiliar.setTipo("pareja");
                        }
                        break;
                }
            }
        });

        //Seleccionar boton desactivado
        botonSeleccionar.setEnabled(false);
        //Escuchar evento de pulsado del boton seleccionar usuario
        botonSeleccionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Ejecutar el evento de que se ha seleccionado un usuario
                //Aplicar el usuario seleccionado
                seleccionar();
            }

        });

        // Tapping the dimmed area outside the sheet closes it.
        overlayView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //Ocultar
                hide();
            }

        });
        //Hacerlo clicable para que no haga nada
        overlayView.setClickable(true);
        // Because the sheet is clickable, it consumes taps on itself, so they don't reach the
        // overlay's listener and close the sheet.
        bottomView.setClickable(true);
        //Al 60% de la pantalla
        ViewGroup.LayoutParams params = this.bottomView.getLayoutParams();
        // Example: a 1000 px content frame gives a 600 px sheet. The height is read once, at
        // construction.
        params.height = (int) ((double) this.parent.getHeight() * 0.6);
        //Creando el ProgressDialog
        this.progressDialog = Utils.ObtenerProgressDialogConTheme(actividad);
        this.progressDialog.setMessage(actividad.getString(R.string.textoCargando));
        // Non-cancelable: it stays up until a task's onPostExecute dismisses it.
        this.progressDialog.setCancelable(false);

        //Bordes curvos en Lollipop o superior
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            this.bottomView.setClipToOutline(true);

            this.bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle extends 40 px past the bottom edge, so the rounding there is
                    // clipped away and only the top two corners show the 40 px radius.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + 40, 40);
                }
            });
        }
    }

    /**
     * When reached through the select button the selection is non-null, because the button is
     * enabled only together with setting it. hide() also fires the cancel callback, so the
     * delegate receives both calls.
     */
    public void seleccionar() {
        eventoLanzar.onBotonSeleccionAlertaCambioUsuarioDelegateClick(amigoSeleccionado);
        hide();
    }

    public void show() {
        // Set first so that later list loads take the reset path in CargarListado instead of
        // showing the sheet again.
        cargado = true;
        // Deferred so the width is read after the overlay is added below; it parks the form one
        // full overlay width off to the right.
        linearLayoutCrearNuevo.post(new Runnable() {
            @Override
            public void run() {
                linearLayoutCrearNuevo.setTranslationX(overlayView.getWidth());
            }
        });


        parent.addView(overlayView);
        //Hacia abajo
        bottomView.setY(bottomView.getLayoutParams().height);
        bottomView.animate().
                translationY(0).setDuration(500).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                }).start();


    }

    /**
     * Entry point for callers and for the reload after a family member is added. The sheet itself
     * appears only when the load succeeds.
     */
    public void start() {
        progressDialog.show();

        CargarListado cl = new CargarListado();
        cl.execute();
    }

    public void hide() {
        // Slides the sheet down by its own height, then detaches the overlay and notifies the
        // delegate. A failed first load calls this before show(), so the delegate still gets the
        // cancel callback.
        bottomView.animate().
                translationY(bottomView.getLayoutParams().height).setDuration(500).
                setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        parent.removeView(overlayView);
                        eventoLanzar.onBotonCancelarAlertaCambioUsuarioDelegateClick();
                    }

                }).
                start();
    }

	/**
	 * With tipo 0 the list is showing: the list slides out left by one overlay width, the form
	 * slides in from the right, and the form is reset when the animation ends. Otherwise the slide
	 * is reversed. tipo flips at once, before the 400 ms animation finishes.
	 */
	public void irAPantallaDeCrear() {
        if (tipo == 0) {
            tipo = 1;
            lV.animate().translationX(-overlayView.getWidth()).setDuration(400).start();
            linearLayoutCrearNuevo.animate().translationX(0).setDuration(400).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clearing the fields fires the watchers, which write empty strings
                            // into the previous request just before it is replaced below.
                            inicializarTodosLosTextEdit();
                            botonNuevo.setText(actividad.getString(R.string.registroBotonAtras));
                            //Quitar el boton seleccionar y poner el boton crear
                            botonSeleccionar.setVisibility(View.GONE);
                            botonCrear.setVisibility(View.VISIBLE);
                            // Starts disabled until mostrarOcultarBotonCrear finds the required
                            // fields valid.
                            botonCrear.setEnabled(false);

                            botonCrear.setText(Utils.capitalize(actividad.getString(R.string.partidasBotonCrear)));
                            peticionAnyadirFamiliar = new PeticionAnyadirFamiliar();
                            // The new request takes the first type itself: checking an already
                            // checked button fires no change.
                            peticionAnyadirFamiliar.setTipo("hijo");
                            ((RadioButton) segmentedGroupTipos.getChildAt(0)).setChecked(true);
                        }
                    }
            ).start();
        } else {
            tipo = 0;
            // Hides the soft keyboard that the form fields may have left open.
            ocultarTeclado();
            lV.animate().translationX(0).setDuration(400).start();
            linearLayoutCrearNuevo.animate().translationX(overlayView.getWidth()).setDuration(400).setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            botonNuevo.setText(actividad.getString(R.string.textoBotonAnyadirFamiliar));
                            //Mostrar otra vez botón Seleccionar y ocultar botón Crear
                            botonSeleccionar.setVisibility(View.VISIBLE);
                            botonCrear.setVisibility(View.GONE);
                        }
                    }
            ).start();
        }
    }

    /**
     * Asíncrona que obtener los amigos, hijos y familiares.
     *
     */
    private class CargarListado extends AsyncTask<Void, Void, List<RegistroListadoAmigo>> {

        @Override
        protected List<RegistroListadoAmigo> doInBackground(Void... voids) {
            List<RegistroListadoAmigo> lRLA = null;
            try {
                // Any Excepcion becomes null, which onPostExecute reports as an error.
                lRLA = ServicioCuenta.ObtenerListadoClientesAdministrados(actividad);
            } catch (Excepcion excepcion) {
                return null;
            }
            return lRLA;
        }

        @Override
        protected void onPostExecute(List<RegistroListadoAmigo> registroListadoAmigos) {
            progressDialog.dismiss();
            if (registroListadoAmigos != null) {
                //Añadir el propio usuario al principio del listado
                registroListadoAmigos.add(0, new RegistroListadoAmigo(
                        DatosSesion.GetIdCliente(), actividad.getString(R.string.textoTu),
                        DatosSesion.GetCodCliente(), DatosSesion.GetNombreUsuario(), DatosSesion.GetImagenIdCliente()));
                //estamos cargando el listado la primera vez
                if (!cargado) {
                    show();
                }
                else {
                    //reinicia el tipo, quitamos el click del amigo seleccionado y el amigo seleccionado
                    ((ListadoAmigosSwitch) lV.getAdapter()).setIdClienteSeleccionado(-1);
                    botonSeleccionar.setEnabled(false);
                    amigoSeleccionado = null;
                    // After a creation tipo is 1, so this toggle slides back to the list. The old
                    // adapter reset above exists because cargado is set only by show(), which runs
                    // on a load that also installs an adapter.
                    irAPantallaDeCrear();

                }
                if (lV != null) {
                    // A fresh adapter with no selection (-1) replaces the old one on every
                    // successful load.
                    lV.setAdapter(new ListadoAmigosSwitch(actividad, registroListadoAmigos,-1));
                    //Listener al pulsar en cada item del listView
                    lV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                final View view,
                                                final int position, long id) {
                            // Tapping the selected id clears the selection; tapping any other id
                            // moves it. Example: tapping id 7 selects it, tapping 7 again clears
                            // it, and tapping 9 then selects 9 alone.
                            RegistroListadoAmigo r = (RegistroListadoAmigo) parent.getItemAtPosition(position);
                            //Si esta pulsando en el que ya estaba seleccionado, desmarcar
                            if (((ListadoAmigosSwitch) lV.getAdapter()).getIdClienteSeleccionado() == r.GetId()) {
                                ((ListadoAmigosSwitch) lV.getAdapter()).setIdClienteSeleccionado(-1);
                                //Desactivar boton seleccionar
                                botonSeleccionar.setEnabled(false);
                                //Acutalizo nulo
                                amigoSeleccionado = null;

                            } else {
                                ((ListadoAmigosSwitch) lV.getAdapter()).setIdClienteSeleccionado(r.GetId());
                                //Activar boton
                                botonSeleccionar.setEnabled(true);
                                //Actualizo el amigo seleccionado
                                amigoSeleccionado = r;
                            }
                            ((ListadoAmigosSwitch) lV.getAdapter()).notifyDataSetChanged();
                        }
                    });
                }
            } else {
                // Shows the message for error code 1; hide() then closes the sheet and fires the
                // cancel callback, even if the sheet was never shown.
                Utils.MostrarAlertaError(actividad, actividad.getString(Utils.ObtenerMensajeErrorPorCodigo(1)), "");
                hide();
            }
        }
    }


    /**
     * Asíncrona que añade un nuevo familiar.
     *
     */
    private class CargarAnyadirFamiliar extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean b = null;
            try {
                // A thrown Excepcion maps to false. A null from the service passes through, and
                // onPostExecute treats both as failure.
                b = ServicioCuenta.AnyadirFamiliar(peticionAnyadirFamiliar, actividad);
            } catch (Excepcion excepcion) {
                return false;
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            progressDialog.dismiss();
            if (aBoolean != null && aBoolean) {
                // On success the list is reloaded. Since the sheet is already shown, CargarListado
                // resets the selection and returns to the list pane.
                start();
            } else {
                // On failure the form stays open with its values, so the user can submit again.
                Utils.MostrarAlertaError(actividad, actividad.getString(Utils.ObtenerMensajeErrorPorCodigo(1)), "");

            }
        }
    }

    /**
     * On each change, copies one field's full text into the current request, choosing the field by
     * indice, then re-checks whether creation may be enabled.
     */
    private class CustomTextWatcher implements TextWatcher {

        EditText editText;
        int indice = 0;

        public CustomTextWatcher(EditText e, int i) {
            editText = e;
            indice = i;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (indice == 0) {
                // The outer field is read at call time, so writes always reach the request that is
                // current, even after it has been replaced.
                peticionAnyadirFamiliar.setIdentificador(editText.getText().toString());

            } else if (indice == 1) {
                peticionAnyadirFamiliar.setNombre(editText.getText().toString());

            } else if (indice == 2) {
                peticionAnyadirFamiliar.setApellido1(editText.getText().toString());

            } else if (indice == 3) {
                peticionAnyadirFamiliar.setApellido2(editText.getText().toString());

            } else if (indice == 4) {
                peticionAnyadirFamiliar.setMovil(editText.getText().toString());

            } else if (indice == 5) {
                peticionAnyadirFamiliar.setEmail(editText.getText().toString());
            }
            mostrarOcultarBotonCrear();
            Log.i("++++++++", "++++" + peticionAnyadirFamiliar.getApellido1() + "++++" + peticionAnyadirFamiliar.getNombre() + "++++" + peticionAnyadirFamiliar.getTipo());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The picker opens on today's date.
     */
    private void seleccionFecha() {
        Calendar calendario = Calendar.getInstance();
        int year = calendario.get(Calendar.YEAR);
        int month = calendario.get(Calendar.MONTH);
        int day = calendario.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(actividad, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, hence the +1: 5 March 2010 arrives as (2010, 2,
                // 5) and becomes "5/3/2010", with no zero padding. Only the displayed text is
                // converted to the regional format; the request keeps this form.
                String fecha = String.format("%d/%d/%d", dayOfMonth, month + 1, year);
                editTextFecha.setText(Utils.StringFechaNormalARegional(fecha));
                peticionAnyadirFamiliar.setFechaNacimiento(fecha);
                mostrarOcultarBotonCrear();
            }
        }, year, month, day);
        datePickerDialog.show();
    }


    /**
     * Enabled only when nombre, apellido1 and a birth date are present, and email and movil are
     * each either empty or valid; identificador and apellido2 are optional. Example: Ana, Ruiz, a
     * date and email "x" give false, and clearing the email gives true. The getters are called
     * without null checks.
     */
    private void mostrarOcultarBotonCrear() {
        boolean t = false;
        if (!peticionAnyadirFamiliar.getNombre().isEmpty() && !peticionAnyadirFamiliar.getApellido1().isEmpty() && !peticionAnyadirFamiliar.getFechaNacimiento().isEmpty()) {
            if (peticionAnyadirFamiliar.getEmail().length() > 0 && !Utils.validarEmail(peticionAnyadirFamiliar.getEmail())) {
                t = false;
            } else {
                t = true;
            }

            if (peticionAnyadirFamiliar.getMovil().length() > 0 && !Utils.validarNumeroTelefono(peticionAnyadirFamiliar.getMovil())) {
                t = false;
            }

        } else {
            t = false;
        }
        botonCrear.setEnabled(t);
    }

    /**
     * Acts only when some view holds focus, since the window token comes from that view.
     */
    private void ocultarTeclado() {
        InputMethodManager inputManager = (InputMethodManager) actividad.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = actividad.getCurrentFocus();
        if (v != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * The date field has no watcher, so clearing it does not change the request's birth date.
     */
    private void inicializarTodosLosTextEdit() {
        editTextIdentificacion.setText("");
        editTextNombre.setText("");
        editTextApellido1.setText("");
        editTextApellido2.setText("");
        editTextMovil.setText("");
        editTextEmail.setText("");
        editTextFecha.setText("");
    }




}
