/*
 * Binds the members screen's toolbar shadow, toolbar and member RecyclerView into
 * GroupMembersListActivity and releases them on unbind. The activity creates this binding through
 * ButterKnife.bind right after setContentView and unbinds in onDestroy.
 */
package com.alnovex.lite.modules.groups.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupMembersListActivity_ViewBinding implements Unbinder {
  private GroupMembersListActivity target;

  @UiThread
  public GroupMembersListActivity_ViewBinding(GroupMembersListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMembersListActivity_ViewBinding(GroupMembersListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent, so the members layout must contain all three views.
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.groupMembersRecycler = Utils.findRequiredViewAsType(source, R.id.group_members_recycler, "field 'groupMembersRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersListActivity target = this.target;
    // Because target is cleared first, a repeated unbind fails fast instead of nulling the fields
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarShadow = null;
    target.toolbar = null;
    target.groupMembersRecycler = null;
  }
}
