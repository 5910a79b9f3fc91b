/*
 * Links ChatMessageChannelHolder's six view fields to views in the item layout by id, after the
 * parent binding has set the inherited fields. unbind nulls these fields and then hands off to the
 * parent, so the holder drops its view references.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageChannelHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
    private ChatMessageChannelHolder target;

    @UiThread
    public ChatMessageChannelHolder_ViewBinding(ChatMessageChannelHolder chatMessageChannelHolder, View view) {
        super(chatMessageChannelHolder, view);
        this.target = chatMessageChannelHolder;
        // findRequiredViewAsType fails with the given field description if the id is missing or
        // the view has a different type.
        chatMessageChannelHolder.channelMessageImage = Utils.findRequiredViewAsType(view, R.id.channel_message_image, "field 'channelMessageImage'", ImageView.class);
        chatMessageChannelHolder.channelMessageTitle = Utils.findRequiredViewAsType(view, R.id.channel_message_title, "field 'channelMessageTitle'", TextView.class);
        chatMessageChannelHolder.divider = Utils.findRequiredView(view, R.id.channel_message_divider, "field 'divider'");
        chatMessageChannelHolder.channelMessageCutContent = Utils.findRequiredViewAsType(view, R.id.channel_message_cut_content, "field 'channelMessageCutContent'", TextView.class);
        chatMessageChannelHolder.seeMoreButton = Utils.findRequiredViewAsType(view, R.id.see_more_button, "field 'seeMoreButton'", TextView.class);
        chatMessageChannelHolder.optionsContainer = Utils.findRequiredViewAsType(view, R.id.child_buttons_container, "field 'optionsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChatMessageChannelHolder chatMessageChannelHolder = this.target;
        // The target is nulled on the first unbind, so a second call reaches this throw.
        if (chatMessageChannelHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        chatMessageChannelHolder.channelMessageImage = null;
        chatMessageChannelHolder.channelMessageTitle = null;
        chatMessageChannelHolder.divider = null;
        chatMessageChannelHolder.channelMessageCutContent = null;
        chatMessageChannelHolder.seeMoreButton = null;
        chatMessageChannelHolder.optionsContainer = null;
        // The parent clears its inherited fields after this class has cleared its own.
        super.unbind();
    }
}
