package com.alnovex.lite.custom_views.zoom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.alnovex.lite.R;

/**
 * The way back of MorphAvatarToDialog: ChangeBounds that morphs the dialog's rounded rectangle
 * into a circle and fades out the dialog's children first.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class MorphDialogToAvatar extends ChangeBounds {

    private static final String PROPERTY_COLOR = "circleMorph:color";
    private static final String PROPERTY_CORNER_RADIUS = "circleMorph:cornerRadius";
    private static final String[] TRANSITION_PROPERTIES = {
            PROPERTY_COLOR,
            PROPERTY_CORNER_RADIUS
    };

    public MorphDialogToAvatar() {
    }

    @Nullable
    @Override
    public String[] getTransitionProperties() {
        return TRANSITION_PROPERTIES;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        final View view = transitionValues.view;
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
        transitionValues.values.put(
                PROPERTY_COLOR,
                ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        transitionValues.values.put(
                PROPERTY_CORNER_RADIUS,
                view.getResources().getDimensionPixelSize(R.dimen.dialog_corners));
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        final View view = transitionValues.view;
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
        transitionValues.values.put(
                PROPERTY_COLOR,
                ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        // Half the height makes a circle of the square avatar.
        transitionValues.values.put(PROPERTY_CORNER_RADIUS, view.getHeight() / 2);
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator changeBounds = super.createAnimator(sceneRoot, startValues, endValues);
        if (startValues == null
                || endValues == null
                || changeBounds == null) return null;
        Integer startColor = (Integer) startValues.values.get(PROPERTY_COLOR);
        Integer startRadius = (Integer) startValues.values.get(PROPERTY_CORNER_RADIUS);
        Integer endColor = (Integer) endValues.values.get(PROPERTY_COLOR);
        Integer endRadius = (Integer) endValues.values.get(PROPERTY_CORNER_RADIUS);
        if (startColor == null
                || startRadius == null
                || endColor == null
                || endRadius == null) return null;
        MorphDrawable dialogMorphDrawable = new MorphDrawable(startColor, startRadius);
        endValues.view.setBackground(dialogMorphDrawable);

        Animator color = ObjectAnimator.ofArgb(dialogMorphDrawable, MorphDrawable.COLOR, endColor);
        Animator radius = ObjectAnimator.ofFloat(dialogMorphDrawable, MorphDrawable.CORNER_RADIUS, endRadius);
        // The dialog's children fade out quickly, before the shape has shrunk.
        if (endValues.view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) endValues.view;
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                view.animate()
                        .alpha(0f)
                        .translationY(view.getHeight() / 3)
                        .setStartDelay(0L)
                        .setDuration(50L)
                        .setInterpolator(AnimationUtils.loadInterpolator(container.getContext(),
                                android.R.interpolator.fast_out_linear_in))
                        .start();
            }
        }
        AnimatorSet transition = new AnimatorSet();
        transition.playTogether(changeBounds, radius, color);
        transition.setDuration(300);
        transition.setInterpolator(AnimationUtils.loadInterpolator(sceneRoot.getContext(),
                android.R.interpolator.fast_out_slow_in));
        return transition;
    }
}
