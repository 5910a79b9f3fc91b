/*
 * Wires an EarnFragment to its inflated layout. The constructor looks up three display views and
 * five clickable views by id and stores them in the fragment's fields. It also attaches debounced
 * click listeners that forward to the fragment's handler methods. The binding keeps its own
 * references to the five clickable views so that unbind can detach their listeners later. unbind
 * may run once, after construction; it nulls the fragment's view fields and removes every
 * listener.
 */
package com.alnovex.lite.modules.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class EarnFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; unbind sets it to null and uses that null to detect a
   * second call.
   */
  private EarnFragment target;

  /**
   * Held apart from the fragment fields so unbind can clear the listener; the same view is also
   * stored as fragment.unauthView.
   */
  private View registrationButton;

  private View storeChatsButton;

  private View charityProjectButton;

  private View ubiCharityButton;

  /**
   * The bonuses button is kept only here: unlike the other four clickable views, the fragment gets
   * no field for it, only the click handler.
   */
  private View bonusesButton;

  @UiThread
  public EarnFragment_ViewBinding(final EarnFragment fragment, View source) {
    this.target = fragment;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the member in that error message.
    fragment.bonusText = Utils.findRequiredViewAsType(source, R.id.bonus_text, "field 'bonusText'", TextView.class);
    fragment.unauthTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'unauthTitle'", TextView.class);
    fragment.unauthIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'unauthIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.registration_button, "field 'unauthView' and method 'OnUnauthButtonClicked'");
    fragment.unauthView = view;
    registrationButton = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.OnUnauthButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_chats_button, "field 'storeChatsView' and method 'onStoreChatsClicked'");
    fragment.storeChatsView = view;
    storeChatsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onStoreChatsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.charity_project_button, "field 'charityProjectView' and method 'onCharityProjectClicked'");
    fragment.charityProjectView = view;
    charityProjectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onCharityProjectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.charity_universal_basic_income, "field 'ubiCharityView' and method 'onUbiCharityClicked'");
    fragment.ubiCharityView = view;
    ubiCharityButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onUbiCharityClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bonuses_button, "method 'onBonusesClicked'");
    bonusesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onBonusesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnFragment target = this.target;
    // A second unbind throws instead of repeating, since the button references below would already
    // be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bonusText = null;
    target.unauthTitle = null;
    target.unauthIcon = null;
    target.unauthView = null;
    target.storeChatsView = null;
    target.charityProjectView = null;
    target.ubiCharityView = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it reachable.
    registrationButton.setOnClickListener(null);
    registrationButton = null;
    storeChatsButton.setOnClickListener(null);
    storeChatsButton = null;
    charityProjectButton.setOnClickListener(null);
    charityProjectButton = null;
    ubiCharityButton.setOnClickListener(null);
    ubiCharityButton = null;
    bonusesButton.setOnClickListener(null);
    bonusesButton = null;
  }
}
