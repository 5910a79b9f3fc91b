/*
 * Stateless, directly instantiable message content whose only behavior is reporting
 * TYPING_CONTENT_TYPE.
 */
package com.alnovex.lite.storage.models.ui;

public class MessageTypingContent implements MessageContent {

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.TYPING_CONTENT_TYPE;
    }
}
