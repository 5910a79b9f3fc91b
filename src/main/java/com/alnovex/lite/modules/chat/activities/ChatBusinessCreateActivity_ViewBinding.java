/*
 * Looks up twenty views by id under a source view, stores them in fields of a
 * ChatBusinessCreateActivity, and sends clicks on two views to the activity's onNextClicked and
 * onDeleteGroupClicked. The superclass binding runs before any of this. unbind reverses the setup:
 * it clears the activity fields, detaches both listeners and then calls the superclass unbind. It
 * may run only once per binding.
 */
package com.alnovex.lite.modules.chat.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.djuraev.chipsinput.chips.RecipientEditTextView;

import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AutoFormatEditText;
import com.alnovex.lite.modules.profile.activities.BaseToolbarActivity_ViewBinding;

public class ChatBusinessCreateActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Kept so that unbind can null the activity's fields; setting it to null is how a second unbind
   * is detected.
   */
  private ChatBusinessCreateActivity target;

  /**
   * Holds the same view as target.button, kept here so that unbind can still detach its listener
   * after the activity field is cleared.
   */
  private View createBusinessChatView;

  /**
   * No activity field receives this view, so this is the only reference unbind can use to remove
   * its listener.
   */
  private View deleteGroupView;

  @UiThread
  public ChatBusinessCreateActivity_ViewBinding(ChatBusinessCreateActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatBusinessCreateActivity_ViewBinding(final ChatBusinessCreateActivity target,
      View source) {
    // The superclass binds its own views first; its unbind runs last, mirroring this order.
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing from source, findRequiredView throws IllegalStateException, and the
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.create_business_chat, "field 'button' and method 'onNextClicked'");
    target.button = view;
    createBusinessChatView = view;
    // The debouncing listener ignores repeated clicks until it re-enables itself on the main
    // thread, so a fast double tap calls onNextClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    target.toolbarEdit = Utils.findRequiredView(source, R.id.toolbar_edit, "field 'toolbarEdit'");
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.button_text, "field 'buttonText'", TextView.class);
    target.chatNameInput = Utils.findRequiredViewAsType(source, R.id.chat_group_name, "field 'chatNameInput'", EditText.class);
    // findRequiredViewAsType also casts the view and throws IllegalStateException if it is not an
    // AutoFormatEditText.
    target.priceInput = Utils.findRequiredViewAsType(source, R.id.input_price, "field 'priceInput'", AutoFormatEditText.class);
    target.descriptionInput = Utils.findRequiredViewAsType(source, R.id.input_description, "field 'descriptionInput'", EditText.class);
    target.inputPriceContainer = Utils.findRequiredView(source, R.id.input_price_container, "field 'inputPriceContainer'");
    target.inputDescriptionContainer = Utils.findRequiredView(source, R.id.input_description_container, "field 'inputDescriptionContainer'");
    target.priceInputCler = Utils.findRequiredViewAsType(source, R.id.clear, "field 'priceInputCler'", ImageView.class);
    target.descriptionInputCler = Utils.findRequiredViewAsType(source, R.id.desc_clear, "field 'descriptionInputCler'", ImageView.class);
    target.spinner = Utils.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.descriptionLetterCounter = Utils.findRequiredViewAsType(source, R.id.description_letter_counter, "field 'descriptionLetterCounter'", TextView.class);
    target.spinnerText = Utils.findRequiredViewAsType(source, R.id.spinner_text, "field 'spinnerText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.editImage = Utils.findRequiredView(source, R.id.edit_image, "field 'editImage'");
    target.shortDescriptionLetterCounter = Utils.findRequiredViewAsType(source, R.id.short_description_letter_counter, "field 'shortDescriptionLetterCounter'", TextView.class);
    target.shortDescriptionInput = Utils.findRequiredViewAsType(source, R.id.input_short_description, "field 'shortDescriptionInput'", EditText.class);
    target.chipsInput = Utils.findRequiredViewAsType(source, R.id.input_tags, "field 'chipsInput'", RecipientEditTextView.class);
    target.tagsProgress = Utils.findRequiredViewAsType(source, R.id.tags_progress, "field 'tagsProgress'", ProgressBar.class);
    target.inputDelivery = Utils.findRequiredViewAsType(source, R.id.input_delivery, "field 'inputDelivery'", EditText.class);
    // The description names only the method, because this view is bound to a click handler and not
    // to a field.
    view = Utils.findRequiredView(source, R.id.delete_group, "method 'onDeleteGroupClicked'");
    deleteGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteGroupClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatBusinessCreateActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.toolbarEdit = null;
    target.buttonText = null;
    target.chatNameInput = null;
    target.priceInput = null;
    target.descriptionInput = null;
    target.inputPriceContainer = null;
    target.inputDescriptionContainer = null;
    target.priceInputCler = null;
    target.descriptionInputCler = null;
    target.spinner = null;
    target.descriptionLetterCounter = null;
    target.spinnerText = null;
    target.image = null;
    target.editImage = null;
    target.shortDescriptionLetterCounter = null;
    target.shortDescriptionInput = null;
    target.chipsInput = null;
    target.tagsProgress = null;
    target.inputDelivery = null;

    // Removing the listeners drops the anonymous callbacks, which capture the activity.
    createBusinessChatView.setOnClickListener(null);
    createBusinessChatView = null;
    deleteGroupView.setOnClickListener(null);
    deleteGroupView = null;

    // Called last so the subclass releases its views before the superclass clears its own.
    super.unbind();
  }
}
