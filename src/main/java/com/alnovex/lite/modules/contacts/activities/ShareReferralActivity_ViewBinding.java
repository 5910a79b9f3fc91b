/*
 * Binds views from the share-referral screen's layout to fields on a ShareReferralActivity and
 * routes three views' clicks to its handler methods, using Butterknife helpers. The constructor
 * looks up each view by id, stores it on the activity, and attaches click listeners that call back
 * into the activity. unbind reverses this: it nulls the activity's fields, detaches the listeners,
 * then lets the base class clear its own bindings.
 */
package com.alnovex.lite.modules.contacts.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class ShareReferralActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ShareReferralActivity target;

  /**
   * These three fields keep the clickable views so unbind can detach their listeners later.
   */
  private View view2131231110;

  private View view2131230975;

  private View view2131230904;

  @UiThread
  public ShareReferralActivity_ViewBinding(ShareReferralActivity target) {
    // Lookups start from the window's decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareReferralActivity_ViewBinding(final ShareReferralActivity target, View source) {
    // The base class binds its own views before this screen's views are looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.invite_button, "field 'inviteButton' and method 'onInviteButtonClicked'");
    target.inviteButton = view;
    view2131231110 = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteButtonClicked();
      }
    });
    target.inviteTextView = Utils.findRequiredViewAsType(source, R.id.share_promo_link, "field 'inviteTextView'", TextView.class);
    target.headertext = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headertext'", TextView.class);
    target.fourthText = Utils.findRequiredViewAsType(source, R.id.fourth_text, "field 'fourthText'", TextView.class);
    target.dropDownArrow = Utils.findRequiredViewAsType(source, R.id.drop_down_arrow, "field 'dropDownArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.drop_down, "field 'dropDownView' and method 'onDropDownClicked'");
    target.dropDownView = view;
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDropDownClicked();
      }
    });
    target.dropDownContent = Utils.findRequiredView(source, R.id.drop_down_content, "field 'dropDownContent'");
    target.bonusText = Utils.findRequiredViewAsType(source, R.id.bonus_text, "field 'bonusText'", TextView.class);
    // copy_view is bound only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.copy_view, "method 'onCopyPromoLinkClicked'");
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyPromoLinkClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareReferralActivity target = this.target;
    // A second unbind call fails here instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteButton = null;
    target.inviteTextView = null;
    target.headertext = null;
    target.fourthText = null;
    target.dropDownArrow = null;
    target.dropDownView = null;
    target.dropDownContent = null;
    target.bonusText = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;

    super.unbind();
  }
}
