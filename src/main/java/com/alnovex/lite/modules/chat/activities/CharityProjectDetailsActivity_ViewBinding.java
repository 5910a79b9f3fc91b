/*
 * Looks up the views of a charity project details screen in a given root view, stores them in the
 * activity's fields and attaches click handlers for the donate button and the all-donations view.
 * Binding happens in the constructor, and unbind reverses it. Construction first lets the base
 * toolbar binding run. Then each view is located by id and assigned to the target. The two
 * clickable views are also kept in this object so that unbind can detach their listeners. Unbind
 * clears every field and may be called only once.
 */
package com.alnovex.lite.modules.chat.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircularProgressBar;
import com.alnovex.lite.custom_views.ImageSlideViewPager;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

import github.ankushsachdeva.emojicon.EmojiconTextView;

public class CharityProjectDetailsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private CharityProjectDetailsActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the donate view.
   */
  private View donateView;

  /**
   * Kept only so that unbind can remove the click listener from the all-donations view.
   */
  private View allDonationsView;

  @UiThread
  public CharityProjectDetailsActivity_ViewBinding(CharityProjectDetailsActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // window. The activity's content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharityProjectDetailsActivity_ViewBinding(final CharityProjectDetailsActivity target,
      View source) {
    // The base class binds its own toolbar views before this class binds the project fields.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong class. The quoted
    // text only names the field in that error message.
    target.circularProgressBar = Utils.findRequiredViewAsType(source, R.id.circularProgress, "field 'circularProgressBar'", CircularProgressBar.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EmojiconTextView.class);
    target.shortDescription = Utils.findRequiredViewAsType(source, R.id.short_description, "field 'shortDescription'", EmojiconTextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.currentAmount = Utils.findRequiredViewAsType(source, R.id.current_amount, "field 'currentAmount'", TextView.class);
    target.fullAmount = Utils.findRequiredViewAsType(source, R.id.full_amount, "field 'fullAmount'", TextView.class);
    target.linearCharityProgress = Utils.findRequiredViewAsType(source, R.id.linear_progress, "field 'linearCharityProgress'", NumberProgressBar.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", EmojiconTextView.class);
    target.projectType = Utils.findRequiredViewAsType(source, R.id.project_type, "field 'projectType'", TextView.class);
    target.projectCategory = Utils.findRequiredViewAsType(source, R.id.project_category, "field 'projectCategory'", TextView.class);
    target.createdTime = Utils.findRequiredViewAsType(source, R.id.created_time, "field 'createdTime'", TextView.class);
    target.lastUpdatedTime = Utils.findRequiredViewAsType(source, R.id.updated_time, "field 'lastUpdatedTime'", TextView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.projectGoal = Utils.findRequiredViewAsType(source, R.id.project_goal, "field 'projectGoal'", TextView.class);
    target.projectCurrency = Utils.findRequiredViewAsType(source, R.id.project_currency, "field 'projectCurrency'", TextView.class);
    target.imageSlider = Utils.findRequiredViewAsType(source, R.id.image_slider, "field 'imageSlider'", ImageSlideViewPager.class);
    // The donate view is fetched once as a plain View. The same instance then serves as the typed
    // field and carries the click listener, so both always refer to one view.
    view = Utils.findRequiredView(source, R.id.donate, "field 'donateButton' and method 'onDonateClicked'");
    target.donateButton = Utils.castView(view, R.id.donate, "field 'donateButton'", AppCompatButton.class);
    donateView = view;
    // The debouncing listener ignores a rapid repeat click, so onDonateClicked is not triggered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDonateClicked();
      }
    });
    target.projectStatus = Utils.findRequiredViewAsType(source, R.id.project_status, "field 'projectStatus'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.projectCountry = Utils.findRequiredViewAsType(source, R.id.project_country, "field 'projectCountry'", TextView.class);
    target.countryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'countryFlag'", ImageView.class);
    target.makeDonationText = Utils.findRequiredViewAsType(source, R.id.make_donation_text, "field 'makeDonationText'", TextView.class);
    target.influencersRecycler = Utils.findRequiredViewAsType(source, R.id.influencers_recycler, "field 'influencersRecycler'", RecyclerEmptyView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.featuredText = Utils.findRequiredViewAsType(source, R.id.featured_text, "field 'featuredText'", TextView.class);
    // These fields are typed as plain View, so no cast or type check is done beyond requiring that
    // the view exists.
    target.influencersHeader = Utils.findRequiredView(source, R.id.influencers_header, "field 'influencersHeader'");
    target.influencersRecyclerWrapper = Utils.findRequiredView(source, R.id.influencers_recycler_wrapper, "field 'influencersRecyclerWrapper'");
    target.ubiLabel = Utils.findRequiredViewAsType(source, R.id.ubi_label, "field 'ubiLabel'", TextView.class);
    // Only a click handler is bound here. The activity gets no field for this view, so the view is
    // reachable only through allDonationsView.
    view = Utils.findRequiredView(source, R.id.all_donations_view, "method 'onAllDonationsListClicked'");
    allDonationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAllDonationsListClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CharityProjectDetailsActivity target = this.target;
    // A second call to unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so a later unbind hits the guard even if clearing the fields
    // below throws.
    this.target = null;

    target.circularProgressBar = null;
    target.description = null;
    target.shortDescription = null;
    target.currency = null;
    target.currentAmount = null;
    target.fullAmount = null;
    target.linearCharityProgress = null;
    target.projectName = null;
    target.projectType = null;
    target.projectCategory = null;
    target.createdTime = null;
    target.lastUpdatedTime = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.projectGoal = null;
    target.projectCurrency = null;
    target.imageSlider = null;
    target.donateButton = null;
    target.projectStatus = null;
    target.tabLayout = null;
    target.projectCountry = null;
    target.countryFlag = null;
    target.makeDonationText = null;
    target.influencersRecycler = null;
    target.emptyText = null;
    target.featuredText = null;
    target.influencersHeader = null;
    target.influencersRecyclerWrapper = null;
    target.ubiLabel = null;

    // The anonymous listeners capture the activity. Removing them stops the views from keeping the
    // activity reachable after unbind.
    donateView.setOnClickListener(null);
    donateView = null;
    allDonationsView.setOnClickListener(null);
    allDonationsView = null;

    // The base class clears its toolbar bindings last, mirroring the order used in the
    // constructor.
    super.unbind();
  }
}
