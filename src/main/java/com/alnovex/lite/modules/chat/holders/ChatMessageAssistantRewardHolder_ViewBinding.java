/*
 * Binds the text, the split HMQ amount and the USD value views of the reward row on top of the
 * parent message binding.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageAssistantRewardHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
    private ChatMessageAssistantRewardHolder target;

    @UiThread
    public ChatMessageAssistantRewardHolder_ViewBinding(ChatMessageAssistantRewardHolder target, View source) {
        // The parent binding runs first so the shared fields are ready before this class binds its
        // own.
        super(target, source);

        this.target = target;

        // Every lookup is required, so a reward layout missing any of these ids fails while the
        // binding is being built.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.transactionAmountBeforePoint = Utils.findRequiredViewAsType(source, R.id.before_point,
                "field 'transactionAmountBeforePoint'", TextView.class);
        target.transactionAmountAfterPoint = Utils.findRequiredViewAsType(source, R.id.after_point,
                "field 'transactionAmountAfterPoint'", TextView.class);
        // The USD value gets its own view because initViews writes it whole, without splitting it.
        target.currencyValue = Utils.findRequiredViewAsType(source, R.id.currency_value,
                "field 'currencyValue'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMessageAssistantRewardHolder target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All four fields are cleared before the parent's unbind releases the shared ones.
        target.text = null;
        target.transactionAmountBeforePoint = null;
        target.transactionAmountAfterPoint = null;
        target.currencyValue = null;

        super.unbind();
    }
}
