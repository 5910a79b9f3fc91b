/*
 * UI message contract with direction and status codes. Builder defaults are status normal,
 * direction in, empty from name, not draft, archivable and not archived.
 */
package com.alnovex.lite.storage.models.ui;

import java.util.Date;

public interface Message {
  int DIRECTION_IN = 0;
  int DIRECTION_OUT = 1;
  int STATUS_NORMAL = 0;
  int STATUS_PIN = 1;
  int STATUS_SENT = 2;
  int STATUS_READ = 3;
  int STATUS_PENDING = 4;
  int STATUS_ERROR = 5;
  int STATUS_DELETED = 6;

  Long getRefId();

  User getSender();

  Date getDatetime();

  int getStatus();

  MessageContent getContent();

  int getDirection();

  String getFromName();

  boolean isDraft();

  boolean isArchivable();

  boolean isArchived();

  class Builder extends Message_Builder {
    public Builder() {
      setStatus(STATUS_NORMAL);
      setDirection(DIRECTION_IN);
      // The default time is when the builder is created, not when build() is called.
      setDatetime(new Date());
      setFromName("");
      setDraft(false);
      setArchivable(true);
      setArchived(false);
    }
  }

}
