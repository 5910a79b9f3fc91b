/*
 * Assigns the avatar, name, phone and ok views of a FriendInvitedDialog from its layout and clears
 * them on unbind. No listeners are installed here; the dialog sets the ok click itself.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class FriendInvitedDialog_ViewBinding implements Unbinder {
  private FriendInvitedDialog target;

  @UiThread
  public FriendInvitedDialog_ViewBinding(FriendInvitedDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'name'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneNumber'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally because this.target is nulled before the fields are reset; a second unbind
    // throws.
    FriendInvitedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.phoneNumber = null;
    target.ok = null;
  }
}
