/*
 * Connects a SendHmqContactHolder to its three action views by id and clears them on unbind. All
 * three are bound as plain View, with no type check.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsStickyAdapter$SendHmqContactHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.SendHmqContactHolder target;

  @UiThread
  public ContactsStickyAdapter$SendHmqContactHolder_ViewBinding(ContactsStickyAdapter.SendHmqContactHolder target,
      View source) {
    this.target = target;

    // Each id must exist in the inflated row, or construction throws with the field name in the
    // message.
    target.addFriendView = Utils.findRequiredView(source, R.id.add_friend_view, "field 'addFriendView'");
    target.scanQrView = Utils.findRequiredView(source, R.id.scan_qr_view, "field 'scanQrView'");
    target.textAddressView = Utils.findRequiredView(source, R.id.text_address_view, "field 'textAddressView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.SendHmqContactHolder target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFriendView = null;
    target.scanQrView = null;
    target.textAddressView = null;
  }
}
