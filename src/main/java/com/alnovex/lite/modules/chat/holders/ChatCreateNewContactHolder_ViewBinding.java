/*
 * Looks up the three required views of a contact row and stores them in the holder's fields.
 * unbind clears them again, after which the binding cannot be reused.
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

public class ChatCreateNewContactHolder_ViewBinding implements Unbinder {
    private ChatCreateNewContactHolder target;

    @UiThread
    public ChatCreateNewContactHolder_ViewBinding(ChatCreateNewContactHolder target, View source) {
        this.target = target;

        // Each lookup is required: a layout missing any of these ids fails here at construction,
        // not later when initViews first uses the view.
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'profileImage'", ImageView.class);
        // The badge is bound as a plain View, because initViews only changes its background and
        // visibility.
        target.allowanceBadge = Utils.findRequiredView(source, R.id.allowanceBadge, "field 'allowanceBadge'");
        target.contactName = Utils.findRequiredViewAsType(source, R.id.contactName, "field 'contactName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatCreateNewContactHolder target = this.target;
        // A second unbind call throws, because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.profileImage = null;
        target.allowanceBadge = null;
        target.contactName = null;
    }
}
