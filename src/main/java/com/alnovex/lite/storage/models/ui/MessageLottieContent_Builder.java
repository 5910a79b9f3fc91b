/*
 * Collects url, text and payload for MessageLottieContent and either creates a new ModelImpl with
 * build() or writes them back into an existing one. Editing runs from(model), then setters, then
 * update(); because from() first copies all three current values, setters change only the fields
 * they touch.
 */
package com.alnovex.lite.storage.models.ui;

abstract class MessageLottieContent_Builder {

    ModelImpl model;

    private String url;

    public MessageLottieContent.Builder setUrl(String url) {
        this.url = url;
        return (MessageLottieContent.Builder) this;
    }

    private String text;

    public MessageLottieContent.Builder setText(String text) {
        this.text = text;
        return (MessageLottieContent.Builder) this;
    }

    private String payload;

    public MessageLottieContent.Builder setPayload(String payload) {
        this.payload = payload;
        return (MessageLottieContent.Builder) this;
    }

    public MessageLottieContent build() {
        return new ModelImpl(this);
    }


    public static MessageLottieContent.Builder from(MessageLottieContent model) {
        MessageLottieContent.Builder builder = new MessageLottieContent.Builder();
        // The cast throws ClassCastException unless model is this builder family's ModelImpl; a
        // null model passes the cast but fails with NullPointerException at getUrl().
        builder.model = (ModelImpl) model;
        builder.setUrl(model.getUrl());
        builder.setText(model.getText());
        builder.setPayload(model.getPayload());
        return builder;
    }

    /**
     * Overwrites the stored instance in place, so every holder of that reference sees the new
     * values; without a prior from() the model is null and this throws NullPointerException.
     */
    public MessageLottieContent update() {
        model.url = url;
        model.text = text;
        model.payload = payload;
        return model;
    }

    class ModelImpl extends MessageLottieContent {
        private String url;

        private String text;

        private String payload;

        ModelImpl(MessageLottieContent_Builder builder) {
            this.url = builder.url;
            this.text = builder.text;
            this.payload = builder.payload;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public String getPayload() {
            return payload;
        }

    }
}
