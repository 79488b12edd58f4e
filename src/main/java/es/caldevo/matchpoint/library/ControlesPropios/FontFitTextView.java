/*
 * Shrinks the text of a single-line view to fit its width: whenever the size or the text changes,
 * ajustar measures the text from the starting size down, one pixel at a time, until it fits or
 * reaches the minimum.
 */
package es.caldevo.matchpoint.library.ControlesPropios;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A one-line TextView that lowers its text size, down to a minimum, until the text fits its width. */
public class FontFitTextView extends TextView {
    private static final float TAMANYO_MINIMO_SP = 8;
    private final float tamanyoOriginal;

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // Read after super, so it is the size the attributes gave; every fit starts again from it,
        // which lets shorter text grow back.
        tamanyoOriginal = getTextSize();
    }

    private void ajustar(int ancho) {
        int disponible = ancho - getPaddingLeft() - getPaddingRight();
        // Before layout the width is zero, and every size would fail to fit.
        if (disponible <= 0)
            return;
        float minimo = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TAMANYO_MINIMO_SP, getResources().getDisplayMetrics());
        // A copy, so trying sizes never changes the paint the view draws with.
        Paint medida = new Paint(getPaint());
        float tamanyo = tamanyoOriginal;
        medida.setTextSize(tamanyo);
        // Both values are in pixels: from 42 px with a minimum of 24 px, at most 18 steps of 1 px
        // are tried.
        while (tamanyo > minimo && medida.measureText(getText().toString()) > disponible) {
            tamanyo -= 1;
            medida.setTextSize(tamanyo);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, tamanyo);
    }

    @Override
    protected void onSizeChanged(int ancho, int alto, int anchoAnterior, int altoAnterior) {
        super.onSizeChanged(ancho, alto, anchoAnterior, altoAnterior);
        ajustar(ancho);
    }

    @Override
    protected void onTextChanged(CharSequence texto, int inicio, int antes, int despues) {
        super.onTextChanged(texto, inicio, antes, despues);
        // The super constructor can set text before tamanyoOriginal is assigned, while it is still
        // 0; this check skips fitting then.
        if (tamanyoOriginal > 0)
            ajustar(getWidth());
    }
}
