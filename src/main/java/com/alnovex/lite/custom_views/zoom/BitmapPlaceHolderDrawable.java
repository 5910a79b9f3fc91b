/*
 * Draws a round placeholder: a circle filled with a vertical green gradient, with a resource
 * bitmap centred on it. The constructor builds the paints, the shader and the decoded bitmap once,
 * so each draw call only reads them. The intrinsic width and height both come from the size passed
 * in.
 */
package com.alnovex.lite.custom_views.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.alnovex.lite.R;

public class BitmapPlaceHolderDrawable extends Drawable{

    /**
     * Returned as both intrinsic width and intrinsic height, so anything that measures this
     * drawable sees a square of this many pixels.
     */
    private int size;
    private Bitmap mBitmap;
    private Paint rectanglePaint;
    private Shader shader;
    private Paint bitmapPaint;

    public BitmapPlaceHolderDrawable(Context context,int size){
        this.size = size;

        rectanglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectanglePaint.setStyle(Paint.Style.FILL);
        bitmapPaint = new Paint();

        // The gradient spans canvas y from 0 to 40. CLAMP repeats the end colour beyond that, so
        // on a circle taller than 40 px everything below y 40 is the second colour.
        shader = new LinearGradient(0, 0, 0, 40, Color.parseColor("#76eb7e"),
                Color.parseColor("#59e16f"), Shader.TileMode.CLAMP);
        mBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_new_buis_white);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
            int canvasWidth = canvas.getWidth();
        Rect bounds = getBounds();
        int width = bounds.width();
            canvas.save();

                rectanglePaint.setShader(shader);
                // The centre and the radius all come from the bounds width. A width of 100 gives
                // centre (50, 50) and radius 50, so the circle touches the canvas's top and left
                // edges; int division makes a width of 101 give 50 as well.
                canvas.drawCircle(width/2, width/2, width/2, rectanglePaint);

            // centre the bitmap on the circle
            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();
            // The bitmap is centred on the circle's centre (width/2, width/2). A 100 px width and a
            // 48 px bitmap give an offset of 26.
            int w = width / 2 - bitmapWidth / 2;
            int h = width / 2 - bitmapHeight / 2;
            canvas.drawBitmap(mBitmap, w, h, bitmapPaint);
        canvas.restore();
    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT: the filled circle is drawn, but the corners outside it stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
