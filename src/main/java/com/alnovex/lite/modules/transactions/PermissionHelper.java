/*
 * Static helpers for Android runtime permissions that check grants, request those missing, and
 * read the results passed to onRequestPermissionsResult. The grant methods return true only when
 * no request is needed. A false return means a request has been started, and the answer arrives
 * later under the given request code.
 */
package com.alnovex.lite.modules.transactions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionHelper {
    public static boolean grantPermission(@NonNull Activity context, String permission, int requestCode) {
        // Below API 23 permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Stops at the first permission not granted; an empty array yields true.
     */
    public static boolean hasPermissions(@NonNull Activity context, String[] permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public static boolean grantPermissions(@NonNull Activity context, String[] permissions, int requestCode) {
        // All permissions in the array are requested together, including any already granted.
        if (!hasPermissions(context, permissions)) {
            ActivityCompat.requestPermissions(context, permissions, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Only the first result is read, so for a request of two permissions answered {GRANTED,
     * DENIED} this still returns true.
     */
    public static boolean permissionGranted(int requestCode, @NonNull int[] grantResults, int requestID) {
        return requestCode == requestID && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same first-result check, for callers that have already matched the request code themselves.
     */
    public static boolean permissionGranted(@NonNull int[] grantResults) {
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
