/*
 * Converts message content between the UI model and its cache form, and handles only plain text.
 * cacheFromUI dispatches on the content type to cacheFromTextUI, which tags the cache with the
 * type Simple. uiFromCache reads that tag back to rebuild a text content, so the two directions
 * round-trip. The response-based methods throw UnsupportedOperationException.
 */
package com.alnovex.lite.storage.models.transformers;

import com.alnovex.lite.storage.models.MessageContentCache;
import com.alnovex.lite.storage.models.ui.MessageContent;
import com.alnovex.lite.storage.models.ui.MessageTextContent;

public class MessageContentTransformer extends ModelTransformer<MessageContent, Object, MessageContentCache> {
    @Override
    public MessageContent uiFromResponse(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MessageContent uiFromCache(MessageContentCache messageContentCache) {
        String type = messageContentCache.getType();
        // Switching on a null type throws NullPointerException; any type other than Simple throws
        // UnsupportedOperationException.
        switch (type) {
            case "Simple":
                return new MessageTextContent.Builder()
                        .setText(messageContentCache.getText())
                        .build();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public MessageContentCache cacheFromResponse(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MessageContentCache cacheFromUI(MessageContent messageContent) {
        // Only TEXT_CONTENT_TYPE is handled, and the cast below relies on that type meaning a
        // MessageTextContent.
        switch (messageContent.getContentType()) {
            case TEXT_CONTENT_TYPE:
                return cacheFromTextUI((MessageTextContent) messageContent);
            default:
                throw new UnsupportedOperationException();
        }
    }

    public MessageContentCache cacheFromTextUI(MessageTextContent messageTextContent) {
        MessageContentCache messageContentCache = new MessageContentCache();
        messageContentCache.setText(messageTextContent.getText());
        messageContentCache.setType("Simple");
        return messageContentCache;
    }
}
