package com.alnovex.lite.custom_views;

import android.support.design.widget.TabLayout;

/**
 * Tab listener for callers that only care about the tab that gets selected.
 */
public abstract class TabItemListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
