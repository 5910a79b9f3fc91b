/*
 * Message content for the top patch. It carries an archived-message count, a separate meta-message
 * count and a collapsed flag, and callers change all three in place.
 */
package com.alnovex.lite.storage.models.ui;

public class MessagesArchiveTopPatchContent implements MessageContent {

    private int archivedMessagesCount = 0;
    private int metaMessagesCount = 0;
    private boolean collapsed =false;

    /**
     * Replaces the field's zero initializer. The meta count still starts at 0 and collapsed starts
     * at false.
     */
    public MessagesArchiveTopPatchContent(int archivedMessagesCount) {
        this.archivedMessagesCount = archivedMessagesCount;
    }

    @Override
    public MessageContentType getContentType() {
        return MessageContentType.MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE;
    }

    public int getArchivedMessagesCount() {
        return archivedMessagesCount;
    }

    public void incArchivedMetaMessagesCount() {
        metaMessagesCount++;
    }

    /**
     * Adds the argument as given, so a negative value lowers the count.
     * incArchivedMetaMessagesCount() is the same as adding 1.
     */
    public void addArchivedMetaMessagesCount(int metaMessagesCount) {
        this.metaMessagesCount += metaMessagesCount;
    }

    public void addArchivedMessagesCount(int count) {
        this.archivedMessagesCount += count;
    }

    public int getMetaMessagesCount() {
        return metaMessagesCount;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isCollapsed() {
        return collapsed;
    }
}
