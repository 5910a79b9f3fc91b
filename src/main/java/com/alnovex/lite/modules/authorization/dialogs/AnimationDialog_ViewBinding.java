/*
 * Connects AnimationDialog's annotated fields to views found under a given root, and sends
 * confirm-button clicks to onOnConfirmClicked. The constructor fails through Utils if a required
 * view is missing or has the wrong type. unbind reverses every assignment and may run only once.
 */
package com.alnovex.lite.modules.authorization.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class AnimationDialog_ViewBinding implements Unbinder {
  private AnimationDialog target;

  /**
   * Keeps the confirm view so unbind can still clear its click listener after target.name has been
   * nulled.
   */
  private View view2131230889;

  @UiThread
  public AnimationDialog_ViewBinding(final AnimationDialog target, View source) {
    this.target = target;

    View view;
    target.animationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'animationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'name' and method 'onOnConfirmClicked'");
    target.name = Utils.castView(view, R.id.confirm, "field 'name'", ImageButton.class);
    view2131230889 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call
    // dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnConfirmClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimationDialog target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationView = null;
    target.name = null;
    target.title = null;

    view2131230889.setOnClickListener(null);
    view2131230889 = null;
  }
}
