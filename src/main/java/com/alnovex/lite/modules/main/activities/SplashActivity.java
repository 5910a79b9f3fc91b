/*
 * Shows a splash screen for one second and then routes to the chat screen or the authorization
 * onboarding. Any content shared into the app through a send intent is recorded in Prefs before
 * anything else. The timer is recreated in onResume and cancelled in onPause, so routing only
 * happens after the screen stays in the foreground for a full second.
 */
package com.alnovex.lite.modules.main.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.activities.AuthorizationOnBoardingActivity;
import com.alnovex.lite.modules.authorization.activities.BaseRegActivity;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.storage.Prefs;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends BaseRegActivity {
  private static final String TAG = "VPN";
  private static final String LOG_TAG = "SplashActivity";

  private CountDownTimer countDownTimer;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The app language is applied before the layout is inflated, so the splash's resources use it.
    AlnovexApp.getInstance().initAppLanguage(this);
    handleIncomingContent();
    setContentView(R.layout.avtivity_splash);
    Fabric.with(this, new Crashlytics());
  }

  private void handleIncomingContent() {
    Intent intent = getIntent();
    String action = intent.getAction();
    String type = intent.getType();

    // A send intent with a MIME type stores its stream Uri as an image or as a file, based on the
    // type prefix. Any other launch clears previously stored incoming URIs.
    if (Intent.ACTION_SEND.equals(action) && type != null) {
      if (type.startsWith("image/")) {
        Prefs.saveIncomingImageUri(this, (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
      } else {
        Prefs.saveIncomingFileUri(this, (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
      }
    } else {
      Prefs.revokeIncomingContentUris();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Cancels a timer left from an earlier resume so only one countdown can finish.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CountDownTimer(1000, 1000) {
      public void onTick(long millisUntilFinished) {
      }

      public void onFinish() {
        // A non-empty ACCOUNT_ID extra marks a launch from a push notification that should open a
        // chat room.
        final String accountId = SplashActivity.this.getIntent().getStringExtra("ACCOUNT_ID");

        Intent intent = new Intent();
        // The transaction extra is forwarded whatever the destination turns out to be.
        if (getIntent().hasExtra("TRANSACTION_ITEM")) {
          intent.putExtra("TRANSACTION_ITEM", getIntent().getStringExtra("TRANSACTION_ITEM"));
        }
        if (!TextUtils.isEmpty(accountId)) {
          Prefs.savePushRoomId(accountId);
          intent.setClass(SplashActivity.this, ChatActivity.class);
          intent.putExtra("room_id", accountId)
             .putExtra("name", getIntent().getStringExtra("NAME"))
             .putExtra("description", getIntent().getStringExtra("MEMBERS"))
             .putExtra("deleted_id", getIntent().getStringExtra("DELETED_ACCOUNT_ID"))
             .putExtra("avatar", getIntent().getStringExtra("AVATAR"))
             .putExtra("chat_type", getIntent().getSerializableExtra("chat_type"))
             .putExtra("push", true)
             .putExtra("is_group", getIntent().getBooleanExtra("GROUP", false));

          if (getIntent().hasExtra("NICKNAME")) {
            intent.putExtra("nick_name", getIntent().getStringExtra("NICKNAME"));
          }
        }

        // Only a registered user with an account id reaches ChatActivity. Every other case opens
        // onboarding, carrying along any extras already copied.
        if (Prefs.isRegistered()) {
          if (!TextUtils.isEmpty(accountId)) {
            intent.setClass(SplashActivity.this, ChatActivity.class);
            startActivity(intent);
          } else {
            intent.setClass(SplashActivity.this, AuthorizationOnBoardingActivity.class);
            startActivity(intent);
          }

        } else {

          // If the user is not registered and the step is not 3, stored incoming content is
          // cleared. At step 3 it is kept for onboarding.
          if (Prefs.getStep() == 3) {
            intent.setClass(SplashActivity.this, AuthorizationOnBoardingActivity.class);
            startActivity(intent);
          } else {
            Prefs.revokeIncomingContentUris();
            intent.setClass(SplashActivity.this, AuthorizationOnBoardingActivity.class);
            startActivity(intent);
          }
        }
        // The splash finishes after every route, so back does not return to it.
        finish();
      }
    }.start();

  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing stops the countdown, and onResume then starts a fresh one-second wait.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }
}
