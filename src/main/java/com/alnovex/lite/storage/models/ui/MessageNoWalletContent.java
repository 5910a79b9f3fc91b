/*
 * Text message content that keeps only its text but reports ASSISTANT_WALLET as its content type.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageNoWalletContent extends MessageTextContent {

    @Override
    public abstract String getText();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.ASSISTANT_WALLET;
    }

    public static class Builder extends MessageNoWalletContent_Builder {

    }
}
