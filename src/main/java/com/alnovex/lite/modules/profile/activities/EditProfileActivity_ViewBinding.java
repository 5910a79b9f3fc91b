/*
 * Binds EditProfileActivity's profile form after the parent binding has run with the same target
 * and source. It assigns the name, contact, birth date, gender, location, occupation and nickname
 * views, and wires six debounced click listeners. Both the phone input and a separate edit icon
 * call onNumberEditClicked. unbind clears this class's fields and listeners before handing over to
 * the parent's unbind, and it throws if called twice.
 */
package com.alnovex.lite.modules.profile.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class EditProfileActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private EditProfileActivity target;

  /**
   * Each of these six fields keeps a clickable view so that unbind can remove its listener.
   */
  private View view2131230983;

  private View view2131231238;

  private View view2131230935;

  private View view2131231050;

  private View view2131230907;

  private View view2131231206;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    // The parent's bindings are set up first, then this class's own.
    super(target, source);

    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // view has a different type.
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    target.lastNameInput = Utils.findRequiredViewAsType(source, R.id.last_name_input, "field 'lastNameInput'", EditText.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
    // A view that is both a field and a click target is found once. It is cast for the field and
    // kept for the listener.
    view2131230983 = Utils.findRequiredView(source, R.id.edit_photo, "field 'editPhoto' and method 'onEditPhotoClicked'");
    target.editPhoto = Utils.castView(view2131230983, R.id.edit_photo, "field 'editPhoto'", ImageView.class);
    view2131230983.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhotoClicked();
      }
    });
    // Tapping the phone input goes to onNumberEditClicked, the same handler as the edit icon
    // below.
    view2131231238 = Utils.findRequiredView(source, R.id.phone_input, "field 'phoneNumber' and method 'onNumberEditClicked'");
    target.phoneNumber = Utils.castView(view2131231238, R.id.phone_input, "field 'phoneNumber'", EditText.class);
    view2131231238.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumberEditClicked();
      }
    });
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'emailInput'", EditText.class);
    view2131230935 = Utils.findRequiredView(source, R.id.date, "field 'dateInput' and method 'onDateInputClicked'");
    target.dateInput = Utils.castView(view2131230935, R.id.date, "field 'dateInput'", EditText.class);
    view2131230935.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateInputClicked();
      }
    });
    view2131231050 = Utils.findRequiredView(source, R.id.gender, "field 'gender' and method 'onGenderInputClicked'");
    target.gender = Utils.castView(view2131231050, R.id.gender, "field 'gender'", EditText.class);
    view2131231050.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderInputClicked();
      }
    });
    view2131230907 = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onCountryInputClicked'");
    target.country = Utils.castView(view2131230907, R.id.country, "field 'country'", EditText.class);
    view2131230907.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryInputClicked();
      }
    });
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.occupation = Utils.findRequiredViewAsType(source, R.id.occupation_input, "field 'occupation'", EditText.class);
    target.nickNameInput = Utils.findRequiredViewAsType(source, R.id.nick_name_input, "field 'nickNameInput'", EditText.class);
    target.nickNameDescription = Utils.findRequiredViewAsType(source, R.id.nick_name_description, "field 'nickNameDescription'", TextView.class);
    target.checkingText = Utils.findRequiredViewAsType(source, R.id.checking_text, "field 'checkingText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // The edit icon is only a click target, so it gets no field on the activity.
    view2131231206 = Utils.findRequiredView(source, R.id.number_edit_icon, "method 'onNumberEditClicked'");
    view2131231206.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumberEditClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameInput = null;
    target.lastNameInput = null;
    target.userImage = null;
    target.editPhoto = null;
    target.phoneNumber = null;
    target.emailInput = null;
    target.dateInput = null;
    target.gender = null;
    target.country = null;
    target.city = null;
    target.occupation = null;
    target.nickNameInput = null;
    target.nickNameDescription = null;
    target.checkingText = null;
    target.progressBar = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131231050.setOnClickListener(null);
    view2131231050 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;

    // The parent's unbind runs last, after this class has cleared its own bindings.
    super.unbind();
  }
}
