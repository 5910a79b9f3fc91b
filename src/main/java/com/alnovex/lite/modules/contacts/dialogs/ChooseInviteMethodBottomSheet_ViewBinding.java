/*
 * Binds the two invite-option views of a ChooseInviteMethodBottomSheet to its onMethodsClicked
 * handler, and later undoes that binding. The constructor finds both views in the source
 * hierarchy, keeps them in fields and puts a debouncing click listener on each. unbind detaches
 * those listeners and drops every reference, and may run only once per binding.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChooseInviteMethodBottomSheet_ViewBinding implements Unbinder {
  private ChooseInviteMethodBottomSheet target;

  private View viewInviteViaSms;

  private View viewInviteViaSocials;

  @UiThread
  public ChooseInviteMethodBottomSheet_ViewBinding(final ChooseInviteMethodBottomSheet target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the string names the binding in that
    // error message.
    view = Utils.findRequiredView(source, R.id.invite_via_sms, "method 'onMethodsClicked'");
    viewInviteViaSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both options pass on the clicked view itself, so the sheet tells SMS from socials by
        // that view.
        target.onMethodsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_via_socials, "method 'onMethodsClicked'");
    viewInviteViaSocials = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMethodsClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the views from holding the sheet through the anonymous listener
    // classes.
    viewInviteViaSms.setOnClickListener(null);
    viewInviteViaSms = null;
    viewInviteViaSocials.setOnClickListener(null);
    viewInviteViaSocials = null;
  }
}
