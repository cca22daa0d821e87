/*
 * Oval shape used by CircleImageView below Lollipop: it paints a radial-gradient halo and then the
 * filled circle, both centred in the owner view. The halo extends the shadow radius beyond the
 * circle's edge and fades from GRADIENT_COLOR to transparent.
 */
package com.galvafen.sdk.ui.widget.refreshlayout.header.progresslayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;

class ShadowOvalShape extends OvalShape {
    final CircleImageView owner;

    private RadialGradient gradient;

    private Paint shadowPaint = new Paint();

    private int diameter;

    public ShadowOvalShape(CircleImageView circleImageView, int shadowRadius, int diameter) {
        super();
        this.owner = circleImageView;
        // Sets the owner's shadow radius to the value it passes in, which the gradient and draw
        // then read.
        circleImageView.shadowRadiusPx = shadowRadius;
        this.diameter = diameter;
        // The gradient is centred at half the diameter with the shadow radius as its extent; CLAMP
        // keeps the edge colour beyond that radius.
        gradient = new RadialGradient(this.diameter / 2, this.diameter / 2,
                owner.shadowRadiusPx,
                new int[] { CircleImageView.GRADIENT_COLOR, 0 },
                null, Shader.TileMode.CLAMP);
        shadowPaint.setShader(gradient);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        final int viewWidth = owner.getWidth();
        final int viewHeight = owner.getHeight();
        // Halo radius is half the diameter plus the shadow radius, for example 40 + 7 = 47 px.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2 + owner.shadowRadiusPx),
                shadowPaint);
        // The circle is drawn after the halo so that it covers the halo's centre.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2),
                paint);
    }
}
