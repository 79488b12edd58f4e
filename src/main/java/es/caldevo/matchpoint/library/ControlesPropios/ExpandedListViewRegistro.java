/*
 * Makes a ListView as tall as all of its rows together, so that it never scrolls inside itself. In
 * onDraw, and only when the item count has changed, it measures every row from the adapter, adds
 * up their heights and dividers, and writes that total into its layout params before drawing.
 */
package es.caldevo.matchpoint.library.ControlesPropios;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandedListViewRegistro extends ListView {
	 
	private int old_count = 0;
    private ViewGroup.LayoutParams params;

	public ExpandedListViewRegistro(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    if (getCount() != old_count)
	    {
	        old_count = getCount();
	 
	        int totalHeight = 0;
	 
	        int widthSpec = MeasureSpec.makeMeasureSpec(this.getWidth(), MeasureSpec.AT_MOST);
	        params = this.getLayoutParams();
	        for (int i = 0; i < getCount(); i++)
	        {
	            View listItem = getAdapter().getView(i, null, this);
	            listItem.measure(widthSpec, MeasureSpec.UNSPECIFIED);
	            totalHeight += listItem.getMeasuredHeight();
	            totalHeight += getDividerHeight();
	        }
	        // Example: three rows of 40px with a 1px divider give 3 × (40 + 1) = 123px, because a
	        // divider is added after every row, the last one included.
	        params.height = totalHeight;
	        this.setLayoutParams(params);
	    }
	    super.onDraw(canvas);
	}
}
