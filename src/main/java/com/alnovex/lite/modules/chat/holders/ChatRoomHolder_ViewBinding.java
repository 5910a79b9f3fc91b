/*
 * Binds the views of a chat room list row to ChatRoomHolder fields and releases them. The
 * constructor finds each of the thirteen views by id in the source view and assigns it; unbind
 * nulls the same thirteen fields. Both must run on the UI thread, and unbind runs at most once per
 * binding.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class ChatRoomHolder_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value marks the binding as released.
     */
    private ChatRoomHolder target;

    @UiThread
    public ChatRoomHolder_ViewBinding(ChatRoomHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or the view has another type,
        // so all thirteen ids must exist.
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", CircleImageView.class);
        // Bound as plain View, as are the last message layout below, so any view type with this id
        // works.
        target.allowanceBadge = Utils.findRequiredView(source, R.id.allowanceBadge, "field 'allowanceBadge'");
        target.headerIcon = Utils.findRequiredViewAsType(source, R.id.headerIcon, "field 'headerIcon'", ImageView.class);
        target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
        // The resource id is datetime while the field is dateTime; both names must stay in step
        // with the layout and holder.
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'dateTime'", TextView.class);
        target.lastMessageLayout = Utils.findRequiredView(source, R.id.lastMessageLayout, "field 'lastMessageLayout'");
        target.statusIcon = Utils.findRequiredViewAsType(source, R.id.statusIcon, "field 'statusIcon'", ImageView.class);
        target.messagesCountBadge = Utils.findRequiredViewAsType(source, R.id.messagesCountBadge, "field 'messagesCountBadge'", TextView.class);
        target.senderName = Utils.findRequiredViewAsType(source, R.id.senderName, "field 'senderName'", TextView.class);
        target.lastMessageIcon = Utils.findRequiredViewAsType(source, R.id.lastMessageIcon, "field 'lastMessageIcon'", ImageView.class);
        target.lastMessage = Utils.findRequiredViewAsType(source, R.id.lastMessage, "field 'lastMessage'", TextView.class);
        // The snake_case ids status_image and send_text map to camelCase fields; renaming either
        // side breaks the lookup.
        target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
        target.sendText = Utils.findRequiredViewAsType(source, R.id.send_text, "field 'sendText'", TextView.class);
    }

    /**
     * Overrides must call this so the row fields are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatRoomHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so even if clearing fails the binding counts as
        // released.
        this.target = null;

        // Nulling every field lets the holder drop its references to the row's views once unbound.
        target.profileImage = null;
        target.allowanceBadge = null;
        target.headerIcon = null;
        target.contactName = null;
        target.dateTime = null;
        target.lastMessageLayout = null;
        target.statusIcon = null;
        target.messagesCountBadge = null;
        target.senderName = null;
        target.lastMessageIcon = null;
        target.lastMessage = null;
        target.statusImage = null;
        target.sendText = null;
    }
}
