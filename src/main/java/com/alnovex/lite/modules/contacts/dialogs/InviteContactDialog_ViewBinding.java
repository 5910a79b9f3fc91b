/*
 * Binds the message text view of an InviteContactDialog and routes its negative and positive
 * buttons to the matching handlers through debouncing listeners. unbind reverses both steps: it
 * nulls the message field and detaches the two listeners, and throws if called a second time.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class InviteContactDialog_ViewBinding implements Unbinder {
  private InviteContactDialog target;

  /**
   * The button views are kept here because the dialog has no fields for them, and unbind needs
   * them to detach the listeners.
   */
  private View viewNegativeButton;

  private View viewPositiveButton;

  @UiThread
  public InviteContactDialog_ViewBinding(final InviteContactDialog target, View source) {
    this.target = target;

    View view;
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    // Throws with this description if negative_button is absent from the layout.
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
    InviteContactDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;

    // Clearing the listeners drops the buttons' references back to the dialog through the
    // anonymous listeners.
    viewNegativeButton.setOnClickListener(null);
    viewNegativeButton = null;
    viewPositiveButton.setOnClickListener(null);
    viewPositiveButton = null;
  }
}
