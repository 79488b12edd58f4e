/*
 * Trims the children of a FrameLayout to the shape of its bitmap background. When the size
 * changes, the background is scaled to the view's size and kept as a mask. On each draw, the
 * children are painted into an offscreen layer, and only the pixels where that mask is opaque are
 * kept.
 */
package es.caldevo.matchpoint.library.ControlesPropios.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskedFrameLayout extends FrameLayout {
	private Paint maskPaint;
	private Bitmap maskBitmap;

	public MaskedFrameLayout(Context context) {
		super(context);
		init();
	}

	public MaskedFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MaskedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		maskPaint = new Paint();
		// DST_IN keeps what is already drawn, the children, and scales its alpha by the mask's
		// alpha, so transparent parts of the mask erase the content.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The separate layer makes DST_IN act on the children alone and not on what the parent
		// already drew underneath.
		int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

		super.dispatchDraw(canvas);
		
		if (maskBitmap != null) {
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
		}
		canvas.restoreToCount(count);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Drawable background = getBackground();
		// Only a BitmapDrawable background produces a mask; with any other background, maskBitmap
		// keeps its previous value, which is null at first, and the children draw unmasked.
		if (background instanceof BitmapDrawable) {
			Bitmap original = ((BitmapDrawable) background).getBitmap();
			maskBitmap = Bitmap.createScaledBitmap(original, w, h, true);
		}
	}
}
