/*
 * Abstract transaction message content exposing payload, HMQ and USD amounts, an optional address,
 * status, confirmed, type and text, with content type TRANSACTION_TYPE; concrete instances come
 * from its Builder.
 */
package com.alnovex.lite.storage.models.ui;

import io.reactivex.annotations.Nullable;

public abstract class MessageTransactionContent implements MessageContent {

    public static final int TYPE_SEND_HMQ = 0;
    public static final int TYPE_ASK_HMQ = 1;

    public abstract String getPayload();

    public abstract long amountHmq();

    /**
     * May return null per the annotation, so callers must handle a missing address.
     */
    @Nullable
    public abstract String address();

    public abstract double amountUSD();

    public abstract int status();

    public abstract int confirmed();

    public abstract int type();

    public abstract String getText();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.TRANSACTION_TYPE;
    }

    public static class Builder extends MessageTransactionContent_Builder {

    }
}
