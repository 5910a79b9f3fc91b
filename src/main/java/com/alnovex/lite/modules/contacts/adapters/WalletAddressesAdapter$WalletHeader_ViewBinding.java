/*
 * Looks up a section header holder's text view and separator by id under the source view and
 * stores them in the holder; unbind() nulls both fields and the held reference.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class WalletAddressesAdapter$WalletHeader_ViewBinding implements Unbinder {
  private WalletAddressesAdapter.WalletHeader target;

  @UiThread
  public WalletAddressesAdapter$WalletHeader_ViewBinding(WalletAddressesAdapter.WalletHeader target, View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAddressesAdapter.WalletHeader target = this.target;
    // Only the first unbind() passes; later calls throw because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.separator = null;
  }
}
