/*
 * Attaches a WelcomePageFragment's logo view, agreement message view and the next button's click
 * handler from a root view, and detaches them again in unbind. The constructor must run on the UI
 * thread before the fragment uses those fields, and unbind may run only once.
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

public class WelcomePageFragment_ViewBinding implements Unbinder {
  private WelcomePageFragment target;

  /**
   * Holds the next button so that unbind can remove its listener.
   */
  private View view2131231185;

  @UiThread
  public WelcomePageFragment_ViewBinding(final WelcomePageFragment target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.agreementMessage = Utils.findRequiredViewAsType(source, R.id.agreement_message, "field 'agreementMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onNextClicked'");
    view2131231185 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not fire onNextClicked twice.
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
    WelcomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.agreementMessage = null;

    view2131231185.setOnClickListener(null);
    view2131231185 = null;
  }
}
