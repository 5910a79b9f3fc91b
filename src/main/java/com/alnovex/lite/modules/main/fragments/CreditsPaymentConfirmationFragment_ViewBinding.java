/*
 * Looks up the confirmation fragment's views by id in the given root view and stores them in the
 * fragment's fields. It also routes taps on the send button to the fragment's onSendButtonClicked
 * through a debouncing listener. unbind undoes both: it nulls every bound field and detaches the
 * click listener. It can run only once per binding; a second call throws.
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

public class CreditsPaymentConfirmationFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null means the bindings were already
   * cleared, which is how a repeated unbind is detected.
   */
  private CreditsPaymentConfirmationFragment target;

  /**
   * The send button is kept here so unbind can still remove its listener after the fragment's
   * progressButton field has been nulled.
   */
  private View sendButtonView;

  @UiThread
  public CreditsPaymentConfirmationFragment_ViewBinding(
      final CreditsPaymentConfirmationFragment fragment, View source) {
    this.target = fragment;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text only names the field in that error message.
    fragment.countryName = Utils.findRequiredViewAsType(source, R.id.country, "field 'countryName'",
        TextView.class);
    fragment.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    fragment.mainAmount = Utils.findRequiredViewAsType(source, R.id.main_amount, "field 'mainAmount'",
        TextView.class);
    fragment.mainCurrency = Utils.findRequiredViewAsType(source, R.id.main_currency, "field 'mainCurrency'",
        TextView.class);
    fragment.localAmount = Utils.findRequiredViewAsType(source, R.id.local_amount, "field 'localAmount'",
        TextView.class);
    fragment.balanceAmount = Utils.findRequiredViewAsType(source, R.id.balance_amount, "field 'balanceAmount'",
        TextView.class);
    fragment.balanceCurrency = Utils.findRequiredViewAsType(source, R.id.balance_currency, "field 'balanceCurrency'",
        TextView.class);
    // One lookup serves both the progressButton field and the click handler, which is why the
    // description names both.
    View view = Utils.findRequiredView(source, R.id.send_button, "field 'progressButton' and method 'onSendButtonClicked'");
    fragment.progressButton = Utils.castView(view, R.id.send_button, "field 'progressButton'", CircularProgressButton.class);
    sendButtonView = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap is meant to reach
    // onSendButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSendButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local, then nulling the field, makes a second unbind hit the null check and
    // throw IllegalStateException.
    CreditsPaymentConfirmationFragment target = this.target;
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

    // Clearing the listener drops the anonymous class, which is the button's last reference to the
    // fragment.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
