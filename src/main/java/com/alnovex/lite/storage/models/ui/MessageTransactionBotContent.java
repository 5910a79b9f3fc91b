/*
 * Transaction message content that adds a direction value to the fields of
 * MessageTransactionContent and reports TRANSACTION_TYPE_BOT as its content type; all values are
 * supplied through its Builder.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageTransactionBotContent extends MessageTransactionContent {

    /**
     * These repeat the parent's constants with the same values 0 and 1, so either class's constant
     * yields the same number.
     */
    public static final int TYPE_SEND_HMQ = 0;
    public static final int TYPE_ASK_HMQ = 1;

    @Override
    public abstract String getPayload();

    @Override
    public abstract long amountHmq();

    @Override
    public abstract String address();

    public abstract int direction();

    @Override
    public abstract double amountUSD();

    @Override
    public abstract int status();

    @Override
    public abstract int confirmed();

    @Override
    public abstract int type();

    @Override
    public abstract String getText();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.TRANSACTION_TYPE_BOT;
    }

    public static class Builder extends MessageTransactionBotContent_Builder {

    }
}
