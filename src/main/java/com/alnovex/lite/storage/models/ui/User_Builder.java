/*
 * Builds and edits User values. Chained setters fill seven fields and build() copies them into a
 * new inner ModelImpl. from() loads an existing ModelImpl, and update() later writes the builder's
 * values back into that same object. The class is package-private and has only the implicit
 * constructor, so User.Builder is the public entry point.
 */
package com.alnovex.lite.storage.models.ui;

abstract class User_Builder {
    /**
     * Only from() sets this. update() on a builder created with new User.Builder() throws
     * NullPointerException because this stays null.
     */
    ModelImpl model;
    private String userId;
    private String profileAvatar;
    private boolean online;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String nickName;

    public User.Builder setUserId(final String userId) {
        this.userId = userId;
        // The cast works only when the runtime object is a User.Builder; any other subclass fails
        // with ClassCastException.
        return (User.Builder) this;
    }

    public User.Builder setProfileAvatar(final String profileAvatar) {
        this.profileAvatar = profileAvatar;
        return (User.Builder) this;
    }

    public User.Builder setOnline(final boolean online) {
        this.online = online;
        return (User.Builder) this;
    }

    public User.Builder setFirstName(final String firstName) {
        this.firstName = firstName;
        return (User.Builder) this;
    }

    public User.Builder setLastName(final String lastName) {
        this.lastName = lastName;
        return (User.Builder) this;
    }

    public User.Builder setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return (User.Builder) this;
    }

    public User.Builder setNickName(final String nickName) {
        this.nickName = nickName;
        return (User.Builder) this;
    }

    public User build() {
        // Each call produces an independent object, so later setter calls do not change users
        // already built.
        return new ModelImpl(this);
    }

    public static User.Builder from(final User instance) {
        final User.Builder builder = new User.Builder();
        // Any User not created by this builder causes a ClassCastException here, because update()
        // needs direct access to ModelImpl's private fields.
        builder.model = (ModelImpl) instance;
        builder.setUserId(instance.getUserId());
        builder.setProfileAvatar(instance.getProfileAvatar());
        // These calls override the online and avatar defaults set by User.Builder's constructor.
        builder.setOnline(instance.getOnline());
        builder.setFirstName(instance.getFirstName());
        builder.setLastName(instance.getLastName());
        builder.setPhoneNumber(instance.getPhoneNumber());
        builder.setNickName(instance.getNickName());
        return builder;
    }

    public User update() {
        // Rewrites all seven fields, userId included, and the change is visible to every holder of
        // this object.
        model.userId = this.userId;
        model.profileAvatar = this.profileAvatar;
        model.online = this.online;
        model.firstName = this.firstName;
        model.lastName = this.lastName;
        model.phoneNumber = this.phoneNumber;
        model.nickName = this.nickName;
        return model;
    }

    class ModelImpl implements User {
        private String userId;
        private String profileAvatar;
        private boolean online;
        private String firstName;
        private String lastName;
        private String phoneNumber;
        private String nickName;

        /**
         * Copies the builder's values once. Strings are immutable, so only a later update()
         * changes this object.
         */
        ModelImpl(final User_Builder builder) {
            this.userId = builder.userId;
            this.profileAvatar = builder.profileAvatar;
            this.online = builder.online;
            this.firstName = builder.firstName;
            this.lastName = builder.lastName;
            this.phoneNumber = builder.phoneNumber;
            this.nickName = builder.nickName;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getProfileAvatar() {
            return profileAvatar;
        }

        @Override
        public boolean getOnline() {
            return online;
        }

        @Override
        public String getFirstName() {
            return firstName;
        }

        @Override
        public String getLastName() {
            return lastName;
        }

        @Override
        public String getPhoneNumber() {
            return phoneNumber;
        }

        @Override
        public String getNickName() {
            return nickName;
        }
    }

}
