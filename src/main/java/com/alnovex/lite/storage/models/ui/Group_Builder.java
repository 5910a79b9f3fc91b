/*
 * Holds the fields that Group.Builder inherits. Each setter returns this cast to Group.Builder so
 * calls can chain. build() copies the current values into a new ModelImpl. from() loads a builder
 * from an existing group and remembers it, so update() writes the builder's values back into that
 * same object instead of making a new one.
 */
package com.alnovex.lite.storage.models.ui;

import java.util.List;

abstract class Group_Builder {

  private String id;
  private String name;
  private String description;
  private String avatarUrl;
  private String adminId;
  private List<User> participants;
  private boolean notificationsOn;

  public Group.Builder setId(String id) {
    this.id = id;
    return (Group.Builder) this;
  }

  public Group.Builder setName(String name) {
    this.name = name;
    return (Group.Builder) this;
  }

  public Group.Builder setDescription(String description) {
    this.description = description;
    return (Group.Builder) this;
  }

  public Group.Builder setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
    return (Group.Builder) this;
  }

  public Group.Builder setAdminId(String adminId) {
    this.adminId = adminId;
    return (Group.Builder) this;
  }

  public Group.Builder setParticipants(List<User> participants) {
    this.participants = participants;
    return (Group.Builder) this;
  }

  public Group.Builder setNotificationsOn(boolean notificationsOn) {
    this.notificationsOn = notificationsOn;
    return (Group.Builder) this;
  }

  /**
   * Each call makes a new object; later setter calls leave already built groups unchanged. The
   * participants list is shared by reference, not copied.
   */
  public Group build() {
    return new Group_Builder.ModelImpl(this);
  }

  /**
   * The source must be a ModelImpl made by this builder, or the cast throws ClassCastException.
   */
  public static Group.Builder from(Group source) {
    Group.Builder b = new Group.Builder();
    b.sourceModel = (Group_Builder.ModelImpl) source;

    b.setId(source.getId());
    b.setName(source.getName());
    b.setDescription(source.getDescription());
    b.setAvatarUrl(source.getAvatarUrl());
    b.setAdminId(source.getAdminId());
    b.setParticipants(source.getParticipants());
    b.setNotificationsOn(source.isNotificationsOn());
    return b;
  }

  /**
   * Set only by from(); update() needs it, so a builder made with new Group.Builder() must not
   * call update().
   */
  Group_Builder.ModelImpl sourceModel;

  /**
   * Mutates the group given to from() and returns that same instance, so every holder of that
   * reference sees the new values.
   */
  public Group update() {
    sourceModel.id = id;
    sourceModel.name = name;
    sourceModel.description = description;
    sourceModel.avatarUrl = avatarUrl;
    sourceModel.adminId = adminId;
    sourceModel.participants = participants;
    sourceModel.notificationsOn = notificationsOn;
    return sourceModel;
  }

  /**
   * Values are fixed at build time and change only through a builder's update().
   */
  class ModelImpl implements Group {
    private String id;
    private String name;
    private String description;
    private String avatarUrl;
    private String adminId;
    private List<User> participants;
    private boolean notificationsOn;

    ModelImpl(Group_Builder b) {
      id = b.id;
      name = b.name;
      description = b.description;
      avatarUrl = b.avatarUrl;
      adminId = b.adminId;
      participants = b.participants;
      notificationsOn = b.notificationsOn;
    }

    public String getId() {
      return this.id;
    }

    public String getName() {
      return this.name;
    }

    public String getDescription() {
      return this.description;
    }

    public String getAvatarUrl() {
      return this.avatarUrl;
    }

    public String getAdminId() {
      return this.adminId;
    }

    public List<User> getParticipants() {
      return this.participants;
    }

    public boolean isNotificationsOn() {
      return this.notificationsOn;
    }
  }

}
