/*
 * Holds the text for MessageUnsupportedTextContent; build() creates a new ModelImpl, while from(),
 * setText() and update() rewrite an existing instance's text in place and return that same
 * instance.
 */
package com.alnovex.lite.storage.models.ui;

abstract class MessageUnsupportedTextContent_Builder {

    ModelImpl model;

    private String text;

    public MessageUnsupportedTextContent.Builder setText(String text) {
        this.text = text;
        return (MessageUnsupportedTextContent.Builder) this;
    }

    public MessageUnsupportedTextContent build() {
        return new ModelImpl(this);
    }


    public static MessageUnsupportedTextContent.Builder from(MessageUnsupportedTextContent model) {
        MessageUnsupportedTextContent.Builder builder = new MessageUnsupportedTextContent.Builder();
        // ClassCastException unless model was created by this ModelImpl; a null model passes the
        // cast and then throws NullPointerException at getText().
        builder.model = (ModelImpl) model;
        builder.setText(model.getText());
        return builder;
    }

    public MessageUnsupportedTextContent update() {
        model.text = text;
        return model;
    }

    class ModelImpl extends MessageUnsupportedTextContent {

        private String text;

        ModelImpl(MessageUnsupportedTextContent_Builder builder) {
            this.text = builder.text;
        }

        @Override
        public String getText() {
            return text;
        }

    }
}
