/*
 * Builds MessageGroupRemovedContent values through a package-private concrete subclass.
 */
package com.alnovex.lite.storage.models.transformers;

abstract class MessageGroupRemovedContent_Builder {
    ModelImpl model;

    public MessageGroupRemovedContent build() {
        // Returns a fresh empty instance each call and ignores model.
        return new ModelImpl();
    }

    /**
     * The cast throws ClassCastException for any instance not made by build. Afterwards, update
     * returns that instance, or null on a builder that never went through from.
     */
    public static MessageGroupRemovedContent.Builder from(MessageGroupRemovedContent model) {
        MessageGroupRemovedContent.Builder builder = new MessageGroupRemovedContent.Builder();
        builder.model = (ModelImpl)model;
        return builder;
    }

    public MessageGroupRemovedContent update() {
        return model;
    }

    class ModelImpl extends MessageGroupRemovedContent {
    }
}
