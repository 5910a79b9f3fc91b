/*
 * Connects the wallet addresses dialog to its layout: the constructor finds the content view,
 * toolbar, toolbar shadow and wallet recycler under source by id, checking the type of the toolbar
 * and the recycler, and stores them in the dialog's fields. unbind nulls all four fields and drops
 * the target, and a second call throws because the target is already gone.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class WalletAddressesBottomDialog_ViewBinding implements Unbinder {
  private WalletAddressesBottomDialog target;

  @UiThread
  public WalletAddressesBottomDialog_ViewBinding(WalletAddressesBottomDialog target, View source) {
    this.target = target;

    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.walletRecycler = Utils.findRequiredViewAsType(source, R.id.wallet_recycler, "field 'walletRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAddressesBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.toolbar = null;
    target.toolbarShadow = null;
    target.walletRecycler = null;
  }
}
