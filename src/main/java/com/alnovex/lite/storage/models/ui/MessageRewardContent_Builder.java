/*
 * Gathers amountUSD, amountHMQ, text and payload for MessageRewardContent. build() snapshots them
 * into a new ModelImpl, while from() stores an existing instance and preloads its four values so
 * that setters followed by update() change it in place and return the same object.
 */
package com.alnovex.lite.storage.models.ui;

abstract class MessageRewardContent_Builder {

    /**
     * Set only through from(); update() dereferences it, so calling update() on a fresh Builder
     * throws NullPointerException.
     */
    ModelImpl model;

    private String amountUSD;

    public MessageRewardContent.Builder setAmountUSD(String amountUSD) {
        this.amountUSD = amountUSD;
        return (MessageRewardContent.Builder) this;
    }

    private String amountHMQ;

    public MessageRewardContent.Builder setAmountHMQ(String amountHMQ) {
        this.amountHMQ = amountHMQ;
        return (MessageRewardContent.Builder) this;
    }

    private String text;

    public MessageRewardContent.Builder setText(String text) {
        this.text = text;
        return (MessageRewardContent.Builder) this;
    }

    private String payload;

    public MessageRewardContent.Builder setPayload(String payload) {
        this.payload = payload;
        return (MessageRewardContent.Builder) this;
    }

    public MessageRewardContent build() {
        return new ModelImpl(this);
    }


    public static MessageRewardContent.Builder from(MessageRewardContent model) {
        MessageRewardContent.Builder builder = new MessageRewardContent.Builder();
        // Accepts only instances created by this builder's ModelImpl, otherwise
        // ClassCastException; the four getters below then seed the builder so unchanged fields
        // survive update().
        builder.model = (ModelImpl) model;
        builder.setAmountUSD(model.getAmountUSD());
        builder.setAmountHMQ(model.getAmountHMQ());
        builder.setText(model.getText());
        builder.setPayload(model.getPayload());
        return builder;
    }

    /**
     * Copies every field back, so the result reflects the builder exactly; any reference already
     * held to this model sees the new values.
     */
    public MessageRewardContent update() {
        model.amountUSD = amountUSD;
        model.amountHMQ = amountHMQ;
        model.text = text;
        model.payload = payload;
        return model;
    }

    class ModelImpl extends MessageRewardContent {

        private String amountUSD;

        private String amountHMQ;

        private String text;

        private String payload;

        ModelImpl(MessageRewardContent_Builder builder) {
            this.amountUSD = builder.amountUSD;
            this.amountHMQ = builder.amountHMQ;
            this.text = builder.text;
            this.payload = builder.payload;
        }

        @Override
        public String getAmountUSD() {
            return amountUSD;
        }

        @Override
        public String getAmountHMQ() {
            return amountHMQ;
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
