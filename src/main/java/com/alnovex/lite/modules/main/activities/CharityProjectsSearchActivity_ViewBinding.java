/*
 * Binds CharityProjectsSearchActivity's views with ButterKnife. The constructor finds each
 * required view under the root, assigns it to the matching activity field and hooks the
 * apply_filter view to onApplyFilterClicked, and unbind reverses every step. The base class binds
 * the toolbar fields first and is unbound last, and unbind may run only once per binding.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.RecyclerEmptyView;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class CharityProjectsSearchActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CharityProjectsSearchActivity target;

  /**
   * Keeps the apply-filter view so unbind can detach its click listener.
   */
  private View view2131230792;

  @UiThread
  public CharityProjectsSearchActivity_ViewBinding(CharityProjectsSearchActivity target) {
    // Uses the window's decor view as root, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharityProjectsSearchActivity_ViewBinding(CharityProjectsSearchActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the view is missing or of another type; the quoted text
    // names the field in that error.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.charity_search_view, "field 'searchView'", SearchView.class);
    target.noMessagesText = Utils.findRequiredViewAsType(source, R.id.no_messages_text, "field 'noMessagesText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerEmptyView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.statusSpinner = Utils.findRequiredViewAsType(source, R.id.status_spinner, "field 'statusSpinner'", AppCompatSpinner.class);
    target.ownerSpinner = Utils.findRequiredViewAsType(source, R.id.owner_spinner, "field 'ownerSpinner'", AppCompatSpinner.class);
    target.sortParamsSpinner = Utils.findRequiredViewAsType(source, R.id.sort_params_spinner, "field 'sortParamsSpinner'", AppCompatSpinner.class);
    target.sortTypeSpinner = Utils.findRequiredViewAsType(source, R.id.sort_type_spinner, "field 'sortTypeSpinner'", AppCompatSpinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.apply_filter, "method 'onApplyFilterClicked'");
    view2131230792 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap applies the
    // filter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyFilterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CharityProjectsSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.navigationView = null;
    target.searchView = null;
    target.noMessagesText = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.statusSpinner = null;
    target.ownerSpinner = null;
    target.sortParamsSpinner = null;
    target.sortTypeSpinner = null;

    // Clearing the listener drops the view's reference to the activity.
    view2131230792.setOnClickListener(null);
    view2131230792 = null;

    super.unbind();
  }
}
