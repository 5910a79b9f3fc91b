/*
 * Holds the text for MessageTextContent; build() creates a new ModelImpl from it, and the edit
 * path from(), setText(), update() overwrites the stored instance's text and returns that
 * instance.
 */
package com.alnovex.lite.storage.models.ui;

abstract class MessageTextContent_Builder {

    ModelImpl model;

    private String text;

    public MessageTextContent.Builder setText(String text) {
        this.text = text;
        return (MessageTextContent.Builder) this;
    }

    public MessageTextContent build() {
        return new ModelImpl(this);
    }


    public static MessageTextContent.Builder from(MessageTextContent model) {
        MessageTextContent.Builder builder = new MessageTextContent.Builder();
        // ClassCastException unless model came from this ModelImpl; a null model fails at
        // getText() with NullPointerException.
        builder.model = (ModelImpl) model;
        builder.setText(model.getText());
        return builder;
    }

    public MessageTextContent update() {
        model.text = text;
        return model;
    }

    class ModelImpl extends MessageTextContent {

        private String text;

        ModelImpl(MessageTextContent_Builder builder) {
            this.text = builder.text;
        }

        @Override
        public String getText() {
            return text;
        }

    }
}
