/*
 * A ViewPager that acts as its own page transformer, showing neighbouring pages at the sides and
 * enlarging the page nearest the centre. The constructor turns off child clipping, installs the
 * transformer and sets 50dp side padding, and transformPage reuses that padding. transformPage
 * reads each page's tag as an Integer, so every page must carry one before it is laid out.
 * setAnimationEnabled turns the padding and scaling off.
 */
package es.caldevo.matchpoint.Libreria;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 继承自Viewpager实现的自定义的具有缩放特性的ViewPager
 */
public class KKViewPager extends ViewPager implements ViewPager.PageTransformer
{
    private int mPageMargin;
    private float MAX_SCALE=0.0f;//缩放系数
    private boolean animationEnabled=true;

    public void setAnimationEnabled(boolean animEnabled){
        animationEnabled=animEnabled;
    }

    public KKViewPager(Context context)
    {
        this(context, null);
    }

    public KKViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setClipChildren(false);
        setClipToPadding(false);
        //whether the iterm fill padding

        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, this);

        // Converts 50dp to pixels; at density 2 this gives 100px, so each page gets 33px of inner
        // padding (100/3, rounded down).
        mPageMargin = dp2px(context.getResources(), 50);
        setPadding(mPageMargin, 0, mPageMargin, 0);
    }

    public int dp2px(Resources r, int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    @Override
    public void transformPage(View page, float position) {
        // Use tag to distinguish.
        if (mPageMargin>0 && animationEnabled) {
            // A positive tag gives normal left padding, while any other value gives negative left
            // padding.
            if ((Integer) page.getTag() > 0) {
                page.setPadding(mPageMargin / 3, mPageMargin / 3, mPageMargin / 3, mPageMargin / 3);
            } else
                page.setPadding(-mPageMargin / 3, mPageMargin / 3, mPageMargin / 3, mPageMargin / 3);

            // The first fractional position seen is kept as the centred page's offset, and it also
            // sets how much that page grows. For example, if it is 0.2, the centred page is scaled
            // to 1.2 and a page half a step away to 1.1.
            if (MAX_SCALE == 0 && position > 0 && position < 1) {
                MAX_SCALE = position;
            }
            float newPosition = position - MAX_SCALE;
            float scrollProgress = Math.abs(newPosition);
            // Pages a full step or more from the centre keep whatever scale they were last given.
            if (newPosition <= -1 || newPosition >= 1) {
            } else if (newPosition == 0) {
                page.setScaleX(MAX_SCALE + 1);
                page.setScaleY(MAX_SCALE + 1);
            } else {
                page.setScaleX(MAX_SCALE * (1 - scrollProgress) + 1);
                page.setScaleY(MAX_SCALE * (1 - scrollProgress) + 1);
            }
        }
    }
}
