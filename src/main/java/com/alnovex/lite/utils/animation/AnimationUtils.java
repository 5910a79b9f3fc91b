package com.alnovex.lite.utils.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * View animations: fades, scale-ins of buttons and icons, and expanding or collapsing a view's
 * height or width.
 */
public class AnimationUtils {

    private static final int BUTTON_IN_DURATION = 200;

    public static void animateOpacityIn(View view, int duration) {
        animateOpacityIn(view, duration, null);
    }

    public static void animateOpacityIn(View view, int duration, AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Fades the view out; the listener decides what the view becomes at the end.
     */
    public static void animateOpacityOut(View view, int duration, AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Scales the button in from nothing after the given delay.
     */
    public static void animateButtonIn(View view, int startDelay) {
        view.startAnimation(scaleIn(startDelay, BUTTON_IN_DURATION));
    }

    /**
     * Scales the button in from nothing over the given time.
     */
    public static void animateButtonInWithDuration(View view, int duration) {
        view.startAnimation(scaleIn(0, duration));
    }

    public static void animateDrawableIn(View view, int startDelay, int duration, AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setStartOffset(startDelay);
        set.setDuration(duration);
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }

    public static void animateDrawableOut(View view, int startDelay, int duration, AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setStartOffset(startDelay);
        set.setDuration(duration);
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }

    private static Animation scaleIn(int startDelay, int duration) {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setStartOffset(startDelay);
        animation.setDuration(duration);
        return animation;
    }

    public static void expand(View view) {
        resize(view, true, true);
    }

    public static void collapse(View view) {
        resize(view, true, false);
    }

    public static void expandWidth(View view) {
        resize(view, false, true);
    }

    public static void collapseWidth(View view) {
        resize(view, false, false);
    }

    /**
     * Grows the view from 0 to its measured size, or shrinks it to 0 and then hides it; the
     * duration follows the size (1 dp per ms).
     */
    private static void resize(final View view, final boolean height, final boolean expand) {
        final int target;
        if (expand) {
            view.measure(height ? View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    height ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            : View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getHeight(), View.MeasureSpec.EXACTLY));
            target = height ? view.getMeasuredHeight() : view.getMeasuredWidth();
            setSize(view, height, 1);
            view.setVisibility(View.VISIBLE);
        } else {
            target = height ? view.getMeasuredHeight() : view.getMeasuredWidth();
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (expand) {
                    setSize(view, height, interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (target * interpolatedTime));
                } else if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    setSize(view, height, target - (int) (target * interpolatedTime));
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (target / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    private static void setSize(View view, boolean height, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (height) {
            params.height = size;
        } else {
            params.width = size;
        }
        view.requestLayout();
    }
}
