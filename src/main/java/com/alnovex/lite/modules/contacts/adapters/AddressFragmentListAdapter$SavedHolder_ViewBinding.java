/*
 * Attaches the five views of one saved-wallet row to a SavedHolder: the clickable content area,
 * the avatar image, the name and address texts, and the separator. All lookups are required, so a
 * layout without any one of these ids fails when the holder is built. unbind nulls every field and
 * may run only once.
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
import com.alnovex.lite.modules.contacts.adapters.AddressFragmentListAdapter.SavedHolder;

public class AddressFragmentListAdapter$SavedHolder_ViewBinding implements Unbinder {
  private SavedHolder target;

  @UiThread
  public AddressFragmentListAdapter$SavedHolder_ViewBinding(SavedHolder target, View source) {
    this.target = target;

    // content and separator are only looked up, without any cast, so any View type is accepted for
    // them.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", AppCompatImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means that a failure partway through still leaves later
    // unbind calls to throw.
    this.target = null;

    target.content = null;
    target.contactAvatar = null;
    target.contactName = null;
    target.walletAddress = null;
    target.separator = null;
  }
}
