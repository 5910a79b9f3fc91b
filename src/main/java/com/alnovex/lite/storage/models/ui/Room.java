/*
 * Read-only view of a chat room. It pairs a TYPE enum with a Builder that fills in default flags
 * before the caller sets the rest through Room_Builder.
 */
package com.alnovex.lite.storage.models.ui;

import android.support.annotation.Nullable;

import com.alnovex.lite.storage.models.response.BusinessResponse;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.response.DealResponse;

public interface Room {

    @Nullable
    String getProfileAvatar();

    boolean isOnline();

    boolean isGroup();

    boolean isBusinessChat();

    boolean isComplainChat();

    boolean isNotificationsOn();

    String getName();

    @Nullable
    String getDescription();

    String getRoomId();

    @Nullable
    String getNickName();

    @Nullable
    Message getLastMessage();

    @Nullable
    Group getGroupInstance();

    @Nullable
    BusinessResponse getBusinessInstance();

    @Nullable
    DealResponse getDealInstance();

    @Nullable
    CharityResponse getCharityResponse();

    int getNewMessagesCount();

    int getBannerType();

    TYPE getType();

    enum TYPE {
        PM, GROUP, SUPPORT, CHANNEL, BOT, COMPLAIN, SHORT_BANNER, FULL_BANNER, GROUPING_BOT, BUSINESS, BUSINESS_HEADER, CHARITY, NOT_SUPPORTED_CHAT;

        /**
         * Maps a number to a constant by its position in the declaration, so 0 gives PM and 4
         * gives BOT. Values outside 0 to 12 throw ArrayIndexOutOfBoundsException, and reordering
         * the constants changes every mapping.
         */
        public static TYPE getType(int value) {
            TYPE[] types = TYPE.values();
            return types[value];
        }
    }

    class Builder extends Room_Builder {
        /**
         * These defaults run first, so later setter calls override them. Fields not set here start
         * as null, false or 0, and that includes type.
         */
        public Builder() {
            setOnline(false);
            setGroup(false);
            setNewMessagesCount(0);
            setNotificationsOn(true);
        }
    }

}
