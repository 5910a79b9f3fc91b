/*
 * Creates and re-wraps field-less MessageLeftGroupContent values: build() returns a new ModelImpl
 * on each call, while from() keeps the given instance so update() returns that same object, or
 * null without from().
 */
package com.alnovex.lite.storage.models.ui;

abstract class MessageLeftGroupContent_Builder {

    ModelImpl model;

    public MessageLeftGroupContent build() {
        return new ModelImpl();
    }


    public static MessageLeftGroupContent.Builder from(MessageLeftGroupContent model) {
        MessageLeftGroupContent.Builder builder = new MessageLeftGroupContent.Builder();
        builder.model = (ModelImpl) model;
        return builder;
    }

    public MessageLeftGroupContent update() {
        return model;
    }

    class ModelImpl extends MessageLeftGroupContent {

        ModelImpl() {
        }

    }
}
