package com.alnovex.lite.storage.models.response;

/**
 * Read-only view of a message, implemented in this document by DataMessageResponse.
 */
public interface IMessageResponse {

    Boolean isCallback();

    long getMessageId();

    String getMessageType();

    String getText();

    String getPayload();

    long getTimestamp();

    boolean isRead();

    boolean isSeen();

    UserResponse getAuthor();
}
