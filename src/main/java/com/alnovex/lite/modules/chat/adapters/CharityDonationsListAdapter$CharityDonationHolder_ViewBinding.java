/*
 * Finds the avatar, donor name, timestamp, amount and USD amount views of one donation row and
 * stores them in a CharityDonationsListAdapter holder. Each lookup is required, so a missing id or
 * a view of another class, such as an avatar that is not a CircleImageView, throws and names the
 * field. unbind clears the target and the five fields; calling it again throws
 * IllegalStateException.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class CharityDonationsListAdapter$CharityDonationHolder_ViewBinding implements Unbinder {
  private CharityDonationsListAdapter.CharityDonationHolder target;

  @UiThread
  public CharityDonationsListAdapter$CharityDonationHolder_ViewBinding(CharityDonationsListAdapter.CharityDonationHolder target,
      View source) {
    this.target = target;

    target.donatorImage = Utils.findRequiredViewAsType(source, R.id.donator_image, "field 'donatorImage'", CircleImageView.class);
    target.donatorName = Utils.findRequiredViewAsType(source, R.id.donator_name, "field 'donatorName'", TextView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.amountUSD = Utils.findRequiredViewAsType(source, R.id.amountUSD, "field 'amountUSD'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharityDonationsListAdapter.CharityDonationHolder target = this.target;
    // Checking and clearing target before touching the fields makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.donatorImage = null;
    target.donatorName = null;
    target.timestamp = null;
    target.amount = null;
    target.amountUSD = null;
  }
}
