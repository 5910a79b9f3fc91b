/*
 * Links the sheet's toolbar, list and shadow fields to views in the inflated layout. unbind clears
 * all three and can be called only once per binding.
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatsGroupingBottomSheet_ViewBinding implements Unbinder {
  private ChatsGroupingBottomSheet target;

  @UiThread
  public ChatsGroupingBottomSheet_ViewBinding(ChatsGroupingBottomSheet target, View source) {
    this.target = target;

    // Throws if a required id is missing from the layout or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatsGroupingBottomSheet target = this.target;
    // A repeated unbind throws because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.toolbarShadow = null;
  }
}
