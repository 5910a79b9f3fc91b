package com.alnovex.lite.modules.authorization.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alnovex.lite.modules.main.fragments.BaseFragment;

import java.util.List;

/**
 * Pages of the sign-in and onboarding pagers, one fragment per step in the given order.
 */
public class AuthorizationAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public AuthorizationAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
