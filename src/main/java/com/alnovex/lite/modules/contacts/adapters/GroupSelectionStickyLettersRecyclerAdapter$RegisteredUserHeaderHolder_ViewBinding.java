/*
 * Binds the registered-contacts banner holder's header_text view and releases it on unbind, which
 * may run only once.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupSelectionStickyLettersRecyclerAdapter$RegisteredUserHeaderHolder_ViewBinding implements Unbinder {
  private GroupSelectionStickyLettersRecyclerAdapter.RegisteredUserHeaderHolder target;

  @UiThread
  public GroupSelectionStickyLettersRecyclerAdapter$RegisteredUserHeaderHolder_ViewBinding(
      GroupSelectionStickyLettersRecyclerAdapter.RegisteredUserHeaderHolder target, View source) {
    this.target = target;

    // Throws with the field name if the row has no header_text view or it is not a TextView.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectionStickyLettersRecyclerAdapter.RegisteredUserHeaderHolder target = this.target;
    // Once target is null every further unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
