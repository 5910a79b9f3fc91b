/*
 * Binds the enter-address fragment's views from an inflated layout and wires four of them to its
 * click handlers, each through a debounced listener. The constructor runs on the UI thread for one
 * inflated view tree. It writes the looked-up views into the fragment's fields and keeps the four
 * clicked views in its own fields. unbind undoes both steps and may run only once.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;

public class EnterAddressFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private EnterAddressFragment target;

  /**
   * Holds the send view so unbind can remove the listener attached to it.
   */
  private View view2131231349;

  private View view2131230879;

  private View view2131231228;

  private View view2131231052;

  @UiThread
  public EnterAddressFragment_ViewBinding(final EnterAddressFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, and the quoted text names the
    // field in the error message; the typed variants also check the view's class.
    target.textInputEditText = Utils.findRequiredViewAsType(source, R.id.input, "field 'textInputEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onSendClicked'");
    target.send = view;
    view2131231349 = view;
    // The listener forwards to onSendClicked; the debouncing base class collapses rapid repeated
    // taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    target.underLine = Utils.findRequiredView(source, R.id.under_line, "field 'underLine'");
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClearClicked'");
    // The clear view is looked up untyped first, so the same reference serves both the ImageView
    // field and the listener below.
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_list_recycler, "field 'recyclerView'", RecyclerView.class);
    target.inputFrame = Utils.findRequiredView(source, R.id.input_frame, "field 'inputFrame'");
    target.textDummyHintMobileNumber = Utils.findRequiredViewAsType(source, R.id.text_dummy_hint_mobile_number, "field 'textDummyHintMobileNumber'", TextView.class);
    target.editMobileNumber = Utils.findRequiredViewAsType(source, R.id.edit_mobile_number, "field 'editMobileNumber'", EditText.class);
    target.addressError = Utils.findRequiredViewAsType(source, R.id.address_error, "field 'addressError'", TextView.class);
    target.header = Utils.findRequiredView(source, R.id.header_layout, "field 'header'");
    target.paymentSuccessContainer = Utils.findRequiredView(source, R.id.payment_success_container, "field 'paymentSuccessContainer'");
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_animation, "field 'lottieAnimationView'", LottieAnimationView.class);
    // The captcha and go-back buttons have handlers but no fragment field, so only this binding
    // holds them.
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
    EnterAddressFragment target = this.target;
    // A second call throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the views of a layout that is being
    // torn down.
    target.textInputEditText = null;
    target.send = null;
    target.underLine = null;
    target.clear = null;
    target.recyclerView = null;
    target.inputFrame = null;
    target.textDummyHintMobileNumber = null;
    target.editMobileNumber = null;
    target.addressError = null;
    target.header = null;
    target.paymentSuccessContainer = null;
    target.lottieAnimationView = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // anonymous listener classes.
    view2131231349.setOnClickListener(null);
    view2131231349 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
  }
}
