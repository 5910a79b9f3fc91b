package com.alnovex.lite.utils.spans;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * URL span drawn without an underline; the base class still applies the link color. The mention
 * spans build on it.
 */
public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
