/*
 * Hashtag span: a tap shows the tag in a toast and copies it to the clipboard. It is drawn at 15
 * dp, sans serif, without underline, blue when direction is 0 and dark otherwise.
 */
package com.alnovex.lite.utils.spans;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.Utils;

public class HashTagMentionSpan extends URLSpanNoUnderline {

    private String hashTag;
    private int direction;

    public HashTagMentionSpan(String url, int direction) {
        // The tag lives only in hashTag, and the base span gets an empty URL. onClick never calls
        // super, so no link is opened.
        super("");
        this.hashTag = url;
        this.direction = direction;
    }

    @Override
    public void onClick(View widget) {
        CustomToast.showCustomToast(widget.getContext(), hashTag);
        Utils.copyToClipboard(widget.getContext(), hashTag, false);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setTextSize(Utils.dpToPx(15f));
        // Any nonzero direction gets the dark color.
        textPaint.setColor(Color.parseColor(direction == 0 ? "#1492FF" : "#de000000"));
        textPaint.setUnderlineText(false);
        textPaint.setTypeface(Typeface.SANS_SERIF);

    }
}
