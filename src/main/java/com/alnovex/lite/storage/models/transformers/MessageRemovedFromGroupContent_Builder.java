/*
 * Builds MessageRemovedFromGroupContent values as a concrete subclass of that abstract type.
 */
package com.alnovex.lite.storage.models.transformers;

abstract class MessageRemovedFromGroupContent_Builder {
    ModelImpl model;

    public MessageRemovedFromGroupContent build() {
        // Returns a fresh instance each call, ignoring model.
        return new ModelImpl();
    }

    public static MessageRemovedFromGroupContent.Builder from(MessageRemovedFromGroupContent model) {
        MessageRemovedFromGroupContent.Builder builder = new MessageRemovedFromGroupContent.Builder();
        // The cast fails with ClassCastException unless the model came from build. Afterwards,
        // update returns that instance unchanged, or null without a prior call to from.
        builder.model = (ModelImpl)model;
        return builder;
    }

    public MessageRemovedFromGroupContent update() {
        return model;
    }

    class ModelImpl extends MessageRemovedFromGroupContent {
    }
}
