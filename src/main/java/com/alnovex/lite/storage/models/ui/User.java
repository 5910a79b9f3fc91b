/*
 * Read-only view of a user. Its Builder starts with online set to false and no avatar, and other
 * fields stay null until set.
 */
package com.alnovex.lite.storage.models.ui;

import android.support.annotation.Nullable;

public interface User {

    String getUserId();

    @Nullable
    String getProfileAvatar();

    boolean getOnline();

    @Nullable
    String getFirstName();

    @Nullable
    String getLastName();

    @Nullable
    String getPhoneNumber();

    @Nullable
    String getNickName();

    class Builder extends User_Builder {
        public Builder() {
            setOnline(false);
            setProfileAvatar(null);
        }
    }
}
