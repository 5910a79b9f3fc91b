/*
 * UI summary of a room's last message, with type codes 0 to 4. The builder defaults are empty text
 * and from name, not sent, not read, status 0, type 0 (TYPE_TEXT) and hmq 0, while datetime has no
 * default and stays null.
 */
package com.alnovex.lite.storage.models.ui;

import java.util.Date;

public interface LastMessage {
  int TYPE_TEXT = 0;
  int TYPE_MISSED_CALL = 1;
  int TYPE_PINED_DOCUMENT = 2;
  int TYPE_ASK_MONEY = 3;
  int TYPE_SENT_MONEY = 4;

  boolean isSent();

  boolean isRead();

  String getText();

  int getStatus();

  Date getDatetime();

  int getType();

  float getHmq();

  String getFromName();

  boolean isShowFromName();

  static class Builder extends LastMessage_Builder {
    public Builder() {
      setFromName("");
      setShowFromName(false);
      setSent(false);
      setRead(false);
      setText("");
      setStatus(0);
      setType(0);
      setHmq(0f);
    }
  }
}
