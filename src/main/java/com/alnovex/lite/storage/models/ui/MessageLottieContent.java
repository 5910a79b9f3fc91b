/*
 * Text message content that adds a URL and a payload string and reports ASSISTANT_TEXT_LOTTIE
 * instead of the plain text content type.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageLottieContent extends MessageTextContent {

    public abstract String getUrl();

    @Override
    public abstract String getText();

    public abstract String getPayload();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.ASSISTANT_TEXT_LOTTIE;
    }

    public static class Builder extends MessageLottieContent_Builder {

    }
}
