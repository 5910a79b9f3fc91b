/*
 * Wires the optional status icon of ChatArchivableMessageHolder to a view in the row, and releases
 * it again on unbind.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatArchivableMessageHolder_ViewBinding implements Unbinder {
    private ChatArchivableMessageHolder target;

    @UiThread
    public ChatArchivableMessageHolder_ViewBinding(ChatArchivableMessageHolder target, View source) {
        this.target = target;

        // The optional lookup returns null rather than failing when the layout lacks R.id.status,
        // which is why the field is nullable.
        target.statusIcon = Utils.findOptionalViewAsType(source, R.id.status, "field 'statusIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatArchivableMessageHolder target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusIcon = null;
    }
}
