/*
 * Draws a QR scanning overlay: a white mask around a centered square frame, four corner brackets
 * on the frame, and a hint string below it. updateFrames computes the frame rectangle whenever the
 * view size changes, and onDraw draws nothing until that has happened. All sizes are converted
 * from dp through Utils.dpToPx.
 */
package com.alnovex.lite.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alnovex.lite.R;

public class QrCodeGraphicOverlay extends View {

    /**
     * These field initializers run during construction, before init, so the colors and widths are
     * ready when the paints are built.
     */
    private final int maskColor = getResources().getColor(R.color.white);
    private final int borderColor = getResources().getColor(R.color.boundary_border_color);
    private final int borderStrokeWidth = Utils.dpToPx(3);
    private final int borderLineWidth = Utils.dpToPx(22);
    protected Paint maskPaint;
    protected Paint borderPaint;
    /**
     * Pixel length of each arm of a corner bracket; init sets it from borderLineWidth.
     */
    protected int cornerLength;
    protected Paint textPaint;

    /**
     * The frame is 81.25% of the view width, and the 1:1 ratio makes it square.
     */
    private final static float WIDTH_RATIO = 0.8125F;
    private final static float WIDTH_HEIGHT_RATIO = 1F;

    private final static int TOP_OFFSET = Utils.dpToPx(35);

    private Rect frame;
    /**
     * Number of pixels left spare when a frame dimension would exceed the view.
     */
    private final static int MIN_DIMENSION_DIFF = 50;

    public QrCodeGraphicOverlay(Context context) {
        super(context);
        init();
    }

    public QrCodeGraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maskPaint = new Paint();
        maskPaint.setColor(maskColor);
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setPathEffect(new CornerPathEffect(Utils.dpToPx(4)));
        cornerLength = borderLineWidth;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(Utils.dpToPx(16));
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // frame stays null until the first size change, so draws before then are skipped.
        if (frame == null) {
            return;
        }
        drawMask(canvas);
        drawQrCodeBoundary(canvas);
        // The hint is centered horizontally, 36 dp below the frame's bottom edge.
        canvas.drawText(getResources().getString(R.string.point_camera_qr_code), canvas.getWidth() / 2, frame.bottom + Utils.dpToPx(36), textPaint);
    }

    /**
     * Covers the view outside the frame with four rectangles: a top band, left and right strips,
     * and a bottom band. The opening is inset 16 dp inside the frame on every side, so the mask
     * reaches over the frame edge, and the brackets, drawn afterwards, stay visible on top of it.
     */
    public void drawMask(Canvas canvas) {
        int offset = Utils.dpToPx(16);
        Rect frame = this.frame;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawRect(0, 0, width, frame.top + offset, maskPaint);
        canvas.drawRect(0, frame.top + offset, frame.left + offset, frame.bottom - offset, maskPaint);
        canvas.drawRect(frame.right - offset, frame.top + offset, width, frame.bottom - offset, maskPaint);
        canvas.drawRect(0, frame.bottom - offset, width, height, maskPaint);
    }

    /**
     * Each corner is an L made of two cornerLength arms that meet at the frame corner. One Path
     * collects all four, and each moveTo starts a new L without joining it to the previous one.
     */
    public void drawQrCodeBoundary(Canvas canvas) {
        Rect frame = this.frame;
        Path path = new Path();
        path.moveTo(frame.left, frame.top + cornerLength);
        path.lineTo(frame.left, frame.top);
        path.lineTo(frame.left + cornerLength, frame.top);
        canvas.drawPath(path, borderPaint);
        path.moveTo(frame.right, frame.top + cornerLength);
        path.lineTo(frame.right, frame.top);
        path.lineTo(frame.right - cornerLength, frame.top);
        canvas.drawPath(path, borderPaint);
        path.moveTo(frame.right, frame.bottom - cornerLength);
        path.lineTo(frame.right, frame.bottom);
        path.lineTo(frame.right - cornerLength, frame.bottom);
        canvas.drawPath(path, borderPaint);
        path.moveTo(frame.left, frame.bottom - cornerLength);
        path.lineTo(frame.left, frame.bottom);
        path.lineTo(frame.left + cornerLength, frame.bottom);
        canvas.drawPath(path, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateFrames();
    }

    /**
     * Example: a 1080 px wide view gives a width of 877 (1080 * 0.8125, truncated) and a height of
     * 877; leftOffset is (1080 - 877) / 2 = 101, and the top sits at TOP_OFFSET. The height cap
     * applies only when the view is shorter than the frame's width.
     */
    public synchronized void updateFrames() {
        Point viewSize = new Point(getWidth(), getHeight());

        int width = (int) (getWidth() * WIDTH_RATIO);
        int height = (int) (width * WIDTH_HEIGHT_RATIO);

        if (width > getWidth()) {
            width = getWidth() - MIN_DIMENSION_DIFF;
        }

        if (height > getHeight()) {
            height = getHeight() - MIN_DIMENSION_DIFF;
        }

        int leftOffset = (viewSize.x - width) / 2;
        int topOffset = TOP_OFFSET;

        // The frame is centered horizontally but pinned to TOP_OFFSET vertically, not centered.
        frame = new Rect(0 + leftOffset, 0 + topOffset, width + leftOffset, height + topOffset);
    }

}
