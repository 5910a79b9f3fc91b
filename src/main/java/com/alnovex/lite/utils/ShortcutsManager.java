/*
 * Publishes launcher app shortcuts on API level 25 and later, built from stored preferences.
 * createOrUpdate adds request and share-address shortcuts when a wallet address is stored, and a
 * profile shortcut when an account profile is stored. It then either replaces the dynamic shortcut
 * set or updates the existing shortcuts that share those ids.
 */
package com.alnovex.lite.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.profile.activities.ProfileActivity;
import com.alnovex.lite.storage.Prefs;

import java.util.ArrayList;
import java.util.List;

public class ShortcutsManager {

    public static void createShortcuts(Context context) {
        createOrUpdate(context, true);
    }

    public static void updateShortcuts(Context context) {
        createOrUpdate(context, false);
    }

    @TargetApi(25)
    private static void createOrUpdate(Context context, boolean isCreate) {
        // ShortcutManager does not exist before API 25, so older devices get no shortcuts and no
        // error.
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        // The list can end up empty; in create mode that clears every dynamic shortcut.
        List<ShortcutInfo> shortcutList = new ArrayList<>();
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        if (Prefs.getWalletAddress() != null) {
            // Fixed ids let updateShortcuts match the same entries later, and ranks 0 to 2 set
            // their order in the launcher.
            ShortcutInfo requestHmqShortCut = new ShortcutInfo.Builder(context, "request_hmq_id")
                    .setShortLabel(context.getString(R.string.request_amount))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_out_trance_blue))
                    .setIntent(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://app.example/deeplink?l=request")))
                    .setRank(0)
                    .build();

            shortcutList.add(requestHmqShortCut);
        }

        if (Prefs.getWalletAddress() != null) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Example App\n");
            // The shortcut sends the wallet address as plain text to an app that handles
            // ACTION_SEND.
            sendIntent.putExtra(Intent.EXTRA_TEXT, Prefs.getWalletAddress());

            ShortcutInfo shareWalletShortCut = new ShortcutInfo.Builder(context, "share_wallet_id")
                    .setShortLabel(context.getString(R.string.share_address))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_address_blue))
                    .setIntent(sendIntent)
                    .setRank(1)
                    .build();

            shortcutList.add(shareWalletShortCut);
        }

        if (Prefs.getAccountProfile() != null) {
            String profileCreds = Prefs.getAccountProfile().getProfileCreds();
            // A null or empty profileCreds falls back to a fixed label, because a shortcut needs a
            // non-empty short label.
            String label = TextUtils.isEmpty(profileCreds) ? "Not defined" : profileCreds;
            Intent profileIntent = new Intent(context, ProfileActivity.class);
            profileIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo editProfileShortCut = new ShortcutInfo.Builder(context, "open_user_profile_id")
                    .setShortLabel(label)
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_edit_profile_blue))
                    .setIntent(profileIntent)
                    .setRank(2)
                    .build();

            shortcutList.add(editProfileShortCut);
        }

        if (shortcutManager != null) {
            // setDynamicShortcuts replaces the whole dynamic set, while updateShortcuts only
            // changes shortcuts whose ids already exist and adds none.
            if (isCreate) {
                shortcutManager.setDynamicShortcuts(shortcutList);
            } else {
                shortcutManager.updateShortcuts(shortcutList);
            }
        }
    }

}
