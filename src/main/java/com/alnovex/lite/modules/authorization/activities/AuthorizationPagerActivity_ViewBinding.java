/*
 * Binds the views of AuthorizationPagerActivity to its fields and clears them again. The
 * constructors look up each view by id, and unbind nulls the fields and detaches the activity. The
 * two calls must come in that order.
 */
package com.alnovex.lite.modules.authorization.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.NonSwipableViewPager;

public class AuthorizationPagerActivity_ViewBinding implements Unbinder {
  private AuthorizationPagerActivity target;

  @UiThread
  public AuthorizationPagerActivity_ViewBinding(AuthorizationPagerActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorizationPagerActivity_ViewBinding(AuthorizationPagerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", NonSwipableViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.actionIcon = Utils.findRequiredViewAsType(source, R.id.action_icon, "field 'actionIcon'", ImageView.class);
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizationPagerActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.title = null;
    target.description = null;
    target.actionIcon = null;
    target.header = null;
  }
}
