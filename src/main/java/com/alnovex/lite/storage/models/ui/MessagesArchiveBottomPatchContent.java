/*
 * A message content with no data whose only role is to report the bottom-patch content type.
 */
package com.alnovex.lite.storage.models.ui;

public class MessagesArchiveBottomPatchContent implements MessageContent {


    @Override
    public MessageContentType getContentType() {
        return MessageContentType.MESSAGES_ARCHIVE_BOTTOM_PATCH_CONTENT_TYPE;
    }
}
