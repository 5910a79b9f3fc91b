/*
 * Links the bottom sheet's annotated view fields to views in the inflated layout and sends clicks
 * on the share button to onShareClicked. unbind undoes each link and clears the fields, and it may
 * run only once.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class BusinessChatGroupingBottomSheet_ViewBinding implements Unbinder {
  private BusinessChatGroupingBottomSheet target;

  /**
   * Keeps the share button so unbind can remove its click listener.
   */
  private View view2131231362;

  @UiThread
  public BusinessChatGroupingBottomSheet_ViewBinding(final BusinessChatGroupingBottomSheet target,
                                                     View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws if the id is missing from the layout or the view has the
    // wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.share_business_chat, "method 'onShareClicked'");
    view2131231362 = view;
    // DebouncingOnClickListener ignores repeat clicks that follow each other too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessChatGroupingBottomSheet target = this.target;
    // A second unbind fails here because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.toolbarShadow = null;
    target.emptyView = null;
    target.progressBar = null;

    view2131231362.setOnClickListener(null);
    view2131231362 = null;
  }
}
