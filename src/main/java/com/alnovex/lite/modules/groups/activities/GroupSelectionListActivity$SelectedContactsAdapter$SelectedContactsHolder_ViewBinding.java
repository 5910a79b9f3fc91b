/*
 * Looks up the three child views of a selected-contact chip by id, checks that each has the
 * expected type, and stores them in SelectedContactsHolder's fields. ButterKnife.bind in that
 * holder's constructor reaches this class, and unbind clears the fields again.
 */
package com.alnovex.lite.modules.groups.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupSelectionListActivity$SelectedContactsAdapter$SelectedContactsHolder_ViewBinding implements Unbinder {
  private GroupSelectionListActivity.SelectedContactsAdapter.SelectedContactsHolder target;

  @UiThread
  public GroupSelectionListActivity$SelectedContactsAdapter$SelectedContactsHolder_ViewBinding(GroupSelectionListActivity.SelectedContactsAdapter.SelectedContactsHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name in its message when the id is missing or
    // the view has another type.
    target.selectedContactAvatar = Utils.findRequiredViewAsType(source, R.id.selected_contact_avatar, "field 'selectedContactAvatar'", ImageView.class);
    target.selectedContactName = Utils.findRequiredViewAsType(source, R.id.selected_contact_name, "field 'selectedContactName'", TextView.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectionListActivity.SelectedContactsAdapter.SelectedContactsHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedContactAvatar = null;
    target.selectedContactName = null;
    target.content = null;
  }
}
