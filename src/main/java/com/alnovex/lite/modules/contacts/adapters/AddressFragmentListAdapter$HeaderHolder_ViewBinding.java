/*
 * Attaches a HeaderHolder's two TextView fields to the header_text and clear views of one row
 * view, and detaches them later. The constructor does both lookups once. unbind may then run a
 * single time, and after it both holder fields are null.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.adapters.AddressFragmentListAdapter.HeaderHolder;

public class AddressFragmentListAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private HeaderHolder target;

  @UiThread
  public AddressFragmentListAdapter$HeaderHolder_ViewBinding(HeaderHolder target, View source) {
    this.target = target;

    // If the id is not found or the view is not a TextView, the lookup throws, and the quoted
    // field name appears in the message.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderHolder target = this.target;
    // A second unbind reaches this check after the first one has nulled target, so it fails at
    // once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.clear = null;
  }
}
