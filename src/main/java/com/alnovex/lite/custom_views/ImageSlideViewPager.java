package com.alnovex.lite.custom_views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that pages through a row of images, one image a page.
 */
public class ImageSlideViewPager extends ViewPager {

    public ImageSlideViewPager(Context context) {
        super(context);
    }

    public ImageSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
