/*
 * Connects ChatMessageTransactionHolder's annotated fields to views in the row layout and sends
 * confirm and cancel clicks to its handler methods. The constructor runs the superclass binding
 * first, then finds and casts each view. unbind reverses this: it clears every field and both
 * button listeners, then calls the superclass unbind.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageTransactionHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private ChatMessageTransactionHolder target;

  /**
   * Confirm button view, kept so that unbind can remove its listener.
   */
  private View view2131230890;

  /**
   * Cancel button view, kept for the same reason.
   */
  private View view2131230848;

  @UiThread
  public ChatMessageTransactionHolder_ViewBinding(final ChatMessageTransactionHolder target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails if the layout lacks the id or the view has another type.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.transactionAmountBeforePoint = Utils.findRequiredViewAsType(source, R.id.token_balance_int, "field 'transactionAmountBeforePoint'", TextView.class);
    target.transactionAmountAfterPoint = Utils.findRequiredViewAsType(source, R.id.token_balance_float, "field 'transactionAmountAfterPoint'", TextView.class);
    target.currencyValue = Utils.findRequiredViewAsType(source, R.id.currency_balance, "field 'currencyValue'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.transactionStatus = Utils.findRequiredViewAsType(source, R.id.transactionStatus, "field 'transactionStatus'", ImageView.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'mainView'", ConstraintLayout.class);
    // Looked up as a plain View first, so the same reference can receive the click listener after
    // the cast.
    view = Utils.findRequiredView(source, R.id.confirm_transaction_shadow, "field 'confirmButtonShadow' and method 'onConfirmTransactionClicked'");
    target.confirmButtonShadow = Utils.castView(view, R.id.confirm_transaction_shadow, "field 'confirmButtonShadow'", TextView.class);
    view2131230890 = view;
    // The debouncing listener filters rapid repeated clicks before calling the holder's confirm
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmTransactionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_transaction_shadow, "field 'cancelButtonShadow' and method 'onCancelTransactionClicked'");
    target.cancelButtonShadow = Utils.castView(view, R.id.cancel_transaction_shadow, "field 'cancelButtonShadow'", TextView.class);
    view2131230848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelTransactionClicked();
      }
    });
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    ChatMessageTransactionHolder target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.transactionAmountBeforePoint = null;
    target.transactionAmountAfterPoint = null;
    target.currencyValue = null;
    target.statusText = null;
    target.transactionStatus = null;
    target.mainView = null;
    target.confirmButtonShadow = null;
    target.cancelButtonShadow = null;
    target.statusView = null;
    target.separator = null;

    // Listeners are removed so that the views no longer reference the holder.
    view2131230890.setOnClickListener(null);
    view2131230890 = null;
    view2131230848.setOnClickListener(null);
    view2131230848 = null;

    super.unbind();
  }
}
