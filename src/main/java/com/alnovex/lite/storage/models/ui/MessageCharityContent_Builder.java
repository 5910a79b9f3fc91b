/*
 * Builds charity content or rewrites an existing one. build() copies the text, both amounts and
 * the content type into a new ModelImpl. from() loads a ModelImpl into a fresh Builder and keeps
 * it, so update() can overwrite that object's fields in place.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.ui.MessageCharityContent.Builder;

abstract class MessageCharityContent_Builder {
  private String text;
  /**
   * Both amounts default to 0.0 when their setters are not called. contentType defaults to null,
   * and getContentType() then returns null.
   */
  private double amountHMQ;
  private double amountUSD;
  private MessageContentType contentType;
  ModelImpl model;

  MessageCharityContent_Builder() {
  }

  public Builder setText(String text) {

    this.text = text;
    return (Builder) this;
  }

  public Builder setAmountHMQ(double amountHMQ) {

    this.amountHMQ = amountHMQ;
    return (Builder) this;
  }

  public Builder setAmountUSD(double amountUSD) {

    this.amountUSD = amountUSD;
    return (Builder) this;
  }

  public Builder setContentType(MessageContentType contentType) {

    this.contentType = contentType;
    return (Builder) this;
  }

  public MessageCharityContent build() {

    return new ModelImpl(this);
  }

  public static Builder from(MessageCharityContent content) {

    Builder builder = new Builder();
    // Only a ModelImpl made by build() passes this cast.
    builder.model = (ModelImpl) content;
    builder.setText(content.getText());
    builder.setAmountHMQ(content.getAmountHMQ());
    builder.setAmountUSD(content.getAmountUSD());
    builder.setContentType(content.getContentType());
    return builder;
  }
  /**
   * Returns the same object that from() received, not a copy. On a builder not made by from(),
   * this throws NullPointerException.
   */
  public MessageCharityContent update()  {
    model.text = text;
    model.amountHMQ = amountHMQ;
    model.amountUSD = amountUSD;
    model.contentType = contentType;
    return model;
  }
  class ModelImpl extends MessageCharityContent {
    private  String text;
    private  double amountHMQ;
    private  double amountUSD;
    private  MessageContentType contentType;

    ModelImpl(MessageCharityContent_Builder builder) {
      this.text = builder.text;
      this.amountHMQ = builder.amountHMQ;
      this.amountUSD = builder.amountUSD;
      this.contentType = builder.contentType;
    }

    @Override
    public String getText() {
      return text;
    }

    @Override
    public double getAmountHMQ() {
      return amountHMQ;
    }

    @Override
    public double getAmountUSD() {
      return amountUSD;
    }


    @Override
    public MessageContentType getContentType() {
      return contentType;
    }
  }
}
