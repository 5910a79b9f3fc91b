/*
 * Handles a tap on one option button of a channel message. It sends a UserAction with the option's
 * action and id through the holder's chatService, and OptionResultSubscriber receives the result.
 * For the share option it also opens the system share chooser. The holder's actionInProgress flag
 * gates the whole handler.
 */
package com.alnovex.lite.modules.chat.holders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.response.MessageOption;
import com.alnovex.lite.storage.models.ui.MessageChannelContent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

final class OptionClickListener implements View.OnClickListener {
    private final ChatMessageChannelHolder holder;
    private final MessageChannelContent content;
    private final ChatMessageRecyclerItem item;
    /**
     * Raw list that includes any appended share entry; position indexes into it.
     */
    private final List options;
    private final int position;

    @Override
    public final void onClick(View view) {
        // Taps are ignored while a previous option action is still being sent
        if (!holder.actionInProgress) {
            // The flag lives on the holder, not on this listener, so it blocks every button of the
            // message until the subscriber clears it.
            holder.actionInProgress = true;
            MessageOption option = (MessageOption) options.get(position);

            JsonObject body = new JsonObject();
            JsonObject payload = new JsonObject();
            payload.addProperty("action", option.action);
            payload.addProperty("display", Boolean.FALSE);
            payload.addProperty("item_id", Long.valueOf(option.id));

            body.addProperty("message_id", item.getMessage().getRefId());
            body.addProperty("message_type", "UserAction");
            body.add("payload", payload);

            // subscribeOn sends the request on the io scheduler, and observeOn delivers results on
            // the main thread, where the subscriber touches views.
            holder.chatService
                    .like(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new OptionResultSubscriber(holder, item));

            // The chooser opens right after the request starts, without waiting for its result.
            if ("hmqstories_share".equals(option.getAction())) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // A subject is added only for a non-empty share phrase, while the text always
                // carries the share URL.
                if (!TextUtils.isEmpty(content.getSharePhrase())) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, content.getSharePhrase());
                }
                intent.putExtra(Intent.EXTRA_TEXT, content.getShareUrl());
                holder.getContext().startActivity(Intent.createChooser(intent, "Share"));
            }
        }
    }

    OptionClickListener(ChatMessageChannelHolder holder, List options, int position, ChatMessageRecyclerItem item, MessageChannelContent content) {
        this.holder = holder;
        this.options = options;
        this.position = position;
        this.item = item;
        this.content = content;
    }
}
