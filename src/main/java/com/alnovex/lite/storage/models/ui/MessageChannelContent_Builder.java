/*
 * Builds channel content and edits existing channel content in place. build() copies the eight
 * builder fields into a new ModelImpl. from() copies an existing ModelImpl's values into a new
 * Builder and records that object, so update() can push edited values back into it. The message
 * button list is shared by reference, not copied.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.ui.MessageChannelContent.Builder;

import java.util.List;

/**
 * Package-private, so code outside this package reaches these methods only through
 * MessageChannelContent.Builder.
 */
abstract class MessageChannelContent_Builder {
  private String text;
  private String contentUrl;
  private String imageUrl;
  private String teaserText;
  private String contentText;
  private String shareUrl;
  private String sharePhrase;
  private List<MessageOption> messageButtons;
  /**
   * Only from() sets this; update() writes into it.
   */
  ModelImpl model;

  MessageChannelContent_Builder() {
  }

  public Builder setText(String text) {

    this.text = text;
    // The cast holds only because instances are MessageChannelContent.Builder objects. It keeps
    // chained calls typed as the public Builder.
    return (Builder) this;
  }

  public Builder setContentUrl(String contentUrl) {

    this.contentUrl = contentUrl;
    return (Builder) this;
  }

  public Builder setImageUrl(String imageUrl) {

    this.imageUrl = imageUrl;
    return (Builder) this;
  }

  public Builder setTeaserText(String teaserText) {

    this.teaserText = teaserText;
    return (Builder) this;
  }

  public Builder setContentText(String contentText) {

    this.contentText = contentText;
    return (Builder) this;
  }

  public Builder setShareUrl(String shareUrl) {

    this.shareUrl = shareUrl;
    return (Builder) this;
  }

  public Builder setSharePhrase(String sharePhrase) {

    this.sharePhrase = sharePhrase;
    return (Builder) this;
  }

  public Builder setMessageButtons(List<MessageOption> messageButtons) {

    this.messageButtons = messageButtons;
    return (Builder) this;
  }

  public MessageChannelContent build() {

    // No content type is passed here: the model relies on the CHANNEL_TYPE value it inherits from
    // MessageChannelContent.
    return new ModelImpl(this);
  }

  public static Builder from(MessageChannelContent content) {

    Builder builder = new Builder();
    // Throws ClassCastException unless content was created by build() of this builder class.
    builder.model = (ModelImpl) content;
    builder.setText(content.getText());
    builder.setContentUrl(content.getContentUrl());
    builder.setImageUrl(content.getImageUrl());
    builder.setTeaserText(content.getTeaserText());
    builder.setContentText(content.getContentText());
    builder.setShareUrl(content.getShareUrl());
    builder.setSharePhrase(content.getSharePhrase());
    builder.setMessageButtons(content.getMessageButtons());
    return builder;
  }
  /**
   * Writes every builder field into the model captured by from() and returns that object, so
   * references held elsewhere see the change. If model is still null, as after new Builder(), this
   * throws NullPointerException.
   */
  public MessageChannelContent update()  {
    model.text = text;
    model.contentUrl = contentUrl;
    model.imageUrl = imageUrl;
    model.teaserText = teaserText;
    model.contentText = contentText;
    model.shareUrl = shareUrl;
    model.sharePhrase = sharePhrase;
    model.messageButtons = messageButtons;
    return model;
  }
  class ModelImpl extends MessageChannelContent {
    private  String text;
    private  String contentUrl;
    private  String imageUrl;
    private  String teaserText;
    private  String contentText;
    private  String shareUrl;
    private  String sharePhrase;
    private  List<MessageOption> messageButtons;

    ModelImpl(MessageChannelContent_Builder builder) {
      this.text = builder.text;
      this.contentUrl = builder.contentUrl;
      this.imageUrl = builder.imageUrl;
      this.teaserText = builder.teaserText;
      this.contentText = builder.contentText;
      this.shareUrl = builder.shareUrl;
      this.sharePhrase = builder.sharePhrase;
      this.messageButtons = builder.messageButtons;
    }

    @Override
    public String getText() {
      return text;
    }

    @Override
    public String getContentUrl() {
      return contentUrl;
    }

    @Override
    public String getImageUrl() {
      return imageUrl;
    }

    @Override
    public String getTeaserText() {
      return teaserText;
    }

    @Override
    public String getContentText() {
      return contentText;
    }

    @Override
    public String getShareUrl() {
      return shareUrl;
    }

    @Override
    public String getSharePhrase() {
      return sharePhrase;
    }

    @Override
    public List<MessageOption> getMessageButtons() {
      return messageButtons;
    }
  }
}
