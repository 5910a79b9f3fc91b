/*
 * Attaches a SaveHeaderHolder's header_text and clear TextViews from a row view and releases them
 * on unbind. It uses the same ids as the recent-addresses header binding, because both holders
 * inflate the same header layout. unbind throws on a second call.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.adapters.AddressFragmentListAdapter.SaveHeaderHolder;

public class AddressFragmentListAdapter$SaveHeaderHolder_ViewBinding implements Unbinder {
  private SaveHeaderHolder target;

  @UiThread
  public AddressFragmentListAdapter$SaveHeaderHolder_ViewBinding(SaveHeaderHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming its field, when the id is absent or the view is not a TextView.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextView.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerText = null;
    target.clear = null;
  }
}
