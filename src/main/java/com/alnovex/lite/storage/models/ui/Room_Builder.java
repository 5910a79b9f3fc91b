/*
 * Collects eighteen room fields through chained setters and produces a Room in one of two ways.
 * build() copies the builder's current values into a fresh inner ModelImpl that later setter calls
 * do not affect. from() binds the builder to an existing ModelImpl in model and preloads each
 * field from it. The caller can then change some values and call update() to write all eighteen
 * back into that same object, so every holder of the reference sees the new state. References such
 * as lastMessage and the response objects are shared, not copied.
 */
package com.alnovex.lite.storage.models.ui;

import com.alnovex.lite.storage.models.response.BusinessResponse;
import com.alnovex.lite.storage.models.response.CharityResponse;
import com.alnovex.lite.storage.models.response.DealResponse;

public abstract class Room_Builder {
    /**
     * Object that update() changes. Only from() assigns it, so it is null on a builder made with
     * new Room.Builder(), and update() would then throw NullPointerException.
     */
    ModelImpl model;
    private String profileAvatar;
    private boolean online;
    private boolean group;
    private boolean businessChat;
    private boolean complainChat;
    private boolean notificationsOn;
    private String name;
    private String description;
    private String roomId;
    private String nickName;
    private Message lastMessage;
    private Group groupInstance;
    private BusinessResponse businessInstance;
    private DealResponse dealInstance;
    private CharityResponse charityResponse;
    private int newMessagesCount;
    private int bannerType;
    private Room.TYPE type;

    /**
     * Package-private, so subclasses must be in this package. Each setter casts this to
     * Room.Builder, which throws ClassCastException for any other subclass.
     */
    Room_Builder() {
    }

    public Room.Builder setProfileAvatar(final String profileAvatar) {
        this.profileAvatar = profileAvatar;
        // Returning the same builder lets calls chain, as in new
        // Room.Builder().setName(n).setRoomId(id).build().
        return (Room.Builder) this;
    }

    public Room.Builder setOnline(final boolean online) {
        this.online = online;
        return (Room.Builder) this;
    }

    public Room.Builder setGroup(final boolean group) {
        this.group = group;
        return (Room.Builder) this;
    }

    public Room.Builder setBusinessChat(final boolean businessChat) {
        this.businessChat = businessChat;
        return (Room.Builder) this;
    }

    public Room.Builder setComplainChat(final boolean complainChat) {
        this.complainChat = complainChat;
        return (Room.Builder) this;
    }

    public Room.Builder setNotificationsOn(final boolean notificationsOn) {
        this.notificationsOn = notificationsOn;
        return (Room.Builder) this;
    }

    public Room.Builder setName(final String name) {
        this.name = name;
        return (Room.Builder) this;
    }

    public Room.Builder setDescription(final String description) {
        this.description = description;
        return (Room.Builder) this;
    }

    public Room.Builder setRoomId(final String roomId) {
        this.roomId = roomId;
        return (Room.Builder) this;
    }

    public Room.Builder setNickName(final String nickName) {
        this.nickName = nickName;
        return (Room.Builder) this;
    }

    public Room.Builder setLastMessage(final Message lastMessage) {
        this.lastMessage = lastMessage;
        return (Room.Builder) this;
    }

    public Room.Builder setGroupInstance(final Group groupInstance) {
        this.groupInstance = groupInstance;
        return (Room.Builder) this;
    }

    public Room.Builder setBusinessInstance(final BusinessResponse businessInstance) {
        this.businessInstance = businessInstance;
        return (Room.Builder) this;
    }

    public Room.Builder setDealInstance(final DealResponse dealInstance) {
        this.dealInstance = dealInstance;
        return (Room.Builder) this;
    }

    public Room.Builder setCharityResponse(final CharityResponse charityResponse) {
        this.charityResponse = charityResponse;
        return (Room.Builder) this;
    }

    /**
     * Stored as given, with no range check. A Room.Builder starts this at 0.
     */
    public Room.Builder setNewMessagesCount(final int newMessagesCount) {
        this.newMessagesCount = newMessagesCount;
        return (Room.Builder) this;
    }

    public Room.Builder setBannerType(final int bannerType) {
        this.bannerType = bannerType;
        return (Room.Builder) this;
    }

    /**
     * May be null. A Room.Builder leaves type null unless this method is called.
     */
    public Room.Builder setType(final Room.TYPE type) {
        this.type = type;
        return (Room.Builder) this;
    }

    public Room build() {
        // Each call yields a new ModelImpl, so one builder can produce several rooms. As an inner
        // class instance, each one also keeps a hidden reference to this builder.
        return new ModelImpl(this);
    }

    public static Room.Builder from(final Room instance) {
        final Room.Builder builder = new Room.Builder();
        // Throws ClassCastException for a Room not made by a Room_Builder, because update() needs
        // the concrete type to reach the private fields.
        builder.model = (ModelImpl) instance;
        builder.setProfileAvatar(instance.getProfileAvatar());
        // These setters run after Room.Builder's constructor, so the copied values replace its
        // defaults.
        builder.setOnline(instance.isOnline());
        builder.setGroup(instance.isGroup());
        builder.setBusinessChat(instance.isBusinessChat());
        builder.setComplainChat(instance.isComplainChat());
        builder.setNotificationsOn(instance.isNotificationsOn());
        builder.setName(instance.getName());
        builder.setDescription(instance.getDescription());
        builder.setRoomId(instance.getRoomId());
        builder.setNickName(instance.getNickName());
        // This is the same Message object as in the source room, so a Message_Builder.update() on
        // it shows through both.
        builder.setLastMessage(instance.getLastMessage());
        builder.setGroupInstance(instance.getGroupInstance());
        builder.setBusinessInstance(instance.getBusinessInstance());
        builder.setDealInstance(instance.getDealInstance());
        builder.setCharityResponse(instance.getCharityResponse());
        builder.setNewMessagesCount(instance.getNewMessagesCount());
        builder.setBannerType(instance.getBannerType());
        builder.setType(instance.getType());
        return builder;
    }

    public Room update() {
        // Writes every field whether or not it was changed, so values the caller left alone are
        // rewritten with what from() read. Calling update() twice with no setter calls between has
        // no further effect.
        model.profileAvatar = this.profileAvatar;
        model.online = this.online;
        model.group = this.group;
        model.businessChat = this.businessChat;
        model.complainChat = this.complainChat;
        model.notificationsOn = this.notificationsOn;
        model.name = this.name;
        model.description = this.description;
        model.roomId = this.roomId;
        model.nickName = this.nickName;
        model.lastMessage = this.lastMessage;
        model.groupInstance = this.groupInstance;
        model.businessInstance = this.businessInstance;
        model.dealInstance = this.dealInstance;
        model.charityResponse = this.charityResponse;
        model.newMessagesCount = this.newMessagesCount;
        model.bannerType = this.bannerType;
        model.type = this.type;
        return model;
    }

    /**
     * Changes only through update(). The interface exposes getters alone, while the enclosing
     * builder reaches the private fields directly.
     */
    class ModelImpl implements Room {
        private String profileAvatar;
        private boolean online;
        private boolean group;
        private boolean businessChat;
        private boolean complainChat;
        private boolean notificationsOn;
        private String name;
        private String description;
        private String roomId;
        private String nickName;
        private Message lastMessage;
        private Group groupInstance;
        private BusinessResponse businessInstance;
        private DealResponse dealInstance;
        private CharityResponse charityResponse;
        private int newMessagesCount;
        private int bannerType;
        private Room.TYPE type;

        /**
         * Copies the builder's values at build() time. Primitive fields are independent
         * afterwards, while reference fields point at the same objects.
         */
        ModelImpl(final Room_Builder builder) {
            this.profileAvatar = builder.profileAvatar;
            this.online = builder.online;
            this.group = builder.group;
            this.businessChat = builder.businessChat;
            this.complainChat = builder.complainChat;
            this.notificationsOn = builder.notificationsOn;
            this.name = builder.name;
            this.description = builder.description;
            this.roomId = builder.roomId;
            this.nickName = builder.nickName;
            this.lastMessage = builder.lastMessage;
            this.groupInstance = builder.groupInstance;
            this.businessInstance = builder.businessInstance;
            this.dealInstance = builder.dealInstance;
            this.charityResponse = builder.charityResponse;
            this.newMessagesCount = builder.newMessagesCount;
            this.bannerType = builder.bannerType;
            this.type = builder.type;
        }

        @Override
        public String getProfileAvatar() {
            return profileAvatar;
        }

        @Override
        public boolean isOnline() {
            return online;
        }

        @Override
        public boolean isGroup() {
            return group;
        }

        @Override
        public boolean isBusinessChat() {
            return businessChat;
        }

        @Override
        public boolean isComplainChat() {
            return complainChat;
        }

        @Override
        public boolean isNotificationsOn() {
            // Through Room.Builder this defaults to true, unlike the other flags, which default to
            // false.
            return notificationsOn;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getRoomId() {
            return roomId;
        }

        @Override
        public String getNickName() {
            return nickName;
        }

        @Override
        public Message getLastMessage() {
            // May be null. Nothing here keeps it in step with newMessagesCount.
            return lastMessage;
        }

        @Override
        public Group getGroupInstance() {
            return groupInstance;
        }

        @Override
        public BusinessResponse getBusinessInstance() {
            return businessInstance;
        }

        @Override
        public DealResponse getDealInstance() {
            return dealInstance;
        }

        @Override
        public CharityResponse getCharityResponse() {
            return charityResponse;
        }

        @Override
        public int getNewMessagesCount() {
            return newMessagesCount;
        }

        @Override
        public int getBannerType() {
            return bannerType;
        }

        @Override
        public Room.TYPE getType() {
            // Null whenever the builder never received a type, because Room.Builder sets no
            // default for it.
            return type;
        }
    }

}
