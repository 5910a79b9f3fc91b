/*
 * Looks up each view of a group member row by id and stores it in the matching field of the
 * holder, then clears them again on unbind. The constructor binds every field at once, and unbind
 * can succeed only once per binding because it drops its target before clearing the fields.
 */
package com.alnovex.lite.modules.groups.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupMembersAdapter$GroupMembersHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; it is how unbind detects a second call.
   */
  private GroupMembersAdapter.GroupMembersHolder target;

  @UiThread
  public GroupMembersAdapter$GroupMembersHolder_ViewBinding(GroupMembersAdapter.GroupMembersHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the row; the string names the field in
    // that error message.
    target.content = Utils.findRequiredView(source, R.id.chat_contact_item, "field 'content'");
    // The AsType variant also casts the found view to the given class, so a wrong view type in the
    // layout fails here and not later.
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider_content, "field 'divider'");
    target.allowanceBadge = Utils.findRequiredView(source, R.id.allowance_badge, "field 'allowanceBadge'");
    target.ownerTitle = Utils.findRequiredViewAsType(source, R.id.owner_title, "field 'ownerTitle'", TextView.class);
    target.removeButton = Utils.findRequiredViewAsType(source, R.id.remove, "field 'removeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersAdapter.GroupMembersHolder target = this.target;
    // A second unbind reaches here with target already null and throws, so the fields are never
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.contactAvatar = null;
    target.contactName = null;
    target.contactPhone = null;
    target.divider = null;
    target.allowanceBadge = null;
    target.ownerTitle = null;
    target.removeButton = null;
  }
}
