/*
 * Connects the scanner fragment to its layout: the constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches click listeners that forward to the fragment's
 * handler methods; unbind reverses all of this. Each clickable view is also kept in its own field
 * here so its listener can be detached later.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class QrCodeZxingScannerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the marker that bindings have already been cleared.
   */
  private QrCodeZxingScannerFragment target;

  /**
   * One field per clickable view, held only so unbind can remove its listener.
   */
  private View view2131231528;
  private View view2131231349;
  private View view2131231292;
  private View view2131231228;
  private View view2131231052;

  @UiThread
  public QrCodeZxingScannerFragment_ViewBinding(final QrCodeZxingScannerFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the layout lacks this id or
    // the view has the wrong type.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'scannerView'", SurfaceView.class);
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    // The address view is both a field and a click target, so it is looked up once, cast to
    // TextView, stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.wallet_address_text, "field 'walletAddress' and method 'onAddressClicked'");
    target.walletAddress = Utils.castView(view, R.id.wallet_address_text, "field 'walletAddress'", TextView.class);
    view2131231528 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession before forwarding
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClicked();
      }
    });
    target.addressFoundContainer = Utils.findRequiredView(source, R.id.address_found_container, "field 'addressFoundContainer'");
    target.boundary = Utils.findRequiredView(source, R.id.boundary_view, "field 'boundary'");
    target.paymentSuccessContainer = Utils.findRequiredView(source, R.id.payment_success_container, "field 'paymentSuccessContainer'");
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
    // Send and refresh both go to onButtonsClicked with the clicked view, which the handler
    // switches on by id.
    view = Utils.findRequiredView(source, R.id.send, "method 'onButtonsClicked'");
    view2131231349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onButtonsClicked'");
    view2131231292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_capcha_button, "method 'onPassCapchaButtonClicked'");
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassCapchaButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back_button, "method 'onGoBackButtonClicked'");
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeZxingScannerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after unbinding.
    target.scannerView = null;
    target.topLayout = null;
    target.walletAddress = null;
    target.addressFoundContainer = null;
    target.boundary = null;
    target.paymentSuccessContainer = null;
    target.lottieAnimationView = null;

    // The listeners capture the fragment, so detaching them drops the views' references back to
    // it.
    view2131231528.setOnClickListener(null);
    view2131231528 = null;
    view2131231349.setOnClickListener(null);
    view2131231349 = null;
    view2131231292.setOnClickListener(null);
    view2131231292 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
  }
}
