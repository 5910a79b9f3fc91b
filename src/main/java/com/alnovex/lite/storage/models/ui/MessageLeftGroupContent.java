/*
 * Message content with no fields whose content type is fixed to LEFT_GROUP_CONTENT_TYPE; instances
 * come from its Builder.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageLeftGroupContent implements MessageContent {


    @Override
    public MessageContentType getContentType() {
        return MessageContentType.LEFT_GROUP_CONTENT_TYPE;
    }

    public static class Builder extends MessageLeftGroupContent_Builder {

    }
}
