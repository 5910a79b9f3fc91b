/*
 * Binds an AddressFoundFragment to its inflated layout. The constructor looks up the wallet
 * address text and sends clicks on the send and refresh views to the fragment's onButtonsClicked
 * handler, and unbind undoes all of it. The two click views are kept in fields only so that unbind
 * can detach their listeners. Unbind may run just once per binding.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class AddressFoundFragment_ViewBinding implements Unbinder {
  private AddressFoundFragment target;

  private View viewSend;

  private View viewRefresh;

  @UiThread
  public AddressFoundFragment_ViewBinding(final AddressFoundFragment target, View source) {
    this.target = target;

    View view;
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address_text, "field 'walletAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onButtonsClicked'");
    viewSend = view;
    // Send and refresh share one handler, which gets the clicked view so it can tell the two
    // apart; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonsClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onButtonsClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onButtonsClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFoundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a second unbind call fail at the check above
    // instead of touching released views.
    this.target = null;

    target.walletAddress = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
