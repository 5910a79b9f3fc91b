/*
 * Connects SpendFragment's layout to its fields and click handlers. The constructor looks up five
 * views in the inflated source, stores four of them in the fragment's fields and gives each a
 * debouncing click listener that forwards to the matching handler. It also keeps its own reference
 * to every clickable view so that unbind can detach the listeners later. unbind works once: it
 * clears the fragment's fields and all listeners, and a second call throws IllegalStateException.
 */
package com.alnovex.lite.modules.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class SpendFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a repeated unbind is detected.
   */
  private SpendFragment target;

  /**
   * These references let unbind remove listeners after the fragment's fields are cleared. The last
   * one, for bonuses, is the only reference to that view, because the fragment has no field for
   * it.
   */
  private View view2131231405;

  private View view2131231233;

  private View view2131230860;

  private View view2131231354;

  private View view2131230826;

  @UiThread
  public SpendFragment_ViewBinding(final SpendFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message uses this description when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.store_chats_button, "field 'storeChatsView' and method 'onStoreChatsClicked'");
    target.storeChatsView = view;
    view2131231405 = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreChatsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_button, "field 'paymentView' and method 'onPaymentClicked'");
    target.paymentView = view;
    view2131231233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.charity_project_button, "field 'charityProjectView' and method 'onCharityProjectClicked'");
    target.charityProjectView = view;
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCharityProjectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tokens_button, "field 'sendTokensView' and method 'onSendTokensButtonClicked'");
    target.sendTokensView = view;
    view2131231354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendTokensButtonClicked();
      }
    });
    // The bonuses button is only bound to a click method, so it is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.bonuses_button, "method 'onBonusesClicked'");
    view2131230826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBonusesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpendFragment target = this.target;
    // Guards against a second unbind, because this.target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeChatsView = null;
    target.paymentView = null;
    target.charityProjectView = null;
    target.sendTokensView = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold through target.
    view2131231405.setOnClickListener(null);
    view2131231405 = null;
    view2131231233.setOnClickListener(null);
    view2131231233 = null;
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131231354.setOnClickListener(null);
    view2131231354 = null;
    view2131230826.setOnClickListener(null);
    view2131230826 = null;
  }
}
