/*
 * Connects a RegisteredUserHeaderHolder to its header_text TextView in the constructor and
 * releases that reference in unbind.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsStickyAdapter$RegisteredUserHeaderHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.RegisteredUserHeaderHolder target;

  @UiThread
  public ContactsStickyAdapter$RegisteredUserHeaderHolder_ViewBinding(ContactsStickyAdapter.RegisteredUserHeaderHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming headerText if the inflated header layout lacks this id or the
    // view is not a TextView.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.RegisteredUserHeaderHolder target = this.target;
    // unbind is one-shot: a repeated call throws rather than touching a holder whose fields are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
  }
}
