/*
 * Gathers the six string fields of MessageReferralContent. build() copies them into a new
 * ModelImpl, leaving the builder free for further changes that do not reach that instance. For
 * editing, from() stores the given instance and preloads every field from its getters, so after
 * calling only, say, setAmountUSD("5") and update(), the other five fields keep their old values
 * and just amountUSD changes.
 */
package com.alnovex.lite.storage.models.ui;

abstract class MessageReferralContent_Builder {

    /**
     * Target of update(); set only by from(), so it stays null for a builder made with new
     * Builder().
     */
    ModelImpl model;

    private String name;

    /**
     * Every setter casts this to the public Builder so calls can be chained; the cast would throw
     * ClassCastException if this object were a different subclass.
     */
    public MessageReferralContent.Builder setName(String name) {
        this.name = name;
        return (MessageReferralContent.Builder) this;
    }

    private String avatar;

    public MessageReferralContent.Builder setAvatar(String avatar) {
        this.avatar = avatar;
        return (MessageReferralContent.Builder) this;
    }

    private String amountUSD;

    public MessageReferralContent.Builder setAmountUSD(String amountUSD) {
        this.amountUSD = amountUSD;
        return (MessageReferralContent.Builder) this;
    }

    private String amountHMQ;

    public MessageReferralContent.Builder setAmountHMQ(String amountHMQ) {
        this.amountHMQ = amountHMQ;
        return (MessageReferralContent.Builder) this;
    }

    private String text;

    public MessageReferralContent.Builder setText(String text) {
        this.text = text;
        return (MessageReferralContent.Builder) this;
    }

    private String payload;

    public MessageReferralContent.Builder setPayload(String payload) {
        this.payload = payload;
        return (MessageReferralContent.Builder) this;
    }

    public MessageReferralContent build() {
        return new ModelImpl(this);
    }


    public static MessageReferralContent.Builder from(MessageReferralContent model) {
        MessageReferralContent.Builder builder = new MessageReferralContent.Builder();
        // Only instances created by this builder's ModelImpl pass this cast; any other
        // MessageReferralContent implementation throws ClassCastException here.
        builder.model = (ModelImpl) model;
        builder.setName(model.getName());
        builder.setAvatar(model.getAvatar());
        builder.setAmountUSD(model.getAmountUSD());
        builder.setAmountHMQ(model.getAmountHMQ());
        builder.setText(model.getText());
        builder.setPayload(model.getPayload());
        return builder;
    }

    /**
     * Writes all six fields, including ones never set, so a field explicitly set to null clears
     * the model's value; throws NullPointerException when no model was stored by from().
     */
    public MessageReferralContent update() {
        model.name = name;
        model.avatar = avatar;
        model.amountUSD = amountUSD;
        model.amountHMQ = amountHMQ;
        model.text = text;
        model.payload = payload;
        return model;
    }

    class ModelImpl extends MessageReferralContent {

        private String name;

        private String avatar;

        private String amountUSD;

        private String amountHMQ;

        private String text;

        private String payload;

        /**
         * Copies the builder's values once at construction; later setter calls on the builder do
         * not affect this instance until update() runs on a builder holding it.
         */
        ModelImpl(MessageReferralContent_Builder builder) {
            this.name = builder.name;
            this.avatar = builder.avatar;
            this.amountUSD = builder.amountUSD;
            this.amountHMQ = builder.amountHMQ;
            this.text = builder.text;
            this.payload = builder.payload;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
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
