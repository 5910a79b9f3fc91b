/*
 * Fills ProfileActivity's view fields from its layout and connects clicks on the unauth button to
 * onButtonClicked, on top of the toolbar bindings done by the superclass. The constructor must run
 * before the activity touches those fields. unbind undoes both the fields and the click listener,
 * and calling it twice throws.
 */
package com.alnovex.lite.modules.profile.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ProfileActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ProfileActivity target;

  /**
   * Kept so that unbind can remove the click listener installed here, after the activity's own
   * field has been cleared.
   */
  private View unauthButtonView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mainAvatar'", ImageView.class);
    // The view with id title is the one that fills accountPhoneNumber.
    target.accountPhoneNumber = Utils.findRequiredViewAsType(source, R.id.title, "field 'accountPhoneNumber'", TextView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.unauthBtnText = Utils.findRequiredViewAsType(source, R.id.unauth_btn_text, "field 'unauthBtnText'", TextView.class);
    target.unauthBonusText = Utils.findRequiredViewAsType(source, R.id.unauth_bonus_text, "field 'unauthBonusText'", TextView.class);
    // Looked up as a plain View with no type check, since only its clicks are needed; the id
    // unaut_btn must exist in the layout or this throws.
    unauthButtonView = Utils.findRequiredView(source, R.id.unaut_btn, "field 'unauthButton' and method 'onButtonClicked'");
    target.unauthButton = unauthButtonView;
    ((View) unauthButtonView).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
    target.settingsRecycler = Utils.findRequiredViewAsType(source, R.id.settings_recycler, "field 'settingsRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainAvatar = null;
    target.accountPhoneNumber = null;
    target.mainContent = null;
    target.accountName = null;
    target.unauthBtnText = null;
    target.unauthBonusText = null;
    target.unauthButton = null;
    target.settingsRecycler = null;

    // Detaching the listener drops its reference to the target activity.
    unauthButtonView.setOnClickListener(null);
    unauthButtonView = null;

    super.unbind();
  }
}
