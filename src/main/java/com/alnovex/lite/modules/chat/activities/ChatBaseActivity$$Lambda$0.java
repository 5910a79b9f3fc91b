/*
 * Runnable that passes a timeout error for the captured request code to the activity's
 * DefaultApiListener; ChatBaseActivity runs it on the UI thread.
 */
package com.alnovex.lite.modules.chat.activities;

final /* synthetic */ class ChatBaseActivity$$Lambda$0 implements Runnable {

    private final ChatBaseActivity activity;
    private final int what;

    ChatBaseActivity$$Lambda$0(ChatBaseActivity chatBaseActivity, int i) {
        this.activity = chatBaseActivity;
        this.what = i;
    }

    public final void run() {
        this.activity.apiListener.onApiTimeoutError(this.what);
    }
}
