/*
 * Hosts two ChatContactsFragment pages, created with the arguments 1 and 2, in a ViewPager driven
 * by a two-button RadioGroup. Checking the left or right tab moves the pager to page 0 or 1. The
 * bindings are created in onCreateView and released in onDestroy.
 */
package com.alnovex.lite.modules.main.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.fragments.ChatContactsFragment;
import com.alnovex.lite.modules.main.adapters.ViewPagerAdapter;

public class WalletFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    private Unbinder unbinder;

    @BindView(R.id.wallet_tabs)
    RadioGroup walletTabs;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public static WalletFragment newInstance() {
        return new WalletFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        unbinder = ButterKnife.bind(this, view);
        walletTabs.setOnCheckedChangeListener(this);
        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(ChatContactsFragment.newInstance(1), null);
        adapter.addFragment(ChatContactsFragment.newInstance(2), null);
        viewPager.setAdapter(adapter);
        // A limit of 2 is more than two pages need, so both pages stay created while swiping.
        viewPager.setOffscreenPageLimit(2);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Only the tabs drive the pager: no page-change listener is registered here, so swiping does
     * not change the checked tab, and unknown ids are ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.left_tab: {
                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.right_tab: {
                viewPager.setCurrentItem(1);
                break;
            }
        }
    }
}
