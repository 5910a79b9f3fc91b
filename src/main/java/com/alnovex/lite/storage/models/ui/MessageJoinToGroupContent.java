/*
 * Concrete content with no fields of its own, whose getContentType returns
 * JOIN_TO_GROUP_CONTENT_TYPE.
 */
package com.alnovex.lite.storage.models.ui;

public class MessageJoinToGroupContent implements MessageContent {


    @Override
    public MessageContentType getContentType() {
        return MessageContentType.JOIN_TO_GROUP_CONTENT_TYPE;
    }

    public static class Builder extends MessageJoinToGroupContent_Builder {}
}
