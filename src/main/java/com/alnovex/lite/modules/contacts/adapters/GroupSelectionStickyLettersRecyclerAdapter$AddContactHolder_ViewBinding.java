/*
 * Fills the view fields of the adapter's AddContactHolder, the group-creation form row, from its
 * layout and clears them again. ButterKnife.bind in the holder's constructor creates this class.
 * Its constructor looks up the name and description inputs, the group image, the edit button and
 * the letter counter by id, and unbind drops those references. The holder's two TextWatcher fields
 * are never touched here.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupSelectionStickyLettersRecyclerAdapter$AddContactHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards marks the bindings as cleared.
   */
  private GroupSelectionStickyLettersRecyclerAdapter.AddContactHolder target;

  @UiThread
  public GroupSelectionStickyLettersRecyclerAdapter$AddContactHolder_ViewBinding(
      GroupSelectionStickyLettersRecyclerAdapter.AddContactHolder target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if source has no view with that id,
    // or if the view is not of the given class.
    target.groupNameInput = Utils.findRequiredViewAsType(source, R.id.group_name_input, "field 'groupNameInput'", EditText.class);
    target.groupImage = Utils.findRequiredViewAsType(source, R.id.group_image, "field 'groupImage'", ImageView.class);
    target.editImage = Utils.findRequiredView(source, R.id.edit_image, "field 'editImage'");
    target.groupDescriptionInput = Utils.findRequiredViewAsType(source, R.id.input_description, "field 'groupDescriptionInput'", EditText.class);
    target.descriptionLetterCount = Utils.findRequiredViewAsType(source, R.id.description_letter_counter, "field 'descriptionLetterCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectionStickyLettersRecyclerAdapter.AddContactHolder target = this.target;
    // Nulling target before the fields means any second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameInput = null;
    target.groupImage = null;
    target.editImage = null;
    target.groupDescriptionInput = null;
    target.descriptionLetterCount = null;
  }
}
