/*
 * Holds one chat-list contact: avatar, online and group flags, name, last message and unread
 * count. All are fixed at construction, since there are no setters. The nested Builder creates a
 * contact with defaults for any field left unset.
 */
package com.alnovex.lite.modules.chat.models;

public class ChatContact {
    private String profileAvatar;//|*String*|URL to profile photo|
    private boolean online;//|*Checkbox*|True if contact is online, in order to show "online" sign|
    private boolean group;//|*Checkbox*|True if it is the group of the contacts|
    private String name;//|*String*|Name of the contact|
    private ChatLastMessage lastMessage;
    /**
     * Stored as given; nothing checks that it is zero or more.
     */
    private int newMessagesCount;

    public ChatContact(String profileAvatar, boolean online, boolean group, String name, ChatLastMessage lastMessage, int newMessagesCount) {
        this.profileAvatar = profileAvatar;
        this.online = online;
        this.group = group;
        this.name = name;
        this.lastMessage = lastMessage;
        this.newMessagesCount = newMessagesCount;
    }

    public String getProfileAvatar() {
        return profileAvatar;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public ChatLastMessage getLastMessage() {
        return lastMessage;
    }

    public int getNewMessagesCount() {
        return newMessagesCount;
    }

    /**
     * Each with method returns the same builder so calls chain. build can run repeatedly and
     * creates a new contact each time from the current values.
     */
    public static final class Builder {
        private String profileAvatar = null;
        private boolean online = false;
        private boolean group = false;
        /**
         * Name defaults to an empty string, while avatar and last message default to null, so
         * callers of getLastMessage must handle null.
         */
        private String name = "";
        private ChatLastMessage lastMessage = null;
        private int newMessagesCount = 0;


        /**
         * Private, so builders come only from aChatLastMessage's sibling factory aChatContact.
         */
        private Builder() {
        }

        public static Builder aChatContact() {
            return new Builder();
        }

        public Builder withProfileAvatar(String profileAvatar) {
            this.profileAvatar = profileAvatar;
            return this;
        }

        public Builder withOnline(boolean online) {
            this.online = online;
            return this;
        }

        public Builder withGroup(boolean group) {
            this.group = group;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withLastMessage(ChatLastMessage lastMessage) {
            this.lastMessage = lastMessage;
            return this;
        }

        public Builder withNewMessagesCount(int newMessagesCount) {
            this.newMessagesCount = newMessagesCount;
            return this;
        }

        public ChatContact build() {
            return new ChatContact(profileAvatar, online, group, name, lastMessage, newMessagesCount);
        }
    }
}
