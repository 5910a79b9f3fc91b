/*
 * Collects banker-bot field values and either creates a new model or writes them back into an
 * existing one. build() copies the current builder fields into a fresh ModelImpl. from() loads
 * every field of an existing ModelImpl into a new Builder and remembers that instance, so setters
 * followed by update() change the original object in place. List fields are passed by reference in
 * both directions, so the model and the builder hold the same list objects.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.response.MessageTraderOption;
import com.alnovex.lite.storage.models.ui.MessageBankerBotContent.Builder;

import java.util.List;

public abstract class MessageBankerBotContent_Builder {
  private String text;
  private List<MessageOption> messageOptions;
  private List<MessageOption> navigateOptions;
  private List<MessageOption> actionOptions;
  private MessageOption complain;
  private String rating;
  private List<MessageTraderOption> traders;
  private MessageContentType contentType;
  /**
   * Target of update(). Only from() sets it, so it stays null for a Builder created with new.
   */
  ModelImpl model;

  MessageBankerBotContent_Builder() {
  }

  public Builder setText(String text) {

    this.text = text;
    // The cast succeeds only when this object is a MessageBankerBotContent.Builder, the subclass
    // callers create. It lets setter calls chain while keeping the public Builder type.
    return (Builder) this;
  }

  public Builder setMessageOptions(List<MessageOption> messageOptions) {

    this.messageOptions = messageOptions;
    return (Builder) this;
  }

  public Builder setNavigateOptions(List<MessageOption> navigateOptions) {

    this.navigateOptions = navigateOptions;
    return (Builder) this;
  }

  public Builder setActionOptions(List<MessageOption> actionOptions) {

    this.actionOptions = actionOptions;
    return (Builder) this;
  }

  public Builder setComplain(MessageOption complain) {

    this.complain = complain;
    return (Builder) this;
  }

  public Builder setRating(String rating) {

    this.rating = rating;
    return (Builder) this;
  }

  public Builder setTraders(List<MessageTraderOption> traders) {

    this.traders = traders;
    return (Builder) this;
  }

  public Builder setContentType(MessageContentType contentType) {

    this.contentType = contentType;
    return (Builder) this;
  }

  public MessageBankerBotContent build() {

    // Fields are copied now, so later setter calls do not change this model. Calling build() twice
    // yields two separate models that share the same list objects.
    return new ModelImpl(this);
  }

  public static Builder from(MessageBankerBotContent content) {

    Builder builder = new Builder();
    // Requires content to be a ModelImpl produced by build(). Any other MessageBankerBotContent
    // subclass makes this cast throw ClassCastException.
    builder.model = (ModelImpl) content;
    builder.setText(content.getText());
    builder.setMessageOptions(content.getMessageOptions());
    builder.setNavigateOptions(content.getNavigateOptions());
    builder.setActionOptions(content.getActionOptions());
    builder.setComplain(content.getComplain());
    builder.setRating(content.getRating());
    builder.setTraders(content.getTraders());
    builder.setContentType(content.getContentType());
    return builder;
  }
  /**
   * Overwrites all eight fields of the model remembered by from(), including ones no setter
   * touched, and returns that same instance. On a builder not made by from(), model is null and
   * this throws NullPointerException. Example: from(m).setRating("5").update() returns m, whose
   * rating is now "5" and whose other fields keep their earlier values.
   */
  public MessageBankerBotContent update()  {
    model.text = text;
    model.messageOptions = messageOptions;
    model.navigateOptions = navigateOptions;
    model.actionOptions = actionOptions;
    model.complain = complain;
    model.rating = rating;
    model.traders = traders;
    model.contentType = contentType;
    return model;
  }
  class ModelImpl extends MessageBankerBotContent {
    private  String text;
    private  List<MessageOption> messageOptions;
    private  List<MessageOption> navigateOptions;
    private  List<MessageOption> actionOptions;
    private  MessageOption complain;
    private  String rating;
    private  List<MessageTraderOption> traders;
    private  MessageContentType contentType;

    ModelImpl(MessageBankerBotContent_Builder builder) {
      this.text = builder.text;
      this.messageOptions = builder.messageOptions;
      this.navigateOptions = builder.navigateOptions;
      this.actionOptions = builder.actionOptions;
      this.complain = builder.complain;
      this.rating = builder.rating;
      this.traders = builder.traders;
      this.contentType = builder.contentType;
    }

    @Override
    public String getText() {
      return text;
    }

    @Override
    public List<MessageOption> getMessageOptions() {
      return messageOptions;
    }

    @Override
    public List<MessageOption> getNavigateOptions() {
      return navigateOptions;
    }

    @Override
    public List<MessageOption> getActionOptions() {
      return actionOptions;
    }

    @Override
    public MessageOption getComplain() {
      return complain;
    }

    @Override
    public String getRating() {
      return rating;
    }

    @Override
    public List<MessageTraderOption> getTraders() {
      return traders;
    }


    @Override
    public MessageContentType getContentType() {
      return contentType;
    }
  }
}
