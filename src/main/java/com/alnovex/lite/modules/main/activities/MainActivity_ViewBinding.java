/*
 * Binds MainActivity's toolbar, tabs, pager, balance views and status icons by resource id, and
 * routes clicks on five views to the activity's handler methods. Each clickable view is kept in
 * its own field so unbind can detach its listener later. Binding throws if any required view is
 * missing or of the wrong class. unbind may run only once.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.NestedViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the profile view so its click listener can be removed in unbind.
   */
  private View view2131231254;

  /**
   * The next four fields hold the chat search, create group, create chat and wallet container
   * views, in that order, for the same reason.
   */
  private View view2131230865;

  private View view2131230920;

  private View view2131230919;

  private View view2131231530;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searching the decor view requires the activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NestedViewPager.class);
    // This view is both stored in a field and wired to a click handler, so both names appear in
    // the lookup's error text.
    view = Utils.findRequiredView(source, R.id.profile_view, "field 'walletProfileView' and method 'onProfileClicked'");
    target.walletProfileView = view;
    view2131231254 = view;
    // DebouncingOnClickListener drops further clicks on bound views until the next main-thread
    // frame, so a rapid double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClicked();
      }
    });
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.floatingActionMenu = Utils.findRequiredViewAsType(source, R.id.writeMessageButton, "field 'floatingActionMenu'", FloatingActionMenu.class);
    target.lockIcon = Utils.findRequiredView(source, R.id.lock_icon, "field 'lockIcon'");
    target.blockedIcon = Utils.findRequiredView(source, R.id.blocked_icon, "field 'blockedIcon'");
    target.textLogo = Utils.findRequiredView(source, R.id.text_logo, "field 'textLogo'");
    target.mainBalance = Utils.findRequiredViewAsType(source, R.id.balance_amount, "field 'mainBalance'", TextView.class);
    target.localBalance = Utils.findRequiredViewAsType(source, R.id.local_balance_amount, "field 'localBalance'", TextView.class);
    target.balanceView = Utils.findRequiredView(source, R.id.balance_view, "field 'balanceView'");
    // This view and the three after it get click handlers only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.chat_search, "method 'onChatSearchClicked'");
    view2131230865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_group, "method 'onCreateGroupChatClicked'");
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateGroupChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_chat, "method 'onCreateChatClicked'");
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_containter, "method 'onWalletContainerClicked'");
    view2131231530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletContainerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw above instead of clearing twice.
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.walletProfileView = null;
    target.profileImage = null;
    target.toolbarShadow = null;
    target.floatingActionMenu = null;
    target.lockIcon = null;
    target.blockedIcon = null;
    target.textLogo = null;
    target.mainBalance = null;
    target.localBalance = null;
    target.balanceView = null;

    // Removing the listeners drops the anonymous classes' reference to the activity held by each
    // view.
    view2131231254.setOnClickListener(null);
    view2131231254 = null;
    view2131230865.setOnClickListener(null);
    view2131230865 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
    view2131231530.setOnClickListener(null);
    view2131231530 = null;
  }
}
