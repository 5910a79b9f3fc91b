/*
 * Connects the banner holder's three view fields to the row's views by id, and clears those fields
 * again on unbind.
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

public class ChatRoomShortBannerHolder_ViewBinding implements Unbinder {
    private ChatRoomShortBannerHolder target;

    @UiThread
    public ChatRoomShortBannerHolder_ViewBinding(ChatRoomShortBannerHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing from
        // the layout or the view has another type.
        target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.bonusText = Utils.findRequiredViewAsType(source, R.id.bonus_text, "field 'bonusText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomShortBannerHolder target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightIcon = null;
        target.title = null;
        target.bonusText = null;
    }
}
