/*
 * Shows the donations made to one charity in a pull-to-refresh list, with an empty-state text when
 * there are none. The charity id comes from the "charity_id" intent extra. onCreate builds the
 * presenter and the list, then requests the data once. The presenter answers through
 * onGetCharityDonations or onGetCharityDonationsError, and drives the spinner through showLoading
 * and hideLoading. The isLoading flag is shared by the refresh listener and both callbacks, so a
 * swipe cannot start a second request while one is pending. Resume, pause and destroy are passed
 * on to the presenter.
 */
package com.alnovex.lite.modules.chat.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import butterknife.BindView;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.chat.adapters.CharityDonationsListAdapter;
import com.alnovex.lite.modules.chat.presenters.CharityDonationPresenter;
import com.alnovex.lite.modules.chat.views.CharityDonationView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;
import com.alnovex.lite.storage.models.response.CharityDonation;

import java.util.ArrayList;
import java.util.List;

public class CharityDonationListActivity extends BaseToolbarActivity implements CharityDonationView
{

	@Override
	public final String setToolbarTitle()
	{
		return getString(R.string.all_charity_donations);
	}

	/**
	 * initContent uses these views right after super.onCreate returns, so they must already be
	 * bound by then; the binding's unbind sets them back to null.
	 */
	@BindView(R.id.recycler)
	RecyclerEmptyView recyclerView;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.empty_text)
	TextView noDonationsText;

	CharityDonationPresenter charityDonationPresenter;
	private CharityDonationsListAdapter charityDonationsListAdapter;
	/**
	 * This one list object is handed to the adapter, so results are copied into it in place rather
	 * than assigned as a new list.
	 */
	private List<CharityDonation> charityDonations = new ArrayList<>();
	/**
	 * Stays null when the intent has no "charity_id" extra, and is passed to the presenter
	 * unchanged.
	 */
	String charityId;
	boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The id is read before the presenter exists and before the first request, which needs it.
		if (getIntent() != null && getIntent().hasExtra("charity_id"))
		{
			charityId = getIntent().getStringExtra("charity_id");
		}
		super.onCreate(savedInstanceState);
		charityDonationPresenter = new CharityDonationPresenter(this);
		initContent();

		// Ignore pull-to-refresh while a request is still in flight
		swipeRefreshLayout.setOnRefreshListener(() -> {
			if (!isLoading)
			{
				isLoading = true;
				charityDonationPresenter.getCharityFinancialDetails(charityId);
			}
		});
		// This is the first load; its result arrives in onGetCharityDonations.
		isLoading = true;
		charityDonationPresenter.getCharityFinancialDetails(charityId);

	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.activity_charity_donation_list;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The adapter wraps the shared charityDonations list, and the fall-down layout animation set
	 * here is the one runLayoutAnimation replays.
	 */
	private void initContent()
	{
		noDonationsText.setText(getString(R.string.no_donations_yet));
		charityDonationsListAdapter = new CharityDonationsListAdapter(this, charityDonations);
		recyclerView.setEmptyView(noDonationsText);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(charityDonationsListAdapter);
		final LayoutAnimationController controller =
				AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
		recyclerView.setLayoutAnimation(controller);
	}

	/**
	 * Notifying first and then scheduling the animation makes every result replay the entry
	 * animation over the new rows.
	 */
	private void runLayoutAnimation()
	{
		charityDonationsListAdapter.notifyDataSetChanged();
		recyclerView.scheduleLayoutAnimation();
	}

	@Override
	public void onGetCharityDonations(List<CharityDonation> charityDonations)
	{
		if (isFinishing())
		{
			return;
		}
		isLoading = false;
		// A null result keeps the old rows but still re-animates them, while an empty list clears
		// the rows so the empty text appears.
		if (charityDonations != null)
		{
			this.charityDonations.clear();
			this.charityDonations.addAll(charityDonations);
		}
		runLayoutAnimation();
	}

	@Override
	public void onGetCharityDonationsError(Throwable e)
	{
		// Only the flag is reset, so a later swipe can retry; the rows shown stay as they were.
		isLoading = false;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		this.charityDonationPresenter.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		this.charityDonationPresenter.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		this.charityDonationPresenter.onPause();
	}

	@Override
	public void showRetryView()
	{

	}

	@Override
	public void hideRetryView()
	{

	}

	@Override
	public void showLoading()
	{
		if (isFinishing())
		{
			return;
		}
		// Views are nulled on unbind, so a late presenter callback may find no layout.
		if (swipeRefreshLayout != null)
		{
			swipeRefreshLayout.setRefreshing(true);
		}
	}

	@Override
	public void hideLoading()
	{
		if (isFinishing())
		{
			return;
		}
		if (swipeRefreshLayout != null)
		{
			swipeRefreshLayout.setRefreshing(false);
		}

	}
}
