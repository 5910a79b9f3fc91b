/*
 * Wires a ChatSearchActivity's view fields to views found by id, and later clears them. The
 * one-argument constructor passes the window's decor view, so the whole window is the lookup root;
 * the two-argument form accepts any root. Every lookup is required, so a missing id or a view of
 * the wrong class stops construction with an exception naming the field. unbind drops the target
 * and nulls each field it set, and it can run only once.
 */
package com.alnovex.lite.modules.chat.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;

public class ChatSearchActivity_ViewBinding implements Unbinder {
  private ChatSearchActivity target;

  @UiThread
  public ChatSearchActivity_ViewBinding(ChatSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatSearchActivity_ViewBinding(ChatSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.charity_search_view, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerEmptyView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noChatsView = Utils.findRequiredViewAsType(source, R.id.no_chats, "field 'noChatsView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSearchActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarShadow = null;
    target.searchView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noChatsView = null;
  }
}
