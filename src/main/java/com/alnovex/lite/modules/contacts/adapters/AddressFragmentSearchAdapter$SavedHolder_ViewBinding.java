/*
 * Connects a saved-wallet row holder to the five views in its inflated row, and clears them again
 * in unbind. The lookups run in the constructor. Those that need a specific view type are cast by
 * the lookup call. A second unbind throws, because the first one has already cleared the target.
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

public class AddressFragmentSearchAdapter$SavedHolder_ViewBinding implements Unbinder {
  private AddressFragmentSearchAdapter.SavedHolder target;

  @UiThread
  public AddressFragmentSearchAdapter$SavedHolder_ViewBinding(AddressFragmentSearchAdapter.SavedHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    // The avatar view is looked up as AppCompatImageView. The contact_avatar view in the layout
    // must be that class or a subclass, or the lookup fails with an exception.
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", AppCompatImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFragmentSearchAdapter.SavedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, every later unbind call stops at the check above.
    this.target = null;

    target.content = null;
    target.contactAvatar = null;
    target.contactName = null;
    target.walletAddress = null;
    target.separator = null;
  }
}
