/*
 * Wires the three views HiddenChatsActivity uses into its package-visible fields and clears them
 * again on unbind, on top of the toolbar bindings handled by the superclass.
 */
package com.alnovex.lite.modules.profile.activities;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;

public class HiddenChatsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private HiddenChatsActivity target;

  @UiThread
  public HiddenChatsActivity_ViewBinding(HiddenChatsActivity target) {
    // Without an explicit root, the views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiddenChatsActivity_ViewBinding(HiddenChatsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three views.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerEmptyView.class);
    target.noMessagesText = Utils.findRequiredViewAsType(source, R.id.no_messages_text, "field 'noMessagesText'", TextView.class);
  }

  @Override
  public void unbind() {
    HiddenChatsActivity target = this.target;
    // A second unbind fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.noMessagesText = null;

    super.unbind();
  }
}
