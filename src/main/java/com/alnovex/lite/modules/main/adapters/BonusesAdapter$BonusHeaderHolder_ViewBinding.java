/*
 * Looks up the header row's title TextView by id in the row view and stores it in a
 * BonusHeaderHolder, then nulls that field again on unbind.
 */
package com.alnovex.lite.modules.main.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class BonusesAdapter$BonusHeaderHolder_ViewBinding implements Unbinder {
  private BonusesAdapter.BonusHeaderHolder target;

  @UiThread
  public BonusesAdapter$BonusHeaderHolder_ViewBinding(BonusesAdapter.BonusHeaderHolder target,
      View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'headerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusesAdapter.BonusHeaderHolder target = this.target;
    // A binding can be cleared only once; a second unbind finds the target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
  }
}
