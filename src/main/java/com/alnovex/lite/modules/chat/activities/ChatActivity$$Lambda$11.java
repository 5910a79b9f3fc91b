/*
 * Maps the chosen item of a notifications dialog to a presenter call that turns notifications on,
 * mutes them for a set time, or turns them off.
 */
package com.alnovex.lite.modules.chat.activities;

import android.content.DialogInterface;

final class ChatActivity$$Lambda$11 implements DialogInterface.OnClickListener {

    private final ChatActivity arg$1;

    ChatActivity$$Lambda$11(ChatActivity chatActivity) {
        this.arg$1 = chatActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        ChatActivity chatActivity = this.arg$1;
        // The index is the list position picked. 60 minutes is one hour and 2880 minutes is two
        // days (48 × 60), and any index past 3 does nothing.
        switch (i) {
            case 0:
                chatActivity.presenter.notificationsTurnOn();
                return;
            case 1:
                chatActivity.presenter.notificationsMuteForMinutes(60);
                return;
            case 2:
                chatActivity.presenter.notificationsMuteForMinutes(2880);
                return;
            case 3:
                chatActivity.presenter.notificationsTurnOff();
                return;
            default:
                return;
        }
    }
}
