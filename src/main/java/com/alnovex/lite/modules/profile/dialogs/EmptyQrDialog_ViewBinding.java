/*
 * Connects EmptyQrDialog to its inflated layout: it looks up the counter text and refer button by
 * id and stores them in the dialog's fields. unbind later clears those fields again.
 * Utils.findRequiredViewAsType throws if a view is absent or of the wrong type, so a layout
 * mismatch fails here at bind time.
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

public class EmptyQrDialog_ViewBinding implements Unbinder {
  private EmptyQrDialog target;

  @UiThread
  public EmptyQrDialog_ViewBinding(EmptyQrDialog target, View source) {
    this.target = target;

    target.counterText = Utils.findRequiredViewAsType(source, R.id.counter_text, "field 'counterText'", TextView.class);
    target.bioReferButton = Utils.findRequiredViewAsType(source, R.id.bio_refer_button, "field 'bioReferButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyQrDialog target = this.target;
    // A second unbind call throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the dialog.
    this.target = null;

    target.counterText = null;
    target.bioReferButton = null;
  }
}
