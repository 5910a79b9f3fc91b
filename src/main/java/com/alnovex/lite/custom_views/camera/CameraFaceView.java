package com.alnovex.lite.custom_views.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Oval guide over the camera preview that shows the user where to hold the face. It turns green
 * once a face has been found (DONE) and white again when cleared.
 */
public class CameraFaceView extends View {

    public enum CAMERA_STATES {
        DONE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private CAMERA_STATES state;

    public CameraFaceView(Context context) {
        this(context, null);
    }

    public CameraFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setCameraState(CAMERA_STATES state) {
        this.state = state;
        invalidate();
    }

    /** Back to the plain guide. */
    public void clear() {
        state = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(state == CAMERA_STATES.DONE ? Color.parseColor("#4CAF50") : Color.WHITE);
        // The oval takes two thirds of the width and is a third taller than wide.
        float width = getWidth() * 2f / 3f;
        float height = Math.min(getHeight() * 0.9f, width * 4f / 3f);
        oval.set((getWidth() - width) / 2, (getHeight() - height) / 2,
                (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.drawOval(oval, paint);
    }
}
