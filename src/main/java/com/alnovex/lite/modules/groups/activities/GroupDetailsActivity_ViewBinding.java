/*
 * Looks up the group details screen's toolbar, toolbar shadow, avatar, group name, title and
 * settings list in a view tree, stores them in the activity's fields, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, so the activity's layout
 * must already be set, and unbind may run only once.
 */
package com.alnovex.lite.modules.groups.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class GroupDetailsActivity_ViewBinding implements Unbinder {
  private GroupDetailsActivity target;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // Searching the decor view means setContentView must already have run, or every required
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target, View source) {
    this.target = target;

    // Each findRequired call throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error. The groupName field is filled from
    // R.id.account_name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'groupName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.settingsRecycler = Utils.findRequiredViewAsType(source, R.id.settings_recycler, "field 'settingsRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDetailsActivity target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarShadow = null;
    target.avatar = null;
    target.groupName = null;
    target.title = null;
    target.settingsRecycler = null;
  }
}
