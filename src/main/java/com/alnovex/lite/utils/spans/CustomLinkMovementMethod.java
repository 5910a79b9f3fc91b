/*
 * Link movement that clears the text selection when a touch ends or is cancelled, so a tapped link
 * is not left highlighted. Any exception from touch handling is printed and reported as not
 * handled.
 */
package com.alnovex.lite.utils.spans;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {
    @Override
    public boolean onTouchEvent(TextView aWidget, Spannable aBuffer, MotionEvent aEvent) {
        try {
            boolean result = super.onTouchEvent(aWidget, aBuffer, aEvent);
            if (aEvent.getAction() == MotionEvent.ACTION_UP
                    || aEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                Selection.removeSelection(aBuffer);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Returning false tells the TextView the event was not consumed.
            return false;
        }
    }
}
