/*
 * Connects StoreChatsActivity's bound fields and its click handler to views found by id in the
 * layout, and undoes that on unbind. The constructor looks up each required view, failing if one
 * is missing, and keeps the create button view so unbind can remove its listener. unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class StoreChatsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private StoreChatsActivity target;

  private View createBusinessChatView;

  @UiThread
  public StoreChatsActivity_ViewBinding(StoreChatsActivity target) {
    // Uses the window's decor view as the root, so lookups succeed only after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreChatsActivity_ViewBinding(final StoreChatsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerEmptyView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.create_business_chat, "field 'createBusinessChat' and method 'onCreateBusinessChatClick'");
    target.createBusinessChat = Utils.castView(view, R.id.create_business_chat, "field 'createBusinessChat'", FloatingActionButton.class);
    createBusinessChatView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before it re-enables, so a quick
    // double tap starts only one ChatBusinessInfoActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateBusinessChatClick();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noStoresView = Utils.findRequiredView(source, R.id.no_messages_text, "field 'noStoresView'");
  }

  @Override
  public void unbind() {
    StoreChatsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.createBusinessChat = null;
    target.swipeRefreshLayout = null;
    target.noStoresView = null;

    // The listener is removed through the kept view reference because the target field has already
    // been set to null.
    createBusinessChatView.setOnClickListener(null);
    createBusinessChatView = null;

    super.unbind();
  }
}
