/*
 * Binds the single content field of DividerHolder to the divider_content view in the divider row
 * that the adapter inflates, and clears that field on unbind.
 */
package com.alnovex.lite.modules.authorization.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class CountryCodeStickyAdapter$DividerHolder_ViewBinding implements Unbinder {
  private CountryCodeStickyAdapter.DividerHolder target;

  @UiThread
  public CountryCodeStickyAdapter$DividerHolder_ViewBinding(CountryCodeStickyAdapter.DividerHolder target,
      View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.divider_content, "field 'content'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeStickyAdapter.DividerHolder target = this.target;
    // Throws if unbind is called again after the holder was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
