/*
 * Connects BottomSheetRequestCalcDialog to its layout. The constructor looks up each view by id in
 * source and assigns it to the dialog's field. It also attaches click listeners on the send and
 * reorder views that call onSendClicked and onReorderClicked. unbind reverses all of this and may
 * run only once.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class BottomSheetRequestCalcDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; a second unbind then throws.
   */
  private BottomSheetRequestCalcDialog target;

  /**
   * Kept so unbind can remove the listener from the send view.
   */
  private View view2131231349;

  /**
   * Kept so unbind can remove the listener from the reorder view.
   */
  private View view2131231297;

  @UiThread
  public BottomSheetRequestCalcDialog_ViewBinding(final BottomSheetRequestCalcDialog target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is missing or the view has
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    view = Utils.findRequiredView(source, R.id.send, "field 'sendAskButton' and method 'onSendClicked'");
    target.sendAskButton = view;
    view2131231349 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not run onSendClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reorder, "field 'reorder' and method 'onReorderClicked'");
    // castView checks that the same view is an ImageView before it is stored in reorder.
    target.reorder = Utils.castView(view, R.id.reorder, "field 'reorder'", ImageView.class);
    view2131231297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReorderClicked();
      }
    });
    target.tokenInput = Utils.findRequiredViewAsType(source, R.id.token_input, "field 'tokenInput'", EditText.class);
    target.exchangedInput = Utils.findRequiredViewAsType(source, R.id.exchanged_currency, "field 'exchangedInput'", EditText.class);
    target.localCurrency = Utils.findRequiredViewAsType(source, R.id.local_currency, "field 'localCurrency'", TextView.class);
    target.tokenCurrency = Utils.findRequiredViewAsType(source, R.id.token_currency, "field 'tokenCurrency'", TextView.class);
    target.qrImage = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qrImage'", ImageView.class);
    target.qrExp = Utils.findRequiredViewAsType(source, R.id.hidden_exp, "field 'qrExp'", TextView.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomSheetRequestCalcDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.content = null;
    target.sendAskButton = null;
    target.reorder = null;
    target.tokenInput = null;
    target.exchangedInput = null;
    target.localCurrency = null;
    target.tokenCurrency = null;
    target.qrImage = null;
    target.qrExp = null;
    target.toolbarShadow = null;

    // Removing the listeners drops the views' references to the dialog through the anonymous
    // listener classes.
    view2131231349.setOnClickListener(null);
    view2131231349 = null;
    view2131231297.setOnClickListener(null);
    view2131231297 = null;
  }
}
