/*
 * Text message content carrying USD and HMQ amounts as strings plus a payload, and reporting
 * ASSISTANT_REWARD as its content type.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageRewardContent extends MessageTextContent {

    public abstract String getAmountUSD();

    public abstract String getAmountHMQ();

    @Override
    public abstract String getText();

    public abstract String getPayload();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.ASSISTANT_REWARD;
    }

    public static class Builder extends MessageRewardContent_Builder {

    }
}
