/*
 * Shows a single charity project that arrives as a Parceler-wrapped "charity_project" extra: an
 * image slider, descriptions with links, dates, goal progress, status, and a horizontal list of
 * supporters. Everything except the supporters is filled once in initContent from the object
 * passed in. The presenter request made in onCreate only fills or hides the supporters section.
 * The donate button is visible only when the status is active or new and the auth state equals
 * AUTHORIZED_BIO. Tapping an image opens a full-screen viewer, and the position it returns is
 * applied back to the slider.
 */
package com.alnovex.lite.modules.chat.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AppBarStateChangeListener;
import com.alnovex.lite.custom_views.CircularProgressBar;
import com.alnovex.lite.custom_views.ImageSlideViewPager;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.custom_views.image_slider.ImageSliderAdapter;
import com.alnovex.lite.custom_views.image_slider.OnImageClickListener;
import com.alnovex.lite.modules.chat.adapters.CharitySupportersListAdapter;
import com.alnovex.lite.modules.chat.dialogs.DonateFundsDialog;
import com.alnovex.lite.modules.chat.presenters.CharitySupportersPresenter;
import com.alnovex.lite.modules.chat.views.CharitySupportersView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.response.CharitySupporter;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.spans.LinkOnlyMovementMethod;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

public class CharityProjectDetailsActivity extends BaseToolbarActivity implements OnImageClickListener, CharitySupportersView
{
	/**
	 * Uses a generic title when no project was passed in.
	 */
	@Override
	public final String setToolbarTitle()
	{
		return charityResponse != null ? charityResponse.getName() : getString(R.string.charity_project_details);
	}

	@BindView(R.id.appbar)
	AppBarLayout appBarLayout;
	@BindView(R.id.collapsing_layout)
	CollapsingToolbarLayout collapsingToolbarLayout;
	@BindView(R.id.project_status)
	TextView projectStatus;
	@BindView(R.id.project_country)
	TextView projectCountry;
	@BindView(R.id.country_flag)
	ImageView countryFlag;
	@BindView(R.id.project_currency)
	TextView projectCurrency;
	@BindView(R.id.current_amount)
	TextView currentAmount;
	@BindView(R.id.full_amount)
	TextView fullAmount;
	@BindView(R.id.project_goal)
	TextView projectGoal;
	@BindView(R.id.project_category)
	TextView projectCategory;
	@BindView(R.id.created_time)
	TextView createdTime;
	@BindView(R.id.updated_time)
	TextView lastUpdatedTime;
	@BindView(R.id.project_type)
	TextView projectType;
	@BindView(R.id.currency)
	TextView currency;
	@BindView(R.id.donate)
	AppCompatButton donateButton;
	@BindView(R.id.featured_text)
	TextView featuredText;
	@BindView(R.id.project_name)
	EmojiconTextView projectName;
	@BindView(R.id.short_description)
	EmojiconTextView shortDescription;
	@BindView(R.id.description)
	EmojiconTextView description;
	@BindView(R.id.linear_progress)
	NumberProgressBar linearCharityProgress;
	@BindView(R.id.circularProgress)
	CircularProgressBar circularProgressBar;
	@BindView(R.id.ubi_label)
	TextView ubiLabel;
	@BindView(R.id.image_slider)
	ImageSlideViewPager imageSlider;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.influencers_recycler)
	RecyclerEmptyView influencersRecycler;
	@BindView(R.id.empty_text)
	TextView emptyText;
	@BindView(R.id.make_donation_text)
	TextView makeDonationText;
	@BindView(R.id.influencers_header)
	View influencersHeader;
	@BindView(R.id.influencers_recycler_wrapper)
	View influencersRecyclerWrapper;
	/**
	 * onActivityResult uses this request code to recognise the result coming back from the image
	 * viewer.
	 */
	private static final int IMAGE_FULL_VIEW_REQUEST = 1000;

	private CharityResponse charityResponse;
	private CharitySupportersPresenter charitySupportersPresenter;
	private CharitySupportersListAdapter supportersListAdapter;
	/**
	 * This list is shared with the supporters adapter and is refilled in place.
	 */
	private List<CharitySupporter> charitySupporters = new ArrayList<>();
	/**
	 * This list backs the slider and is also sent to the viewer, so the same index means the same
	 * image in both.
	 */
	private List<String> imageUrls = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.charityResponse = Parcels.unwrap(getIntent().getParcelableExtra("charity_project"));
		super.onCreate(savedInstanceState);
		charitySupportersPresenter = new CharitySupportersPresenter(this);
		// The supporters come from this request by room id, and the answer arrives in
		// onGetCharityDetails or onGetCharityDetailsError.
		if (charityResponse != null)
		{
			charitySupportersPresenter.getCharityDetails(charityResponse.getRoomId());
		}
		// The navigation icon follows the collapse state: the white arrow is used when expanded
		// and the other arrow when collapsed, matching the title colours set just below.
		appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
			@Override
			public void onStateChanged(AppBarLayout appBarLayout, State state)
			{
				if (state == State.COLLAPSED)
				{
					getToolbar().setNavigationIcon(R.drawable.ic_baseline_arrow_back_24px);
				}
				else if (state == State.EXPANDED)
				{
					getToolbar().setNavigationIcon(R.drawable.ic_baseline_arrow_white_24px);
				}
			}
		});
		collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#ffffff"));
		collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#000000"));
		initContent();
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.activity_charity_project_details;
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

	private void initContent()
	{
		if (charityResponse == null)
		{
			return;
		}

		// The avatar is always the first entry, followed by each media URL in order; for example,
		// two media items give a list of three.
		imageUrls.add(0, (charityResponse.getAvatar()));
		if (charityResponse.getMediaInfoList() != null && charityResponse.getMediaInfoList().size() > 0)
		{
			for (int i = 0; i < charityResponse.getMediaInfoList().size(); i++)
			{
				imageUrls.add(charityResponse.getMediaInfoList().get(i).getUrl());
			}
		}
		setProgressBars();
		shortDescription.setMovementMethod(new LinkOnlyMovementMethod());
		description.setMovementMethod(new LinkOnlyMovementMethod());
		shortDescription.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils
				.getCharSequencesWithLinks(charityResponse.getShortDescription()), 0));
		description.setText(TextFormatUtils.formatCodeBlocks(TextFormatUtils.getCharSequencesWithLinks(charityResponse.getDescription()), 0));
		projectName.setText(charityResponse.getName());

		// Only the first category is shown; an empty list leaves the category text as the layout
		// defines it.
		if (charityResponse.getCategories().size() > 0)
		{
			projectCategory.setText(charityResponse.getCategories().get(0));
		}
		projectType.setText(charityResponse.getType());
		// The timestamps are multiplied by 1000 because Date takes milliseconds, so the stored
		// values are treated as seconds; for example, 1500000000 becomes 1500000000000 ms. An
		// update time of zero is shown as the "never" string instead of a date.
		createdTime.setText(DateTool.getDate(new Date(charityResponse.getDateCreated() * 1000), "dd MMMM yyyy, HH:mm"));
		if (charityResponse.getDateUpdated() == 0)
		{
			lastUpdatedTime.setText(getString(R.string.never));
		}
		else
		{
			lastUpdatedTime.setText(DateTool.getDate(new Date(charityResponse.getDateUpdated() * 1000), "dd MMMM yyyy, HH:mm"));
		}

		projectCurrency.setText(charityResponse.getCurrency());
		projectGoal.setText(WalletUtils.formatWithDecimal(charityResponse.getGoal()));
		projectCountry.setText(charityResponse.getCountryCode());
		// Flag drawables are named after the lowercase country code
		int resID =
				getApplicationContext().getResources().getIdentifier(charityResponse.getCountryCode() != null ? charityResponse.getCountryCode().toLowerCase()
						: "", "drawable", getApplicationContext().getPackageName());
		Glide.with(this).load(resID).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(countryFlag);
		// This runs before the auth check below, so that check can hide a donate button this
		// method made visible.
		setProjectStatus();
		ImageSliderAdapter adapter = new ImageSliderAdapter(this, imageUrls, 1, this);
		imageSlider.setAdapter(adapter);
		// Passing true makes the tabs refresh when the slider adapter's content changes, so there
		// is one tab per image.
		tabLayout.setupWithViewPager(imageSlider, true);
		emptyText.setText(getString(R.string.no_supporters_yet));
		supportersListAdapter = new CharitySupportersListAdapter(this, charitySupporters);
		influencersRecycler.setEmptyView(emptyText);
		influencersRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		influencersRecycler.setAdapter(supportersListAdapter);
		// Turning off nested scrolling keeps this horizontal list's scrolls from being passed up
		// to the collapsing app bar.
		influencersRecycler.setNestedScrollingEnabled(false);
		// Only the value 1 marks a project as featured; any other value hides the label.
		featuredText.setVisibility(charityResponse.getFeatured() == 1 ? View.VISIBLE : View.GONE);
		featuredText.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_baseline_stars_24px), null, null, null);
		ubiLabel.setVisibility(charityResponse.isUbiProject() ? View.VISIBLE : View.GONE);
		// Any auth state other than AUTHORIZED_BIO hides the button, whatever setProjectStatus
		// decided.
		if (!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO))
		{
			donateButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The progress amount is passed as a string together with the goal, and the single integer
	 * returned drives both the linear and the circular bar, so the two always agree.
	 */
	private void setProgressBars()
	{
		int progressPrefix = Utils.calculateProgress(String.valueOf(charityResponse.getGoalProgress()), charityResponse.getGoal());

		currency.setText(WalletUtils.getCurrencySymbol(charityResponse.getCurrency()));
		currentAmount.setText(WalletUtils.formatWithDecimal(String.valueOf(charityResponse.getGoalProgress())));
		fullAmount.setText(WalletUtils.formatWithDecimal(String.valueOf(charityResponse.getGoal())));
		linearCharityProgress.setProgress(progressPrefix);
		circularProgressBar.setProgress(progressPrefix);
	}

	private void setProjectStatus()
	{
		// The starting colour stays only in the default case, for statuses not listed below.
		String status;
		int color = Color.parseColor("#828282");
		// Active and new projects allow donating. Finished, rejected and both closed states hide
		// the button and make the prompt INVISIBLE, which keeps its space, rather than GONE. The
		// two closed states use localized strings, while the others show the raw status passed
		// through capitaliseFirstLetter.
		switch (charityResponse.getStatus())
		{
			case "active":
				status = Utils.capitaliseFirstLetter(charityResponse.getStatus());
				color = Color.parseColor("#01a2ff");
				donateButton.setVisibility(View.VISIBLE);
				makeDonationText.setVisibility(View.VISIBLE);
				break;
			case "new":
				status = Utils.capitaliseFirstLetter(charityResponse.getStatus());
				color = Color.parseColor("#55c1ff");
				donateButton.setVisibility(View.VISIBLE);
				makeDonationText.setVisibility(View.VISIBLE);
				break;
			case "finished":
				status = Utils.capitaliseFirstLetter(charityResponse.getStatus());
				color = Color.parseColor("#24b47e");
				donateButton.setVisibility(View.GONE);
				makeDonationText.setVisibility(View.INVISIBLE);
				break;
			case "rejected":
				status = Utils.capitaliseFirstLetter(charityResponse.getStatus());
				color = Color.parseColor("#ede81f38");
				donateButton.setVisibility(View.GONE);
				makeDonationText.setVisibility(View.INVISIBLE);
				break;
			case "closed_admin":
				status = getString(R.string.closed_by_admin);
				color = Color.parseColor("#ede81f38");
				donateButton.setVisibility(View.GONE);
				makeDonationText.setVisibility(View.INVISIBLE);
				break;
			case "closed_user":
				status = getString(R.string.closed_by_user);
				color = Color.parseColor("#ede81f38");
				donateButton.setVisibility(View.GONE);
				makeDonationText.setVisibility(View.INVISIBLE);
				break;
			default:
				status = Utils.capitaliseFirstLetter(charityResponse.getStatus());
				donateButton.setVisibility(View.GONE);
				makeDonationText.setVisibility(View.INVISIBLE);
				break;
		}

		// A single colour is applied to the status, both progress bars and the raised amount, so
		// they always match.
		projectStatus.setText(status);
		projectStatus.setTextColor(color);
		linearCharityProgress.setReachedBarColor(color);
		linearCharityProgress.setProgressTextColor(color);
		circularProgressBar.setProgressColor(color);
		currency.setTextColor(color);
		currentAmount.setTextColor(color);
	}

	@Override
	public void onImageClick(String url, ImageView imageView, int position)
	{
		// The whole URL list and the tapped position are sent, so the viewer can page through
		// every image starting from the one tapped.
		Intent intent = new Intent(this, ImageViewerActivity.class);
		intent.putStringArrayListExtra("image_urls", ((ArrayList<String>) imageUrls));
		intent.putExtra("current_image", position);
		startActivityForResult(intent, IMAGE_FULL_VIEW_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode)
		{
			case IMAGE_FULL_VIEW_REQUEST:
				if (resultCode == Activity.RESULT_OK && intent != null)
				{
					// The slider moves to the image last shown in the viewer; if the extra is
					// missing, the slider keeps its current page.
					int currentPosition = intent.getIntExtra("current_image", imageSlider.getCurrentItem());
					imageSlider.setCurrentItem(currentPosition);
				}
				break;
			default:
				break;
		}
	}

	@OnClick(R.id.donate)
	protected void onDonateClicked()
	{
		DonateFundsDialog donateFundsDialog = new DonateFundsDialog();
		// The dialog receives the same project object that this screen displays.
		donateFundsDialog.setCharityResponse(charityResponse);
		if (getSupportFragmentManager().findFragmentByTag(DonateFundsDialog.class.getSimpleName()) == null)
		{
			donateFundsDialog.show(getSupportFragmentManager(), DonateFundsDialog.class.getSimpleName());
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	@OnClick(2131230780)
	protected void onAllDonationsListClicked()
	{
		// The room id is sent as the "charity_id" extra that CharityDonationListActivity reads for
		// its request.
		Intent intent = new Intent(this, CharityDonationListActivity.class);
		intent.putExtra("charity_id", charityResponse.getRoomId());
		startActivity(intent);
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

	}

	@Override
	public void hideLoading()
	{

	}

	@Override
	public void onGetCharityDetails(CharityResponse charityResponse)
	{
		if (isFinishing())
		{
			return;
		}
		// When the supporters are null or empty, the header and the list wrapper are hidden.
		// Otherwise both are shown and the shared list is refilled in place. Only the supporters
		// are taken from this reply.
		if (charityResponse.getCharitySupporters() == null || charityResponse.getCharitySupporters().isEmpty())
		{
			influencersHeader.setVisibility(View.GONE);
			influencersRecyclerWrapper.setVisibility(View.GONE);
		}
		else
		{
			influencersHeader.setVisibility(View.VISIBLE);
			influencersRecyclerWrapper.setVisibility(View.VISIBLE);
			this.charitySupporters.clear();
			this.charitySupporters.addAll(charityResponse.getCharitySupporters());
			// The adapter is null when initContent returned early because no project was passed
			// in.
			if (supportersListAdapter != null)
			{
				supportersListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onGetCharityDetailsError(Throwable error)
	{
		if (isFinishing())
		{
			return;
		}
		// On error the section is hidden, just as when there are no supporters.
		influencersHeader.setVisibility(View.GONE);
		influencersRecyclerWrapper.setVisibility(View.GONE);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Resume, pause and destroy are passed on to the presenter after the base class has
		// handled them.
		this.charitySupportersPresenter.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		this.charitySupportersPresenter.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		this.charitySupportersPresenter.onDestroy();
	}
}
