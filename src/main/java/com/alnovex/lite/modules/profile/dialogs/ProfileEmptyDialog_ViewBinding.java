/*
 * Assigns ProfileEmptyDialog's OK button, bonus container and bonus text from the layout by id,
 * typing the button and text and leaving the container a plain View. unbind nulls all three.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ProfileEmptyDialog_ViewBinding implements Unbinder {
  private ProfileEmptyDialog target;

  @UiThread
  public ProfileEmptyDialog_ViewBinding(ProfileEmptyDialog target, View source) {
    this.target = target;

    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", ImageButton.class);
    target.bonusView = Utils.findRequiredView(source, R.id.bonus_view, "field 'bonusView'");
    target.bonusHMQ = Utils.findRequiredViewAsType(source, R.id.bonus_hmq, "field 'bonusHMQ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEmptyDialog target = this.target;
    // Throws on a second unbind, after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.bonusView = null;
    target.bonusHMQ = null;
  }
}
