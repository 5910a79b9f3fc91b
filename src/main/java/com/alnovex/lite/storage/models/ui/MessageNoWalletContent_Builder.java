/*
 * Holds the text for MessageNoWalletContent; build() snapshots it into a new ModelImpl, while
 * from() followed by setText() and update() rewrites an existing instance in place and returns it.
 */
package com.alnovex.lite.storage.models.ui;

abstract class MessageNoWalletContent_Builder {

    ModelImpl model;

    private String text;

    public MessageNoWalletContent.Builder setText(String text) {
        this.text = text;
        return (MessageNoWalletContent.Builder) this;
    }

    public MessageNoWalletContent build() {
        return new ModelImpl(this);
    }


    public static MessageNoWalletContent.Builder from(MessageNoWalletContent model) {
        MessageNoWalletContent.Builder builder = new MessageNoWalletContent.Builder();
        // The cast throws ClassCastException for any implementation not created here; a null model
        // passes the cast but getText() then throws NullPointerException.
        builder.model = (ModelImpl) model;
        builder.setText(model.getText());
        return builder;
    }

    public MessageNoWalletContent update() {
        model.text = text;
        return model;
    }

    class ModelImpl extends MessageNoWalletContent {

        private String text;

        ModelImpl(MessageNoWalletContent_Builder builder) {
            this.text = builder.text;
        }

        @Override
        public String getText() {
            return text;
        }

    }
}
