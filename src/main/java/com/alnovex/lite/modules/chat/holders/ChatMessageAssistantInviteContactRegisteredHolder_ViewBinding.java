/*
 * Binds the six views of the registered-contact row after the parent message binding has run, and
 * clears them before handing back to the parent's unbind.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageAssistantInviteContactRegisteredHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
    private ChatMessageAssistantInviteContactRegisteredHolder target;

    @UiThread
    public ChatMessageAssistantInviteContactRegisteredHolder_ViewBinding(final ChatMessageAssistantInviteContactRegisteredHolder target, View source) {
        // The parent binding runs first so the shared message fields are set before this class
        // adds its own.
        super(target, source);

        this.target = target;

        // Every lookup here is required; a layout missing any of the six ids fails at
        // construction.
        target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", ImageView.class);
        target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.transactionDateTime = Utils.findRequiredViewAsType(source, R.id.transaction_datetime, "field 'transactionDateTime'", TextView.class);
        // The amount is held in two separate text views, one for the whole part and one for the
        // fraction, which initViews fills from the split string.
        target.transactionAmountBeforePoint = Utils.findRequiredViewAsType(source, R.id.before_point,
                "field 'transactionAmountBeforePoint'", TextView.class);
        target.transactionAmountAfterPoint = Utils.findRequiredViewAsType(source, R.id.after_point,
                "field 'transactionAmountAfterPoint'", TextView.class);
    }

    @Override
    public void unbind() {
        final ChatMessageAssistantInviteContactRegisteredHolder target = this.target;
        // A second unbind throws, since target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All six fields are nulled, so the holder keeps no references to this row's views.
        target.contactAvatar = null;
        target.contactName = null;
        target.text = null;
        target.transactionDateTime = null;
        target.transactionAmountBeforePoint = null;
        target.transactionAmountAfterPoint = null;

        // The parent's unbind runs last, releasing the shared message fields after this class's
        // own.
        super.unbind();
    }
}
