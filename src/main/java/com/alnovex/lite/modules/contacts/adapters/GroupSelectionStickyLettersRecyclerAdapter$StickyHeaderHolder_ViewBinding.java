/*
 * Binds the floating letter header's TextView with id letter and drops it on unbind.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupSelectionStickyLettersRecyclerAdapter$StickyHeaderHolder_ViewBinding implements Unbinder {
  private GroupSelectionStickyLettersRecyclerAdapter.StickyHeaderHolder target;

  @UiThread
  public GroupSelectionStickyLettersRecyclerAdapter$StickyHeaderHolder_ViewBinding(
      GroupSelectionStickyLettersRecyclerAdapter.StickyHeaderHolder target, View source) {
    this.target = target;

    // The adapter writes one upper-case letter, or empty text, into this view.
    target.header = Utils.findRequiredViewAsType(source, R.id.letter, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectionStickyLettersRecyclerAdapter.StickyHeaderHolder target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
