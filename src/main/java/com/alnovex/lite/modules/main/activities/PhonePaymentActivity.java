/*
 * Runs a two-step phone payment flow in a non-swipable pager: page 0 enters the payment and page 1
 * confirms it. Both fragments receive this activity as their PhonePaymentRouter and move between
 * pages through nextPage and prevPage. On page 1, the back key and the toolbar's up button return
 * to page 0. On page 0 they leave the activity.
 */
package com.alnovex.lite.modules.main.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.alnovex.lite.modules.main.dialog.PhonePaymentInfoBottomDialog;
import com.alnovex.lite.modules.main.fragments.PhonePaymentConfirmationFragment;
import com.alnovex.lite.modules.main.fragments.PhonePaymentFragment;
import com.alnovex.lite.modules.main.model.PhonePayment;
import com.alnovex.lite.modules.main.views.PhonePaymentRouter;
import com.alnovex.lite.storage.Prefs;

public class PhonePaymentActivity extends ChatBaseActivity implements PhonePaymentRouter {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_shadow) View toolbarShadow;
  @BindView(R.id.pager) NonSwipableViewPager viewPager;

  private ViewPagerAdapter viewPagerAdapter;

  @Override
  public void onCreate(Bundle enabled) {
    super.onCreate(enabled);
    setContentView(R.layout.activity_phone_payment);
    // Binding must follow setContentView and come before the init methods, which use the bound
    // views.
    ButterKnife.bind(this);
    initToolbar();
    initViewPager();
  }

  private void initViewPager() {

    viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());

    // Adding order fixes the page indexes: the entry fragment is page 0 and the confirmation is
    // page 1.
    Fragment frgmntStepOne = PhonePaymentFragment.newInstance(this);
    viewPagerAdapter.addFragment(frgmntStepOne, null);

    Fragment frgmntStepTwo = PhonePaymentConfirmationFragment.newInstance(this);
    viewPagerAdapter.addFragment(frgmntStepTwo, null);

    viewPager.setAdapter(viewPagerAdapter);
    // A limit of 2 keeps both pages attached while either one is shown.
    viewPager.setOffscreenPageLimit(2);

    // The info dialog appears once. The stored flag is set right after it is shown, so it is not
    // shown on later launches.
    if (!Prefs.getMobilePaymentDialogState()) {
      PhonePaymentInfoBottomDialog chooserDialog = new PhonePaymentInfoBottomDialog();
      chooserDialog.show(getSupportFragmentManager(), PhonePaymentInfoBottomDialog.class.getSimpleName());

      Prefs.saveMobilePaymentDialogState(true);
    }

  }

  private void initToolbar() {
    setSupportActionBar(toolbar);

    final ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setTitle(getString(R.string.mobile_payment_title));
    }

    // Below API 21 the toolbar gets no elevation shadow, so a separate shadow view is shown
    // instead.
    if (Build.VERSION.SDK_INT < 21) {
      toolbarShadow.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      if (viewPager.getCurrentItem() == 1) {
        prevPage();
        // Returning false here skips super, so page 1's up press only moves back a page.
        return false;
      } else finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void nextPage(PhonePayment payment) {
    int currentPosition = viewPager.getCurrentItem() + 1;

    // Before moving to the confirmation page, the payment is pushed into it. For example, nextPage
    // on page 0 gives position 1, which updates the fragment and then switches to it.
    if (currentPosition == 1) {
      ((PhonePaymentConfirmationFragment) viewPagerAdapter.getItem(currentPosition)).updateView(payment);
    }

    viewPager.setCurrentItem(currentPosition, true);
  }

  @Override
  public void prevPage() {
    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
  }

  @Override
  public void onBackPressed() {

    // On page 1, back moves to page 0 instead of closing the activity.
    if (viewPager.getCurrentItem() == 1) {
      prevPage();
      return;
    }

    super.onBackPressed();
  }
}
