/*
 * Accumulates payload, HMQ and USD amounts, address, direction, status, confirmed, type and text
 * for MessageTransactionBotContent. build() snapshots them into a new ModelImpl; for edits, from()
 * stores an existing instance and copies all nine values into the builder, so calling only
 * setstatus(2) and then update() leaves the other eight fields as they were and changes status to
 * 2.
 */
package com.alnovex.lite.storage.models.ui;

abstract class MessageTransactionBotContent_Builder {

    /**
     * Edited in place by update(); set only by from(), so update() on a builder made with new
     * Builder() throws NullPointerException.
     */
    ModelImpl model;

    private String payload;

    public MessageTransactionBotContent.Builder setPayload(String payload) {
        this.payload = payload;
        return (MessageTransactionBotContent.Builder) this;
    }

    /**
     * The numeric fields default to zero when no setter runs, so build() on a bare builder gives
     * amountHmq 0, amountUSD 0.0, status 0, confirmed 0, direction 0 and type 0, which equals
     * TYPE_SEND_HMQ.
     */
    private long amountHmq;

    public MessageTransactionBotContent.Builder setamountHmq(long amountHmq) {
        this.amountHmq = amountHmq;
        return (MessageTransactionBotContent.Builder) this;
    }

    private String address;

    public MessageTransactionBotContent.Builder setaddress(String address) {
        this.address = address;
        return (MessageTransactionBotContent.Builder) this;
    }

    /**
     * Direction is the one field this builder has beyond MessageTransactionContent_Builder, and
     * both from() and update() carry it.
     */
    private int direction;

    public MessageTransactionBotContent.Builder setdirection(int direction) {
        this.direction = direction;
        return (MessageTransactionBotContent.Builder) this;
    }

    private double amountUSD;

    public MessageTransactionBotContent.Builder setamountUSD(double amountUSD) {
        this.amountUSD = amountUSD;
        return (MessageTransactionBotContent.Builder) this;
    }

    private int status;

    public MessageTransactionBotContent.Builder setstatus(int status) {
        this.status = status;
        return (MessageTransactionBotContent.Builder) this;
    }

    private int confirmed;

    public MessageTransactionBotContent.Builder setconfirmed(int confirmed) {
        this.confirmed = confirmed;
        return (MessageTransactionBotContent.Builder) this;
    }

    private int type;

    public MessageTransactionBotContent.Builder settype(int type) {
        this.type = type;
        return (MessageTransactionBotContent.Builder) this;
    }

    private String text;

    public MessageTransactionBotContent.Builder setText(String text) {
        this.text = text;
        return (MessageTransactionBotContent.Builder) this;
    }

    public MessageTransactionBotContent build() {
        return new ModelImpl(this);
    }


    public static MessageTransactionBotContent.Builder from(MessageTransactionBotContent model) {
        MessageTransactionBotContent.Builder builder = new MessageTransactionBotContent.Builder();
        // Only this builder's ModelImpl passes the cast, otherwise ClassCastException; a null
        // model passes the cast but throws NullPointerException at getPayload().
        builder.model = (ModelImpl) model;
        builder.setPayload(model.getPayload());
        builder.setamountHmq(model.amountHmq());
        builder.setaddress(model.address());
        builder.setdirection(model.direction());
        builder.setamountUSD(model.amountUSD());
        builder.setstatus(model.status());
        builder.setconfirmed(model.confirmed());
        builder.settype(model.type());
        builder.setText(model.getText());
        return builder;
    }

    /**
     * Copies all nine builder fields, including any left at their defaults, onto the stored
     * instance and returns it, so existing holders of that reference observe the change.
     */
    public MessageTransactionBotContent update() {
        model.payload = payload;
        model.amountHmq = amountHmq;
        model.address = address;
        model.direction = direction;
        model.amountUSD = amountUSD;
        model.status = status;
        model.confirmed = confirmed;
        model.type = type;
        model.text = text;
        return model;
    }

    class ModelImpl extends MessageTransactionBotContent {

        private String payload;

        private long amountHmq;

        private String address;

        private int direction;

        private double amountUSD;

        private int status;

        private int confirmed;

        private int type;

        private String text;

        /**
         * Takes a one-time copy of the builder's state; primitives are copied by value, so later
         * setter calls on the builder cannot alter this instance.
         */
        ModelImpl(MessageTransactionBotContent_Builder builder) {
            this.payload = builder.payload;
            this.amountHmq = builder.amountHmq;
            this.address = builder.address;
            this.direction = builder.direction;
            this.amountUSD = builder.amountUSD;
            this.status = builder.status;
            this.confirmed = builder.confirmed;
            this.type = builder.type;
            this.text = builder.text;
        }

        @Override
        public String getPayload() {
            return payload;
        }

        @Override
        public long amountHmq() {
            return amountHmq;
        }

        @Override
        public String address() {
            return address;
        }

        @Override
        public int direction() {
            return direction;
        }

        @Override
        public double amountUSD() {
            return amountUSD;
        }

        @Override
        public int status() {
            return status;
        }

        @Override
        public int confirmed() {
            return confirmed;
        }

        @Override
        public int type() {
            return type;
        }

        @Override
        public String getText() {
            return text;
        }

    }
}
