/*
 * Attaches a WalletHolder's item TextView to the view with id item in a row, and releases it on
 * unbind. The constructor binds once. unbind nulls both the stored target and the holder field, so
 * it can succeed only once.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.adapters.AddressFragmentListAdapter.RecentAddressAdapter.WalletHolder;

public class AddressFragmentListAdapter$RecentAddressAdapter$WalletHolder_ViewBinding implements Unbinder {
  private WalletHolder target;

  @UiThread
  public AddressFragmentListAdapter$RecentAddressAdapter$WalletHolder_ViewBinding(
      WalletHolder target, View source) {
    this.target = target;

    // The lookup throws, naming field 'item', when the row has no TextView with this id.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
