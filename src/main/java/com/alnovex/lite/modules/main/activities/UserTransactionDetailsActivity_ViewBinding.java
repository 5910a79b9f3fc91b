/*
 * Binds the thirteen views of the transaction details screen to the activity's fields. It also
 * attaches click listeners to the two address views that call the activity's copy handlers. It
 * implements Unbinder directly, with no superclass bindings. unbind nulls every field and detaches
 * both listeners, and calling it twice throws.
 */
package com.alnovex.lite.modules.main.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;

public class UserTransactionDetailsActivity_ViewBinding implements Unbinder {
  private UserTransactionDetailsActivity target;

  private View fromUserWalletView;

  private View toUserWalletView;

  @UiThread
  public UserTransactionDetailsActivity_ViewBinding(UserTransactionDetailsActivity target) {
    // With this constructor the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTransactionDetailsActivity_ViewBinding(final UserTransactionDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
    // names the field in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.transactionType = Utils.findRequiredViewAsType(source, R.id.type, "field 'transactionType'", TextView.class);
    target.transactionAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'transactionAmount'", TextView.class);
    target.transactionStatusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'transactionStatusImage'", ImageView.class);
    target.timestamp = Utils.findRequiredViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.userNameTo = Utils.findRequiredViewAsType(source, R.id.user_name_to, "field 'userNameTo'", TextView.class);
    target.userImageTo = Utils.findRequiredViewAsType(source, R.id.user_image_to, "field 'userImageTo'", CircleImageView.class);
    target.userNameFrom = Utils.findRequiredViewAsType(source, R.id.user_name_from, "field 'userNameFrom'", TextView.class);
    target.userImageFrom = Utils.findRequiredViewAsType(source, R.id.user_image_from, "field 'userImageFrom'", CircleImageView.class);
    // Each address view serves both as the TextView field and as the click target. The raw view is
    // kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.from_user_wallet, "field 'fromUserWallet' and method 'onFromUserWalletClicked'");
    target.fromUserWallet = Utils.castView(view, R.id.from_user_wallet, "field 'fromUserWallet'", TextView.class);
    fromUserWalletView = view;
    // The debouncing listener drops repeated taps that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFromUserWalletClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_user_wallet, "field 'toUserWallet' and method 'onToUserWalletClicked'");
    target.toUserWallet = Utils.castView(view, R.id.to_user_wallet, "field 'toUserWallet'", TextView.class);
    toUserWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToUserWalletClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTransactionDetailsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarShadow = null;
    target.transactionType = null;
    target.transactionAmount = null;
    target.transactionStatusImage = null;
    target.timestamp = null;
    target.statusText = null;
    target.userNameTo = null;
    target.userImageTo = null;
    target.userNameFrom = null;
    target.userImageFrom = null;
    target.fromUserWallet = null;
    target.toUserWallet = null;

    // Detaching the listeners stops the views from referring to the activity after unbinding.
    fromUserWalletView.setOnClickListener(null);
    fromUserWalletView = null;
    toUserWalletView.setOnClickListener(null);
    toUserWalletView = null;
  }
}
