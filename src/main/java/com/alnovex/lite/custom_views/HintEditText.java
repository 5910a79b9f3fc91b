package com.alnovex.lite.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Phone number field that shows the rest of the number's pattern after what has been typed: a
 * short line under each digit still to come, a gap for each space. With the pattern "XXX XXXX"
 * and "12" typed, one line follows for the third digit, then a gap, then four lines.
 */
public class HintEditText extends AppCompatEditText {

    private String hintText;
    private float textOffset;
    private float spaceSize;
    private float numberSize;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HintEditText(Context context) {
        super(context);
        linePaint.setColor(0xffb5b5b5);
    }

    public HintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xffb5b5b5);
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String value) {
        hintText = value;
        onTextChange();
    }

    public void setLineWidth(float width) {
        linePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** Measures the typed text again; call it after the text has changed. */
    public void onTextChange() {
        textOffset = length() > 0 ? getPaint().measureText(getText(), 0, length()) : 0;
        spaceSize = getPaint().measureText(" ");
        numberSize = getPaint().measureText("1");
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onTextChange();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hintText == null || length() >= hintText.length()) return;
        float y = getBaseline() + getPaint().descent() / 2;
        float offsetX = getCompoundPaddingLeft() + textOffset - getScrollX();
        for (int a = length(); a < hintText.length(); a++) {
            if (hintText.charAt(a) == ' ') {
                offsetX += spaceSize;
            } else {
                float gap = numberSize / 6;
                canvas.drawLine(offsetX + gap, y, offsetX + numberSize - gap, y, linePaint);
                offsetX += numberSize;
            }
        }
    }
}
