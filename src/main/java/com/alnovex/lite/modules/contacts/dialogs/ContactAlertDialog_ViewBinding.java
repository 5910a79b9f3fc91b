/*
 * Wires the negative and positive buttons of a ContactAlertDialog to its click handlers and
 * removes that wiring on unbind. Both views must exist in the source layout or construction fails.
 * Each tap goes through a debouncing listener, and unbind is allowed once per instance.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactAlertDialog_ViewBinding implements Unbinder {
  private ContactAlertDialog target;

  /**
   * Kept only so unbind can detach the listener installed here.
   */
  private View viewNegativeButton;

  private View viewPositiveButton;

  @UiThread
  public ContactAlertDialog_ViewBinding(final ContactAlertDialog target, View source) {
    this.target = target;

    View view;
    // Throws if negative_button is missing; the text describes the binding in the error.
    view = Utils.findRequiredView(source, R.id.negative_button, "method 'onNegativeButtonClicked'");
    viewNegativeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_button, "method 'onPositiveButtonClicked'");
    viewPositiveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners breaks the reference from the buttons back to the dialog through the
    // anonymous listeners.
    viewNegativeButton.setOnClickListener(null);
    viewNegativeButton = null;
    viewPositiveButton.setOnClickListener(null);
    viewPositiveButton = null;
  }
}
