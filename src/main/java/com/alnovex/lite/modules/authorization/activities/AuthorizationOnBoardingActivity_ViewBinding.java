/*
 * Wires the views of AuthorizationOnBoardingActivity into its fields by resource id and sends
 * clicks on the skip view to onCloseClicked, implementing ButterKnife's Unbinder. The constructor
 * has to run on the UI thread after the activity's layout is set, because every lookup is required
 * and fails when a view is missing. unbind then clears each field and the listener, and can be
 * called only once.
 */
package com.alnovex.lite.modules.authorization.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.NonSwipableViewPager;

public class AuthorizationOnBoardingActivity_ViewBinding implements Unbinder {
  private AuthorizationOnBoardingActivity target;

  private View skipView;

  @UiThread
  public AuthorizationOnBoardingActivity_ViewBinding(AuthorizationOnBoardingActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorizationOnBoardingActivity_ViewBinding(final AuthorizationOnBoardingActivity target,
      View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", NonSwipableViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'indicator'", TabLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
    target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
    target.headerView = Utils.findRequiredView(source, R.id.header, "field 'headerView'");
    target.passcodeHeaderView = Utils.findRequiredView(source, R.id.passcode_header, "field 'passcodeHeaderView'");
    // The description string appears in the exception message if the skip view is absent.
    view = Utils.findRequiredView(source, R.id.skip, "method 'onCloseClicked'");
    // Kept in a field so that unbind can detach the listener after the activity's fields are
    // cleared.
    skipView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick burst calls onCloseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizationOnBoardingActivity target = this.target;
    // target is nulled right after this check, so a second call reaches the check with null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.indicator = null;
    target.progress = null;
    target.containerView = null;
    target.headerView = null;
    target.passcodeHeaderView = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
