/*
 * Abstract channel content that adds URLs, teaser and body text, share data and buttons to the
 * text content it extends. Its content type is fixed to CHANNEL_TYPE here, so the builder has no
 * setter for it.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.response.MessageOption;

import java.util.List;

public abstract class MessageChannelContent extends MessageTextContent {

    @Override
    public abstract String getText();

    public abstract String getContentUrl();

    public abstract String getImageUrl();

    public abstract String getTeaserText();

    public abstract String getContentText();

    public abstract String getShareUrl();

    public abstract String getSharePhrase();

    public abstract List<MessageOption> getMessageButtons();

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.CHANNEL_TYPE;
    }

    public static class Builder extends MessageChannelContent_Builder {}

}
