/*
 * Abstract text content that adds a phone number and a payload string. Its content type is fixed
 * to ASSISTANT_INVITE_CONTACT.
 */
package com.alnovex.lite.storage.models.ui;

public abstract class MessageInviteContent extends MessageTextContent {

    public abstract String getPhoneNumber();

    @Override
    public abstract String getText();

    public abstract String getPayload();


    @Override
    public MessageContentType getContentType() {
        return MessageContentType.ASSISTANT_INVITE_CONTACT;
    }

    public static class Builder extends MessageInviteContent_Builder {}
}
