/*
 * Holds the fields that MessageAttachmentContent.Builder inherits. Setters chain by casting this.
 * build() makes a new ModelImpl. from() plus update() write changed values back into the original
 * attachment.
 */
package com.alnovex.lite.storage.models.ui;

import java.math.BigInteger;

abstract class MessageAttachmentContent_Builder {

  private String filename;
  private BigInteger sizeInBytes;
  private String url;

  public MessageAttachmentContent.Builder setFilename(String filename) {
    this.filename = filename;
    return (MessageAttachmentContent.Builder) this;
  }

  public MessageAttachmentContent.Builder setSizeInBytes(BigInteger sizeInBytes) {
    this.sizeInBytes = sizeInBytes;
    return (MessageAttachmentContent.Builder) this;
  }

  public MessageAttachmentContent.Builder setUrl(String url) {
    this.url = url;
    return (MessageAttachmentContent.Builder) this;
  }

  public MessageAttachmentContent build() {
    return new MessageAttachmentContent_Builder.ModelImpl(this);
  }

  /**
   * The source must be a ModelImpl, or the cast throws ClassCastException; it is kept so update()
   * can change it in place.
   */
  public static MessageAttachmentContent.Builder from(MessageAttachmentContent source) {
    MessageAttachmentContent.Builder b = new MessageAttachmentContent.Builder();
    b.sourceModel = (MessageAttachmentContent_Builder.ModelImpl) source;

    b.setFilename(source.getFilename());
    b.setSizeInBytes(source.getSizeInBytes());
    b.setUrl(source.getUrl());
    return b;
  }

  MessageAttachmentContent_Builder.ModelImpl sourceModel;

  /**
   * Only valid after from(); copies all three fields into the source and returns that same
   * instance.
   */
  public MessageAttachmentContent update() {
    sourceModel.filename = filename;
    sourceModel.sizeInBytes = sizeInBytes;
    sourceModel.url = url;
    return sourceModel;
  }

  class ModelImpl implements MessageAttachmentContent {
    private String filename;
    private BigInteger sizeInBytes;
    private String url;

    ModelImpl(MessageAttachmentContent_Builder b) {
      filename = b.filename;
      sizeInBytes = b.sizeInBytes;
      url = b.url;
    }

    public String getFilename() {
      return this.filename;
    }

    public BigInteger getSizeInBytes() {
      return this.sizeInBytes;
    }

    public String getUrl() {
      return this.url;
    }
  }

}
