/*
 * Static Android helpers for the rest of the app: a device identifier lookup with fallbacks, a
 * prompt that sends the user to location settings, showing and hiding the soft keyboard,
 * dp-to-pixel conversion, tinted tab icons, clipboard copying, bar height lookups, and small
 * validation and arithmetic helpers. The dialog builder sends its button clicks and its show event
 * to package-level helpers. The dp conversions read display metrics through
 * AlnovexApp.getInstance(), so that instance must exist before they are called.
 */
package com.alnovex.lite.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;

import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class Utils {
    private static final String TAG = Utils.class.getCanonicalName();

    public static float density = 1;

    /**
     * Returns "" for a null context. Otherwise it tries getImei on Android O and later, then
     * getDeviceId, then the ANDROID_ID setting, stopping at the first non-empty value. On O and
     * later, an empty getImei result still falls through to getDeviceId.
     */
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        // getImei() only exists from Android O on; older devices use getDeviceId()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(telephonyManager.getImei())) {
            imei = telephonyManager.getImei();
        } else {
            imei = telephonyManager.getDeviceId();
        }

        if (TextUtils.isEmpty(imei)) {
            imei = getAndroidId(context);
        }
        return imei;
    }

    /**
     * The dialog is not cancelable, so back or outside taps cannot dismiss it and the user must
     * choose a button. "Yes" opens the system location settings and "No" only cancels the dialog.
     */
    public static void buildAlertMessageNoGpsApprove(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("We can't detect current location, please be sure you enabled High Accuracy in GPS settings")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> openLocationSettings(context))
                .setNegativeButton("No", (dialog, id) -> cancelDialog(dialog));
        final AlertDialog alert = builder.create();

        // The dialog's buttons exist only once it is shown, so the negative button is tinted from
        // the show listener rather than right after create().
        alert.setOnShowListener(dialog -> tintNegativeButton(alert));
        alert.show();
    }

    @SuppressWarnings("Convert2MethodRef")
    static final void openLocationSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    @SuppressWarnings("Convert2MethodRef")
    static final void cancelDialog(DialogInterface dialog) {
        dialog.cancel();
    }

    static final void tintNegativeButton(AlertDialog alert) {
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
    }

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel. For example, 3 dp at density 1.5
     * gives 4.5 + 0.5 = 5.0, which becomes 5. Negative inputs are truncated toward zero, so they
     * do not round the same way.
     */
    public static int dpToPx(float value) {
        return (int) (value * AlnovexApp.getInstance().getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideKeyboard(View view) {
        if(view == null) {
            return;
        }
        // A null view returns early, the hide call is made only while the input method manager is
        // active, and any exception is printed and swallowed.
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void showKeyboard(View view) {
        if(view == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the unrounded float, unlike dpToPx, which rounds to an int.
     */
    public static float convertDpToPixels(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, AlnovexApp.getInstance().getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Copies the decoded resource onto a new ARGB bitmap through a SRC_ATOP colour filter. Each
     * pixel takes the given colour but keeps its own alpha, so the icon keeps its shape in a
     * single colour. The color argument is a colour resource id, not an ARGB value.
     */
    private static Drawable createdSelectedDrawable(Context context, int resource, int color) {
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        Paint paint = new Paint();
        PorterDuffColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return new BitmapDrawable(context.getResources(), mutableBitmap);
    }

    public static StateListDrawable createStateDrawable(final Context context, int resource) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable selectedDrawable = createdSelectedDrawable(context, resource, R.color.tab_active_color);
        Drawable unselectedDrawable = createdSelectedDrawable(context, resource, R.color.tab_inactive_color);
        // A negated state attribute matches when the view is not selected. Together the two
        // entries cover both cases.
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, unselectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        return stateListDrawable;
    }

    /**
     * When min is greater than max, max wins. For example, clamp(5, 10, 3) gives max(5, 10) = 10,
     * then min(10, 3) = 3.
     */
    public static int clamp(int currentValue, int min, int max) {
        return Math.min(Math.max(currentValue, min), max);
    }

    public static void copyToClipboard(Context context, String str, boolean clearFomtatting) {
        // Null or empty text is ignored. With clearFomtatting set, code blocks are removed by
        // TextFormatUtils before copying, and the clip always carries the label "OTP". If no
        // clipboard service is returned, nothing is copied.
        if (str == null || TextUtils.isEmpty(str)) { return; }
        String md = clearFomtatting ? TextFormatUtils.removeCodeBlocks(str) : str;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("OTP", md);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    public static int getActionBarHeight(Context context) {
        // The 56 dp default is used when the theme has no actionBarSize. A null context returns 0,
        // not this default.
        int actionBarHeight = dpToPx(56);
        if (context == null) {
            return 0;
        }
        TypedValue styledAttributes = new TypedValue();
        if(context.getTheme().resolveAttribute(android.R.attr.actionBarSize, styledAttributes, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(styledAttributes.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = dpToPx(24);
        if (context == null) {
            return 0;
        }
        // Looks up the platform dimension by name. An id of 0 means it was not found, so the 24 dp
        // default is kept.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static boolean isEmailValid(CharSequence emailAddress) {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
    }

    public static boolean isPhoneNumberValid(CharSequence phoneNumber) {
        // Allows an optional leading plus followed by 10 to 13 digits and nothing else.
        // "+1234567890" matches, while spaces or dashes make it fail.
        String expression = "^[+]?[0-9]{10,13}$";
        //noinspection PointlessBooleanExpression,ConstantConditions
        return Pattern.compile(expression).matcher(phoneNumber).matches() == true;
    }

    public static String capitaliseFirstLetter(@NonNull String s) {
        // An empty string throws StringIndexOutOfBoundsException from substring(0, 1).
        // Upper-casing uses the default locale.
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    public static int calculateProgress(String current, String max) {
        // Gives the percentage of current over max, capped at 100 but not floored. "3" and "4"
        // give 75, while "5" and "4" give 125, capped to 100. Max "0" gives Infinity, which the
        // cast turns into Integer.MAX_VALUE and the cap turns into 100. "0" over "0" gives NaN,
        // which the cast turns into 0. Non-numeric text throws NumberFormatException.
        return Math.min((int) (Float.valueOf(current) / Float.valueOf(max) * 100), 100);
    }
}
