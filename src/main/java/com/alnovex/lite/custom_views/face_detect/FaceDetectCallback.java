package com.alnovex.lite.custom_views.face_detect;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.face.Face;

/**
 * Hears what a GraphicFaceTracker sees of its face. The calls come on the detector's thread.
 */
public interface FaceDetectCallback {

    void onNewFaceDetected(int id, Face face);

    void onFaceUpdated(Detector.Detections<Face> detectionResults, Face face);

    void onMissing(Detector.Detections<Face> detectionResults);

    void onDone();
}
