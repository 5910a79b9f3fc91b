/*
 * Abstract image content holding only a byte size and a URL. Its content type is
 * IMAGE_CONTENT_TYPE.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageImageContent implements MessageContent {

    public abstract long getSizeInBytes();

    public abstract String getUrl();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.IMAGE_CONTENT_TYPE;
    }

    public static class Builder extends MessageImageContent_Builder { }

}
