/*
 * Fills the footer holder's count text view by id when ButterKnife.bind runs in the holder's
 * constructor, and clears it on unbind.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupSelectionStickyLettersRecyclerAdapter$ContactsFooterHolder_ViewBinding implements Unbinder {
  private GroupSelectionStickyLettersRecyclerAdapter.ContactsFooterHolder target;

  @UiThread
  public GroupSelectionStickyLettersRecyclerAdapter$ContactsFooterHolder_ViewBinding(
      GroupSelectionStickyLettersRecyclerAdapter.ContactsFooterHolder target, View source) {
    this.target = target;

    // Throws with the field name if source has no contacts_count view or it is not a TextView.
    target.contactsCountText = Utils.findRequiredViewAsType(source, R.id.contacts_count, "field 'contactsCountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectionStickyLettersRecyclerAdapter.ContactsFooterHolder target = this.target;
    // A second unbind throws instead of passing silently; target is nulled first so later calls
    // see it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsCountText = null;
  }
}
