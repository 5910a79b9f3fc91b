/*
 * Marks a message whose content is the removed-from-group notice and reports only its content
 * type. The class is abstract, so instances come from the concrete subclass behind its nested
 * Builder.
 */
package com.alnovex.lite.storage.models.transformers;

import com.alnovex.lite.storage.models.ui.MessageContent;
import com.alnovex.lite.storage.models.ui.MessageContentType;

public abstract class MessageRemovedFromGroupContent implements MessageContent {
    public static class Builder extends MessageRemovedFromGroupContent_Builder {}

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.REMOVED_FROM_GROUP_CONTENT_TYPE;
    }
}
