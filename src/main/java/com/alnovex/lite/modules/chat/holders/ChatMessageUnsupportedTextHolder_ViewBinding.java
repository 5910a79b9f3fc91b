/*
 * Binds the holder's text view on top of the inherited bindings and clears them in reverse: own
 * field first, then the parent's.
 */
package com.alnovex.lite.modules.chat.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ChatMessageUnsupportedTextHolder_ViewBinding extends ChatMessageHolder_ViewBinding {
    private ChatMessageUnsupportedTextHolder target;

    @UiThread
    public ChatMessageUnsupportedTextHolder_ViewBinding(ChatMessageUnsupportedTextHolder target, View source) {
        super(target, source);

        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChatMessageUnsupportedTextHolder target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;

        super.unbind();
    }
}
