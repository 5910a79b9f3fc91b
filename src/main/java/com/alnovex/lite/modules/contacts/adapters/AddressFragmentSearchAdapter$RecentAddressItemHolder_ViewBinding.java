/*
 * Connects a recent-address row holder to the views in its inflated row, and later releases them.
 * The constructor looks up four views by id. Two of them are cast to the field's type. unbind
 * clears all four again. A binding can be unbound once: a second call finds the target already
 * null and throws.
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

public class AddressFragmentSearchAdapter$RecentAddressItemHolder_ViewBinding implements Unbinder {
  private AddressFragmentSearchAdapter.RecentAddressItemHolder target;

  @UiThread
  public AddressFragmentSearchAdapter$RecentAddressItemHolder_ViewBinding(AddressFragmentSearchAdapter.RecentAddressItemHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when source has no view with this id,
    // so a row layout that lacks any of these ids fails when the holder is created.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.saveIcon = Utils.findRequiredViewAsType(source, R.id.save_icon, "field 'saveIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFragmentSearchAdapter.RecentAddressItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.content = null;
    target.walletAddress = null;
    target.separator = null;
    target.saveIcon = null;
  }
}
