/*
 * Fills the six views of an unregistered contact row from its layout: invitation icon and spinner,
 * avatar, name, phone and content. Unbind nulls them again, and it may run only once.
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

public class GroupSelectionStickyLettersRecyclerAdapter$UnRegisteredUserHolder_ViewBinding implements Unbinder {
  private GroupSelectionStickyLettersRecyclerAdapter.UnRegisteredUserHolder target;

  @UiThread
  public GroupSelectionStickyLettersRecyclerAdapter$UnRegisteredUserHolder_ViewBinding(
      GroupSelectionStickyLettersRecyclerAdapter.UnRegisteredUserHolder target, View source) {
    this.target = target;

    // The invitation icon and the loading spinner looked up below are the two views the adapter
    // switches between by invitation status.
    target.invitationStatus = Utils.findRequiredViewAsType(source, R.id.invitation_status, "field 'invitationStatus'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'name'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'phoneNumber'", TextView.class);
    target.invitationLoading = Utils.findRequiredViewAsType(source, R.id.invitation_loading, "field 'invitationLoading'", ProgressBar.class);
    // Content is a plain View, so only its presence under chat_contact_item is checked.
    target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectionStickyLettersRecyclerAdapter.UnRegisteredUserHolder target = this.target;
    // After the first unbind target is null and every later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationStatus = null;
    target.avatar = null;
    target.name = null;
    target.phoneNumber = null;
    target.invitationLoading = null;
    target.content = null;
  }
}
