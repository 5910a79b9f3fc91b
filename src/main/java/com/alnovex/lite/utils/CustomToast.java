/*
 * Builds short toasts that show the app's custom_toast layout with the message in its text view.
 * When no layout inflater service is available, it falls back to a plain text toast.
 * makeCustomToast returns the toast for the caller to show; showCustomToast builds and shows it at
 * once.
 */
package com.alnovex.lite.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alnovex.lite.R;

public class CustomToast {

    private Toast toast;

    public static Toast makeCustomToast(Context context, String text) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        // Inflating with a null root means layout parameters declared on the layout's root element
        // are not applied.
        View layout = inflater.inflate(R.layout.custom_toast, null);
        ((TextView) layout.findViewById(R.id.text)).setText(text);

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);

        return toast;
    }

    public static void showCustomToast(Context context, String text) {
        // A null context is ignored here instead of showing anything.
        if (context == null) return;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            View layout = inflater.inflate(R.layout.custom_toast, null);
            ((TextView) layout.findViewById(R.id.text)).setText(text);

            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
    }

}
