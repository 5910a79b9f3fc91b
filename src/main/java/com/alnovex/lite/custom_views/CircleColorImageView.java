/*
 * Image view whose background is the circle_tintable drawable, tinted with the color from the
 * first CircleColorImageView attribute, or white when attrs is null or the attribute is not set.
 */
package com.alnovex.lite.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.alnovex.lite.R;

public class CircleColorImageView extends AppCompatImageView {

    public CircleColorImageView(Context context) {
        this(context, null);
    }

    public CircleColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleColorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int color = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleColorImageView, 0, 0);
            color = a.getColor(0, Color.WHITE);
            a.recycle();
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.circle_tintable);
        // SRC_IN keeps the drawable's shape from its alpha and replaces its colors with the tint
        // color.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        setBackgroundDrawable(drawable);
    }
}
