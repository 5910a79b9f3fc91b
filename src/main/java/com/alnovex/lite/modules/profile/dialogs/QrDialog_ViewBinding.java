/*
 * Connects the QrDialog layout to the dialog: it looks up each view by id, stores the views in the
 * dialog's fields and attaches click listeners that call the dialog's three handlers. unbind
 * undoes all of this and may run only once. The constructor runs on the UI thread and expects the
 * inflated layout as source.
 */
package com.alnovex.lite.modules.profile.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class QrDialog_ViewBinding implements Unbinder {
  private QrDialog target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131231212;

  private View view2131231277;

  private View view2131230770;

  @UiThread
  public QrDialog_ViewBinding(QrDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or, in the typed form, belongs to a
    // different view class; the string names the field in that error message.
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qrCode'", ImageView.class);
    target.wallet = Utils.findRequiredViewAsType(source, R.id.wallet_title, "field 'wallet'", TextView.class);
    target.qrCodeFrame = Utils.findRequiredViewAsType(source, R.id.qr_code_frame, "field 'qrCodeFrame'", LinearLayout.class);
    target.buttons = Utils.findRequiredView(source, R.id.buttons, "field 'buttons'");
    // The OK view is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'okButton' and method 'onOkButtonClicked'");
    target.okButton = view;
    view2131231212 = view;
    // The debouncing listener drops a click that comes too soon after another one, so a double tap
    // runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_copy, "method 'onQrCopyClicked'");
    view2131231277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrCopyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_copy, "method 'onAddressCopyClicked'");
    view2131230770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressCopyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrDialog target = this.target;
    // A second call throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
    target.wallet = null;
    target.qrCodeFrame = null;
    target.buttons = null;
    target.okButton = null;

    // Removing the listeners stops the views from calling into the released dialog.
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
    view2131230770.setOnClickListener(null);
    view2131230770 = null;
  }
}
