/*
 * Assigns the five views of WalletCardFragment's layout to the fragment's fields, checking that
 * four of them are TextViews. unbind nulls those fields and throws IllegalStateException on a
 * second call. No click listeners are set here; the fragment attaches its own in onCreateView.
 */
package com.alnovex.lite.modules.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class WalletCardFragment_ViewBinding implements Unbinder {
  private WalletCardFragment target;

  @UiThread
  public WalletCardFragment_ViewBinding(WalletCardFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception using this description if the id is missing
    // or the view is not a TextView.
    target.balanceMain = Utils.findRequiredViewAsType(source, R.id.balance_amount, "field 'balanceMain'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.incomingFundsText = Utils.findRequiredViewAsType(source, R.id.incoming_funds_text, "field 'incomingFundsText'", TextView.class);
    target.balanceLocal = Utils.findRequiredViewAsType(source, R.id.balance_usd, "field 'balanceLocal'", TextView.class);
    target.closeView = Utils.findRequiredView(source, R.id.close, "field 'closeView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target afterwards marks the bindings as cleared for the check above.
    this.target = null;

    target.balanceMain = null;
    target.errorText = null;
    target.incomingFundsText = null;
    target.balanceLocal = null;
    target.closeView = null;
  }
}
