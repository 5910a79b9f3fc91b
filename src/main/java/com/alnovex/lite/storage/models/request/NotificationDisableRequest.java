/*
 * Holds a minute count that Gson writes under "Minutes"; being an Integer, it may be null.
 */
package com.alnovex.lite.storage.models.request;

import com.google.gson.annotations.SerializedName;

public class NotificationDisableRequest {
    @SerializedName("Minutes")
    private Integer minutes;

    public NotificationDisableRequest(Integer minutes) {
        this.minutes = minutes;
    }

    public Integer getMinutes() {
        return minutes;
    }
}
