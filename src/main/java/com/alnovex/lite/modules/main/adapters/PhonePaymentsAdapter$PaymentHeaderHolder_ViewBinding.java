/*
 * Looks up the six views of a payment header row by resource id and stores them on the
 * PaymentHeaderHolder. unbind sets all of them back to null. unbind may run only once; a second
 * call throws because the target has already been cleared.
 */
package com.alnovex.lite.modules.main.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class PhonePaymentsAdapter$PaymentHeaderHolder_ViewBinding implements Unbinder {
  private PhonePaymentsAdapter.PaymentHeaderHolder target;

  @UiThread
  public PhonePaymentsAdapter$PaymentHeaderHolder_ViewBinding(
      PhonePaymentsAdapter.PaymentHeaderHolder target, View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    // balanceView and divider are kept as plain View because the adapter only toggles their
    // visibility, depending on whether the header shows the balance.
    target.balanceView = Utils.findRequiredView(source, R.id.balance_view, "field 'balanceView'");
    // A missing id in item_phone_payment_header makes findRequiredViewAsType throw with the quoted
    // field name, and a view of another class fails the TextView type check.
    target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.header_subtitle, "field 'headerSubtitle'", TextView.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonePaymentsAdapter.PaymentHeaderHolder target = this.target;
    // Clearing the target first marks the binding as released, so any later unbind call fails
    // instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.currency = null;
    target.balanceView = null;
    target.headerSubtitle = null;
    target.headerTitle = null;
    target.divider = null;
  }
}
