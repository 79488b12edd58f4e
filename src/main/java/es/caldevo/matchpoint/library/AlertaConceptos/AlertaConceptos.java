/*
 * Loads the extra charges available for a match or a booking, then lets the user pick a product
 * and a number of units in a two-pane dialog. A blocking progress dialog runs while an AsyncTask
 * queries the booking service. The result shows an error, a no-results notice, or a dialog whose
 * product list slides left to reveal a detail panel. The chosen product is cloned and its
 * available quantity is reduced by the uses already recorded in the sheet's concepts. The plus and
 * minus buttons then move units between used and available, and the use button passes the edited
 * clone to the callback. Every data getter reads the match sheet when it is non-null, otherwise
 * the booking sheet.
 */
package es.caldevo.matchpoint.library.AlertaConceptos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.conector.ServicioReservas;
import es.caldevo.matchpoint.library.ListadoProductos;
import es.caldevo.matchpoint.library.partidas.FichaInformacionPistaPartida;
import es.caldevo.matchpoint.library.reservas.ConceptoPago;
import es.caldevo.matchpoint.library.reservas.FichaInformacionPistaReserva;
import es.caldevo.matchpoint.utils.Excepcion;
import es.caldevo.matchpoint.utils.OnImagenDescargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class AlertaConceptos {

    private TextView titulo;
    private Activity actividad;
    private View view;
    private LinearLayout linearLayoutDetalleProducto;
    private ListView listViewProductos;
    /**
     * Holds a clone of the tapped list item, so edits here never change the list's own entries.
     */
    private CargoExtraReserva productoSeleccionado;
    /**
     * The available quantity captured before earlier uses are subtracted; Integer.MAX_VALUE marks
     * an unlimited product.
     */
    private int cantidadMaximaInicial;
    private ImageButton buttonVolver;
    private OnConceptoSeleccionado onConceptoSeleccionado;
    private Button buttonUsar;
    private FichaInformacionPistaReserva fichaInformacionPistaReserva;
    private FichaInformacionPistaPartida fichaInformacionPistaPartida;
    private ProgressDialog progressDialog;
    private int numeroJugadores;

    public AlertaConceptos(FichaInformacionPistaReserva fichaInformacionPistaReserva, FichaInformacionPistaPartida fichaInformacionPistaPartida, int numeroJugadores, Activity actividad, final OnConceptoSeleccionado eventoLanzar) {
        this.fichaInformacionPistaReserva = fichaInformacionPistaReserva;
        this.fichaInformacionPistaPartida = fichaInformacionPistaPartida;
        this.actividad = actividad;
        this.numeroJugadores = numeroJugadores;
        this.onConceptoSeleccionado = eventoLanzar;

        progressDialog = Utils.ObtenerProgressDialogConTheme(actividad);
        progressDialog.setMessage(actividad.getString(R.string.textoCargando));
        // The progress dialog cannot be cancelled, so the user cannot interact until loading
        // finishes and onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        (new CargarListadoProductos()).execute();
    }

    private class CargarListadoProductos extends AsyncTask<Void, Void, List<CargoExtraReserva>> {
        private int error;

        CargarListadoProductos () {
            // error starts at 1, so a null result from the service without an exception still maps
            // to an error message.
            error = 1;
        }

        @Override
        protected List<CargoExtraReserva> doInBackground(Void ... arg) {
            try {
                // This runs on a worker thread while the getters read the sheet objects.
                return  ServicioReservas.ObtenerCargosExtraReservas(obtenerIdRecurso(),obtenerFecha(),obtenerHoraIni(),obtenerHoraFin(),numeroJugadores,actividad);
            }
            catch (Excepcion ex) {
                error = ex.getError();
                return null;
            }
        }

        @Override
        protected void onPostExecute(final List<CargoExtraReserva> productos) {
            progressDialog.dismiss();
            // A null result means failure and shows the message mapped from error, an empty list
            // shows a no-results notice, and anything else builds the dialog.
            if (productos != null) {
                if (!productos.isEmpty()) {
                    cargarAlerta(productos);
                }else {
                    Utils.MostrarAlertaAviso(actividad, actividad.getString(R.string.noHayResultados),"");
                }
            }
            else {
                Utils.MostrarAlertaError(actividad, actividad.getString(Utils.ObtenerMensajeErrorPorCodigo(error)),"");
            }
        }
    }

    /**
     * Needs cargarAlerta to have built the view and a list tap to have set productoSeleccionado.
     * The button listeners are replaced on each call and read the field, so they always act on the
     * current selection.
     */
    public void mostrarDetalle() {
        final ImageView imageViewDetalle = view.findViewById(R.id.productos_imageViewImagenDetalle);
        Button buttonSubirUnidades = view.findViewById(R.id.productos_botonSubirUnidades);
        Button buttonBajarUnidades = view.findViewById(R.id.productos_botonBajarUnidades);
        TextView textViewExplicacionUnidades = view.findViewById(R.id.productos_textViewExplicacionUnidades);

        // Earlier uses are subtracted once per selection, before the first refresh shows the
        // remaining count.
        actualizarNumeroDeUsosAnteriores();

        // The list slides off to the left by the view width while the detail, parked off-screen to
        // the right, slides in to zero, both over 400 ms.
        listViewProductos.animate()
                .translationX(-view.getWidth())
                .setDuration(400)
                .start();

        linearLayoutDetalleProducto.animate()
                .translationX(0)
                .setDuration(400)
                .start();
        // The label shows the price per total when the price does not depend on quantity,
        // otherwise per unit.
        textViewExplicacionUnidades.setText(String.format("(%s/%s)",Utils.FormatearPrecioInternalizacion(productoSeleccionado.getImporte()),productoSeleccionado.isPrecioIndependienteCantidad()?actividad.getString(R.string.textoTotal):actividad.getString(R.string.textoUnidad)));
        titulo.setText(productoSeleccionado.getDescripcion());
        actualizarPantallaDetalle(true);

        Resources resources = actividad.getResources();
        // The "compra" drawable is looked up by name as a placeholder. mutate keeps the colour
        // tint from affecting other users of the same drawable, and the 40 px padding insets the
        // icon.
        final int resourceId = resources.getIdentifier("compra", "drawable",actividad.getPackageName());
        Drawable drawable = resources.getDrawable(resourceId);
        drawable = drawable.mutate();
        drawable.setColorFilter(Utils.obtenerColorPrincipal(actividad), PorterDuff.Mode.SRC_IN);
        imageViewDetalle.setImageDrawable(drawable);
        imageViewDetalle.setPadding(40, 40, 40, 40);

        // A photo is only downloaded for a positive id; once it arrives the padding is removed so
        // the image fills the view.
        if (productoSeleccionado.getId_Fotografia() > 0 ) {
            Utils.DescargarImagenConDelegado (imageViewDetalle,productoSeleccionado.getId_Fotografia(), actividad, new OnImagenDescargadaListener() {
                @Override
                public void onImagenDescargada(Bitmap btmp) {
                    imageViewDetalle.setPadding(0, 0, 0, 0);
                }
            });
        }

        // Minus moves one unit from used back to available, only while at least one is used; for
        // example, 2 used and 3 available become 1 and 4, so the sum stays constant.
        buttonBajarUnidades.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productoSeleccionado.getUsosUtilizados() > 0) {
                    productoSeleccionado.setUsosUtilizados(productoSeleccionado.getUsosUtilizados() - 1);
                    productoSeleccionado.setCantidadMaxima(productoSeleccionado.getCantidadMaxima() + 1);
                }
                // false skips re-evaluating the visibility of the remaining-units label, which
                // only depends on the initial quantity.
                actualizarPantallaDetalle(false);
            }
        });

        // Plus moves one unit from available to used, only while some remain; an unlimited
        // MAX_VALUE product simply counts down from it.
        buttonSubirUnidades.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productoSeleccionado.getCantidadMaxima() > 0) {
                    productoSeleccionado.setUsosUtilizados(productoSeleccionado.getUsosUtilizados() + 1);
                    productoSeleccionado.setCantidadMaxima(productoSeleccionado.getCantidadMaxima() - 1);
                }
                actualizarPantallaDetalle(false);
            }
        });
    }

    public void volver() {
        // Restores the list pane; the selected clone is kept until another list item is tapped.
        titulo.setText(actividad.getString(R.string.textoProductos).toUpperCase());
        buttonVolver.setVisibility(View.INVISIBLE);
        listViewProductos.animate()
                .translationX(0)
                .setDuration(400)
                .start();
        linearLayoutDetalleProducto.animate()
                .translationX(view.getWidth())
                .setDuration(400)
                .start();
    }

    public void cargarAlerta(final List<CargoExtraReserva> productos) {
        AlertDialog.Builder builder =Utils.ObtenerAlertDialogConTheme(actividad);
        // Each call inflates a fresh view, and the fields are pointed at this dialog's widgets.
        view = LayoutInflater.from(actividad).inflate(R.layout.ventana_alerta_conceptos,null);
        Button buttonCancelar = view.findViewById(R.id.productos_botonCancelar);
        buttonVolver = view.findViewById(R.id.productos_buttonVolver);

        buttonUsar = view.findViewById(R.id.productos_buttonUsarProducto);
        titulo = view.findViewById(R.id.productos_textViewTitulo);
        linearLayoutDetalleProducto = view.findViewById(R.id.productos_LinearLayoutDetalle);

        buttonVolver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                volver();
            }
        });

        // El detalle empieza fuera de la pantalla, a la derecha del listado
        linearLayoutDetalleProducto.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that the view has been laid out and getWidth gives the real width for
                // the off-screen offset.
                linearLayoutDetalleProducto.setTranslationX(view.getWidth());
            }
        });

        titulo.setText(actividad.getString(R.string.textoProductos));
        listViewProductos = view.findViewById(R.id.productos_listViewProductos);
        listViewProductos.setAdapter(new ListadoProductos(actividad,productos));
        listViewProductos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each tap clones again from the list item, so the earlier-use subtraction and the
                // unit edits restart from the loaded values.
                productoSeleccionado = productos.get(i).clone();
                // The quantity is recorded here, before mostrarDetalle subtracts earlier uses, so
                // MAX_VALUE is still intact for the unlimited check.
                cantidadMaximaInicial = productoSeleccionado.getCantidadMaxima();
                buttonVolver.setVisibility(View.VISIBLE);
                mostrarDetalle();
            }
        });

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        buttonCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        buttonUsar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only enabled while at least one unit is used, because
                // actualizarPantallaDetalle controls it.
                alertDialog.cancel();
                onConceptoSeleccionado.onConceptoSeleccionado_Click(productoSeleccionado);
            }
        });
    }

    private void actualizarPantallaDetalle(boolean primeroCarga) {
        TextView textViewUnidades = view.findViewById(R.id.productos_textViewUnidades);
        TextView textViewPrecioTotal = view.findViewById(R.id.productos_textViewPrecioTotal);
        TextView textViewUnidadesRestantes = view.findViewById(R.id.productos_textViewUnidadesRestantes);

        if (primeroCarga) {
            // An unlimited product hides the remaining count but still uses layout space, because
            // INVISIBLE keeps its slot.
            if (cantidadMaximaInicial == Integer.MAX_VALUE)
                textViewUnidadesRestantes.setVisibility(View.INVISIBLE);
            else
                textViewUnidadesRestantes.setVisibility(View.VISIBLE);
        }
        textViewUnidadesRestantes.setText(String.format("%d %s",productoSeleccionado.getCantidadMaxima(),actividad.getString(R.string.partidasTextoDisponibles)));
        textViewUnidades.setText(String.format("%d",productoSeleccionado.getUsosUtilizados()));

        // A quantity-independent price is charged once as soon as any unit is used, otherwise the
        // price is multiplied by the units; for example, a price of 3 with 4 units gives 3 for the
        // fixed case, 12 for the per-unit case, and 0 in both cases with no units.
        textViewPrecioTotal.setText(String.format("%s",Utils.FormatearPrecioInternalizacion(productoSeleccionado.getImporte()*(productoSeleccionado.isPrecioIndependienteCantidad()?(productoSeleccionado.getUsosUtilizados() > 0?1:0):productoSeleccionado.getUsosUtilizados()))));

        // The use button always stays visible; with zero units it is faded to 20% and disabled
        // rather than hidden.
        if (productoSeleccionado.getUsosUtilizados() > 0) {
            buttonUsar.setVisibility(View.VISIBLE);
            buttonUsar.setAlpha(1f);
            buttonUsar.setEnabled(true);
        }else {
            buttonUsar.setVisibility(View.VISIBLE);
            buttonUsar.setAlpha(0.2f);
            buttonUsar.setEnabled(false);
        }
    }

    // Descuenta de la cantidad disponible los usos ya asignados a este producto en la ficha
    private void actualizarNumeroDeUsosAnteriores() {
        // Only article lines carry product ids; each one of this product subtracts its uses.
        for(int i=0; i<obtenerConceptos().size(); i++) {
            // Concepts are re-fetched from the sheet on every iteration, and the match sheet takes
            // precedence when it is present.
            ConceptoPago conceptoPago = obtenerConceptos().get(i);
            // The type is compared without regard to case, and the product id must match the
            // concept id.
            if (conceptoPago.getTipo().equalsIgnoreCase("articulo") && productoSeleccionado.getIdProducto() == conceptoPago.getId())
                productoSeleccionado.setCantidadMaxima(productoSeleccionado.getCantidadMaxima() - conceptoPago.getUsosUtilizados());
        }

    }

    /**
     * The match sheet wins whenever it is non-null, and the booking sheet is only read otherwise,
     * so at least one of them must be non-null.
     */
    private List<ConceptoPago> obtenerConceptos() {
        if (fichaInformacionPistaPartida != null)
            return fichaInformacionPistaPartida.GetConceptos();

        return fichaInformacionPistaReserva.GetConceptos();
    }

    /**
     * For a match the resource comes from GetIdRecurso, while for a booking the booking's own
     * GetId is sent.
     */
    private int obtenerIdRecurso() {
        if (fichaInformacionPistaPartida != null)
            return fichaInformacionPistaPartida.GetIdRecurso();

        return fichaInformacionPistaReserva.GetId();
    }

    private String obtenerFecha() {
        if (fichaInformacionPistaPartida != null)
            return fichaInformacionPistaPartida.StrGetFecha();

        return fichaInformacionPistaReserva.StrGetFecha();
    }

    private String obtenerHoraIni() {
        if (fichaInformacionPistaPartida != null)
            return fichaInformacionPistaPartida.StrGetHoraInicio();

        return fichaInformacionPistaReserva.StrGetHoraInicio();
    }

    private String obtenerHoraFin() {
        if (fichaInformacionPistaPartida != null)
            return fichaInformacionPistaPartida.StrGetHoraFin();

        return fichaInformacionPistaReserva.StrGetHoraFin();
    }
}
