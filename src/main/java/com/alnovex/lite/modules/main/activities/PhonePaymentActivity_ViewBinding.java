/*
 * Binds PhonePaymentActivity's toolbar, toolbar shadow and pager fields to the views with matching
 * resource ids, and clears them in unbind. Lookups throw if a view is missing or of the wrong
 * class. The single-argument constructor searches the window's decor view, so the content view
 * must already be set.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.NonSwipableViewPager;

public class PhonePaymentActivity_ViewBinding implements Unbinder {
  private PhonePaymentActivity target;

  @UiThread
  public PhonePaymentActivity_ViewBinding(PhonePaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhonePaymentActivity_ViewBinding(PhonePaymentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", NonSwipableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhonePaymentActivity target = this.target;
    // Clearing the target before the fields makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarShadow = null;
    target.viewPager = null;
  }
}
