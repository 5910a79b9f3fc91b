/*
 * Maintains archive groups in the chat message list, where a top archive header stands for a run
 * of archived messages and the meta messages inside it. It reads and changes the list and adapter
 * passed at construction, which it shares with the chat screen. It counts meta messages into the
 * nearest header, merges a newly loaded page ending in a bottom marker with the header at position
 * 0, and collapses or expands a header's run through the adapter. The activity is held weakly and
 * used only to remove the old header during a merge.
 */
package com.alnovex.lite.modules.chat;

import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.adapters.ChatMessageRecyclerAdapter;
import com.alnovex.lite.modules.chat.models.ChatMessageRecyclerItem;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageContentType;
import com.alnovex.lite.storage.models.ui.MessagesArchiveTopPatchContent;

import java.lang.ref.WeakReference;
import java.util.List;

public class MessagesArchivingHelper {

    private final List<ChatMessageRecyclerItem> messageRecyclerItems;
    private final ChatMessageRecyclerAdapter recyclerAdapter;
    private final WeakReference<ChatActivity> activity;


    public MessagesArchivingHelper(List<ChatMessageRecyclerItem> messageRecyclerItems, ChatMessageRecyclerAdapter recyclerAdapter, ChatActivity activity) {
        this.messageRecyclerItems = messageRecyclerItems;
        this.recyclerAdapter = recyclerAdapter;
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Looks at the item just before the given position. Position 0 asks for index -1, and a
     * position past the list's size is also out of range, so both give false instead of throwing.
     */
    public boolean positionIsInsideArchiveGroup(int position){
        try {
            return messageRecyclerItems.get(position - 1).isArchived();
        }
        catch (IndexOutOfBoundsException e){
            return false;
        }

    }

    public void incMetaMessagesCountInArchiveHeader(ChatMessageRecyclerItem recyclerItem){

        int markerPosition = recyclerItem.getPositionInList();

        if (!positionIsInsideArchiveGroup(markerPosition))
            return;

        // Index 0 is examined too; the loop stops once the position drops below 0.
        while(markerPosition >= 0) {
            Message item = messageRecyclerItems.get(markerPosition).getMessage();
            markerPosition -=1;
            // Items without a message are skipped; the decrement above runs first, so the loop
            // still advances.
            if (item == null) continue;

            //check for transactions marker
            if (item.getContent().getContentType() == MessageContentType.TRANSACTION_TYPE) {
                ((MessagesArchiveTopPatchContent) item.getContent()).incArchivedMetaMessagesCount();
                // Reaching a transaction marker first ends the search with the item marked as not
                // archived.
                recyclerItem.setArchived(false);
                return;
            }

            //check for archive marker
            if (item.getContent().getContentType() == MessageContentType.MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE) {
                ((MessagesArchiveTopPatchContent) item.getContent()).incArchivedMetaMessagesCount();
                // Reaching a top archive header first counts the item into that header and marks
                // it archived. If neither marker is found down to index 0, the item is left
                // unchanged.
                recyclerItem.setArchived(true);
                return;
            }
        }
    }

    public MessagesArchiveTopPatchContent getArchiveHeaderByPosition(int position){
        Message m = messageRecyclerItems.get(position).getMessage();
        // Returns null unless the item at this position is a top archive header (a date header
        // or the new-messages separator has no message).
        if (m != null && m.getContent() != null
                && m.getContent().getContentType() == MessageContentType.MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE)
            return (MessagesArchiveTopPatchContent) m.getContent();

        return null;
    }


    /**
     * @return merged header if present
     */
    public MessagesArchiveTopPatchContent tryMergeArchivedMessages(List<Message> messages){
        // The page must be non-empty, or get(-1) throws.
        Message lastMessage = messages.get(messages.size() - 1);

        MessagesArchiveTopPatchContent header = null;
        for (int index = 0; index < messages.size(); index++) {
            Message message = messages.get(index);

            if (message.getContent().getContentType() == MessageContentType.MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE)
                //the last top marker in the list wins
                header = (MessagesArchiveTopPatchContent) message.getContent();
        }

        if (header ==null)
            return null;

        // A merge needs a top header in the page, a bottom marker as its last item and a top
        // header at position 0 of the displayed list. Any missing piece returns null and leaves
        // the page untouched.
        if (lastMessage.getContent().getContentType() != MessageContentType.MESSAGES_ARCHIVE_BOTTOM_PATCH_CONTENT_TYPE)
            return null;

        MessagesArchiveTopPatchContent head = getArchiveHeaderByPosition(0);

        if (head == null)
            return null;

        // Only after all three checks pass is the caller's list changed, by dropping its bottom
        // marker.
        messages.remove(messages.size() - 1);

        int headArchivedCount = head.getArchivedMessagesCount();
        int headArchivedMarkersCount = head.getMetaMessagesCount();

        // The merged header keeps the displayed header's collapsed state before that header is
        // removed from position 0 and the adapter is told.
        header.setCollapsed(head.isCollapsed());
        activity.get().removeItem(0);
        recyclerAdapter.notifyItemRemoved(0);

        // The old header's archived and meta counts are passed to the new header's add methods.
        header.addArchivedMessagesCount(headArchivedCount);
        header.addArchivedMetaMessagesCount(headArchivedMarkersCount);

        return header;
    }

    public void collapseGroupsInRangeExceptLastHeader(int startPosition, int endPosition, MessagesArchiveTopPatchContent exceptHeader){
        int index = startPosition;
        while(index <= endPosition){
            ChatMessageRecyclerItem chatMessageRecyclerItem = messageRecyclerItems.get(index);
            // Both range ends are inclusive. An item is skipped only when it holds exceptHeader
            // and that header is expanded; an already collapsed exceptHeader is collapsed again.
            if (chatMessageRecyclerItem.getMessage() == null
                    || chatMessageRecyclerItem.getMessage().getContent() != exceptHeader
                    || exceptHeader.isCollapsed()) {
                //only top archive headers get collapsed
                if (chatMessageRecyclerItem.getMessage() != null
                        && chatMessageRecyclerItem.getMessage().getContent().getContentType() == MessageContentType.MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE) {
                    collapse(chatMessageRecyclerItem, recyclerAdapter);
                }
            }
            index += 1;
        }
    }

    public void collapseGroupsInRange(int startPosition, int endPosition){
        // With null, any item with non-null content passes the first test, so every top header in
        // the range is collapsed.
        collapseGroupsInRangeExceptLastHeader(startPosition, endPosition, null);
    }


    public static void toggleCollapse(ChatMessageRecyclerItem recyclerItem, ChatMessageRecyclerAdapter recyclerAdapter){
        // The item must hold a top archive header, or the cast throws; the same holds for collapse
        // and setCollapse.
        MessagesArchiveTopPatchContent content = (MessagesArchiveTopPatchContent) recyclerItem.getMessage().getContent();
        setCollapse(recyclerItem, recyclerAdapter, !content.isCollapsed());
    }

    public static void collapse(ChatMessageRecyclerItem recyclerItem, ChatMessageRecyclerAdapter recyclerAdapter){
        setCollapse(recyclerItem, recyclerAdapter, true);
    }

    public static void setCollapse(ChatMessageRecyclerItem recyclerItem, ChatMessageRecyclerAdapter recyclerAdapter, boolean collapse){
        MessagesArchiveTopPatchContent content = (MessagesArchiveTopPatchContent) recyclerItem.getMessage().getContent();
        int archivedCount = content.getArchivedMessagesCount();

        // For example, a header at position 4 with 10 archived and 2 meta messages gives the
        // adapter a region from 5 to 17, shown or hidden by the new state.
        int firstCollapsedPosition = recyclerItem.getPositionInList()+1;
        int lastCollapsedPosition = firstCollapsedPosition + archivedCount + content.getMetaMessagesCount();
        content.setCollapsed(collapse);
        recyclerAdapter.setCollapseRegion(firstCollapsedPosition, lastCollapsedPosition, content.isCollapsed());
    }

}
