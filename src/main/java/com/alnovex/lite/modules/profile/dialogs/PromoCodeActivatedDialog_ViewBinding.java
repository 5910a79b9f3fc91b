/*
 * Binds PromoCodeActivatedDialog's OK button and message text by id with type checks, throwing on
 * a missing or mistyped view. unbind releases them.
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

public class PromoCodeActivatedDialog_ViewBinding implements Unbinder {
  private PromoCodeActivatedDialog target;

  @UiThread
  public PromoCodeActivatedDialog_ViewBinding(PromoCodeActivatedDialog target, View source) {
    this.target = target;

    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", ImageButton.class);
    target.promoMessage = Utils.findRequiredViewAsType(source, R.id.promo_message, "field 'promoMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoCodeActivatedDialog target = this.target;
    // A second call finds target null and throws, so bindings are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.promoMessage = null;
  }
}
