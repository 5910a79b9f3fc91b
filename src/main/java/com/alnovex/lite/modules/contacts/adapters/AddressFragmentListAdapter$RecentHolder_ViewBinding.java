/*
 * Attaches a RecentHolder's recentRecycler field to the RecyclerView with id recent_recycler, and
 * nulls it on unbind. The holder's own constructor uses this field right after binding, so the
 * lookup has to succeed first.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.adapters.AddressFragmentListAdapter.RecentHolder;

public class AddressFragmentListAdapter$RecentHolder_ViewBinding implements Unbinder {
  private RecentHolder target;

  @UiThread
  public AddressFragmentListAdapter$RecentHolder_ViewBinding(RecentHolder target, View source) {
    this.target = target;

    // If the id is missing or is not a RecyclerView, this throws before the holder can attach a
    // layout manager.
    target.recentRecycler = Utils.findRequiredViewAsType(source, R.id.recent_recycler, "field 'recentRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recentRecycler = null;
  }
}
