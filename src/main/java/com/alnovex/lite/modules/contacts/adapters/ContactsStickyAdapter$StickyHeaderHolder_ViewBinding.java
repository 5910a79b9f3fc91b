/*
 * Connects a StickyHeaderHolder to the TextView that shows a section's header text, and releases
 * it on unbind.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsStickyAdapter$StickyHeaderHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.StickyHeaderHolder target;

  @UiThread
  public ContactsStickyAdapter$StickyHeaderHolder_ViewBinding(ContactsStickyAdapter.StickyHeaderHolder target,
      View source) {
    this.target = target;

    // The field is named header but the id is letter; the invalid-user row binds the same letter
    // id for its own letter view.
    target.header = Utils.findRequiredViewAsType(source, R.id.letter, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.StickyHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
