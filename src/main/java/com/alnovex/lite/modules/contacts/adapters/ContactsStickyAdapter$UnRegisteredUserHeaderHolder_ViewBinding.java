/*
 * Connects an UnRegisteredUserHeaderHolder to its title and subtitle TextViews, looked up by id
 * from the source view, and clears both when unbound.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsStickyAdapter$UnRegisteredUserHeaderHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.UnRegisteredUserHeaderHolder target;

  @UiThread
  public ContactsStickyAdapter$UnRegisteredUserHeaderHolder_ViewBinding(ContactsStickyAdapter.UnRegisteredUserHeaderHolder target,
      View source) {
    this.target = target;

    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    // The subtitle id is checked separately, so a header layout that has only header_text fails
    // here on header_subtext.
    target.headerSubText = Utils.findRequiredViewAsType(source, R.id.header_subtext, "field 'headerSubText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.UnRegisteredUserHeaderHolder target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.headerSubText = null;
  }
}
