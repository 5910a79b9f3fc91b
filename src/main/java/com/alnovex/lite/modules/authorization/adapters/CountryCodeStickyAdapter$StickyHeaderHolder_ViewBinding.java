/*
 * Binds StickyHeaderHolder.header to the letter TextView, where the adapter writes each section's
 * initial, and clears that field again on unbind.
 */
package com.alnovex.lite.modules.authorization.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class CountryCodeStickyAdapter$StickyHeaderHolder_ViewBinding implements Unbinder {
  private CountryCodeStickyAdapter.StickyHeaderHolder target;

  @UiThread
  public CountryCodeStickyAdapter$StickyHeaderHolder_ViewBinding(
      CountryCodeStickyAdapter.StickyHeaderHolder target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.letter, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeStickyAdapter.StickyHeaderHolder target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
