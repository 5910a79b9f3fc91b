/*
 * Looks up the optional content, title and icon views for a ProfileBaseHolder and clears them on
 * unbind. Subclass bindings extend it and call into it.
 */
package com.alnovex.lite.modules.profile.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ProfileBaseHolder_ViewBinding implements Unbinder {
  private ProfileBaseHolder target;

  @UiThread
  public ProfileBaseHolder_ViewBinding(ProfileBaseHolder target, View source) {
    this.target = target;

    // Each lookup here leaves the field null when the id is absent, matching the @Nullable fields.
    // That lets one base binding serve layouts with and without these views.
    target.content = source.findViewById(R.id.content);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.drawable = Utils.findOptionalViewAsType(source, R.id.drawable, "field 'drawable'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileBaseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.title = null;
    target.drawable = null;
  }
}
