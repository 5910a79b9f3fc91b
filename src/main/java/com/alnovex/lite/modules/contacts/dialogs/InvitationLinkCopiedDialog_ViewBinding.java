/*
 * Fills the ok view and animation view fields of an InvitationLinkCopiedDialog from its layout,
 * and nulls them on unbind, which may run only once.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class InvitationLinkCopiedDialog_ViewBinding implements Unbinder {
  private InvitationLinkCopiedDialog target;

  @UiThread
  public InvitationLinkCopiedDialog_ViewBinding(InvitationLinkCopiedDialog target, View source) {
    this.target = target;

    // ok is taken as a plain View, so no type check is made; the animation view must be a
    // LottieAnimationView or the lookup throws.
    target.ok = Utils.findRequiredView(source, R.id.ok, "field 'ok'");
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationLinkCopiedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ok = null;
    target.lottieAnimationView = null;
  }
}
