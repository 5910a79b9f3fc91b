/*
 * Connects an InvalidUserHeaderHolder to its header TextView and releases it on unbind. The
 * registered and unregistered header holders look up the same header_text id.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsStickyAdapter$InvalidUserHeaderHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.InvalidUserHeaderHolder target;

  @UiThread
  public ContactsStickyAdapter$InvalidUserHeaderHolder_ViewBinding(ContactsStickyAdapter.InvalidUserHeaderHolder target,
      View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.InvalidUserHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first marks the binding as spent, and the null check above relies on
    // that to reject repeat calls.
    this.target = null;

    target.headerText = null;
  }
}
