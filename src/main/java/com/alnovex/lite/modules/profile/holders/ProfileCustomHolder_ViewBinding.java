/*
 * Adds the two required views of a ProfileCustomHolder on top of the base binding, which runs
 * first in the constructor.
 */
package com.alnovex.lite.modules.profile.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ProfileCustomHolder_ViewBinding extends ProfileBaseHolder_ViewBinding {
  private ProfileCustomHolder target;

  @UiThread
  public ProfileCustomHolder_ViewBinding(ProfileCustomHolder target, View source) {
    super(target, source);

    this.target = target;

    target.preIconText = Utils.findRequiredViewAsType(source, R.id.pre_icon_text, "field 'preIconText'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileCustomHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preIconText = null;
    target.rightIcon = null;

    // Own fields are cleared before super.unbind clears the inherited ones. Each level keeps its
    // own target, so each level throws on a repeated unbind.
    super.unbind();
  }
}
