/*
 * Collects ten message fields through chained setters and turns them into a Message in one of two
 * ways. build() copies the current values into a new inner ModelImpl, so later setter calls do not
 * touch messages already built. from() starts a builder from an existing ModelImpl, keeps that
 * object in model and preloads every field from it. update() then writes the builder's values back
 * into that same object and returns it, so every holder of the reference sees the change. Copies
 * are shallow: the User, Date and MessageContent objects are shared, not cloned.
 */
package com.alnovex.lite.storage.models.ui;

import java.util.Date;

public abstract class Message_Builder {
    /**
     * Only from() sets this, so it stays null on a builder made with new, and update() on such a
     * builder throws NullPointerException.
     */
    ModelImpl model;
    private User sender;
    private int status;
    private int direction;
    private Date datetime;
    private Long refId;
    private MessageContent content;
    private String fromName;
    private boolean draft;
    private boolean archivable;
    private boolean archived;

    /**
     * Package-private, so only classes in this package can extend it. Each setter casts this to
     * Message.Builder, which succeeds only when the runtime object is a Message.Builder; any other
     * subclass gets a ClassCastException.
     */
    Message_Builder() {
    }

    public Message.Builder setSender(final User sender) {
        this.sender = sender;
        return (Message.Builder) this;
    }

    public Message.Builder setStatus(final int status) {
        this.status = status;
        return (Message.Builder) this;
    }

    public Message.Builder setDirection(final int direction) {
        this.direction = direction;
        return (Message.Builder) this;
    }

    public Message.Builder setDatetime(final Date datetime) {
        this.datetime = datetime;
        return (Message.Builder) this;
    }

    public Message.Builder setRefId(final Long refId) {
        this.refId = refId;
        return (Message.Builder) this;
    }

    public Message.Builder setContent(final MessageContent content) {
        this.content = content;
        return (Message.Builder) this;
    }

    public Message.Builder setFromName(final String fromName) {
        this.fromName = fromName;
        return (Message.Builder) this;
    }

    public Message.Builder setDraft(final boolean draft) {
        this.draft = draft;
        return (Message.Builder) this;
    }

    public Message.Builder setArchivable(final boolean archivable) {
        this.archivable = archivable;
        return (Message.Builder) this;
    }

    public Message.Builder setArchived(final boolean archived) {
        this.archived = archived;
        return (Message.Builder) this;
    }

    public Message build() {
        // Each call makes a separate object. ModelImpl is an inner class, so the result also holds
        // a hidden reference to this builder.
        return new ModelImpl(this);
    }

    public static Message.Builder from(final Message instance) {
        final Message.Builder builder = new Message.Builder();
        // Throws ClassCastException for any Message not created by a Message_Builder, because
        // update() needs direct access to ModelImpl's private fields.
        builder.model = (ModelImpl) instance;
        builder.setSender(instance.getSender());
        builder.setStatus(instance.getStatus());
        builder.setDirection(instance.getDirection());
        // The Date object itself is stored, so changing it later changes the value seen by both
        // the source message and this builder.
        builder.setDatetime(instance.getDatetime());
        builder.setRefId(instance.getRefId());
        builder.setContent(instance.getContent());
        builder.setFromName(instance.getFromName());
        builder.setDraft(instance.isDraft());
        builder.setArchivable(instance.isArchivable());
        builder.setArchived(instance.isArchived());
        return builder;
    }

    public Message update() {
        // Overwrites every field. On a builder from from(), fields the caller never changed just
        // get their own current values back.
        model.sender = this.sender;
        model.status = this.status;
        model.direction = this.direction;
        model.datetime = this.datetime;
        model.refId = this.refId;
        model.content = this.content;
        model.fromName = this.fromName;
        model.draft = this.draft;
        model.archivable = this.archivable;
        model.archived = this.archived;
        return model;
    }

    /**
     * Plain holder behind the Message interface. Its fields are private, but the enclosing builder
     * reads and writes them directly, which is why from() and update() depend on this exact type.
     */
    class ModelImpl implements Message {
        private User sender;
        private int status;
        private int direction;
        private Date datetime;
        private Long refId;
        private MessageContent content;
        private String fromName;
        private boolean draft;
        private boolean archivable;
        private boolean archived;

        ModelImpl(final Message_Builder builder) {
            this.sender = builder.sender;
            this.status = builder.status;
            this.direction = builder.direction;
            this.datetime = builder.datetime;
            this.refId = builder.refId;
            this.content = builder.content;
            this.fromName = builder.fromName;
            this.draft = builder.draft;
            this.archivable = builder.archivable;
            this.archived = builder.archived;
        }

        @Override
        public User getSender() {
            return sender;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public int getDirection() {
            return direction;
        }

        @Override
        public Date getDatetime() {
            return datetime;
        }

        @Override
        public Long getRefId() {
            return refId;
        }

        @Override
        public MessageContent getContent() {
            return content;
        }

        @Override
        public String getFromName() {
            return fromName;
        }

        @Override
        public boolean isDraft() {
            return draft;
        }

        @Override
        public boolean isArchivable() {
            return archivable;
        }

        @Override
        public boolean isArchived() {
            return archived;
        }
    }

}
