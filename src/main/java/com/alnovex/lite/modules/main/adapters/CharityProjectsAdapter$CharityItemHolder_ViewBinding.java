/*
 * Looks up the thirteen views of a charity project card by id in the row view and stores them in a
 * CharityItemHolder, then nulls each of those fields on unbind. Each lookup is required, so the
 * row layout must contain every one of these ids.
 */
package com.alnovex.lite.modules.main.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.alnovex.lite.R;

public class CharityProjectsAdapter$CharityItemHolder_ViewBinding implements Unbinder {
  private CharityProjectsAdapter.CharityItemHolder target;

  @UiThread
  public CharityProjectsAdapter$CharityItemHolder_ViewBinding(
      CharityProjectsAdapter.CharityItemHolder target, View source) {
    this.target = target;

    // The tap target is kept as a plain View, the only lookup here without a type.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.currentAmount = Utils.findRequiredViewAsType(source, R.id.current_amount, "field 'currentAmount'", TextView.class);
    target.fullAmount = Utils.findRequiredViewAsType(source, R.id.full_amount, "field 'fullAmount'", TextView.class);
    // The progress bar is the NumberProgressBar library widget, cast to that class rather than to
    // a platform view.
    target.linearCharityProgress = Utils.findRequiredViewAsType(source, R.id.linear_progress, "field 'linearCharityProgress'", NumberProgressBar.class);
    // Some field names differ from their ids: imageView comes from project_image,
    // projectDescription from description and projectStatus from status.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.project_image, "field 'imageView'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", TextView.class);
    target.projectDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'projectDescription'", TextView.class);
    target.projectStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'projectStatus'", TextView.class);
    target.countryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'countryFlag'", ImageView.class);
    target.projectCountry = Utils.findRequiredViewAsType(source, R.id.project_country, "field 'projectCountry'", TextView.class);
    target.featuredText = Utils.findRequiredViewAsType(source, R.id.featured_text, "field 'featuredText'", TextView.class);
    target.ubiLabel = Utils.findRequiredViewAsType(source, R.id.ubi_label, "field 'ubiLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharityProjectsAdapter.CharityItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing fields means a repeated unbind throws instead of running
    // again.
    this.target = null;

    // The fields are cleared in the same order they were bound, leaving the holder with no view
    // references.
    target.content = null;
    target.currency = null;
    target.currentAmount = null;
    target.fullAmount = null;
    target.linearCharityProgress = null;
    target.imageView = null;
    target.projectName = null;
    target.projectDescription = null;
    target.projectStatus = null;
    target.countryFlag = null;
    target.projectCountry = null;
    target.featuredText = null;
    target.ubiLabel = null;
  }
}
