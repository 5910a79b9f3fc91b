/*
 * Abstract charity content that adds two double amounts to text content. Its content type comes
 * from the builder rather than being fixed here.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageCharityContent extends MessageTextContent {

    @Override
    public abstract String getText();

    public abstract double getAmountHMQ();

    public abstract double getAmountUSD();

    @Override
    public abstract MessageContentType getContentType();

    public static class Builder extends MessageCharityContent_Builder {}
}
