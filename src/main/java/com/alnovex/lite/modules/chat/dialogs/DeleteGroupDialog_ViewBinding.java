/*
 * Generated view binding for DeleteGroupDialog. It fills the dialog's deleteGroup and cancelAction
 * fields from a source view and gives the cancel view a debounced click listener that calls
 * onCancelActionClicked. unbind may run only once: it nulls both fields and detaches that
 * listener, and a second call throws.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class DeleteGroupDialog_ViewBinding implements Unbinder {
  private DeleteGroupDialog target;

  private View cancelActionView;

  @UiThread
  public DeleteGroupDialog_ViewBinding(final DeleteGroupDialog dialog, View source) {
    target = dialog;

    View view;
    // No listener is installed on deleteGroup here, because the dialog attaches its own in
    // onLayoutCreated.
    dialog.deleteGroup = Utils.findRequiredView(source, R.id.delete_group, "field 'deleteGroup'");
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelAction' and method 'onCancelActionClicked'");
    dialog.cancelAction = view;
    cancelActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onCancelActionClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteGroupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteGroup = null;
    target.cancelAction = null;

    // Only the cancel listener is removed, since it is the only listener this binding set.
    cancelActionView.setOnClickListener(null);
    cancelActionView = null;
  }
}
