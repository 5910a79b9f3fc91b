/*
 * Generated view binding for DonateFundsDialog. It looks up each of the dialog's views by id in a
 * source view and stores it in the matching field; a lookup fails if the view is missing or of the
 * wrong type. The donate button and the retry icon also get debounced click listeners that call
 * onDonateButtonClicked and onRetryBalanceClicked. unbind runs once: it nulls every field and
 * detaches both listeners, and a second call throws "Bindings already cleared.".
 */
package com.alnovex.lite.modules.chat.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AutoFormatEditText;
import com.alnovex.lite.custom_views.circular_progress_button.CircularProgressButton;

public class DonateFundsDialog_ViewBinding implements Unbinder {
  private DonateFundsDialog target;

  /**
   * These two untyped references are held apart from the dialog's fields so unbind can detach the
   * click listeners after the fields are nulled.
   */
  private View donateButtonView;

  private View retryBalanceView;

  @UiThread
  public DonateFundsDialog_ViewBinding(final DonateFundsDialog dialog, View source) {
    target = dialog;

    View view;
    dialog.donateInput = Utils.findRequiredViewAsType(source, R.id.donate_input, "field 'donateInput'", AutoFormatEditText.class);
    dialog.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    dialog.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    // Because this view needs both a field and a click method, it is fetched untyped and then cast
    // to CircularProgressButton, so a layout view of another type fails the cast with the field's
    // name in the message.
    view = Utils.findRequiredView(source, R.id.donate_button, "field 'donateButton' and method 'onDonateButtonClicked'");
    dialog.donateButton = Utils.castView(view, R.id.donate_button, "field 'donateButton'", CircularProgressButton.class);
    donateButtonView = view;
    // The debouncing listener passes on only the first of several rapid taps, which helps against
    // sending the same donation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onDonateButtonClicked();
      }
    });
    dialog.beforePoint = Utils.findRequiredViewAsType(source, R.id.before_point, "field 'beforePoint'", TextView.class);
    dialog.afterPoint = Utils.findRequiredViewAsType(source, R.id.after_point, "field 'afterPoint'", TextView.class);
    dialog.balanceProgress = Utils.findRequiredViewAsType(source, R.id.balance_progress, "field 'balanceProgress'", ProgressBar.class);
    // The retry icon uses the same fetch-then-cast pattern, with an ImageView cast.
    view = Utils.findRequiredView(source, R.id.retry_balance, "field 'retryBalance' and method 'onRetryBalanceClicked'");
    dialog.retryBalance = Utils.castView(view, R.id.retry_balance, "field 'retryBalance'", ImageView.class);
    retryBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onRetryBalanceClicked();
      }
    });
    dialog.commentInput = Utils.findRequiredViewAsType(source, R.id.comment_input, "field 'commentInput'", EditText.class);
    dialog.feeText = Utils.findRequiredViewAsType(source, R.id.fee_text, "field 'feeText'", TextView.class);
    dialog.privacyText = Utils.findRequiredViewAsType(source, R.id.privacy_text, "field 'privacyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateFundsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw above instead of
    // dereferencing the already-nulled listener views.
    this.target = null;

    target.donateInput = null;
    target.currency = null;
    target.projectName = null;
    target.donateButton = null;
    target.beforePoint = null;
    target.afterPoint = null;
    target.balanceProgress = null;
    target.retryBalance = null;
    target.commentInput = null;
    target.feeText = null;
    target.privacyText = null;

    // Both listeners are removed and the references dropped, so the views keep no anonymous
    // listener that still points at the dialog.
    donateButtonView.setOnClickListener(null);
    donateButtonView = null;
    retryBalanceView.setOnClickListener(null);
    retryBalanceView = null;
  }
}
