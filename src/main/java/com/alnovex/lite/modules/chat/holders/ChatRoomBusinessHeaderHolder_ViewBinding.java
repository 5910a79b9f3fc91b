/*
 * Looks up each view of the business header holder by id and assigns it to the matching field;
 * unbind nulls them all. Lookups run once in the constructor, so the source view must already
 * contain every id.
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

public class ChatRoomBusinessHeaderHolder_ViewBinding implements Unbinder {
    private ChatRoomBusinessHeaderHolder target;

    @UiThread
    public ChatRoomBusinessHeaderHolder_ViewBinding(ChatRoomBusinessHeaderHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
        // so a layout lacking any of these views fails at construction.
        target.chatImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'chatImage'", CircleImageView.class);
        target.chatName = Utils.findRequiredViewAsType(source, R.id.name, "field 'chatName'", TextView.class);
        target.editIcon = Utils.findRequiredViewAsType(source, R.id.edit_blue_icon, "field 'editIcon'", ImageView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        // Only a View is needed, since the holder just sets a click listener on it.
        target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    }

    /**
     * Overrides must call this so the fields are released.
     */
    @CallSuper
    @Override
    public void unbind() {
        ChatRoomBusinessHeaderHolder target = this.target;
        // Throws on a second unbind because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chatImage = null;
        target.chatName = null;
        target.editIcon = null;
        target.price = null;
        target.description = null;
        target.content = null;
    }
}
