/*
 * Connects a CountryCodeSearchStickyAdapter.CountryHolder to the views inside its row using
 * ButterKnife. The constructor looks up each view by resource ID and writes it into the holder's
 * package-visible fields. unbind later sets those same fields to null so the holder no longer
 * references the row.
 */
package com.alnovex.lite.modules.authorization.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class CountryCodeSearchStickyAdapter$CountryHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private CountryCodeSearchStickyAdapter.CountryHolder target;

  @UiThread
  public CountryCodeSearchStickyAdapter$CountryHolder_ViewBinding(
      CountryCodeSearchStickyAdapter.CountryHolder target, View source) {
    this.target = target;

    // These are required lookups: a missing ID or a view of another type fails here, so
    // onBindViewHolder never sees a null field.
    target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", TextView.class);
    target.countryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'countryFlag'", ImageView.class);
    target.countryContainer = Utils.findRequiredView(source, R.id.country_container, "field 'countryContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeSearchStickyAdapter.CountryHolder target = this.target;
    // A second unbind throws instead of silently clearing an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryName = null;
    target.countryCode = null;
    target.countryFlag = null;
    target.countryContainer = null;
  }
}
