/*
 * Binds the activity's view fields to layout views by id and routes the two buttons' clicks to its
 * handler methods. The constructor looks up each required view under source and casts it to the
 * field type. It keeps the two clickable views in view2131231193 and view2131230783 so unbind can
 * detach their listeners. unbind nulls every bound field and listener, and it may run only once.
 */
package com.alnovex.lite.modules.authorization.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.circular_progress_button.CircularProgressButton;

public class UsernameRegistrationActivity_ViewBinding implements Unbinder {
  private UsernameRegistrationActivity target;

  private View view2131231193;

  private View view2131230783;

  @UiThread
  public UsernameRegistrationActivity_ViewBinding(UsernameRegistrationActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set; the
    // activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UsernameRegistrationActivity_ViewBinding(final UsernameRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails at binding time with this field description, instead
    // of leaving the field null.
    target.welcomeText = Utils.findRequiredViewAsType(source, R.id.welcome_text, "field 'welcomeText'", TextView.class);
    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'inputEditText'", TextInputEditText.class);
    target.nickNameDescription = Utils.findRequiredViewAsType(source, R.id.nick_name_description, "field 'nickNameDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nick_registration_button, "field 'registrationButton' and method 'onRegistrationButtonClicked'");
    target.registrationButton = Utils.castView(view, R.id.nick_registration_button, "field 'registrationButton'", CircularProgressButton.class);
    view2131231193 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap starts registration
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistrationButtonClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.checkingText = Utils.findRequiredViewAsType(source, R.id.checking_text, "field 'checkingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.already_registered_button, "field 'alreadyRegisteredButton' and method 'onAlreadyRegisteredButtonClicked'");
    target.alreadyRegisteredButton = Utils.castView(view, R.id.already_registered_button, "field 'alreadyRegisteredButton'", AppCompatButton.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlreadyRegisteredButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsernameRegistrationActivity target = this.target;
    // A second unbind throws, so the activity must unbind exactly once; it does so at the end of
    // onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields makes the activity's null-view checks return early for late callbacks.
    target.welcomeText = null;
    target.inputEditText = null;
    target.nickNameDescription = null;
    target.registrationButton = null;
    target.progressBar = null;
    target.checkingText = null;
    target.alreadyRegisteredButton = null;

    // Detaching the listeners drops the anonymous listeners, which hold a reference to target.
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
  }
}
