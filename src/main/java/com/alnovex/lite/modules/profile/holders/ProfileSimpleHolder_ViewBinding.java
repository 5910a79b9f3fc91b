/*
 * Extends the base binding with the required subtitle view of a ProfileSimpleHolder. Unbind clears
 * it, then lets the base clear the shared views.
 */
package com.alnovex.lite.modules.profile.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ProfileSimpleHolder_ViewBinding extends ProfileBaseHolder_ViewBinding {
  private ProfileSimpleHolder target;

  @UiThread
  public ProfileSimpleHolder_ViewBinding(ProfileSimpleHolder target, View source) {
    super(target, source);

    this.target = target;

    // A layout without sub_title stops binding with an error naming subTitle.
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileSimpleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subTitle = null;

    super.unbind();
  }
}
