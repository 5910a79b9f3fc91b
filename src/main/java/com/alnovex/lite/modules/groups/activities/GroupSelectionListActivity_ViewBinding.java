/*
 * Wires the group-creation selection screen. It looks up the toolbar, both contact lists, the
 * selected-count switcher, the refresh layout, the labels and the bottom bar into
 * GroupSelectionListActivity fields. It also attaches a click handler to the create view that
 * calls onCreateGroupClicked. The only extra state is the createView reference, which unbind uses
 * to detach that handler before dropping all references. Construction must follow setContentView,
 * and unbind may run only once.
 */
package com.alnovex.lite.modules.groups.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class GroupSelectionListActivity_ViewBinding implements Unbinder {
  private GroupSelectionListActivity target;

  /**
   * Kept so unbind can remove the click listener installed here. The activity's own createGroup
   * field is nulled separately.
   */
  private View createView;

  @UiThread
  public GroupSelectionListActivity_ViewBinding(GroupSelectionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSelectionListActivity_ViewBinding(final GroupSelectionListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stickyRecyclerView = Utils.findRequiredViewAsType(source, R.id.selection_contacts_list, "field 'stickyRecyclerView'", RecyclerView.class);
    // The error text names both the field and the method, because the same view feeds both.
    createView = Utils.findRequiredView(source, R.id.create, "field 'createGroup' and method 'onCreateGroupClicked'");
    target.createGroup = createView;
    ((View)createView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCreateGroupClicked();
      }
    });
    // The count is shown in a TextSwitcher rather than a plain TextView, so its field type must
    // match the layout's view.
    target.memberCountText = Utils.findRequiredViewAsType(source, R.id.selected_contacts_count, "field 'memberCountText'", TextSwitcher.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.chooseTitle = Utils.findRequiredViewAsType(source, R.id.choose_title, "field 'chooseTitle'", TextView.class);
    target.selectedContactsRecycler = Utils.findRequiredViewAsType(source, R.id.selected_contacts_recycler, "field 'selectedContactsRecycler'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.createGroupText = Utils.findRequiredViewAsType(source, R.id.create_group_text, "field 'createGroupText'", TextView.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.bottomBar = Utils.findRequiredView(source, R.id.create_bar, "field 'bottomBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.stickyRecyclerView = null;
    target.createGroup = null;
    target.memberCountText = null;
    target.swipeRefreshLayout = null;
    target.emptyText = null;
    target.chooseTitle = null;
    target.selectedContactsRecycler = null;
    target.title = null;
    target.createGroupText = null;
    target.toolbarShadow = null;
    target.bottomBar = null;

    // Detaching the listener keeps the anonymous callback from calling into the activity after its
    // fields have been cleared.
    createView.setOnClickListener(null);
    createView = null;
  }
}
