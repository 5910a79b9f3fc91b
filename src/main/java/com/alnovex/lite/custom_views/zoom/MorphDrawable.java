package com.alnovex.lite.custom_views.zoom;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Property;

/**
 * Rounded rectangle of one colour whose colour and corner radius can be animated, so a shape can
 * morph between a circle and a dialog card.
 */
public class MorphDrawable extends Drawable {

    public static final Property<MorphDrawable, Float> CORNER_RADIUS =
            new Property<MorphDrawable, Float>(Float.class, "cornerRadius") {
                @Override
                public void set(MorphDrawable morphDrawable, Float value) {
                    morphDrawable.setCornerRadius(value);
                }

                @Override
                public Float get(MorphDrawable morphDrawable) {
                    return morphDrawable.getCornerRadius();
                }
            };

    public static final Property<MorphDrawable, Integer> COLOR =
            new Property<MorphDrawable, Integer>(Integer.class, "color") {
                @Override
                public void set(MorphDrawable morphDrawable, Integer value) {
                    morphDrawable.setColor(value);
                }

                @Override
                public Integer get(MorphDrawable morphDrawable) {
                    return morphDrawable.getColor();
                }
            };

    private final Paint paint;
    private float cornerRadius;

    public MorphDrawable(int color, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public int getColor() {
        return paint.getColor();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom,
                cornerRadius, cornerRadius, paint);
    }

    @Override
    public void getOutline(@NonNull Outline outline) {
        outline.setRoundRect(getBounds(), cornerRadius);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return paint.getAlpha() == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
