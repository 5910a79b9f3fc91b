/*
 * Builds invite content by copying the phone number, text and payload into a new ModelImpl. from()
 * loads an existing ModelImpl into a new Builder and keeps it, so update() can rewrite all three
 * fields on that object in place.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.ui.MessageInviteContent.Builder;

abstract class MessageInviteContent_Builder {
  private String phoneNumber;
  private String text;
  private String payload;
  ModelImpl model;

  MessageInviteContent_Builder() {
  }

  public Builder setPhoneNumber(String phoneNumber) {

    this.phoneNumber = phoneNumber;
    // Valid only because instances are MessageInviteContent.Builder objects. The cast keeps
    // chained calls typed as the public Builder.
    return (Builder) this;
  }

  public Builder setText(String text) {

    this.text = text;
    return (Builder) this;
  }

  public Builder setPayload(String payload) {

    this.payload = payload;
    return (Builder) this;
  }

  public MessageInviteContent build() {

    return new ModelImpl(this);
  }

  public static Builder from(MessageInviteContent content) {

    Builder builder = new Builder();
    // Only a ModelImpl made by build() passes this cast.
    builder.model = (ModelImpl) content;
    builder.setPhoneNumber(content.getPhoneNumber());
    builder.setText(content.getText());
    builder.setPayload(content.getPayload());
    return builder;
  }
  /**
   * Changes and returns the remembered object. It needs a prior from(); otherwise model is null
   * and this throws NullPointerException.
   */
  public MessageInviteContent update()  {
    model.phoneNumber = phoneNumber;
    model.text = text;
    model.payload = payload;
    return model;
  }
  class ModelImpl extends MessageInviteContent {
    private  String phoneNumber;
    private  String text;
    private  String payload;

    ModelImpl(MessageInviteContent_Builder builder) {
      this.phoneNumber = builder.phoneNumber;
      this.text = builder.text;
      this.payload = builder.payload;
    }

    @Override
    public String getPhoneNumber() {
      return phoneNumber;
    }

    @Override
    public String getText() {
      return text;
    }

    @Override
    public String getPayload() {
      return payload;
    }

  }
}
