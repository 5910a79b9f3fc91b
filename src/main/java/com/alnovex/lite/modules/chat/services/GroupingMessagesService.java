/*
 * Wraps another message source and regroups each loaded page so that runs of consecutive
 * archivable messages are framed by a top marker and a bottom marker. A first load or a search
 * keeps archivable messages that come after the last transaction message open. Older pages group
 * every run, and newer pages pass through unchanged.
 */
package com.alnovex.lite.modules.chat.services;

import android.support.annotation.NonNull;

import com.alnovex.chat.services.messages.MessagesService;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageContentType;
import com.alnovex.lite.storage.models.ui.MessagesArchiveBottomPatchContent;
import com.alnovex.lite.storage.models.ui.MessagesArchiveTopPatchContent;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class GroupingMessagesService implements MessagesService<Message> {

    private MessagesService<Message> source;

    public GroupingMessagesService(@NonNull MessagesService<Message> source) {
        this.source = source;
    }

    /**
     * Walks the list once and copies it to a new list, inserting markers around each run of
     * archivable items. Example with respectLastTransaction false and items A, B archivable and C
     * not: the output is top(A, count 2), A, B, bottom(B), C. An empty input is returned as the
     * same list instance.
     */
    static List<Message> groupArchivableMessages(List<Message> items, boolean respectLastTransaction) {

        if (items.isEmpty()) {
            return items;
        }

        List<Message> outItems = new ArrayList<>();

        if (items.size() <= 0) {
            return items;
        }

        Message patchStartItem = null;
        int archivableCounter = 0;
        boolean patchStarter = false;

        Message lastPatchEndItem = null;
        int lastPatchEndIndex = -1;

        // Finds the index of the last TRANSACTION_TYPE message; it stays -1 when there is none, so
        // every archivable item then counts as after it.
        if (respectLastTransaction) {
            for (int i = 0; i < items.size(); i++) {
                Message message = items.get(i);

                if (message.getContent().getContentType().equals(MessageContentType.TRANSACTION_TYPE)) {
                    lastPatchEndIndex = i;
                }

            }
        }

        for (int i = 0; i < items.size(); i++) {
            Message item = items.get(i);
            if (item.isArchivable()) {

                // Archivable items past the last transaction are marked not archived and added as
                // they are, and the run state is reset without emitting a bottom marker.
                if (respectLastTransaction && i > lastPatchEndIndex) {
                    Message.Builder.from(item).setArchived(false).update();
                    outItems.add(item);
                    patchStarter = false;
                    lastPatchEndItem = null;
                } else {
                    // The first archivable item of a run adds a marker copy built from it, placed
                    // before the item itself; its content and count are filled in when the run
                    // closes.
                    if (!patchStarter) {
                        patchStarter = true;
                        patchStartItem = Message.Builder.from(item).setArchived(true).build();
                        outItems.add(patchStartItem);
                    }
                    // The counter is reset only when a run closes at a non-archivable item, which
                    // is why the top marker reads the count then.
                    archivableCounter++;
                    Message.Builder.from(item).setArchived(true).update();
                    outItems.add(item);
                    lastPatchEndItem = item;
                }
            } else {
                // A non-archivable item closes an open run: a copy of the last archived item
                // becomes the bottom marker, and the top marker gets the run length.
                if (patchStarter) {
                    patchStarter = false;
                    Message lastArchivedMessage = Message.Builder.from(lastPatchEndItem).setContent(new MessagesArchiveBottomPatchContent()).setArchived(false).build();
                    Message.Builder.from(patchStartItem).setContent(new MessagesArchiveTopPatchContent(archivableCounter)).update();
                    outItems.add(lastArchivedMessage);
                    archivableCounter = 0;
                }
                outItems.add(item);
            }
        }

        // A run reaching the end of the list is closed the same way, so every run that got a top
        // marker also gets a bottom marker.
        if (patchStarter) {
            Message lastArchivedMessage = Message.Builder.from(lastPatchEndItem).setContent(new MessagesArchiveBottomPatchContent()).setArchived(false).build();
            Message.Builder.from(patchStartItem).setContent(new MessagesArchiveTopPatchContent(archivableCounter)).update();
            outItems.add(lastArchivedMessage);
        }

        return outItems;
    }

    @Override
    public Flowable<List<Message>> getMessages(int requestCode, String room_id, int count) {
        return source.getMessages(requestCode, room_id, count).map(items -> groupArchivableMessages(items, true));
    }

    @Override
    public Flowable<List<Message>> getNewMessages(int requestCode, String room_id, long offset, int count) {
        // Newer messages are not regrouped and reach the caller exactly as the source emits them.
        return source.getNewMessages(requestCode, room_id, offset, count);
    }

    @Override
    public Flowable<List<Message>> getOldMessages(int requestCode, String room_id, long offset, int count) {
        // Older pages group every archivable run, since the last-transaction rule applies only to
        // the first page and to search results.
        return source.getOldMessages(requestCode, room_id, offset, count).map(items -> groupArchivableMessages(items, false));
    }

    @Override
    public Flowable<List<Message>> getSearchedMessages(int requestCode, String room_id, long offset, int count) {
        return source.getSearchedMessages(requestCode, room_id, offset, count).map(items -> groupArchivableMessages(items, true));
    }

}
