/*
 * Holds size and URL for MessageAudioContent.Builder. build() creates a ModelImpl, and from() with
 * update() writes new values back into an existing audio content. Size defaults to 0 and URL to
 * null when not set.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageAudioContent_Builder {

    private long sizeInBytes;
    private String url;

    /**
     * Package-private, so code outside this package gets a builder through new
     * MessageAudioContent.Builder().
     */
    MessageAudioContent_Builder() {
    }

    public MessageAudioContent.Builder setSizeInBytes(long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
        return (MessageAudioContent.Builder) this;
    }

    public MessageAudioContent.Builder setUrl(String url) {
        this.url = url;
        return (MessageAudioContent.Builder) this;
    }

    public MessageAudioContent build() {
        return new MessageAudioContent_Builder.ModelImpl(this);
    }

    /**
     * The source must be a ModelImpl, or the cast throws ClassCastException.
     */
    public static MessageAudioContent.Builder from(MessageAudioContent source) {
        MessageAudioContent.Builder b = new MessageAudioContent.Builder();
        b.sourceModel = (MessageAudioContent_Builder.ModelImpl) source;

        b.setSizeInBytes(source.getSizeInBytes());
        b.setUrl(source.getUrl());
        return b;
    }

    MessageAudioContent_Builder.ModelImpl sourceModel;

    public MessageAudioContent update() {
        sourceModel.sizeInBytes = sizeInBytes;
        sourceModel.url = url;
        return sourceModel;
    }

    /**
     * Extends the abstract content class, so it inherits the fixed audio content type and only
     * supplies size and URL.
     */
    class ModelImpl extends MessageAudioContent {
        private long sizeInBytes;
        private String url;

        ModelImpl(MessageAudioContent_Builder b) {
            sizeInBytes = b.sizeInBytes;
            url = b.url;
        }

        public long getSizeInBytes() {
            return this.sizeInBytes;
        }

        public String getUrl() {
            return this.url;
        }
    }
}
