/*
 * Attaches a WalletHeaderHolder's single item TextView to the view with id item in one row view,
 * and clears it again on unbind. Binding happens once, in the constructor. A repeated unbind
 * throws because the stored target is already null.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.adapters.AddressFragmentListAdapter.RecentAddressAdapter.WalletHeaderHolder;

public class AddressFragmentListAdapter$RecentAddressAdapter$WalletHeaderHolder_ViewBinding implements Unbinder {
  private WalletHeaderHolder target;

  @UiThread
  public AddressFragmentListAdapter$RecentAddressAdapter$WalletHeaderHolder_ViewBinding(
      WalletHeaderHolder target, View source) {
    this.target = target;

    // This is the same id WalletHolder binds, since both holders come from one layout.
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
