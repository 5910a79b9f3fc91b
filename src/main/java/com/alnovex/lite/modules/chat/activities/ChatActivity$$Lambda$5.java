/*
 * Emoji popup backspace handler that sends a delete-key event to the activity's text input.
 */
package com.alnovex.lite.modules.chat.activities;

import android.view.KeyEvent;
import android.view.View;

import github.ankushsachdeva.emojicon.EmojiconsPopup;

final class ChatActivity$$Lambda$5 implements EmojiconsPopup.OnEmojiconBackspaceClickedListener {
private final ChatActivity arg$1;

ChatActivity$$Lambda$5(ChatActivity chatActivity) {
    this.arg$1 = chatActivity;
}

public void onEmojiconBackspaceClicked(View view) {
    ChatActivity chatActivity = this.arg$1;
    // Key code 67 is the delete key and action 0 is key down, so the input handles this as a
    // backspace press.
    chatActivity.textInput.dispatchKeyEvent(new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6));
}
}
