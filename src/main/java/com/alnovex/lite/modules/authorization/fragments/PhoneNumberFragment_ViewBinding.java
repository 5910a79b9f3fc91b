/*
 * Attaches the views of a phone-number entry screen to fields of PhoneNumberFragment and sends
 * their clicks to its handler methods, and unbind undoes all of it. The constructor looks up each
 * view in source by id and assigns the typed fields. It then wraps every click in a
 * DebouncingOnClickListener, which drops a tap that arrives before the previous one has been
 * handled. Each clickable view is also kept in a private field for one reason: unbind can then
 * detach its listener after the fragment's fields are cleared.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.HintEditText;

public class PhoneNumberFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private PhoneNumberFragment target;

  /**
   * Kept only so unbind can remove the submit listener; the fragment's own submitButton field is
   * cleared separately.
   */
  private View viewSubmitButton;

  /**
   * viewOneNum through viewZeroNum hold the ten digit keys for the same purpose, one field per
   * key, each set once in the constructor.
   */
  private View viewOneNum;

  private View viewTwoNum;

  private View viewThreeNum;

  private View viewFourNum;

  private View viewFiveNum;

  private View viewSixNum;

  private View viewSevenNum;

  private View viewEightNum;

  private View viewNineNum;

  private View viewZeroNum;

  /**
   * The delete key, bound like the digits and to the same handler.
   */
  private View viewRemove;

  /**
   * The country chooser view, whose listener calls a handler that takes no view argument.
   */
  private View viewSpinner;

  /**
   * Must run on the UI thread after the layout holding every id below is inflated, since each
   * lookup is required and a missing id fails at that point.
   */
  @UiThread
  public PhoneNumberFragment_ViewBinding(final PhoneNumberFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is absent from
    // source.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // Looked up once as a plain View so that the same instance backs both the ImageButton field
    // and the click listener kept for unbind.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", ImageButton.class);
    viewSubmitButton = view;
    // The anonymous listener holds a reference to target, so it keeps the fragment reachable until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick(clicked);
      }
    });
    // HintEditText is the app's own view type; the cast fails if the layout uses a different class
    // for phone_input.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phone'", HintEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
    target.numpad = Utils.findRequiredViewAsType(source, R.id.numpad, "field 'numpad'", LinearLayout.class);
    // Every digit key forwards to onKeyBoardClicked with the clicked view, so the fragment must
    // tell the keys apart from that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.one_num, "method 'onKeyBoardClicked'");
    viewOneNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_num, "method 'onKeyBoardClicked'");
    viewTwoNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_num, "method 'onKeyBoardClicked'");
    viewThreeNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_num, "method 'onKeyBoardClicked'");
    viewFourNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.five_num, "method 'onKeyBoardClicked'");
    viewFiveNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.six_num, "method 'onKeyBoardClicked'");
    viewSixNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven_num, "method 'onKeyBoardClicked'");
    viewSevenNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight_num, "method 'onKeyBoardClicked'");
    viewEightNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine_num, "method 'onKeyBoardClicked'");
    viewNineNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero_num, "method 'onKeyBoardClicked'");
    viewZeroNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    // The delete key shares onKeyBoardClicked with the digits, so the handler must recognise it
    // from the view passed in.
    view = Utils.findRequiredView(source, R.id.remove, "method 'onKeyBoardClicked'");
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyBoardClicked(clicked);
      }
    });
    // Unlike the keypad, this listener drops the clicked view and calls the handler with no
    // arguments.
    view = Utils.findRequiredView(source, R.id.spinner, "method 'onCountryChooserClicked'");
    viewSpinner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCountryChooserClicked();
      }
    });
  }

  /**
   * Must run before the view hierarchy is discarded, and only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any call after this point sees the binding as released.
    this.target = null;

    target.progress = null;
    target.submitButton = null;
    target.phone = null;
    target.code = null;
    target.flag = null;
    target.numpad = null;

    // Removing each listener lets go of the anonymous objects that hold target, so views that
    // outlive the fragment no longer keep it alive.
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
    viewOneNum.setOnClickListener(null);
    viewOneNum = null;
    viewTwoNum.setOnClickListener(null);
    viewTwoNum = null;
    viewThreeNum.setOnClickListener(null);
    viewThreeNum = null;
    viewFourNum.setOnClickListener(null);
    viewFourNum = null;
    viewFiveNum.setOnClickListener(null);
    viewFiveNum = null;
    viewSixNum.setOnClickListener(null);
    viewSixNum = null;
    viewSevenNum.setOnClickListener(null);
    viewSevenNum = null;
    viewEightNum.setOnClickListener(null);
    viewEightNum = null;
    viewNineNum.setOnClickListener(null);
    viewNineNum = null;
    viewZeroNum.setOnClickListener(null);
    viewZeroNum = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewSpinner.setOnClickListener(null);
    viewSpinner = null;
  }
}
