/*
 * Placeholder avatar drawn as a circle with a transparent fill, a grey stroke and the upper-cased
 * first character of the given text, or "#" when the text is null or empty. The letter is laid out
 * and measured once in the constructor; draw centers it with those measurements. The circle's
 * center and radius come from the bounds width alone, so height does not affect it.
 */
package com.alnovex.lite.custom_views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.alnovex.lite.utils.Utils;

public class AvatarPlaceHolderDrawable extends Drawable {

    private TextPaint namePaint;
    private Paint rectanglePaint;
    private Paint borderPaint;

    /**
     * dp sizes are converted to pixels when the object is created.
     */
    private int textSize = Utils.dpToPx(16.0f);
    private int textColor = Color.parseColor("#A4A4A4");
    private int size;
    private int rectangleColor = Color.TRANSPARENT;
    private int borderWidth = Utils.dpToPx(1.0f);
    private int borderColor = Color.parseColor("#FFA3A3A3");
    private StaticLayout textLayout;
    private String text;
    private float textLeft;
    private float textWidth;
    private float textHeight;


    public AvatarPlaceHolderDrawable(int size, String text) {
        super();
        this.size = size;
        this.text = text;
        rectanglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectanglePaint.setStyle(Paint.Style.FILL);
        rectanglePaint.setColor(rectangleColor);

        namePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        namePaint.setColor(textColor);
        namePaint.setTextSize(textSize);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);

        // The layout is as wide as size, and only its first line is measured; a single character
        // fits on it.
        textLayout = new StaticLayout(getLetters(), namePaint, size,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (textLayout.getLineCount() > 0) {
            textLeft = textLayout.getLineLeft(0);
            textWidth = textLayout.getLineWidth(0);
            textHeight = textLayout.getLineBottom(0);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds == null) {
            return;
        }
        int width = bounds.width();
        canvas.save();
        // Integer division halves the width, e.g. width 33 gives 16, which serves as center x,
        // center y and radius.
        float x = width / 2;
        float y = width / 2;
        canvas.drawCircle(x, y, x, rectanglePaint);
        if (borderWidth > 0) {
            canvas.drawCircle(x, y, x, borderPaint);
        }
        if (textLayout != null) {
            // Moves the origin so the measured line is centered, e.g. width 96, textWidth 10,
            // textLeft 0 and textHeight 20 translate by 43 and 38.
            canvas.translate((width - textWidth) / 2.0f - textLeft, (width - textHeight) / 2.0f);
            textLayout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        // A border and text are painted over a transparent fill, so part of the drawable is see-through.
        return PixelFormat.TRANSLUCENT;
    }

    private String getLetters() {
        String fullName = (text != null && !TextUtils.isEmpty(text))
                ? text.substring(0, 1) : "#";
        return fullName.toUpperCase();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    /**
     * Width and height both report size, giving a square.
     */
    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    /**
     * The layout keeps a reference to namePaint, so the new color shows at the next draw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (namePaint != null) {
            namePaint.setColor(textColor);
        }
    }
}
