/*
 * Connects an AskHmqContactHolder to the QR image, wallet title, share, request and frame views of
 * its row, and releases them on unbind. Lookups run in the constructor against the given source
 * view. unbind is allowed once and nulls every field it set.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactsStickyAdapter$AskHmqContactHolder_ViewBinding implements Unbinder {
  private ContactsStickyAdapter.AskHmqContactHolder target;

  @UiThread
  public ContactsStickyAdapter$AskHmqContactHolder_ViewBinding(ContactsStickyAdapter.AskHmqContactHolder target,
      View source) {
    this.target = target;

    // The typed lookup also checks the view's class, so an id on a different widget type fails
    // here rather than at a later cast.
    target.qrImage = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qrImage'", ImageView.class);
    target.walletTitle = Utils.findRequiredViewAsType(source, R.id.wallet_title, "field 'walletTitle'", TextView.class);
    target.shareAddress = Utils.findRequiredView(source, R.id.share_address, "field 'shareAddress'");
    target.requestAmount = Utils.findRequiredView(source, R.id.request_amount, "field 'requestAmount'");
    target.qrCodeFrame = Utils.findRequiredView(source, R.id.qr_code_frame, "field 'qrCodeFrame'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsStickyAdapter.AskHmqContactHolder target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrImage = null;
    target.walletTitle = null;
    target.shareAddress = null;
    target.requestAmount = null;
    target.qrCodeFrame = null;
  }
}
