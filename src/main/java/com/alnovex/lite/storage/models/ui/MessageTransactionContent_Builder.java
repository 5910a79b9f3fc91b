/*
 * Accumulates payload, amounts, address, status, confirmed, type and text for
 * MessageTransactionContent. build() copies the current values into a new ModelImpl; alternatively
 * from() stores an existing instance and preloads its eight values, after which setters and
 * update() rewrite that instance in place and return it. The stored model is shared state between
 * from() and update().
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageTransactionContent_Builder {

    ModelImpl model;

    /**
     * Package-private, so although this class is public, only code in this package, such as the
     * nested Builder, can construct it.
     */
    MessageTransactionContent_Builder() {
    }

    private String payload;

    public MessageTransactionContent.Builder setPayload(String payload) {
        this.payload = payload;
        return (MessageTransactionContent.Builder) this;
    }

    /**
     * Unset numeric fields stay zero, so a builder with no setters gives amountHmq 0, amountUSD
     * 0.0, and type 0, equal to TYPE_SEND_HMQ.
     */
    private long amountHmq;

    public MessageTransactionContent.Builder setamountHmq(long amountHmq) {
        this.amountHmq = amountHmq;
        return (MessageTransactionContent.Builder) this;
    }

    private String address;

    public MessageTransactionContent.Builder setaddress(String address) {
        this.address = address;
        return (MessageTransactionContent.Builder) this;
    }

    private double amountUSD;

    public MessageTransactionContent.Builder setamountUSD(double amountUSD) {
        this.amountUSD = amountUSD;
        return (MessageTransactionContent.Builder) this;
    }

    private int status;

    public MessageTransactionContent.Builder setstatus(int status) {
        this.status = status;
        return (MessageTransactionContent.Builder) this;
    }

    private int confirmed;

    public MessageTransactionContent.Builder setconfirmed(int confirmed) {
        this.confirmed = confirmed;
        return (MessageTransactionContent.Builder) this;
    }

    private int type;

    public MessageTransactionContent.Builder settype(int type) {
        this.type = type;
        return (MessageTransactionContent.Builder) this;
    }

    private String text;

    public MessageTransactionContent.Builder setText(String text) {
        this.text = text;
        return (MessageTransactionContent.Builder) this;
    }

    public MessageTransactionContent build() {
        return new ModelImpl(this);
    }


    public static MessageTransactionContent.Builder from(MessageTransactionContent model) {
        MessageTransactionContent.Builder builder = new MessageTransactionContent.Builder();
        // ClassCastException unless model was built by this ModelImpl; a null model passes the
        // cast but then throws NullPointerException at getPayload().
        builder.model = (ModelImpl) model;
        builder.setPayload(model.getPayload());
        builder.setamountHmq(model.amountHmq());
        builder.setaddress(model.address());
        builder.setamountUSD(model.amountUSD());
        builder.setstatus(model.status());
        builder.setconfirmed(model.confirmed());
        builder.settype(model.type());
        builder.setText(model.getText());
        return builder;
    }

    /**
     * Writes all eight fields back, so a field never touched after from() keeps its old value;
     * without a stored model this throws NullPointerException.
     */
    public MessageTransactionContent update() {
        model.payload = payload;
        model.amountHmq = amountHmq;
        model.address = address;
        model.amountUSD = amountUSD;
        model.status = status;
        model.confirmed = confirmed;
        model.type = type;
        model.text = text;
        return model;
    }

    class ModelImpl extends MessageTransactionContent {

        private String payload;

        private long amountHmq;

        private String address;

        private double amountUSD;

        private int status;

        private int confirmed;

        private int type;

        private String text;

        /**
         * Copies the builder's values at construction; setter calls made afterwards do not reach
         * this instance until update() is called on a builder holding it.
         */
        ModelImpl(MessageTransactionContent_Builder builder) {
            this.payload = builder.payload;
            this.amountHmq = builder.amountHmq;
            this.address = builder.address;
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
