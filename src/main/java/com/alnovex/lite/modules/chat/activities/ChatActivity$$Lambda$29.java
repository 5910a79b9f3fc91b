/*
 * Factory for the TextViews a ViewSwitcher shows, styled with the selected-message count colour.
 */
package com.alnovex.lite.modules.chat.activities;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alnovex.lite.R;

final class ChatActivity$$Lambda$29 implements ViewSwitcher.ViewFactory {

    private final ChatActivity arg$1;

    ChatActivity$$Lambda$29(ChatActivity chatActivity) {
        this.arg$1 = chatActivity;
    }

    public View makeView() {
        ChatActivity chatActivity = this.arg$1;
        TextView textView = new TextView(chatActivity);
        textView.setTextColor(ContextCompat.getColor(chatActivity, R.color.chat_message_selected_text_count_color));
        // Unit 2 is scaled pixels, so size 20 follows the user's font scale.
        textView.setTextSize(2, 20.0f);
        // Style 0 is normal; the medium weight comes from the font family name.
        textView.setTypeface(Typeface.create("sans-serif-medium", 0));
        return textView;
    }
}
