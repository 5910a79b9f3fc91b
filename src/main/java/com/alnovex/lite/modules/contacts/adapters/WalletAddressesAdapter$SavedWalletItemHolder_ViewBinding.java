/*
 * Fills a saved-wallet row holder's five view fields from its layout and empties them on unbind().
 * Each lookup searches under the source view by id; the constructor keeps the holder so unbind()
 * can later null its fields and then drop the holder itself.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class WalletAddressesAdapter$SavedWalletItemHolder_ViewBinding implements Unbinder {
  private WalletAddressesAdapter.SavedWalletItemHolder target;

  @UiThread
  public WalletAddressesAdapter$SavedWalletItemHolder_ViewBinding(WalletAddressesAdapter.SavedWalletItemHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    // findRequiredViewAsType also casts the found view, so the contact_avatar view must be an
    // AppCompatImageView or binding fails.
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", AppCompatImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAddressesAdapter.SavedWalletItemHolder target = this.target;
    // A repeated unbind() throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.contactAvatar = null;
    target.contactName = null;
    target.walletAddress = null;
    target.separator = null;
  }
}
