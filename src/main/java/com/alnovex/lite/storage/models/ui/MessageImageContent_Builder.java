/*
 * Builds image content from a size and a URL. Through from() and update(), it can also rewrite
 * those two fields on an existing ModelImpl in place.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.ui.MessageImageContent.Builder;

abstract class MessageImageContent_Builder {
  /**
   * Defaults to 0 when the setter is skipped.
   */
  private long sizeInBytes;
  private String url;
  ModelImpl model;

  MessageImageContent_Builder() {
  }

  public Builder setSizeInBytes(long sizeInBytes) {

    this.sizeInBytes = sizeInBytes;
    return (Builder) this;
  }

  public Builder setUrl(String url) {

    this.url = url;
    return (Builder) this;
  }

  public MessageImageContent build() {

    return new ModelImpl(this);
  }

  public static Builder from(MessageImageContent content) {

    Builder builder = new Builder();
    // Accepts only a ModelImpl made by build(); other subclasses fail this cast.
    builder.model = (ModelImpl) content;
    builder.setSizeInBytes(content.getSizeInBytes());
    builder.setUrl(content.getUrl());
    return builder;
  }
  /**
   * Returns the very object passed to from(). Without from(), model is null and this throws
   * NullPointerException.
   */
  public MessageImageContent update()  {
    model.sizeInBytes = sizeInBytes;
    model.url = url;
    return model;
  }
  class ModelImpl extends MessageImageContent {
    private  long sizeInBytes;
    private  String url;

    ModelImpl(MessageImageContent_Builder builder) {
      this.sizeInBytes = builder.sizeInBytes;
      this.url = builder.url;
    }

    @Override
    public long getSizeInBytes() {
      return sizeInBytes;
    }

    @Override
    public String getUrl() {
      return url;
    }

  }
}
