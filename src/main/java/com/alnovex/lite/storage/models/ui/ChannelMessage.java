/*
 * Gson-mapped channel message whose JSON keys are MessageId, MessageType and Payload; the payload
 * carries an action, a display flag and a newsItem id.
 */
package com.alnovex.lite.storage.models.ui;

import com.google.gson.annotations.SerializedName;

public class ChannelMessage {

  @SerializedName("MessageId")
  private long messageId;

  @SerializedName("MessageType")
  private String messageType;

  @SerializedName("Payload")
  private ChannelPayload payload;

  public ChannelMessage(long messageId, String messageType, ChannelPayload payload) {
    this.messageId = messageId;
    this.messageType = messageType;
    this.payload = payload;
  }

  public long getMessageId() {
    return messageId;
  }

  public void setMessageId(long messageId) {
    this.messageId = messageId;
  }

  public String getMessageType() {
    return messageType;
  }

  public void setMessageType(String messageType) {
    this.messageType = messageType;
  }

  public ChannelPayload getPayload() {
    return payload;
  }

  public void setPayload(ChannelPayload payload) {
    this.payload = payload;
  }

  /**
   * No-argument constructor, so the object can be created empty and filled field by field, as
   * during deserialization.
   */
  public ChannelMessage() {

  }

  /**
   * ChannelPayload is a non-static inner class, so creating one in code needs an enclosing
   * ChannelMessage instance.
   */
  public class ChannelPayload {
    @SerializedName("action")
    public String action;
    @SerializedName("display")
    public boolean display;
    @SerializedName("newsItem")
    public long newsItem;
  }

}
