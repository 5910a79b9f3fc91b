/*
 * Component callback that puts chat into push-notification mode when the app's UI is hidden or
 * onDestroy is called; the other callbacks do nothing.
 */
package com.alnovex.lite;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.utils.MqttConnectionUtils;

public class ChatMemoryComponent implements ComponentCallbacks2 {

    public void onDestroy() {
        MqttConnectionUtils.setPushNotificationMode(true);
    }

    @Override
    public void onTrimMemory(int level) {
        // Other trim levels are ignored; only the UI-hidden level switches modes.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            HLog.d("ChatMemoryComponent", "We are in background");
            MqttConnectionUtils.setPushNotificationMode(true);
        }
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
