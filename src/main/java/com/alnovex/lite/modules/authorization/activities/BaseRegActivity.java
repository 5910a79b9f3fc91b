package com.alnovex.lite.modules.authorization.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.alnovex.lite.modules.main.activities.BaseMixpanelActivity;

/**
 * Base for the registration screens; each resume also broadcasts a user-interaction command
 * within the app.
 */
public class BaseRegActivity extends BaseMixpanelActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Sent on every resume, including returning from another screen, not just on first creation.
    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_USER_INTERACTION")
        .putExtra("COMMAND", 5));
  }
}
