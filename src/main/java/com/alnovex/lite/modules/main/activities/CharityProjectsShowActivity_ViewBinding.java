/*
 * Binds CharityProjectsShowActivity's create_project button, view pager and tabs, and routes the
 * button's clicks to onCreateBusinessChatClick; unbind nulls the fields and detaches the listener,
 * then defers to the base binding.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class CharityProjectsShowActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private CharityProjectsShowActivity target;

  /**
   * Held so unbind can detach the button's click listener.
   */
  private View view2131230923;

  @UiThread
  public CharityProjectsShowActivity_ViewBinding(CharityProjectsShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharityProjectsShowActivity_ViewBinding(CharityProjectsShowActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.create_project, "field 'createProject' and method 'onCreateBusinessChatClick'");
    target.createProject = Utils.castView(view, R.id.create_project, "field 'createProject'", FloatingActionButton.class);
    view2131230923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateBusinessChatClick();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CharityProjectsShowActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createProject = null;
    target.viewPager = null;
    target.tabLayout = null;

    view2131230923.setOnClickListener(null);
    view2131230923 = null;

    super.unbind();
  }
}
