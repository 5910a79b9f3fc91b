/*
 * Binds the invite-contact row's own views on top of the fields bound by the parent message
 * binding, and clears them in the reverse order.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageAssistantInviteContactHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
    private ChatMessageAssistantInviteContactHolder target;

    @UiThread
    public ChatMessageAssistantInviteContactHolder_ViewBinding(ChatMessageAssistantInviteContactHolder target, View source) {
        // The parent binding runs first, so the shared message fields are in place before this
        // class binds its own.
        super(target, source);

        this.target = target;

        // The lookups are required, so a missing id fails while the binding is being built.
        target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", ImageView.class);
        target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMessageAssistantInviteContactHolder target = this.target;
        // A repeated unbind throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactAvatar = null;
        target.contactPhone = null;
        target.text = null;

        // The parent's fields are released last, after this class has cleared its own.
        super.unbind();
    }
}
