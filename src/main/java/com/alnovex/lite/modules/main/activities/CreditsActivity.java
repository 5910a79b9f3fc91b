/*
 * Steps a user through a loan request in three pages of a non-swipeable pager: entry fields,
 * payment, then confirmation. Each fragment receives the activity as its CreditsRouter and calls
 * onNextPage, onPrevPage or onFinish to move. Toolbar home and back step one page back and close
 * the screen only from the first page. The PhonePayment passed with the last forward step is
 * handed to the confirmation page before it is shown.
 */
package com.alnovex.lite.modules.main.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.NonSwipableViewPager;
import com.alnovex.lite.modules.chat.activities.ChatBaseActivity;
import com.alnovex.lite.modules.main.adapters.ViewPagerAdapter;
import com.alnovex.lite.modules.main.fragments.CreditsFieldsFragment;
import com.alnovex.lite.modules.main.fragments.CreditsPaymentConfirmationFragment;
import com.alnovex.lite.modules.main.fragments.CreditsPaymentFragment;
import com.alnovex.lite.modules.main.model.PhonePayment;
import com.alnovex.lite.modules.main.views.CreditsRouter;
import com.alnovex.lite.utils.Utils;

public class CreditsActivity extends ChatBaseActivity implements CreditsRouter {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_shadow)
    View toolbarShadow;

    @BindView(R.id.pager)
    NonSwipableViewPager viewPager;

    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credits);
        // Binding follows setContentView, since the views must exist first.
        ButterKnife.bind(this);
        initToolbar();
        initViewPager();
    }

    private void initViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment fixes the page indices 0, 1 and 2 that the navigation methods
        // rely on.
        viewPagerAdapter.addFragment(CreditsFieldsFragment.newInstance(this), null);
        viewPagerAdapter.addFragment(CreditsPaymentFragment.newInstance(this), null);
        viewPagerAdapter.addFragment(CreditsPaymentConfirmationFragment.newInstance(this), null);
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 2 keeps all three pages alive, so input on earlier pages survives moving
        // forward and back.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.request_loan));
        }
        // The separate shadow view is shown only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // On the first page home closes the screen; otherwise it goes back one page, and super
            // is still called afterwards.
            if(viewPager.getCurrentItem() == 0) {
                finish();
            } else {
                onPrevPage();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty: FAB icon and state changes are ignored on this screen.
     */
    @Override
    public void onFabIconChange(int iconRes) {

    }

    @Override
    public void onNextPage(PhonePayment phonePayment) {
        // A move past the last index is ignored, e.g. on page 2 of pages 0 to 2 the target 3 is
        // dropped.
        int currentItem = viewPager.getCurrentItem() + 1;
        if(currentItem > viewPagerAdapter.getLastItemIndex()) {
            return;
        }
        Utils.hideKeyboard(getCurrentFocus());
        // Stepping onto the last page, from 1 to 2, pushes phonePayment into the confirmation
        // fragment before the page slides in; the cast relies on that page being
        // CreditsPaymentConfirmationFragment.
        if(currentItem == viewPagerAdapter.getLastItemIndex()) {
            ((CreditsPaymentConfirmationFragment) viewPagerAdapter.getItem(currentItem)).updateView(phonePayment);
        }
        viewPager.setCurrentItem(currentItem, true);
    }

    @Override
    public void onPrevPage() {
        // From the first page the target is -1 and nothing happens.
        int currentItem = viewPager.getCurrentItem() - 1;
        if(currentItem < 0) {
            return;
        }
        viewPager.setCurrentItem(currentItem, true);
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back mirrors toolbar home.
        if(viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            onPrevPage();
        }
    }

    @Override
    public void onFabChangeState(boolean hidden) {

    }
}
