package com.alnovex.lite.custom_views.google_pin;

import java.util.List;

/**
 * Hears the user draw on a PatternLockView.
 */
public interface PatternLockViewListener {

    /** The finger went down on a first dot. */
    void onStarted();

    /** A dot was added to the pattern being drawn. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; the pattern holds the dots in the order they were drawn. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
