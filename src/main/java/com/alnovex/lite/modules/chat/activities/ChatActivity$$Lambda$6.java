/*
 * Handles clicks on the chat emoji button in three ways. An open emoji popup is dismissed. If the
 * soft keyboard is already open, the popup is shown at the bottom at once. Otherwise the text
 * input is focused, the popup is queued with showAtBottomPending, and the keyboard is requested.
 * In the last two cases the button icon switches to the keyboard icon.
 */
package com.alnovex.lite.modules.chat.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alnovex.lite.R;

import github.ankushsachdeva.emojicon.EmojiconsPopup;

final /* synthetic */ class ChatActivity$$Lambda$6 implements View.OnClickListener {

    private final ChatActivity activity;
    private final EmojiconsPopup emojiPopup;

    ChatActivity$$Lambda$6(ChatActivity chatActivity, EmojiconsPopup emojiconsPopup) {
        this.activity = chatActivity;
        this.emojiPopup = emojiconsPopup;
    }

    public final void onClick(View view) {
        ChatActivity chatActivity = this.activity;
        EmojiconsPopup emojiPopup = this.emojiPopup;
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return;
        }
        if (emojiPopup.isKeyBoardOpen()) {
            emojiPopup.showAtBottom();
            ChatActivity.setButtonIcon(chatActivity.emojiButton, R.drawable.ic_keyboard_grey600_24dp);
            return;
        }
        // Focus has to land on the input first, because showSoftInput below, called with flag 1
        // (SHOW_IMPLICIT), acts on the focused view.
        chatActivity.textInput.setFocusableInTouchMode(true);
        chatActivity.textInput.requestFocus();
        emojiPopup.showAtBottomPending();
        ((InputMethodManager) chatActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(chatActivity.textInput, 1);
        ChatActivity.setButtonIcon(chatActivity.emojiButton, R.drawable.ic_keyboard_grey600_24dp);
    }
}
