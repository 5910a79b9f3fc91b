package com.alnovex.lite.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.alnovex.lite.utils.spans.URLSpanNoUnderline;

/**
 * A slash command in a message, such as "/profile_edit"; a tap routes it through
 * RoutesController. The command lives in a field, and the base class gets an empty URL.
 */
public class CommandMentionSpan extends URLSpanNoUnderline {

    private String command;
    private int direction;

    public CommandMentionSpan(String command, int direction) {
        super("");
        this.command = command;
        this.direction = direction;
    }

    @Override
    public void onClick(View widget) {
        RoutesController.processRouting(widget.getContext(), command);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Direction 0 draws blue; any other value draws near-black.
        textPaint.setColor(Color.parseColor(direction == 0 ? "#1492FF" : "#de000000"));
        textPaint.setUnderlineText(false);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
