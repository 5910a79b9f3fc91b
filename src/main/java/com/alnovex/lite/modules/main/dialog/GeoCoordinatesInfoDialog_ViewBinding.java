/*
 * Attaches debouncing click listeners to the negative and positive button views of a
 * GeoCoordinatesInfoDialog, routing them to its click handlers. The dialog has no bound fields, so
 * unbind only detaches the listeners and clears the stored views.
 */
package com.alnovex.lite.modules.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GeoCoordinatesInfoDialog_ViewBinding implements Unbinder {
  private GeoCoordinatesInfoDialog target;

  private View view2131231182;

  private View view2131231244;

  @UiThread
  public GeoCoordinatesInfoDialog_ViewBinding(GeoCoordinatesInfoDialog target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without negative_button fails here rather than on the first click.
    view = Utils.findRequiredView(source, R.id.negative_button, "method 'onNegativeButtonClicked'");
    view2131231182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_button, "method 'onPositiveButtonClicked'");
    view2131231244 = view;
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
    // The target check still guards a second unbind, which would otherwise call setOnClickListener
    // on an already cleared null view.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
  }
}
