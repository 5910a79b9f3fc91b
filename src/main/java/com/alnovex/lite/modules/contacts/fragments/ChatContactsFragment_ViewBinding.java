/*
 * Binds a ChatContactsFragment to its layout: the contacts list, the swipe-to-refresh container,
 * and a group of views shown to users who are not authorised, one of which is a clickable button.
 * Each lookup fails with an exception that names the field when the view is missing or has the
 * wrong type. Unbind nulls every field it set and removes the button's click listener, and it
 * throws if it is called again.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatContactsFragment_ViewBinding implements Unbinder {
  private ChatContactsFragment target;

  private View viewUnauthButton;

  @UiThread
  public ChatContactsFragment_ViewBinding(final ChatContactsFragment target, View source) {
    this.target = target;

    View view;
    target.stickyRecyclerView = Utils.findRequiredViewAsType(source, R.id.contacts_list, "field 'stickyRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // viewUnauth is taken as a plain View with no cast, so any view type with this id is accepted.
    target.viewUnauth = Utils.findRequiredView(source, R.id.view_unauth, "field 'viewUnauth'");
    target.unauthIcon = Utils.findRequiredViewAsType(source, R.id.unauth_icon, "field 'unauthIcon'", ImageView.class);
    target.unauthTitle = Utils.findRequiredViewAsType(source, R.id.unauth_title, "field 'unauthTitle'", TextView.class);
    target.unauthDesc = Utils.findRequiredViewAsType(source, R.id.unauth_desc, "field 'unauthDesc'", TextView.class);
    target.unauthBtnText = Utils.findRequiredViewAsType(source, R.id.unauth_btn_text, "field 'unauthBtnText'", TextView.class);
    target.unauthBonusText = Utils.findRequiredViewAsType(source, R.id.unauth_bonus_text, "field 'unauthBonusText'", TextView.class);
    // The button is stored both on the fragment and in this binding, because unbind nulls the
    // fragment's field but still needs the view to remove its listener.
    view = Utils.findRequiredView(source, R.id.unaut_btn, "field 'unauthButton' and method 'OnUnauthButtonClicked'");
    target.unauthButton = view;
    viewUnauthButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler takes no arguments, because only this one view calls it.
        target.OnUnauthButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatContactsFragment target = this.target;
    // A null target means unbind already ran; clearing it next stops a repeated call from running
    // the steps below twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickyRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewUnauth = null;
    target.unauthIcon = null;
    target.unauthTitle = null;
    target.unauthDesc = null;
    target.unauthBtnText = null;
    target.unauthBonusText = null;
    target.unauthButton = null;

    // Removing the listener stops the view from calling a fragment whose views have been released.
    viewUnauthButton.setOnClickListener(null);
    viewUnauthButton = null;
  }
}
