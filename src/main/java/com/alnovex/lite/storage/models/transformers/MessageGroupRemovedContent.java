/*
 * Marks a message whose content is the group-removed notice. It carries no data and only reports
 * its content type; instances come from its nested Builder.
 */
package com.alnovex.lite.storage.models.transformers;

import com.alnovex.lite.storage.models.ui.MessageContent;
import com.alnovex.lite.storage.models.ui.MessageContentType;

public class MessageGroupRemovedContent implements MessageContent {
    public static class Builder extends MessageGroupRemovedContent_Builder {}

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.GROUP_REMOVED_CONTENT_TYPE;
    }
}
