/*
 * Binds the onboarding page's views into an OnBoardingPageFragment and detaches them again. The
 * constructor finds nine views by id and stores each in the fragment. It routes taps on the
 * register and next views to onAuthClicked and onNextClicked through debouncing listeners. unbind
 * clears those fields and listeners and may run only once.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class OnBoardingPageFragment_ViewBinding implements Unbinder {
    private OnBoardingPageFragment target;

    /**
     * Both clickable views are kept here because unbind nulls the fragment's fields before
     * removing their listeners.
     */
    private View regBtnView;
    private View nextBtnView;

    @UiThread
    public OnBoardingPageFragment_ViewBinding(final OnBoardingPageFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is absent or, for
        // typed lookups, if the view is of a different class.
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.buttonText = Utils.findRequiredViewAsType(source, R.id.unauth_btn_text, "field 'buttonText'", TextView.class);
        target.bonusText = Utils.findRequiredViewAsType(source, R.id.unauth_bonus_text, "field 'bonusText'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.nextText = Utils.findRequiredViewAsType(source, R.id.next_text, "field 'nextText'", TextView.class);
        target.nextIcon = Utils.findRequiredViewAsType(source, R.id.next_icon, "field 'nextIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.unaut_btn, "field 'regBtn' and method 'onAuthClicked'");
        target.regBtn = view;
        regBtnView = view;
        // The debouncing listener drops further clicks until its reset is posted to the main
        // thread, so a double tap calls onAuthClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAuthClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'nextBtn' and method 'onNextClicked'");
        target.nextBtn = view;
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OnBoardingPageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a second call fails the null check above.
        this.target = null;

        target.logo = null;
        target.title = null;
        target.buttonText = null;
        target.bonusText = null;
        target.desc = null;
        target.nextText = null;
        target.nextIcon = null;
        target.regBtn = null;
        target.nextBtn = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous click handlers.
        regBtnView.setOnClickListener(null);
        regBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
