/*
 * Popup dismiss listener that resets the activity's emoji button to its grey smile icon.
 */
package com.alnovex.lite.modules.chat.activities;

import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.alnovex.lite.R;

final class ChatActivity$$Lambda$3 implements PopupWindow.OnDismissListener {
private final ChatActivity arg$1;

ChatActivity$$Lambda$3(ChatActivity chatActivity) {
    this.arg$1 = chatActivity;
}

public void onDismiss() {
    ChatActivity chatActivity = this.arg$1;
    ImageButton emojiButton = chatActivity.emojiButton;
    Color.parseColor("#9E9E9E");
    // setButtonIcon is static, so the button is passed in explicitly.
    ChatActivity.setButtonIcon(emojiButton, R.drawable.ic_smile_grey);
}
}
