/*
 * Looks up the count text, the collapse button and the arrow icon for the archive header row, and
 * clears them on unbind.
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

public class ChatMessageArchiveTopPatchHolder_ViewBinding implements Unbinder {
    private ChatMessageArchiveTopPatchHolder target;

    @UiThread
    public ChatMessageArchiveTopPatchHolder_ViewBinding(ChatMessageArchiveTopPatchHolder target, View source) {
        this.target = target;

        // All three lookups are required, so a header layout without any one of these ids fails as
        // soon as the binding is built.
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.count, "field 'countTextView'", TextView.class);
        // The collapse button is kept as a plain View because it only receives a click listener.
        target.collapseButton = Utils.findRequiredView(source, R.id.collapseButton, "field 'collapseButton'");
        target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrowIcon, "field 'arrowIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatMessageArchiveTopPatchHolder target = this.target;
        // Calling unbind a second time throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the header's views from the holder.
        target.countTextView = null;
        target.collapseButton = null;
        target.arrowIcon = null;
    }
}
