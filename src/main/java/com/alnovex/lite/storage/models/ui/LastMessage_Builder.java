/*
 * Holds the fields that LastMessage.Builder inherits, with chaining setters that cast this to
 * LastMessage.Builder. build() copies the values into a new ModelImpl. from() loads a builder from
 * an existing message and keeps it as sourceModel for update(). For example,
 * from(msg).setRead(true).update() marks msg itself read and returns it, while build() would make
 * a separate copy.
 */
package com.alnovex.lite.storage.models.ui;

import java.util.Date;

abstract class LastMessage_Builder {
  private boolean sent;
  private boolean read;
  private String text;
  private int status;
  private Date datetime;
  private int type;
  private float hmq;
  private String fromName;
  private boolean showFromName;

  /**
   * Each setter only stores its value; nothing is checked until build() or update() copies it.
   */
  public LastMessage.Builder setSent(boolean sent) {
    this.sent = sent;
    return (LastMessage.Builder) this;
  }

  public LastMessage.Builder setRead(boolean read) {
    this.read = read;
    return (LastMessage.Builder) this;
  }

  public LastMessage.Builder setText(String text) {
    this.text = text;
    return (LastMessage.Builder) this;
  }

  public LastMessage.Builder setStatus(int status) {
    this.status = status;
    return (LastMessage.Builder) this;
  }

  public LastMessage.Builder setDatetime(Date datetime) {
    this.datetime = datetime;
    return (LastMessage.Builder) this;
  }

  public LastMessage.Builder setType(int type) {
    this.type = type;
    return (LastMessage.Builder) this;
  }

  public LastMessage.Builder setHmq(float hmq) {
    this.hmq = hmq;
    return (LastMessage.Builder) this;
  }

  public LastMessage.Builder setFromName(String fromName) {
    this.fromName = fromName;
    return (LastMessage.Builder) this;
  }

  public LastMessage.Builder setShowFromName(boolean showFromName) {
    this.showFromName = showFromName;
    return (LastMessage.Builder) this;
  }

  /**
   * Makes a new independent object from the current fields; the builder can be reused and built
   * again.
   */
  public LastMessage build() {
    return new LastMessage_Builder.ModelImpl(this);
  }

  /**
   * The source must be a ModelImpl from this builder, or the cast throws ClassCastException. All
   * nine fields are copied, so an unchanged update() rewrites the same values.
   */
  public static LastMessage.Builder from(LastMessage source) {
    LastMessage.Builder b = new LastMessage.Builder();
    b.sourceModel = (LastMessage_Builder.ModelImpl) source;

    b.setSent(source.isSent());
    b.setRead(source.isRead());
    b.setText(source.getText());
    b.setStatus(source.getStatus());
    b.setDatetime(source.getDatetime());
    b.setType(source.getType());
    b.setHmq(source.getHmq());
    b.setFromName(source.getFromName());
    b.setShowFromName(source.isShowFromName());
    return b;
  }

  /**
   * Null unless from() was used; update() writes into it.
   */
  LastMessage_Builder.ModelImpl sourceModel;

  /**
   * Overwrites every field of the source message, not only the ones changed through setters, and
   * returns the same instance.
   */
  public LastMessage update() {
    sourceModel.sent = sent;
    sourceModel.read = read;
    sourceModel.text = text;
    sourceModel.status = status;
    sourceModel.datetime = datetime;
    sourceModel.type = type;
    sourceModel.hmq = hmq;
    sourceModel.fromName = fromName;
    sourceModel.showFromName = showFromName;
    return sourceModel;
  }

  /**
   * Values change only through a builder's update().
   */
  class ModelImpl implements LastMessage {
    private boolean sent;
    private boolean read;
    private String text;
    private int status;
    private Date datetime;
    private int type;
    private float hmq;
    private String fromName;
    private boolean showFromName;

    ModelImpl(LastMessage_Builder b) {
      sent = b.sent;
      read = b.read;
      text = b.text;
      status = b.status;
      datetime = b.datetime;
      type = b.type;
      hmq = b.hmq;
      fromName = b.fromName;
      showFromName = b.showFromName;
    }

    public boolean isSent() {
      return this.sent;
    }

    public boolean isRead() {
      return this.read;
    }

    public String getText() {
      return this.text;
    }

    public int getStatus() {
      return this.status;
    }

    public Date getDatetime() {
      return this.datetime;
    }

    public int getType() {
      return this.type;
    }

    public float getHmq() {
      return this.hmq;
    }

    public String getFromName() {
      return this.fromName;
    }

    public boolean isShowFromName() {
      return this.showFromName;
    }
  }

}
