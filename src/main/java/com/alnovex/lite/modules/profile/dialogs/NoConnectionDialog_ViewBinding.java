/*
 * Binds NoConnectionDialog's try-again view by id on construction, throwing if the layout lacks
 * it, and clears that field on unbind.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class NoConnectionDialog_ViewBinding implements Unbinder {
  private NoConnectionDialog target;

  @UiThread
  public NoConnectionDialog_ViewBinding(NoConnectionDialog target, View source) {
    this.target = target;

    target.tryAgain = Utils.findRequiredView(source, R.id.try_again, "field 'tryAgain'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NoConnectionDialog target = this.target;
    // Repeated unbind calls throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tryAgain = null;
  }
}
