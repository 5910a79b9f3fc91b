/*
 * Attaches the twelve views of a transaction card to ChatMessageTransactionBotHolder once the
 * parent binding has attached its own, and unbind reverses this. findRequiredView and
 * findRequiredViewAsType throw if an id is missing from the row or the view has the wrong type,
 * naming the quoted field in the message.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageTransactionBotHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
    /**
     * Kept until unbind so the fields can be cleared; null afterwards marks the binding as
     * released.
     */
    private ChatMessageTransactionBotHolder target;

    @UiThread
    public ChatMessageTransactionBotHolder_ViewBinding(ChatMessageTransactionBotHolder target, View source) {
        super(target, source);

        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.transactionAmountBeforePoint = Utils.findRequiredViewAsType(source, R.id.token_balance_int, "field 'transactionAmountBeforePoint'", TextView.class);
        target.transactionAmountAfterPoint = Utils.findRequiredViewAsType(source, R.id.token_balance_float, "field 'transactionAmountAfterPoint'", TextView.class);
        target.currencyValue = Utils.findRequiredViewAsType(source, R.id.currency_balance, "field 'currencyValue'", TextView.class);
        target.transactionStatus = Utils.findRequiredViewAsType(source, R.id.transactionStatus, "field 'transactionStatus'", ImageView.class);
        // The view with id linearLayout2 must be a ConstraintLayout, or the lookup throws.
        target.mainView = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'mainView'", ConstraintLayout.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
        target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
        target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
        target.fromOrTo = Utils.findRequiredViewAsType(source, R.id.sender_id, "field 'fromOrTo'", TextView.class);
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of clearing twice. The
        // holder's fields are nulled before super.unbind clears the parent's, so afterwards the
        // holder holds no reference to the row's views.
        ChatMessageTransactionBotHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.transactionAmountBeforePoint = null;
        target.transactionAmountAfterPoint = null;
        target.currencyValue = null;
        target.transactionStatus = null;
        target.mainView = null;
        target.address = null;
        target.separator = null;
        target.statusView = null;
        target.statusText = null;
        target.fromOrTo = null;
        target.container = null;

        super.unbind();
    }
}
