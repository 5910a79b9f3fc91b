/*
 * Read-only UI view of a group chat; values are set through Builder, which starts with
 * notifications on.
 */
package com.alnovex.lite.storage.models.ui;

import android.support.annotation.Nullable;

import java.util.List;

public interface Group {

  String getId();

  String getName();

  String getDescription();

  String getAvatarUrl();

  /**
   * The admin id may be absent.
   */
  @Nullable
  String getAdminId();

  List<User> getParticipants();

  boolean isNotificationsOn();

  class Builder extends Group_Builder {
    public Builder() {
      setNotificationsOn(true);
    }
  }

}
