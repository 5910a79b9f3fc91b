/*
 * A ChangeBounds transition that, along with the bounds change, morphs the shared view's
 * background from a circle into a rounded rectangle and slides the view's children into place. The
 * capture methods record a colour and a corner radius for each end: half the view height at the
 * start, and the dialog_corners dimension at the end. createAnimator puts a MorphDrawable as the
 * view's background and animates it together with the bounds change. It also fades and slides in
 * each child of the view.
 */
package com.alnovex.lite.custom_views.zoom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.alnovex.lite.R;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class MorphAvatarToDialog extends ChangeBounds{

    /**
     * The prefixed keys keep these entries separate from the ones ChangeBounds puts into the same
     * values map.
     */
    private static final String PROPERTY_COLOR = "circleMorph:color";
    private static final String PROPERTY_CORNER_RADIUS = "circleMorph:cornerRadius";

    private static final String[] TRANSITION_PROPERTIES = {
            PROPERTY_COLOR,
            PROPERTY_CORNER_RADIUS
    };

    public MorphAvatarToDialog() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MorphAvatarToDialog(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Nullable
    @Override
    public String[] getTransitionProperties() {
        // These keys are reported as the properties this transition compares between the start and
        // end scenes.
        return TRANSITION_PROPERTIES;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        final View view = transitionValues.view;
        // A view with no size gets no colour or radius entries. createAnimator then finds nulls
        // and returns null for that view.
        if(view.getWidth() <= 0 || view.getHeight() <= 0)return;
        transitionValues.values.put(
                PROPERTY_COLOR,
                ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        // Half the height makes a square view a circle: a 96 px avatar gives a radius of 48.
        transitionValues.values.put(PROPERTY_CORNER_RADIUS, view.getHeight() / 2);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        final View view = transitionValues.view;
        // The same zero-size guard as in the start capture, for the end scene.
        if(view.getWidth() <= 0 || view.getHeight() <= 0)return;
        transitionValues.values.put(
                PROPERTY_COLOR,
                ContextCompat.getColor(view.getContext(), android.R.color.transparent));
        transitionValues.values.put(
                PROPERTY_CORNER_RADIUS,
                view.getResources().getDimensionPixelSize(R.dimen.dialog_corners));
    }

    @Override
    public Animator createAnimator(@NonNull ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        Animator changeBounds = super.createAnimator(sceneRoot, startValues, endValues);
        // Without a bounds animator from ChangeBounds, no morph is made either.
        if(
                startValues == null
                        || endValues == null
                        || changeBounds == null) return null;
        Integer startColor = (Integer) startValues.values.get(PROPERTY_COLOR);
        Integer startRadius = (Integer) startValues.values.get(PROPERTY_CORNER_RADIUS);
        Integer endColor = (Integer) endValues.values.get(PROPERTY_COLOR);
        Integer endRadius = (Integer) endValues.values.get(PROPERTY_CORNER_RADIUS);
        if(startColor == null
                || startRadius == null
                || endColor == null
                || endRadius == null) return null;
        final MorphDrawable circleMorphDrawable = new MorphDrawable(startColor, startRadius);
        // The drawable replaces the end view's background, so the colour and radius animators
        // change what is drawn on screen.
        endValues.view.setBackground(circleMorphDrawable);

        Animator color = ObjectAnimator.ofArgb(circleMorphDrawable,
                MorphDrawable.COLOR,
                endColor);
        Animator radius = ObjectAnimator.ofFloat(circleMorphDrawable,
                MorphDrawable.CORNER_RADIUS,
                endRadius);
        // slide and fade in the children of the dialog, each further down than the previous
        if(endValues.view instanceof ViewGroup){
            final ViewGroup container = (ViewGroup) endValues.view;
            // Each child starts lower than the one before it. A 300 px container gives offsets of
            // 100, 180 and 324 for the first three children, because the offset is multiplied by
            // 1.8 after each child.
            float translation = container.getHeight() / 3;
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                view.setTranslationY(translation);
                view.setAlpha(0);
                // These view animations start here on their own, outside the returned AnimatorSet.
                // Each waits 150 ms and then runs for 150 ms.
                view.animate()
                        .alpha(1)
                        .translationY(0)
                        .setDuration(150)
                        .setStartDelay(150)
                        .setInterpolator(AnimationUtils.loadInterpolator(container.getContext(),
                                android.R.interpolator.fast_out_slow_in))
                        .start();
                translation *= 1.8f;
            }
        }
        AnimatorSet transition = new AnimatorSet();
        // playTogether runs the bounds, radius and colour changes at once.
        transition.playTogether(changeBounds, radius, color);
        // Setting 300 ms on the set overrides the durations of the three animators inside it.
        transition.setDuration(300);
        transition.setInterpolator(AnimationUtils.loadInterpolator(sceneRoot.getContext(),
                android.R.interpolator.fast_out_slow_in));

        return transition;
    }
}
