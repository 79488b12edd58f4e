/*
 * Shows a badge made of three stacked images from an inflated layout, and tints two of them from
 * one colour. The frame takes the colour unchanged, the background takes a darker mix of it with
 * black, and the icon is left untinted. The colour starts as red at construction, and setTintColor
 * repaints both images at once.
 */
package es.caldevo.matchpoint.library.Loyalty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import es.caldevo.matchpoint.appclient.hebron.R;

public class CustomBadgeView extends RelativeLayout {
    private ImageView backgroundImageView;
    private ImageView frameImageView;
    private ImageView iconImageView;
    private int tintColor;

    public CustomBadgeView(Context context) {
        super(context);
        init();
    }

    public CustomBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.custom_badge_view, this);
        backgroundImageView = findViewById(R.id.backgroundImageView);
        frameImageView = findViewById(R.id.frameImageView);
        iconImageView = findViewById(R.id.iconImageView);
        tintColor = Color.RED;
        updateColors();
    }

    /**
     * SRC_IN keeps each image's alpha shape but replaces its pixels with the filter colour.
     */
    private void updateColors() {
        // Apply color to frameImageView
        frameImageView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        // Blend the tintColor with black for backgroundImageView
        backgroundImageView.setColorFilter(blendColor(tintColor, Color.BLACK, 0.7f), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Mixes each RGB channel linearly, with ratio weighting color1. Alpha is dropped, because
     * Color.rgb returns an opaque colour. Example: red (255,0,0) with black at 0.7 gives
     * (178,0,0), since 178.5 is truncated by the int cast.
     */
    private int blendColor(int color1, int color2, float ratio) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);
        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);

        int r = (int) (r1 * ratio + r2 * (1 - ratio));
        int g = (int) (g1 * ratio + g2 * (1 - ratio));
        int b = (int) (b1 * ratio + b2 * (1 - ratio));

        return Color.rgb(r, g, b);
    }

    /**
     * Tints both images right away, so no separate refresh call is needed.
     */
    public void setTintColor(int color) {
        this.tintColor = color;
        updateColors();
    }

}
