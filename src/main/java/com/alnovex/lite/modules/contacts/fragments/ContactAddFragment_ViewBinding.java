/*
 * Binds a ContactAddFragment to its layout: name and phone inputs, a country code picker with its
 * flag and code display, a content container and an add-contact button. Two views get debounced
 * click handlers, the country code picker and the add-contact button, and each is also stored here
 * so unbind can remove its listener. Lookups throw when an id is missing or the view has the wrong
 * type. Unbind clears every field it set and may run only once.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.HintEditText;
import com.alnovex.lite.custom_views.circular_progress_button.CircularProgressButton;

public class ContactAddFragment_ViewBinding implements Unbinder {
  private ContactAddFragment target;

  private View viewCountryCode;

  private View viewAddContact;

  @UiThread
  public ContactAddFragment_ViewBinding(final ContactAddFragment target, View source) {
    this.target = target;

    View view;
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", EditText.class);
    // countryCode stays a plain View, so the clickable area can be any view type in the layout.
    view = Utils.findRequiredView(source, R.id.country_code, "field 'countryCode' and method 'onCountryCodeClicked'");
    target.countryCode = view;
    viewCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCountryCodeClicked();
      }
    });
    // The phone input must be the custom HintEditText, not just any EditText.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phone'", HintEditText.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    view = Utils.findRequiredView(source, R.id.add_contact, "field 'addContactButton' and method 'onAddContactClicked'");
    // The view that gets the listener is cast to CircularProgressButton for the field, so a layout
    // that uses another type for add_contact fails here.
    target.addContactButton = Utils.castView(view, R.id.add_contact, "field 'addContactButton'", CircularProgressButton.class);
    viewAddContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddContactClicked();
      }
    });
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and nulling the field first makes a second call throw at the
    // check that follows.
    ContactAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.countryCode = null;
    target.phone = null;
    target.content = null;
    target.addContactButton = null;
    target.flag = null;
    target.code = null;

    // Listeners are removed after the fragment's fields are nulled; that order works because the
    // views are also held here.
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewAddContact.setOnClickListener(null);
    viewAddContact = null;
  }
}
