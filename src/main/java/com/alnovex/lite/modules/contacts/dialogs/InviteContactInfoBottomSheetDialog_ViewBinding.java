/*
 * Connects the invite contact dialog to its layout: the constructor finds the animation view and
 * the ok button under source by id, checking the animation view's type, and stores them in the
 * dialog's fields; unbind drops the target and nulls both fields.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class InviteContactInfoBottomSheetDialog_ViewBinding implements Unbinder {
  private InviteContactInfoBottomSheetDialog target;

  @UiThread
  public InviteContactInfoBottomSheetDialog_ViewBinding(InviteContactInfoBottomSheetDialog target,
      View source) {
    this.target = target;

    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.ok = Utils.findRequiredView(source, R.id.ok, "field 'ok'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteContactInfoBottomSheetDialog target = this.target;
    // A second unbind is refused with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieAnimationView = null;
    target.ok = null;
  }
}
