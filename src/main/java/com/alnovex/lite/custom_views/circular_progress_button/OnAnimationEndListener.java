package com.alnovex.lite.custom_views.circular_progress_button;

/**
 * Called when a CircularProgressButton has turned back into a button.
 */
public interface OnAnimationEndListener {
    void onAnimationEnd();
}
