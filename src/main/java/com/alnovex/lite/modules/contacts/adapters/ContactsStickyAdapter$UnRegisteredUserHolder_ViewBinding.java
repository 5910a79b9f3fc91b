/*
 * Connects an UnRegisteredUserHolder to the invitation icon and progress bar, the name and phone
 * texts, the clickable row and the avatar of an unregistered contact item. Every lookup happens in
 * the constructor. unbind nulls the six fields in one pass and refuses to run twice.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class ContactsStickyAdapter$UnRegisteredUserHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.UnRegisteredUserHolder target;

  @UiThread
  public ContactsStickyAdapter$UnRegisteredUserHolder_ViewBinding(ContactsStickyAdapter.UnRegisteredUserHolder target,
      View source) {
    this.target = target;

    // Typed lookups check both presence and class: the status must be an ImageView, the loader a
    // ProgressBar and the avatar a CircleImageView.
    target.invitationStatus = Utils.findRequiredViewAsType(source, R.id.invitation_status, "field 'invitationStatus'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'name'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneNumber'", TextView.class);
    target.invitationLoading = Utils.findRequiredViewAsType(source, R.id.invitation_loading, "field 'invitationLoading'", ProgressBar.class);
    // Only the row container is bound untyped, since the adapter needs it just for its click
    // listener.
    target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'imageView'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.UnRegisteredUserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationStatus = null;
    target.name = null;
    target.phoneNumber = null;
    target.invitationLoading = null;
    target.content = null;
    target.imageView = null;
  }
}
