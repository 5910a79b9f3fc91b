/*
 * Abstract text content that adds an image URL and a payload string. Its content type is fixed to
 * ASSISTANT_TEXT_IMAGE.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageImageTextContent extends MessageTextContent {

    public abstract String getUrl();

    @Override
    public abstract String getText();

    public abstract String getPayload();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.ASSISTANT_TEXT_IMAGE;
    }


    public static class Builder extends MessageImageTextContent_Builder {}
}
