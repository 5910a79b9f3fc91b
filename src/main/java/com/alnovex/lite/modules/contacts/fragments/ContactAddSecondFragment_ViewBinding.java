/*
 * Binds a ContactAddSecondFragment to its layout. It fills the five text view fields and sends
 * taps on the refresh and invite views to the fragment's click methods through debounced
 * listeners. The click views live only in this binding; the fragment has no fields for them.
 * Unbind clears the text fields and detaches both listeners, and it throws if called a second
 * time.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class ContactAddSecondFragment_ViewBinding implements Unbinder {
  private ContactAddSecondFragment target;

  private View viewRefresh;

  private View viewInviteButton;

  @UiThread
  public ContactAddSecondFragment_ViewBinding(final ContactAddSecondFragment target, View source) {
    this.target = target;

    View view;
    // Each id must resolve to a TextView; a missing or different view throws, with the field name
    // in the message.
    target.inviteContactText = Utils.findRequiredViewAsType(source, R.id.invite_contact_text, "field 'inviteContactText'", TextView.class);
    target.bonusText = Utils.findRequiredViewAsType(source, R.id.bonus_text, "field 'bonusText'", TextView.class);
    target.contactAvatar = Utils.findRequiredViewAsType(source, R.id.contact_avatar, "field 'contactAvatar'", TextView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    // Refresh and invite views are kept only here, since their sole purpose is the click handlers,
    // which unbind must later detach.
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onRefreshClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRefreshClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_button, "method 'onInviteButtonClicked'");
    viewInviteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onInviteButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAddSecondFragment target = this.target;
    // Clearing the target right after the check makes any repeated unbind fail fast instead of
    // re-nulling fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteContactText = null;
    target.bonusText = null;
    target.contactAvatar = null;
    target.contactName = null;
    target.contactPhone = null;

    // Detaching listeners keeps taps from reaching the fragment after its views are released.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewInviteButton.setOnClickListener(null);
    viewInviteButton = null;
  }
}
