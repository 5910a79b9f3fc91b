/*
 * Connects a recent-address row's holder to its four views and later disconnects it: the
 * constructor finds each view by id under the source view and writes it into the holder's fields,
 * and unbind() nulls those fields along with the stored holder.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class WalletAddressesAdapter$RecentAddressItemHolder_ViewBinding implements Unbinder {
  private WalletAddressesAdapter.RecentAddressItemHolder target;

  @UiThread
  public WalletAddressesAdapter$RecentAddressItemHolder_ViewBinding(WalletAddressesAdapter.RecentAddressItemHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is missing under source; the quoted field name only
    // labels that error.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.saveIcon = Utils.findRequiredViewAsType(source, R.id.save_icon, "field 'saveIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAddressesAdapter.RecentAddressItemHolder target = this.target;
    // Clearing target first makes unbind single-use, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.walletAddress = null;
    target.separator = null;
    target.saveIcon = null;
  }
}
