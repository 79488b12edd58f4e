/*
 * Presents a country-prefix picker as a bottom sheet laid over the activity's content view. The
 * constructor inflates the overlay once, wires search typing, the close button and backdrop taps,
 * and fills the list with the unfiltered countries. show() attaches the overlay and slides the
 * sheet up; hide() slides it down and detaches it when the animation ends. Each keystroke reloads
 * the list through cargarListadoPaises, which also rebinds the item click to the freshly filtered
 * list. A tapped country goes to the optional delegate, then the sheet closes and the keyboard is
 * dropped; each show() must be followed by hide() before the next, because the same overlay view
 * is added to the parent every time.
 */
package es.caldevo.matchpoint.library.AlertaPrefijosPaises;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.caldevo.matchpoint.appclient.Config;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.library.ListadoPrefijosPaises;
import es.caldevo.matchpoint.library.perfil.RegistroListadoPais;
import es.caldevo.matchpoint.utils.Utils;

import java.util.List;

public class AlertaPrefijosPaises {

    /**
     * The activity's content frame; the overlay is added to it in show() and removed from it when
     * hide()'s animation ends.
     */
    private @NonNull ViewGroup parent;
    /**
     * Full-screen backdrop inflated once and reused by every show/hide cycle.
     */
    private @NonNull View overlayView;
    private @NonNull LinearLayout bottomView;
    private @NonNull ListView lV;
    @NonNull Activity actividad;
    private @NonNull EditText textoBusqueda;
    private @NonNull ProgressDialog progressDialog;
    /**
     * The list currently bound to lV; the item click indexes into it, so it must always match the
     * adapter set alongside it.
     */
    private List<RegistroListadoPais> listadoPaises;
    /**
     * May be null, in which case a tap on a country only closes the sheet.
     */
    private OnPaisSeleccionado delegado;

    public AlertaPrefijosPaises(@NonNull Activity actividad, @Nullable OnPaisSeleccionado delegado) {
        this.actividad = actividad;
        this.delegado = delegado;
        parent = actividad.findViewById(android.R.id.content);
        // Inflated against parent for its layout params but with attachToRoot false, so nothing is
        // on screen until show().
        overlayView = LayoutInflater.from(actividad).inflate(R.layout.overlay_view_alerta_prefijos_paises, parent, false);
        bottomView = overlayView.findViewById(R.id.AlertaPrefijosPaises_view);
        lV = overlayView.findViewById(R.id.AlertaPrefijosPaises_listView);
        textoBusqueda = overlayView.findViewById(R.id.AlertaPrefijosPaises_editTextBusqueda);
        textoBusqueda.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included; clearing the box passes "" and brings
                // back the full list.
                cargarListadoPaises(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        overlayView.findViewById(R.id.AlertaPrefijosPaises_botonCerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        overlayView.setClickable(true);
        // A clickable sheet consumes its own taps, so touches inside it never reach the backdrop
        // listener that would close it.
        bottomView.setClickable(true);

        progressDialog = Utils.ObtenerProgressDialogConTheme(actividad);
        progressDialog.setMessage(actividad.getString(R.string.textoCargando));
        progressDialog.setCancelable(false);

        // Redondeamos las esquinas superiores de la vista
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomView.setClipToOutline(true);
            bottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The rectangle reaches 40 px past the bottom edge, so only the top two
                    // corners fall inside the view and get radius 40; the bottom corners are
                    // clipped square.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + 40, 40);
                }
            });
        }

        // Loads the list here so the sheet opens already populated.
        cargarListadoPaises("");
    }

    public void show() {
        // Added invisible so the sheet is not seen at its resting position for a frame before the
        // posted runnable moves it off screen.
        overlayView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);

        bottomView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so getHeight() is real. The sheet starts 50 px further down
                // than its own height, fully off screen, then slides up over 500 ms. The listener
                // that hide() left on the view's animator is cleared, so the slide-in keeps the overlay.
                bottomView.setTranslationY(bottomView.getHeight() + 50);
                overlayView.setVisibility(View.VISIBLE);
                bottomView.animate()
                        .translationY(0)
                        .setDuration(500)
                        .setListener(null)
                        .start();
            }
        });
    }

    public void hide() {
        // Ends at the sheet's height plus 50 px, the same off-screen point show() starts from; the
        // overlay is removed only in onAnimationEnd, so the backdrop stays up during the slide.
        bottomView.animate()
                .translationY(bottomView.getHeight() +50)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        parent.removeView(overlayView);
                    }
                })
                .start();
    }


    /**
     * Rebuilds everything per query: fresh list from Config for the filter, a new adapter, and a
     * new click listener reading the list just stored.
     */
    private void cargarListadoPaises(String filtroBusqueda) {
        listadoPaises = Config.getArrayPaises(actividad, filtroBusqueda);
        lV.setAdapter(new ListadoPrefijosPaises(actividad, listadoPaises));
        lV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index in the adapter built from this same list, e.g. the
                // third visible row after filtering is listadoPaises.get(2).
                RegistroListadoPais pais = listadoPaises.get(position);
                if (AlertaPrefijosPaises.this.delegado != null)
                    AlertaPrefijosPaises.this.delegado.onPaisSeleccionado_Click(pais);
                // The delegate is told before the sheet starts closing; the keyboard is lowered
                // last.
                hide();
                esconderTeclado();
            }
        });
    }

    /**
     * Any failure from the input method service is swallowed so lowering the keyboard never breaks
     * the selection flow.
     */
    private void esconderTeclado() {

        try {
            InputMethodManager imm = (InputMethodManager) actividad.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(textoBusqueda.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception | Error ignored) {
        }
    }
}
