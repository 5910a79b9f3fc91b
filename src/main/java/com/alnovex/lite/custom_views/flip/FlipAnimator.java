package com.alnovex.lite.custom_views.flip;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Turns a card over: one side rotates away about the Y axis while the other rotates in, each
 * side fading at the half-way point.
 */
public class FlipAnimator {

    private static final int DURATION = 300;

    /**
     * With showFront the back side comes in and the front goes away; otherwise the front comes
     * in and the back goes away.
     */
    public static void flipView(Context context, final View back, final View front, boolean showFront) {
        View in = showFront ? back : front;
        View out = showFront ? front : back;
        // Moves the camera away so the rotating views do not get clipped by the screen.
        float distance = 8000 * context.getResources().getDisplayMetrics().density;
        in.setCameraDistance(distance);
        out.setCameraDistance(distance);

        ObjectAnimator inRotation = ObjectAnimator.ofFloat(in, View.ROTATION_Y, 180f, 0f);
        ObjectAnimator inAlpha = ObjectAnimator.ofFloat(in, View.ALPHA, 0f, 1f);
        inAlpha.setStartDelay(DURATION / 2);
        inAlpha.setDuration(1);
        ObjectAnimator outRotation = ObjectAnimator.ofFloat(out, View.ROTATION_Y, 0f, -180f);
        ObjectAnimator outAlpha = ObjectAnimator.ofFloat(out, View.ALPHA, 1f, 0f);
        outAlpha.setStartDelay(DURATION / 2);
        outAlpha.setDuration(1);
        in.setAlpha(0f);

        inRotation.setDuration(DURATION);
        outRotation.setDuration(DURATION);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(inRotation, inAlpha, outRotation, outAlpha);
        set.start();
    }
}
