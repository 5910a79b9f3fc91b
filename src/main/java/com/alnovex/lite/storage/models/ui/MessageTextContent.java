/*
 * Base text message content: it exposes getText() and defaults the content type to
 * TEXT_CONTENT_TYPE, which the assistant subclasses override.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageTextContent implements MessageContent {

    public abstract String getText();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.TEXT_CONTENT_TYPE;
    }

    public static class Builder extends MessageTextContent_Builder {

    }
}
