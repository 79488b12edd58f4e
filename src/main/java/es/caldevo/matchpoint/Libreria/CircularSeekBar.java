/*
 * Draws a light grey ring, a green arc over the share progress/max of it, and a dot with a
 * translucent halo where the arc ends. Every setter that changes what is drawn calls invalidate,
 * so onDraw works everything out again from max and progress. onTouchEvent turns the touch angle
 * back into a progress value and passes it through setProgress.
 */
package es.caldevo.matchpoint.Libreria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring gauge: the part of the ring for progress out of max, from the top clockwise, with a pointer
 * at its end. When touch is on, a touch on the ring moves the progress there.
 */
public class CircularSeekBar extends View {
    private final Paint anillo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arco = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint puntero = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint halo = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF caja = new RectF();
    private int max = 100;
    private int progress;
    private boolean tactil = true;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels in screen pixels (density 2 gives 12 px). The ring and
        // the arc use the same width, so the arc lies exactly over the ring.
        float grosor = 6 * getResources().getDisplayMetrics().density;
        anillo.setStyle(Paint.Style.STROKE);
        anillo.setStrokeWidth(grosor);
        anillo.setColor(Color.LTGRAY);
        arco.setStyle(Paint.Style.STROKE);
        arco.setStrokeWidth(grosor);
        arco.setColor(Color.rgb(13, 141, 47));
        puntero.setColor(Color.rgb(13, 141, 47));
        // The pointer's green at alpha 80 of 255, so the halo shows through.
        halo.setColor(Color.argb(80, 13, 141, 47));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Only onTouchEvent reads this, and nothing drawn depends on it, so there is no invalidate.
     */
    public void setIsTouchEnabled(boolean tactil) {
        this.tactil = tactil;
    }

    public void setPointerColor(int color) {
        puntero.setColor(color);
        invalidate();
    }

    public void setPointerHaloColor(int color) {
        halo.setColor(color);
        invalidate();
    }

    /** The swept angle; no matches played (max 0) is an empty ring. */
    private float angulo() {
        // Progress is capped at max. For example, progress 30 of max 120 gives 90°, and progress
        // 150 of max 100 gives a full 360°.
        return max <= 0 ? 0 : 360f * Math.min(progress, max) / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An inset of 1.5 stroke widths keeps the stroke and the halo, whose radius is this
        // margin, inside the view. A 12 px stroke gives an 18 px inset.
        float margen = anillo.getStrokeWidth() * 1.5f;
        caja.set(margen, margen, getWidth() - margen, getHeight() - margen);
        canvas.drawOval(caja, anillo);
        // Canvas angles run clockwise from 3 o'clock, so a start of -90 puts zero at the top.
        canvas.drawArc(caja, -90, angulo(), false, arco);
        // The end point uses the same -90 shift. A 90° sweep gives 0 radians, which is the
        // right-hand edge of the oval.
        double fin = Math.toRadians(angulo() - 90);
        float x = caja.centerX() + (float) (caja.width() / 2 * Math.cos(fin)), y = caja.centerY() + (float) (caja.height() / 2 * Math.sin(fin));
        canvas.drawCircle(x, y, margen, halo);
        canvas.drawCircle(x, y, margen / 2, puntero);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evento) {
        if (!tactil || max <= 0)
            return false;
        // With y growing downward, atan2 measures clockwise from 3 o'clock, and the +90 moves zero
        // to the top. A touch straight above the centre gives -90 + 90 = 0.
        double grados = Math.toDegrees(Math.atan2(evento.getY() - getHeight() / 2f, evento.getX() - getWidth() / 2f)) + 90;
        // Folds the angle into 0–360 and scales it to max. With max 100, 90° gives 25 and 359.9°
        // rounds to 100.
        setProgress((int) Math.round(((grados + 360) % 360) / 360 * max));
        return true;
    }
}
