/*
 * Binds a PhonePaymentConfirmationFragment to its layout. Seven text views and the send button are
 * looked up by id and stored in the fragment's fields, and a debounced click on the send button
 * calls onSendButtonClicked. unbind clears those fields and the listener, and may run only once.
 */
package com.alnovex.lite.modules.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.circular_progress_button.CircularProgressButton;

public class PhonePaymentConfirmationFragment_ViewBinding implements Unbinder {
  private PhonePaymentConfirmationFragment target;

  /**
   * A plain View reference to the send button, kept so unbind can remove its listener after the
   * fragment's progressButton field has been nulled.
   */
  private View sendButtonView;

  @UiThread
  public PhonePaymentConfirmationFragment_ViewBinding(final PhonePaymentConfirmationFragment fragment, View source) {
    this.target = fragment;

    fragment.countryName = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryName'", TextView.class);
    fragment.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    fragment.mainAmount = Utils.findRequiredViewAsType(source, R.id.main_amount, "field 'mainAmount'", TextView.class);
    fragment.mainCurrency = Utils.findRequiredViewAsType(source, R.id.main_currency, "field 'mainCurrency'", TextView.class);
    fragment.localAmount = Utils.findRequiredViewAsType(source, R.id.local_amount, "field 'localAmount'", TextView.class);
    fragment.balanceAmount = Utils.findRequiredViewAsType(source, R.id.balance_amount, "field 'balanceAmount'", TextView.class);
    fragment.balanceCurrency = Utils.findRequiredViewAsType(source, R.id.balance_currency, "field 'balanceCurrency'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_button, "field 'progressButton' and method 'onSendButtonClicked'");
    // castView checks that the found view is a CircularProgressButton, so a layout with a
    // different view type at this id fails here instead of at first use.
    fragment.progressButton = Utils.castView(view, R.id.send_button, "field 'progressButton'", CircularProgressButton.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onSendButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonePaymentConfirmationFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than call through the nulled
    // sendButtonView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryName = null;
    target.phone = null;
    target.mainAmount = null;
    target.mainCurrency = null;
    target.localAmount = null;
    target.balanceAmount = null;
    target.balanceCurrency = null;
    target.progressButton = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
