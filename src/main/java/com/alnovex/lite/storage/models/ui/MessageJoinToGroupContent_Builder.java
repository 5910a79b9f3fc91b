/*
 * Builds and re-wraps MessageJoinToGroupContent values that carry no data: build() makes a fresh
 * ModelImpl, while from() stores an existing instance so update() returns that same object, or
 * null if from() was never called.
 */
package com.alnovex.lite.storage.models.ui;

abstract class MessageJoinToGroupContent_Builder {

    ModelImpl model;

    public MessageJoinToGroupContent build() {
        return new ModelImpl();
    }


    public static MessageJoinToGroupContent.Builder from(MessageJoinToGroupContent model) {
        MessageJoinToGroupContent.Builder builder = new MessageJoinToGroupContent.Builder();
        builder.model = (ModelImpl) model;
        return builder;
    }

    public MessageJoinToGroupContent update() {
        return model;
    }

    class ModelImpl extends MessageJoinToGroupContent {

        ModelImpl() {
        }

    }
}
