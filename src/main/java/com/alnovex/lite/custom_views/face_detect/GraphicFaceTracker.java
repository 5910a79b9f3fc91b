package com.alnovex.lite.custom_views.face_detect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alnovex.lite.custom_views.camera.GraphicOverlay;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;

/**
 * Follows one face: draws a box around it on the overlay while it is seen and passes each event
 * on to the callback.
 */
public class GraphicFaceTracker extends Tracker<Face> {

    private final GraphicOverlay overlay;
    private final FaceGraphic faceGraphic;
    private final FaceDetectCallback callback;

    public GraphicFaceTracker(GraphicOverlay overlay, Context context, FaceDetectCallback callback) {
        this.overlay = overlay;
        this.callback = callback;
        faceGraphic = new FaceGraphic(overlay, context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onNewItem(int faceId, Face item) {
        callback.onNewFaceDetected(faceId, item);
    }

    @Override
    public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
        overlay.add(faceGraphic);
        faceGraphic.updateFace(face);
        callback.onFaceUpdated(detectionResults, face);
    }

    /** The face is out of sight for now; its box is hidden until it shows again. */
    @Override
    public void onMissing(Detector.Detections<Face> detectionResults) {
        overlay.remove(faceGraphic);
        callback.onMissing(detectionResults);
    }

    /** The face is gone for good. */
    @Override
    public void onDone() {
        overlay.remove(faceGraphic);
        callback.onDone();
    }

    private static class FaceGraphic extends GraphicOverlay.Graphic {
        private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private volatile Face face;

        FaceGraphic(GraphicOverlay overlay, float density) {
            super(overlay);
            boxPaint.setColor(Color.WHITE);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(2 * density);
        }

        void updateFace(Face face) {
            this.face = face;
            postInvalidate();
        }

        @Override
        public void draw(Canvas canvas) {
            Face face = this.face;
            if (face == null) return;
            float left = face.getPosition().x;
            float top = face.getPosition().y;
            canvas.drawRect(left, top, left + face.getWidth(), top + face.getHeight(), boxPaint);
        }
    }
}
