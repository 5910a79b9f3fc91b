/*
 * Base activity that starts Crashlytics through Fabric on creation, caches the app's
 * FirebaseAnalytics instance, and gives subclasses a lost-connection dialog. The dialog is created
 * lazily and reused. A boolean flag keeps it from being shown twice while the show transaction has
 * not yet made isAdded() true. Retry and dismiss clear the flag.
 */
package com.alnovex.lite.modules.main.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.modules.profile.dialogs.NoConnectionDialog;

import io.fabric.sdk.android.Fabric;

public class BaseMixpanelActivity extends AppCompatActivity {
    private NoConnectionDialog noConnectionDialog;

    private boolean isConnectionDialogAdded = false;

    private FirebaseAnalytics firebaseInstance;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        firebaseInstance = AlnovexApp.getInstance().getFirebaseInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showLostConnectionDialog() {
        if (noConnectionDialog == null) {
            noConnectionDialog = new NoConnectionDialog();
            isConnectionDialogAdded = false;
        }

        // The listener is reattached on every call, so its callbacks always act on the current
        // dialog field.
        noConnectionDialog.setClickListener(new NoConnectionDialog.OnButtonClickListener() {
            @Override
            public void onTryAgainClicked(View view) {
                noConnectionDialog.dismiss();
                isConnectionDialogAdded = false;
            }

            @Override
            public void onDissmised() {
                isConnectionDialogAdded = false;
            }
        });

        // The show transaction commits asynchronously, so isAdded() can still be false just after
        // show. The flag covers that gap.
        if (!noConnectionDialog.isAdded() && !isConnectionDialogAdded) {
            isConnectionDialogAdded = true;
            // Adding the class name to the tag gives each subclass a distinct fragment tag.
            noConnectionDialog.show(getSupportFragmentManager(), "no_connection_dialog" + getClass().getName());
        }
    }
}
