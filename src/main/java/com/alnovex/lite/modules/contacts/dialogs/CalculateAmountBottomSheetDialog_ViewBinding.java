/*
 * Connects CalculateAmountBottomSheetDialog to its layout, in the same way as for the request
 * dialog. The constructor assigns the toolbar, tabs, inputs, labels, progress bar and shadow view
 * to the dialog's fields. It also wires three click views: send, reorder and retry_balance call
 * onSendClicked, onReorderClicked and onRetryBalanceClicked. unbind clears every field and
 * listener and throws if called a second time.
 */
package com.alnovex.lite.modules.contacts.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class CalculateAmountBottomSheetDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CalculateAmountBottomSheetDialog target;

  /**
   * The send view, kept only so unbind can clear its listener.
   */
  private View view2131231349;

  /**
   * The reorder view, kept only so unbind can clear its listener.
   */
  private View view2131231297;

  /**
   * The retry_balance view, kept only so unbind can clear its listener.
   */
  private View view2131231302;

  @UiThread
  public CalculateAmountBottomSheetDialog_ViewBinding(final CalculateAmountBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent from source or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    view = Utils.findRequiredView(source, R.id.send, "field 'sendAskButton' and method 'onSendClicked'");
    target.sendAskButton = view;
    view2131231349 = view;
    // Debounced, so a click that comes right after another does not reach onSendClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reorder, "field 'reorder' and method 'onReorderClicked'");
    // The view found for the click is also cast to ImageView for the reorder field, so one lookup
    // serves both.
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
    target.beforePoint = Utils.findRequiredViewAsType(source, R.id.before_point, "field 'beforePoint'", TextView.class);
    target.afterPoint = Utils.findRequiredViewAsType(source, R.id.after_point, "field 'afterPoint'", TextView.class);
    target.sendText = Utils.findRequiredViewAsType(source, R.id.send_text, "field 'sendText'", TextView.class);
    target.walletAddressTV = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddressTV'", TextView.class);
    target.localCurrency = Utils.findRequiredViewAsType(source, R.id.local_currency, "field 'localCurrency'", TextView.class);
    target.tokenCurrency = Utils.findRequiredViewAsType(source, R.id.token_currency, "field 'tokenCurrency'", TextView.class);
    target.balanceProgress = Utils.findRequiredViewAsType(source, R.id.balance_progress, "field 'balanceProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.retry_balance, "field 'retryBalance' and method 'onRetryBalanceClicked'");
    // Same pattern as reorder: one lookup gives both the retryBalance field and the view that gets
    // the click listener.
    target.retryBalance = Utils.castView(view, R.id.retry_balance, "field 'retryBalance'", ImageView.class);
    view2131231302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryBalanceClicked();
      }
    });
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and clearing the field first makes any later unbind throw instead of clearing
    // twice.
    CalculateAmountBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.content = null;
    target.sendAskButton = null;
    target.reorder = null;
    target.tokenInput = null;
    target.exchangedInput = null;
    target.beforePoint = null;
    target.afterPoint = null;
    target.sendText = null;
    target.walletAddressTV = null;
    target.localCurrency = null;
    target.tokenCurrency = null;
    target.balanceProgress = null;
    target.retryBalance = null;
    target.toolbarShadow = null;

    // Clearing the listeners stops the views from holding the dialog through the anonymous
    // listeners.
    view2131231349.setOnClickListener(null);
    view2131231349 = null;
    view2131231297.setOnClickListener(null);
    view2131231297 = null;
    view2131231302.setOnClickListener(null);
    view2131231302 = null;
  }
}
