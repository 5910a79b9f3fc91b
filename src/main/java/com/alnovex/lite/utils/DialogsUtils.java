/*
 * Shows alert dialogs from plain strings or string resources, plus an informational dialog whose
 * message has clickable links. Every alert overload ends in the five-argument String version,
 * passing null for any listener it lacks. That version adds OK and Cancel buttons only for the
 * listeners it receives. setDialogs uses the support-library dialog with a custom style and the
 * app name as its title.
 */
package com.alnovex.lite.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.alnovex.lite.R;

public class DialogsUtils {

    /**
     * With both listeners null, the dialog has no buttons and can only be left by cancelling it,
     * for example with the back key, since the builder is cancelable by default.
     */
    public static void alert(@NonNull Context context,
                             @Nullable String title,
                             @NonNull CharSequence message,
                             @Nullable DialogInterface.OnClickListener positiveButtonListener,
                             @Nullable DialogInterface.OnClickListener cancelListener) {
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(message);
        if (positiveButtonListener != null) {
            builder.setPositiveButton(R.string.ok, positiveButtonListener);
        }
        if (cancelListener != null) {
            builder.setNegativeButton(R.string.cancel, cancelListener);
        }
        AlertDialog dialog = builder.create();
        // show() can throw, for example a WindowManager.BadTokenException when the activity window
        // behind the context is no longer valid. The exception is printed and the dialog is
        // dropped, so the caller does not crash.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void alert(@NonNull Context context,
                             @Nullable String title,
                             @NonNull String message,
                             @Nullable DialogInterface.OnClickListener positiveButtonListener) {
        alert(context, title, message, positiveButtonListener, null);
    }

    public static void alert(@NonNull Context context,
                             @Nullable String title,
                             @NonNull String message) {
        alert(context, title, message, null, null);
    }

    public static void alert(@NonNull Context context,
                             @NonNull String message) {
        // The title is the fixed English word "Alert" rather than a string resource, so it is
        // never translated.
        alert(context, "Alert", message, null, null);
    }

    public static void alert(@NonNull Context context,
                             @StringRes int title,
                             @StringRes int message,
                             @Nullable DialogInterface.OnClickListener positiveButtonListener,
                             @Nullable DialogInterface.OnClickListener cancelListener) {
        // Both resource ids are resolved to text here before delegating. The three- and
        // four-argument int overloads reach the String version through this one.
        alert(context, context.getString(title), context.getString(message), positiveButtonListener, cancelListener);
    }

    public static void alert(@NonNull Context context,
                             @StringRes int title,
                             @StringRes int message,
                             @Nullable DialogInterface.OnClickListener positiveButtonListener) {
        alert(context, title, message, positiveButtonListener, null);
    }

    public static void alert(@NonNull Context context,
                             @StringRes int title,
                             @StringRes int message) {
        alert(context, title, message, null, null);
    }

    public static void setDialogs(@Nullable String text,
                                  @NonNull Context context,
                                  @Nullable android.content.DialogInterface.OnClickListener onClickListener) {
        // Null or empty text shows nothing, and so does a context that is a finishing activity.
        if (TextUtils.isEmpty(text)) return;

        if (context instanceof Activity && ((Activity) context).isFinishing()) return;

        SpannableString message = new SpannableString(text);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // text into URL spans.
        Linkify.addLinks(message, Linkify.ALL);

        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context, R.style.AlertDialogCustom).setPositiveButton(R.string.ok, onClickListener)
                .setTitle(context.getString(R.string.app_name))
                .setMessage(message)
                .setCancelable(true)
                .create();


        dialog.show();

        // The message view can only be found after show() has built the dialog's content. Without
        // LinkMovementMethod, the link spans would be drawn but tapping them would do nothing.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
