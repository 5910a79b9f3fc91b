/*
 * Connects PhoneNumberDialogBottomSheet's fields to views found under a root: the progress
 * animation, phone input, code, timer, user phone and flag views, and the phone and verification
 * containers. It also attaches debounced click listeners that route to five handlers. Eleven
 * keypad views all call onKeyBoardClicked. Submit, refresh and the country spinner each call their
 * own handler. Every clickable view is kept in a private field so unbind can detach its listener.
 * Any missing or mistyped required view makes construction fail, and unbind throws if called a
 * second time.
 */
package com.alnovex.lite.modules.authorization.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.HintEditText;

public class PhoneNumberDialogBottomSheet_ViewBinding implements Unbinder {
  private PhoneNumberDialogBottomSheet target;

  /**
   * There is one private View field per clickable view. The keypad and spinner views are bound to
   * no target field, so these fields are the only references through which unbind can reach them.
   */
  private View view2131231411;

  private View view2131231292;

  private View view2131231214;

  private View view2131231484;

  private View view2131231446;

  private View view2131231044;

  private View view2131231038;

  private View view2131231374;

  private View view2131231360;

  private View view2131230985;

  private View view2131231194;

  private View view2131231546;

  private View view2131231296;

  private View view2131231384;

  @UiThread
  public PhoneNumberDialogBottomSheet_ViewBinding(final PhoneNumberDialogBottomSheet target,
      View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LottieAnimationView.class);
    // The submit view is fetched once and reused for both the typed field and the listener, so
    // submitButton and the clicked view are the same object.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", ImageButton.class);
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phone'", HintEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerTv'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
    // verificationView and phoneView are bound as plain Views, with no type check beyond being
    // present.
    target.verificationView = Utils.findRequiredView(source, R.id.verification_view, "field 'verificationView'");
    target.phoneView = Utils.findRequiredView(source, R.id.phone_view, "field 'phoneView'");
    // The refresh id is bound to the field tryAgain and to onTryAgainClicked, so the names in the
    // layout and in the target class differ.
    view = Utils.findRequiredView(source, R.id.refresh, "field 'tryAgain' and method 'onTryAgainClicked'");
    target.tryAgain = view;
    view2131231292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClicked();
      }
    });
    // submitProgress is checked to be a ProgressBar, unlike progress above, which must be a
    // LottieAnimationView.
    target.submitProgress = Utils.findRequiredViewAsType(source, R.id.button_progress, "field 'submitProgress'", ProgressBar.class);
    // Each digit key passes the clicked view p0 to the same handler. onKeyBoardClicked therefore
    // has to tell keys apart from that view, for example by its id, since no key has a field of
    // its own.
    view = Utils.findRequiredView(source, R.id.one_num, "method 'onKeyBoardClicked'");
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two_num, "method 'onKeyBoardClicked'");
    view2131231484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_num, "method 'onKeyBoardClicked'");
    view2131231446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_num, "method 'onKeyBoardClicked'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.five_num, "method 'onKeyBoardClicked'");
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.six_num, "method 'onKeyBoardClicked'");
    view2131231374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven_num, "method 'onKeyBoardClicked'");
    view2131231360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight_num, "method 'onKeyBoardClicked'");
    view2131230985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine_num, "method 'onKeyBoardClicked'");
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zero_num, "method 'onKeyBoardClicked'");
    view2131231546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    // The remove key shares the digit handler rather than having its own method, so deletion is
    // also decided from the clicked view.
    view = Utils.findRequiredView(source, R.id.remove, "method 'onKeyBoardClicked'");
    view2131231296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardClicked(p0);
      }
    });
    // The country spinner also receives the clicked view, which the handler may use, for instance
    // as an anchor.
    view = Utils.findRequiredView(source, R.id.spinner, "method 'onCountryChooserClicked'");
    view2131231384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryChooserClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberDialogBottomSheet target = this.target;
    // A second unbind finds target already null and throws, so callers must pair each binding with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eleven views that had fields are nulled here. The keypad and spinner views are
    // released below through the saved view fields.
    target.progress = null;
    target.submitButton = null;
    target.phone = null;
    target.code = null;
    target.timerTv = null;
    target.userPhone = null;
    target.flag = null;
    target.verificationView = null;
    target.phoneView = null;
    target.tryAgain = null;
    target.submitProgress = null;

    // The fourteen listeners are removed in the order they were attached. Each saved field is then
    // nulled, so the binding holds no views after unbind.
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231292.setOnClickListener(null);
    view2131231292 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231484.setOnClickListener(null);
    view2131231484 = null;
    view2131231446.setOnClickListener(null);
    view2131231446 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231374.setOnClickListener(null);
    view2131231374 = null;
    view2131231360.setOnClickListener(null);
    view2131231360 = null;
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231546.setOnClickListener(null);
    view2131231546 = null;
    view2131231296.setOnClickListener(null);
    view2131231296 = null;
    view2131231384.setOnClickListener(null);
    view2131231384 = null;
  }
}
