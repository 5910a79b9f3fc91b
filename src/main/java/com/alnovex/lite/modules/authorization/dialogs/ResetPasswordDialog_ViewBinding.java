/*
 * Binds ResetPasswordDialog's animation view and sends enter-button taps to onEnterClicked. unbind
 * clears the field and the listener and may run only once. Each lookup is a required one, so the
 * layout must contain both ids.
 */
package com.alnovex.lite.modules.authorization.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class ResetPasswordDialog_ViewBinding implements Unbinder {
    private ResetPasswordDialog target;

    private View viewEnter;

    @UiThread
    public ResetPasswordDialog_ViewBinding(final ResetPasswordDialog target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is absent or the view is not a LottieAnimationView.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.enter, "method 'onEnterClicked'");
        // The button is kept so that unbind can remove its listener later.
        viewEnter = view;
        // The debouncing listener collapses rapid repeated taps into one call to onEnterClicked,
        // so dismiss is not requested twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnterClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetPasswordDialog target = this.target;
        // A repeated unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lottieAnimationView = null;

        // Clearing the listener releases the captured dialog reference held by the anonymous
        // class.
        viewEnter.setOnClickListener(null);
        viewEnter = null;
    }
}
