/*
 * Picasso transformation that crops the centre square of a bitmap and draws it as an anti-aliased
 * circle on a transparent ARGB_8888 bitmap, optionally adding a white ring. key() encodes both
 * options, so differently styled results are cached separately.
 */
package com.galvafen.sdk.common.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 裁成圆形，hasBorder 时加白色描边
 */
public class CircleTransform implements Transformation {

    private final boolean hasBorder;
    private final int borderWidth;

    public CircleTransform(boolean hasBorder, int borderWidth) {
        this.hasBorder = hasBorder;
        this.borderWidth = borderWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centre crop: a 300x200 source gives size 200, starting at x 50 and y 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (hasBorder && borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.WHITE);
            border.setStrokeWidth(borderWidth);
            // A stroke straddles its path, so drawing at radius minus half the width keeps the
            // ring inside the bitmap; size 200 with width 4 draws at radius 98.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        // createBitmap can return the source itself when nothing is cropped, so squared is
        // recycled only when it is a separate bitmap.
        if (squared != source) {
            squared.recycle();
        }
        // Picasso requires the source to be recycled whenever a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle(" + hasBorder + "," + borderWidth + ")";
    }
}
