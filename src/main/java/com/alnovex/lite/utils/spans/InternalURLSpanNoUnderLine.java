package com.alnovex.lite.utils.spans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside the app's own text: a tap runs the given listener; drawn in the link colour
 * without underline.
 */
public class InternalURLSpanNoUnderLine extends ClickableSpan {

    private final View.OnClickListener listener;

    public InternalURLSpanNoUnderLine(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
