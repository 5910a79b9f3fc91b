/*
 * Inserts a clicked emoji into the activity's text input, replacing any selected text.
 */
package com.alnovex.lite.modules.chat.activities;

import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

final class ChatActivity$$Lambda$4 implements EmojiconGridView.OnEmojiconClickedListener {
private final ChatActivity arg$1;

ChatActivity$$Lambda$4(ChatActivity chatActivity) {
    this.arg$1 = chatActivity;
}

public void onEmojiconClicked(Emojicon emojicon) {
    ChatActivity chatActivity = this.arg$1;
    // Does nothing when either the input or the emoji is missing.
    if (chatActivity.textInput != null && emojicon != null) {
        int selectionStart = chatActivity.textInput.getSelectionStart();
        int selectionEnd = chatActivity.textInput.getSelectionEnd();
        // A negative selection start means there is no cursor, so the emoji is appended. Otherwise
        // min and max order the range, so a backward selection such as start 7, end 3 still
        // replaces characters 3 to 7.
        if (selectionStart < 0) {
            chatActivity.textInput.append(emojicon.getEmoji());
        } else {
            chatActivity.textInput.getText().replace(Math.min(selectionStart, selectionEnd), Math.max(selectionStart, selectionEnd), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }
}
}
