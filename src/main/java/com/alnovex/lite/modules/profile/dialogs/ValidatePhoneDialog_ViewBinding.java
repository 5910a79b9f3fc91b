/*
 * Looks up the validate button by id and stores it in ValidatePhoneDialog's field. The lookup
 * throws if the id is missing or does not belong to an ImageButton.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ValidatePhoneDialog_ViewBinding implements Unbinder {
  private ValidatePhoneDialog target;

  @UiThread
  public ValidatePhoneDialog_ViewBinding(ValidatePhoneDialog target, View source) {
    this.target = target;

    target.validateButton = Utils.findRequiredViewAsType(source, R.id.validate_button, "field 'validateButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidatePhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching the released dialog
    // again.
    this.target = null;

    target.validateButton = null;
  }
}
