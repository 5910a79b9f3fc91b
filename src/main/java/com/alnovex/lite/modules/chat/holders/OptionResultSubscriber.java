/*
 * Receives the reply to an option action. A non-null message replaces the item's message and the
 * holder's buttons are rebuilt from it, so new selection states show; an error only clears the
 * holder's in-progress flag.
 */
package com.alnovex.lite.modules.chat.holders;

import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;

import io.reactivex.subscribers.ResourceSubscriber;

class OptionResultSubscriber extends ResourceSubscriber<Message> {
    final ChatMessageChannelHolder holder;
    final ChatMessageRecyclerItem item;

    OptionResultSubscriber(ChatMessageChannelHolder holder,
                           ChatMessageRecyclerItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onNext(Message message) {
        if (message == null) return;

        item.setMessage(message);

        // Buttons are rebuilt before the flag is cleared, so a new tap is accepted only after the
        // row shows the reply's state.
        holder.bindOptionButtons(item);
        holder.actionInProgress = false;
    }

    @Override
    public void onError(Throwable t) {
        holder.actionInProgress = false;
    }

    @Override
    public void onComplete() {
    }
}
