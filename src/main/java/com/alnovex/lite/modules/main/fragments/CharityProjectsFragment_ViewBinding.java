package com.alnovex.lite.modules.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;

public class CharityProjectsFragment_ViewBinding implements Unbinder {
  private CharityProjectsFragment target;

  @UiThread
  public CharityProjectsFragment_ViewBinding(CharityProjectsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerEmptyView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noMessagesText = Utils.findRequiredViewAsType(source, R.id.no_messages_text, "field 'noMessagesText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharityProjectsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noMessagesText = null;
  }
}
