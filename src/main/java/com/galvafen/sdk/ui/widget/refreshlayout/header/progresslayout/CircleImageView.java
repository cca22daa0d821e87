/*
 * Draws a solid coloured circle as the view background and forwards animation start and end events
 * to a listener. On Lollipop and above the shadow comes from view elevation. Below it, a
 * ShadowOvalShape paints a gradient halo, the paint gets a shadow layer, and the view adds padding
 * and grows its measured size by the shadow radius on every side so the halo fits.
 * setBackgroundColor recolours the circle's paint rather than replacing the background.
 */
package com.galvafen.sdk.ui.widget.refreshlayout.header.progresslayout;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Circular image view that forwards its animation callbacks to a listener and
 * draws its own shadow on platforms without elevation support.
 */
public class CircleImageView extends ImageView {

    /**
     * Colour of the paint shadow layer, used only below Lollipop.
     */
    private static final int SHADOW_COLOR = 0x1E000000;

    /**
     * Inner colour of the radial gradient that ShadowOvalShape draws as its halo.
     */
    static final int GRADIENT_COLOR = 0x3D000000;

    private Animation.AnimationListener listener;

    /**
     * Written here and again by the ShadowOvalShape constructor; read for padding, measuring and
     * halo size.
     */
    int shadowRadiusPx;

    private static final int ELEVATION_DP = 4;

    private static final float SHADOW_RADIUS_DP = 3.5f, SHADOW_DX = 0, SHADOW_DY = 1.75f;

    public CircleImageView(Context context, int color, float radius) {
        super(context);
        final float density = getContext().getResources().getDisplayMetrics().density;
        // radius is in dp; for example radius 20 at density 2 gives an 80 px diameter.
        final int diameter = (int) (radius * density * 2);

        final int shadowOffsetXPx = (int) (SHADOW_DX * density);
        final int shadowOffsetYPx = (int) (SHADOW_DY * density);

        // The cast truncates: 3.5 dp is 7 px at density 2 but 5 px at density 1.5.
        shadowRadiusPx = (int) (SHADOW_RADIUS_DP * density);

        ShapeDrawable circle;
        if (isElevationSupported()) {
            circle = new ShapeDrawable(new OvalShape());
            // Elevation is set in pixels, so 4 dp becomes 8 px at density 2.
            ViewCompat.setElevation(this, ELEVATION_DP * density);
        } else {
            OvalShape oval = new ShadowOvalShape(this, shadowRadiusPx, diameter);
            circle = new ShapeDrawable(oval);
            // Paint shadow layers on shapes need software rendering on these versions, so the view
            // drops to a software layer.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowRadiusPx, shadowOffsetXPx, shadowOffsetYPx,
                    SHADOW_COLOR);
            final int padding = shadowRadiusPx;
            // Keeps the image content inside the circle and off the shadow ring.
            setPadding(padding, padding, padding, padding);
        }
        circle.getPaint().setColor(color);
        setBackgroundDrawable(circle);
    }

    private boolean isElevationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isElevationSupported()) {
            // For example an 80 px measurement with a 7 px shadow radius becomes 94 px, leaving
            // room for the halo on both sides.
            setMeasuredDimension(getMeasuredWidth() + shadowRadiusPx * 2,
                    getMeasuredHeight() + shadowRadiusPx * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (listener != null) {
            // The listener gets the view's current animation and is called after the view's own
            // handling.
            listener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (listener != null) {
            listener.onAnimationEnd(getAnimation());
        }
    }

    /**
     * Update the background color of the circle image view.
     *
     * @param colorRes Id of a color resource.
     */
    public void setBackgroundColorRes(int colorRes) {
        setBackgroundColor(getContext().getResources().getColor(colorRes));
    }

    @Override
    public void setBackgroundColor(int color) {
        // Any other background type is left unchanged, and the superclass method is not called, so
        // the background drawable is never replaced.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }
}
