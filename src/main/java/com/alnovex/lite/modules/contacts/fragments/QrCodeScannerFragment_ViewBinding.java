/*
 * Binds the scanner fragment's preview, containers, address text and animation view from its
 * layout, and attaches debounced click listeners to five views: the address text, send, refresh,
 * the captcha button and the go-back button. Send and refresh both call onButtonsClicked with the
 * clicked view, and that method branches on its id. unbind clears the fields and listeners and
 * throws if called a second time.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.camera.CameraSourcePreview;

public class QrCodeScannerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private QrCodeScannerFragment target;

  /**
   * Address text view kept so unbind can detach its listener.
   */
  private View view2131231528;

  private View view2131231349;

  private View view2131231292;

  private View view2131231228;

  private View view2131231052;

  @UiThread
  public QrCodeScannerFragment_ViewBinding(final QrCodeScannerFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookups throw if the view is missing or of another class, and the quoted text names
    // the field in the message.
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
    target.topLayout = Utils.findRequiredView(source, R.id.topLayout, "field 'topLayout'");
    view = Utils.findRequiredView(source, R.id.wallet_address_text, "field 'walletAddress' and method 'onAddressClicked'");
    // The same view fills the walletAddress field and receives the copy-on-tap listener.
    target.walletAddress = Utils.castView(view, R.id.wallet_address_text, "field 'walletAddress'", TextView.class);
    view2131231528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClicked();
      }
    });
    target.addressFoundContainer = Utils.findRequiredView(source, R.id.address_found_container, "field 'addressFoundContainer'");
    target.paymentSuccessContainer = Utils.findRequiredView(source, R.id.payment_success_container, "field 'paymentSuccessContainer'");
    target.boundary = Utils.findRequiredView(source, R.id.boundary_view, "field 'boundary'");
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onButtonsClicked'");
    view2131231349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the fragment tell send from refresh by view id.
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
    QrCodeScannerFragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.topLayout = null;
    target.walletAddress = null;
    target.addressFoundContainer = null;
    target.paymentSuccessContainer = null;
    target.boundary = null;
    target.lottieAnimationView = null;

    // Detaching the listeners leaves the views with no reference back to the fragment.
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
