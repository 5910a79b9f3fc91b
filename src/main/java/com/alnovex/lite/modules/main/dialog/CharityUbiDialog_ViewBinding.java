/*
 * Binds a CharityUbiDialog to its view tree: the constructor finds the positive button, title and
 * explanation views and sets debouncing click listeners on the positive and negative buttons that
 * call the dialog's handlers. unbind clears the fields and both listeners, and throws if called a
 * second time.
 */
package com.alnovex.lite.modules.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class CharityUbiDialog_ViewBinding implements Unbinder {
  private CharityUbiDialog target;

  private View view2131231244;

  private View view2131231182;

  @UiThread
  public CharityUbiDialog_ViewBinding(CharityUbiDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.positive_button, "field 'positiveButton' and method 'onPositiveButtonClicked'");
    // The positive view is both a field and a click target, so it is found once and then cast to
    // Button; a view with that id that isn't a Button fails the cast check.
    target.positiveButton = Utils.castView(view, R.id.positive_button, "field 'positiveButton'", Button.class);
    view2131231244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.explainMessage = Utils.findRequiredViewAsType(source, R.id.explain_message, "field 'explainMessage'", TextView.class);
    // The negative button has no field in the dialog, so only this binding holds a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.negative_button, "method 'onNegativeButtonClicked'");
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CharityUbiDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positiveButton = null;
    target.title = null;
    target.explainMessage = null;

    view2131231244.setOnClickListener(null);
    view2131231244 = null;
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
  }
}
