package com.alnovex.lite.storage.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A chat room reply kept as JSON, keyed by the room's reference id; date is the time of its last
 * message and orders the cached list.
 */
@Entity(tableName = "rooms_json_cache")
public class RoomJsonCache {
    private Long id;
    @PrimaryKey
    @NonNull
    private String refId;
    private String json;
    private long date;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @NonNull
    public String getRefId() {
        return refId;
    }

    public void setRefId(@NonNull String refId) {
        this.refId = refId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
