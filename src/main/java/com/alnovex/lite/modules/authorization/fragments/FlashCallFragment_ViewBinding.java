/*
 * Wires the flash-call screen's views into a FlashCallFragment and later tears that wiring down.
 * The constructor looks up four views by id, stores each in the fragment, and routes taps on the
 * refresh view to onTryAgainClicked through a debouncing listener. unbind may run only once, after
 * which the fragment's view fields are null.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class FlashCallFragment_ViewBinding implements Unbinder {
    private FlashCallFragment target;

    /**
     * Kept separately so unbind can still detach the click listener after target.tryAgain has been
     * cleared.
     */
    private View tryAgainView;

    @UiThread
    public FlashCallFragment_ViewBinding(final FlashCallFragment target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field and method if the layout lacks this id, so
        // a missing view fails at bind time.
        view = Utils.findRequiredView(source, R.id.refresh, "field 'tryAgain' and method 'onTryAgainClicked'");
        target.tryAgain = view;
        tryAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTryAgainClicked();
            }
        });
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
        target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashCallFragment target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tryAgain = null;
        target.userPhone = null;
        target.progress = null;
        target.timerTv = null;

        tryAgainView.setOnClickListener(null);
        tryAgainView = null;
    }
}
