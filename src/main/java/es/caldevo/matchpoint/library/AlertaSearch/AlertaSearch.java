/*
 * Slides a search bar down from the top of the activity's content view and reports the typed text
 * when the keyboard's done action is pressed. The constructor inflates the overlay, sets the hint
 * and input type and wires backdrop taps to hide(). show() attaches it, drops the bar in from
 * above and only then focuses the field and raises the keyboard; hide() lowers the keyboard,
 * slides the bar back up and detaches the overlay. With cerrarAlBuscar true a search also closes
 * the bar, otherwise only the keyboard goes away so another query can be typed. alertaVisible is
 * set at the end of each animation.
 */
package es.caldevo.matchpoint.library.AlertaSearch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import es.caldevo.matchpoint.appclient.hebron.R;

public class AlertaSearch {
    private final @NonNull
    ViewGroup parent;
    private final @NonNull
    View overlayView;
    private final @NonNull
    View subView;
    private final @NonNull
    EditText editTextBusqueda;
    private final @NonNull
    Activity contexto;
    private final AlertaSearchDelegate eventoLanzar;
    /**
     * True only from the end of show()'s slide to the end of hide()'s; it stays false while the
     * bar is moving in.
     */
    private boolean alertaVisible;

    /**
     * hint may be null, leaving the field without one; cerrarAlBuscar decides whether a search
     * closes the bar.
     */
    public AlertaSearch(@NonNull Activity context, @Nullable String hint, @NonNull AlertaSearchDelegate eventoLanzar, final boolean cerrarAlBuscar) {
        this.eventoLanzar = eventoLanzar;
        this.contexto = context;

        parent = context.findViewById(android.R.id.content);
        overlayView = LayoutInflater.from(context).inflate(R.layout.overlay_view_search, parent, false);
        subView = overlayView.findViewById(R.id.AlertaSearch_view);
        editTextBusqueda = overlayView.findViewById(R.id.AlertaSearch_editTextBusqueda);
        editTextBusqueda.setHint(hint);
        // Single-line text with no suggestion strip.
        editTextBusqueda.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);



        // Tapping anywhere on the backdrop closes the bar.
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        editTextBusqueda.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is handled; any other action returns false so the field
                // keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (cerrarAlBuscar) {
                        hide();
                    } else {
                        // ocultar el teclado.
                        try {
                            InputMethodManager imm = (InputMethodManager) contexto.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(editTextBusqueda.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        } catch (Exception | Error ignored) {
                        }
                    }
                    // hide() only animates and does not clear the field, so the query is read
                    // intact even after hiding has started.
                    eventoLanzar.onBuscar_AlertaSearchDelegate_Click(editTextBusqueda.getText().toString());
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void hide() {
        esconderTeclado();
        // Moves the bar up by its height, its top margin and 10 px more; e.g. height 120 and
        // topMargin 16 give -146, ending 10 px beyond show()'s start point so the bar is fully out
        // of view.
        subView.animate()
                .translationY(-(subView.getHeight() + ((ViewGroup.MarginLayoutParams) subView.getLayoutParams()).topMargin + 10))
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Detaching happens only after the 200 ms slide, so the backdrop stays
                        // until the bar is gone.
                        parent.removeView(overlayView);
                        alertaVisible = false;
                    }
                })
                .start();
    }

    public void show() {
        // Hidden before attaching so the bar is never seen at its resting position before the
        // posted runnable moves it up.
        subView.setVisibility(View.INVISIBLE);
        parent.addView(overlayView);

        subView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so getHeight() and the margin are measured; the bar starts exactly its
                // height plus top margin above its place, just out of sight.
                subView.setTranslationY(-(subView.getHeight() + ((ViewGroup.MarginLayoutParams) subView.getLayoutParams()).topMargin));
                subView.setVisibility(View.VISIBLE);
                subView.animate()
                        .translationY(0)
                        .setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The keyboard is raised after the slide so it does not appear
                                // before the bar has arrived.
                                mostrarTeclado();
                                alertaVisible = true;
                            }
                        })
                        .start();

            }
        });
    }

    /**
     * Failures from the input method service are swallowed so closing never stops at the keyboard
     * step.
     */
    private void esconderTeclado() {

        try {
            InputMethodManager imm = (InputMethodManager) contexto.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editTextBusqueda.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception | Error ignored) {
        }
    }

    private void mostrarTeclado() {
        // Focus comes first because showSoftInput acts on the view that holds focus; SHOW_IMPLICIT
        // makes it a soft request rather than a forced one.
        editTextBusqueda.requestFocus();
        InputMethodManager imm = (InputMethodManager) contexto.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextBusqueda, InputMethodManager.SHOW_IMPLICIT);
    }
}
