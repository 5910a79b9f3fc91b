/*
 * Binds BonusesActivity's six view fields by looking up each id under a root view and casting it
 * to the field's type. unbind clears those fields again. The one-argument constructor uses the
 * window's decor view as the root, so it only works after setContentView. Each required lookup
 * throws if the id is missing or has the wrong type, and the message names the field.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircularProgressBar;

public class BonusesActivity_ViewBinding implements Unbinder {
  private BonusesActivity target;

  @UiThread
  public BonusesActivity_ViewBinding(BonusesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusesActivity_ViewBinding(BonusesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.earnedBonusesText = Utils.findRequiredViewAsType(source, R.id.earned_bonuses, "field 'earnedBonusesText'", TextView.class);
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'circularProgressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields are cleared makes a second unbind throw
    // IllegalStateException instead of silently doing nothing.
    BonusesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping references to its views after unbinding.
    target.toolbar = null;
    target.toolbarShadow = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.earnedBonusesText = null;
    target.circularProgressBar = null;
  }
}
