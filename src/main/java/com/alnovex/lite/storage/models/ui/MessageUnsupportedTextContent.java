/*
 * Message content holding only text, reported as UNSUPPORTED_TEXT_CONTENT_TYPE; it implements
 * MessageContent directly rather than extending MessageTextContent.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageUnsupportedTextContent implements MessageContent {

    public abstract String getText();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.UNSUPPORTED_TEXT_CONTENT_TYPE;
    }

    public static class Builder extends MessageUnsupportedTextContent_Builder {

    }
}
