/*
 * Connects the bottom sheet's checkbox and text fields to views in the inflated layout, and sends
 * agree-button taps to onAgreeButtonClicked. It follows the Target_ViewBinding naming that
 * ButterKnife.bind looks up. unbind clears the fields and the button listener, and a second call
 * throws.
 */
package com.alnovex.lite.modules.authorization.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class PrivacyNoticeBottomSheet_ViewBinding implements Unbinder {
  private PrivacyNoticeBottomSheet target;

  /**
   * This reference is kept only so that unbind can detach the click listener.
   */
  private View viewAgreeButton;

  @UiThread
  public PrivacyNoticeBottomSheet_ViewBinding(final PrivacyNoticeBottomSheet target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.checkBox_1 = Utils.findRequiredViewAsType(source, R.id.checkbox_1, "field 'checkBox_1'", CheckBox.class);
    target.checkBox_2 = Utils.findRequiredViewAsType(source, R.id.checkbox_2, "field 'checkBox_2'", CheckBox.class);
    target.checkBox_3 = Utils.findRequiredViewAsType(source, R.id.checkbox_3, "field 'checkBox_3'", CheckBox.class);
    target.checkBox_4 = Utils.findRequiredViewAsType(source, R.id.checkbox_4, "field 'checkBox_4'", CheckBox.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.messageFooter = Utils.findRequiredViewAsType(source, R.id.message_footer, "field 'messageFooter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agree_button, "method 'onAgreeButtonClicked'");
    viewAgreeButton = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap triggers agree only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreeButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyNoticeBottomSheet target = this.target;
    // The first call sets target to null, so a repeated unbind fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox_1 = null;
    target.checkBox_2 = null;
    target.checkBox_3 = null;
    target.checkBox_4 = null;
    target.message = null;
    target.messageFooter = null;

    // Removing the listener drops the anonymous class's reference to the sheet, so the button no
    // longer keeps the fragment reachable.
    viewAgreeButton.setOnClickListener(null);
    viewAgreeButton = null;
  }
}
