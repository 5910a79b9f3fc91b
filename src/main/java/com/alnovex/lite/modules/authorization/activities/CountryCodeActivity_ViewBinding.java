/*
 * Binds the toolbar, list, fast scroller and toolbar shadow of CountryCodeActivity to its fields
 * from a root view. unbind later nulls them and drops the activity reference, so that later use of
 * the binder fails instead of touching stale views. Each required lookup fails with an error
 * naming the quoted field when the id is missing or the view has the wrong type.
 */
package com.alnovex.lite.modules.authorization.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerViewFastScroller;

public class CountryCodeActivity_ViewBinding implements Unbinder {
  private CountryCodeActivity target;

  @UiThread
  public CountryCodeActivity_ViewBinding(CountryCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryCodeActivity_ViewBinding(CountryCodeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stickyRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'stickyRecyclerView'", RecyclerView.class);
    target.recyclerViewFastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'recyclerViewFastScroller'", RecyclerViewFastScroller.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeActivity target = this.target;
    // Calling unbind twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stickyRecyclerView = null;
    target.recyclerViewFastScroller = null;
    target.toolbarShadow = null;
  }
}
