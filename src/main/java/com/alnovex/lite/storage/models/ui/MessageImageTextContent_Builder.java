/*
 * Builds image-text content by copying the URL, text and payload into a new ModelImpl. After
 * from() has loaded and remembered an existing ModelImpl, update() overwrites those three fields
 * on that same object.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.ui.MessageImageTextContent.Builder;

abstract class MessageImageTextContent_Builder {
  private String url;
  private String text;
  private String payload;
  ModelImpl model;

  MessageImageTextContent_Builder() {
  }

  public Builder setUrl(String url) {

    this.url = url;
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

  public MessageImageTextContent build() {

    // Values are copied now, so later setter calls leave this model unchanged.
    return new ModelImpl(this);
  }

  public static Builder from(MessageImageTextContent content) {

    Builder builder = new Builder();
    // Fails with ClassCastException unless content came from build() here.
    builder.model = (ModelImpl) content;
    builder.setUrl(content.getUrl());
    builder.setText(content.getText());
    builder.setPayload(content.getPayload());
    return builder;
  }
  /**
   * Returns the remembered instance rather than a new one. On a builder made with new, model is
   * null and this throws NullPointerException.
   */
  public MessageImageTextContent update()  {
    model.url = url;
    model.text = text;
    model.payload = payload;
    return model;
  }
  class ModelImpl extends MessageImageTextContent {
    private  String url;
    private  String text;
    private  String payload;

    ModelImpl(MessageImageTextContent_Builder builder) {
      this.url = builder.url;
      this.text = builder.text;
      this.payload = builder.payload;
    }

    @Override
    public String getUrl() {
      return url;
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
