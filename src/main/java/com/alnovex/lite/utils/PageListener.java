/*
 * Empty implementations of every ViewPager page-change callback, so that subclasses override only
 * the callbacks they need.
 */
package com.alnovex.lite.utils;

import android.support.v4.view.ViewPager;

public abstract class PageListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
