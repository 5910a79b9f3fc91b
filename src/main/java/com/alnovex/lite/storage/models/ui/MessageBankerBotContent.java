/*
 * Abstract message content holding text, three option lists, a complain option, a rating string
 * and trader options, created through the nested Builder. Its content type is not fixed here, so
 * the concrete model returns whatever value the builder was given.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.response.MessageTraderOption;

import java.util.List;

public abstract class MessageBankerBotContent implements MessageContent {

    public abstract String getText();

    public abstract List<MessageOption> getMessageOptions();

    public abstract List<MessageOption> getNavigateOptions();

    public abstract List<MessageOption> getActionOptions();

    public abstract MessageOption getComplain();

    public abstract String getRating();

    public abstract List<MessageTraderOption> getTraders();

    @Override
    public abstract MessageContentType getContentType();


    public static class Builder extends MessageBankerBotContent_Builder {}
}
