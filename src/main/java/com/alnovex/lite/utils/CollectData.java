package com.alnovex.lite.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;

import com.google.gson.JsonObject;

/**
 * Gathers the device data that CollectDataService sends to the account's service info: the
 * device's build, its Android ID and how many contacts it holds.
 */
public class CollectData {

    public static boolean isFinished = false;

    private static JsonObject json;

    public static void initData(Context context) {
        JsonObject data = new JsonObject();
        data.addProperty("android_id", com.alnovex.chat.utils.Utils.getAndroidId(context));
        data.addProperty("manufacturer", Build.MANUFACTURER);
        data.addProperty("model", Build.MODEL);
        data.addProperty("os_version", Build.VERSION.RELEASE);
        data.addProperty("sdk", Build.VERSION.SDK_INT);
        int contacts = 0;
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            contacts = cursor.getCount();
            cursor.close();
        }
        data.addProperty("contacts_count", contacts);
        json = data;
        isFinished = true;
    }

    public static JsonObject getJson() {
        return json;
    }
}
