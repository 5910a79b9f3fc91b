/*
 * Looks up the four views of a payment row by resource id and stores them on the
 * PaymentItemHolder. unbind sets all of them back to null and may run only once; a second call
 * throws because the target is already gone.
 */
package com.alnovex.lite.modules.main.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class PhonePaymentsAdapter$PaymentItemHolder_ViewBinding implements Unbinder {
  private PhonePaymentsAdapter.PaymentItemHolder target;

  @UiThread
  public PhonePaymentsAdapter$PaymentItemHolder_ViewBinding(PhonePaymentsAdapter.PaymentItemHolder target,
      View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.localAmount = Utils.findRequiredViewAsType(source, R.id.local_amount, "field 'localAmount'", TextView.class);
    // content is kept as a plain View because the adapter only attaches a click listener to it,
    // while the other three must be TextView.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonePaymentsAdapter.PaymentItemHolder target = this.target;
    // A null target means the bindings were already released, so a repeated unbind throws rather
    // than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.currency = null;
    target.localAmount = null;
    target.content = null;
  }
}
