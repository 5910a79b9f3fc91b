/*
 * Wires the try button of a PhonePaymentInfoBottomDialog to onTryButtonClicked through a
 * debouncing listener, and unbind removes that listener once.
 */
package com.alnovex.lite.modules.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class PhonePaymentInfoBottomDialog_ViewBinding implements Unbinder {
  private PhonePaymentInfoBottomDialog target;

  private View view2131231482;

  @UiThread
  public PhonePaymentInfoBottomDialog_ViewBinding(PhonePaymentInfoBottomDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.try_button, "method 'onTryButtonClicked'");
    // The button is kept only in view2131231482 so unbind can detach the listener from it.
    view2131231482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran, so a second call throws instead of touching the
    // cleared view.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231482.setOnClickListener(null);
    view2131231482 = null;
  }
}
