package com.alnovex.lite.utils.spans;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

/**
 * Mention span drawn in a fixed dark color without underline. Its click only runs the base URLSpan
 * handling for the URL it was built with.
 */
public class UserMentionSpan extends URLSpanNoUnderline {
    public UserMentionSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        super.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The fixed color replaces the link color set by the base class.
        ds.setColor(Color.parseColor("#de000000"));
        ds.setUnderlineText(false);
    }
}
