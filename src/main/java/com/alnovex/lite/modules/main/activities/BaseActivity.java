package com.alnovex.lite.modules.main.activities;

import com.alnovex.lite.AlnovexApp;

/**
 * Base of the signed-in screens; the chat, profile, passcode and main screens extend it, and
 * dialogs and adapters take it as their host. It reports its start, stop and destruction to
 * AlnovexApp, which counts visible screens to tell foreground from background.
 */
public class BaseActivity extends BaseMixpanelActivity {

    @Override
    public void onStart() {
        super.onStart();
        AlnovexApp.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        AlnovexApp.getInstance().activityStopped();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AlnovexApp.getInstance().activityDestroyed();
    }
}
