/*
 * Wallet-address span: a tap copies the address to the clipboard and shows a confirmation toast.
 * It is drawn in monospace at 14 dp, blue when direction is 0 and dark otherwise.
 */
package com.alnovex.lite.utils.spans;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.Utils;

public class WalletAddressMentionSpan extends URLSpanNoUnderline {

    private String url;
    private int direction;

    public WalletAddressMentionSpan(String url, int direction) {
        // The address lives only in url; the base span gets an empty URL, and that empty URL is
        // what the super.onClick at the end of onClick sees.
        super("");
        this.url = url;
        this.direction = direction;
    }

    @Override
    public void onClick(View widget) {
        Utils.copyToClipboard(widget.getContext(), url, false);
        CustomToast.showCustomToast(widget.getContext(), "Wallet address copied to clipboard");
        super.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor(direction == 0 ? "#1492FF" : "#de000000"));
        textPaint.setUnderlineText(false);
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(Utils.dpToPx(14f));
    }
}
