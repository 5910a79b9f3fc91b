/*
 * Text message content that adds a name, an avatar, USD and HMQ amounts held as strings, and a
 * payload, and reports ASSISTANT_INVITE_CONTACT_REGISTERED as its content type.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageReferralContent extends MessageTextContent {

    public abstract String getName();

    public abstract String getAvatar();

    public abstract String getAmountUSD();

    public abstract String getAmountHMQ();

    @Override
    public abstract String getText();

    public abstract String getPayload();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.ASSISTANT_INVITE_CONTACT_REGISTERED;
    }

    public static class Builder extends MessageReferralContent_Builder {

    }
}
