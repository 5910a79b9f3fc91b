/*
 * Fills InsuranceDialog's accept, cancel and title fields from the inflated layout and nulls them
 * again on unbind. The two buttons are bound as plain View, and only the title is cast to
 * TextView, so any view type works for the buttons in the layout.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class InsuranceDialog_ViewBinding implements Unbinder {
  private InsuranceDialog target;

  @UiThread
  public InsuranceDialog_ViewBinding(InsuranceDialog target, View source) {
    this.target = target;

    target.accept = Utils.findRequiredView(source, R.id.accept, "field 'accept'");
    target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.insuranceTitle = Utils.findRequiredViewAsType(source, R.id.insurance_title, "field 'insuranceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuranceDialog target = this.target;
    // Guards against unbinding twice: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accept = null;
    target.cancel = null;
    target.insuranceTitle = null;
  }
}
