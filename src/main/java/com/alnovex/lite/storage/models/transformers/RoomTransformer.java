/*
 * Converts server room responses into UI Room objects and into JSON cache rows. uiFromResponse
 * picks one builder path by testing which sub-object of the response is set, in the order
 * business, companion, deal, charity, group. Each path fills a Room.Builder and, when the response
 * has a last message, converts it with a MessageTransformer built from the stored account id.
 * cacheFromResponse stores the whole response as Gson JSON, keyed by a ref id chosen in its own
 * order, and responseFromCache reverses that. Direct conversion between cache and UI throws, so a
 * cached room must become a RoomResponse again before it becomes a Room.
 */
package com.alnovex.lite.storage.models.transformers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.RoomJsonCache;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.RoomResponse;
import com.alnovex.lite.storage.models.response.UserResponse;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageUnsupportedTextContent;
import com.alnovex.lite.storage.models.ui.Room;

import java.util.ArrayList;
import java.util.List;

public class RoomTransformer extends ModelTransformer<Room, RoomResponse, RoomJsonCache> {
  /**
   * Builds a one-to-one room from the companion. The room id is the group's room id when a group
   * is also present, otherwise the companion's user id. Online means companion status 1, and
   * notifications are on when the room status is 1.
   */
  private Room uiFromOneToOneRoomResponse(RoomResponse response) {
    String refId = response.getCompanion().getUserId();
    String myId = Prefs.getAccountId();
    Room.Builder builder = new Room.Builder();
    if (response.getGroup() != null) {
      builder.setRoomId(response.getGroup().getRoomId());
    } else {
      builder.setRoomId(refId);
    }
    builder.setNewMessagesCount(response.getUnreadMessagesCount()).
            setProfileAvatar(response.getCompanion().getAvatar()).
            setOnline(response.getCompanion().getStatus() == 1).
            setNotificationsOn(response.getStatus() == 1).
            setType(Room.TYPE.valueOf(response.getChatType().toUpperCase())).
            setNickName(response.getCompanion().getNickName()).setGroup(false);
    // Only an exactly empty full name falls back to the formatted phone number; a name of spaces
    // is kept as the room name, unlike the trimmed check for group members.
    if (response.getCompanion().getFullName().equals("")) {
      builder.setName(response.getCompanion().getFormattedPhoneNumber());
    } else {
      builder.setName(response.getCompanion().getFullName());
    }
    MessageResponse lastMessage = response.getLastMessage();
    if (lastMessage == null) {
      return builder.build();
    }
    builder.setLastMessage(new MessageTransformer(myId).uiFromResponse(lastMessage));
    return builder.build();
  }

  /**
   * Builds a business room: id, name, avatar and the business instance all come from the business
   * object, online is fixed to true, and no nickname is set.
   */
  private Room uiFromBusinessChatResponse(RoomResponse response) {
    String refId = response.getBusiness().getRoomId();
    String myId = Prefs.getAccountId();
    Room.Builder builder = new Room.Builder();
    builder.setRoomId(refId).
            setNewMessagesCount(response.getUnreadMessagesCount()).
            setBusinessChat(response.getBusiness() != null).
            setBusinessInstance(response.getBusiness()).
            setProfileAvatar(response.getBusiness().getAvatar()).
            setOnline(true).//always online?
            setNotificationsOn(response.getStatus() == 1).
            setType(Room.TYPE.valueOf(response.getChatType().toUpperCase())).
            setGroup(false);
    builder.setName(response.getBusiness().getName());
    MessageResponse lastMessage = response.getLastMessage();
    if (lastMessage == null) {
      return builder.build();
    }
    builder.setLastMessage(new MessageTransformer(myId).uiFromResponse(lastMessage));
    return builder.build();
  }

  /**
   * Builds a charity room the same way as a business room, with the id, name, avatar and charity
   * object taken from the charity.
   */
  private Room uiFromCharityRoomResponse(RoomResponse response) {
    String refId = response.getCharity().getRoomId();
    String myId = Prefs.getAccountId();
    Room.Builder builder = new Room.Builder();
    builder.setRoomId(refId);
    builder.setRoomId(refId).
            setNewMessagesCount(response.getUnreadMessagesCount()).
            setCharityResponse(response.getCharity()).
            setProfileAvatar(response.getCharity().getAvatar()).
            setOnline(true).//always online?
            setNotificationsOn(response.getStatus() == 1).
            setType(Room.TYPE.valueOf(response.getChatType().toUpperCase())).
            setGroup(false);
    builder.setName(response.getCharity().getName());
    MessageResponse lastMessage = response.getLastMessage();
    if (lastMessage == null) {
      return builder.build();
    }
    builder.setLastMessage(new MessageTransformer(myId).uiFromResponse(lastMessage));
    return builder.build();
  }

  /**
   * Builds a group room, converting the group with GroupTransformer. Here online comes from the
   * room's own status, not from a companion.
   */
  private Room uiFromGroupRoomResponse(RoomResponse response) {
    String roomId = response.getGroup().getRoomId();
    String avatar = response.getGroup().getAvatar();
    Room.Builder builder = new Room.Builder().
            setRoomId(roomId).
            setNewMessagesCount(response.getUnreadMessagesCount()).
            setProfileAvatar(avatar).
            setOnline(response.getStatus() == 1).
            setGroup(true).
            setType(Room.TYPE.valueOf(response.getChatType().toUpperCase())).
            setGroupInstance(new GroupTransformer().uiFromResponse(response.getGroup())).
            setName(response.getGroup().getName());
    // An empty description is replaced by the member names joined with ", ", using a member's
    // formatted phone number when the trimmed full name is empty. For members "Ann" and one with a
    // blank name and phone P, the description becomes "Ann, P".
    if (response.getGroup().getDescription().equals("")) {
      List<String> members = new ArrayList<>();
      for (UserResponse user : response.getGroup().getMembers()) {
        if (user.getFullName().trim().equals("")) {
          members.add(user.getFormattedPhoneNumber());
        } else {
          members.add(user.getFullName());
        }
      }
      builder.setDescription(TextUtils.join(", ", members));
    } else {
      builder.setDescription(response.getGroup().getDescription());
    }
    MessageResponse lastMessage = response.getLastMessage();
    if (lastMessage == null) {
      return builder.build();
    }
    // As for the other room kinds, the account id is passed to judge message direction.
    builder.setLastMessage(new MessageTransformer(Prefs.getAccountId()).uiFromResponse(lastMessage));
    return builder.build();
  }

  /**
   * The test order decides the room kind when several sub-objects are set: a response with
   * business and companion becomes a business room, and one with companion and group takes the
   * one-to-one path. Returns null when none is set.
   */
  @Override
  public Room uiFromResponse(RoomResponse response) {
    if (response.getBusiness() != null) {
      return uiFromBusinessChatResponse(response);
    } else if (response.getCompanion() != null) {
      return uiFromOneToOneRoomResponse(response);
    } else if (response.getDeal() != null) {
      return uiFromDealChatResponse(response);
    } else if (response.getCharity() != null) {
      return uiFromCharityRoomResponse(response);
    } else if (response.getGroup() != null) {
      return uiFromGroupRoomResponse(response);
    } else {
      return null;
    }
  }

  /**
   * Builds a placeholder room with a fixed name, the NOT_SUPPORTED_CHAT type and an
   * unsupported-text last message; it reads nothing from the response.
   */
  private Room uiFromNotSupportedResponse(RoomResponse response) {
    Room.Builder builder = new Room.Builder();
    builder.setName("Not supported chat type").setType(Room.TYPE.NOT_SUPPORTED_CHAT);
    builder.setLastMessage(new Message.Builder().setContent(new MessageUnsupportedTextContent.Builder().
            setText("Not supported message").build()).build());
    return builder.build();
  }

  /**
   * Builds a deal room whose id is the deal id and which is marked as a complaint chat.
   */
  private Room uiFromDealChatResponse(RoomResponse response) {
    String refId = response.getDeal().getDealId();
    String myId = Prefs.getAccountId();
    Room.Builder builder = new Room.Builder();
    builder.setRoomId(refId);
    builder.
            setNewMessagesCount(response.getUnreadMessagesCount()).
            setDealInstance(response.getDeal()).
            setComplainChat(response.getDeal() != null).
            setProfileAvatar(TextUtils.isEmpty(response.getDeal().
                    getAvatar200()) ? response.getDeal().getAvatar() : response.getDeal().getAvatar200()).
            setOnline(true).//always online?
            setNotificationsOn(response.getStatus() == 1).
            setType(Room.TYPE.valueOf(response.getChatType().toUpperCase())).
            setName(response.getDeal().getName()).
            setGroup(false);
    MessageResponse lastMessage = response.getLastMessage();
    if (lastMessage == null) {
      return builder.build();
    }
    builder.setLastMessage(new MessageTransformer(myId).uiFromResponse(lastMessage));

    return builder.build();
  }

  /**
   * Rooms are cached only as raw response JSON, so a cached room becomes UI through
   * responseFromCache and then uiFromResponse.
   */
  @Override
  public Room uiFromCache(RoomJsonCache cache) {
    throw new UnsupportedOperationException("Use ui from response instead");
  }

  @Override
  public RoomJsonCache cacheFromUI(Room room) {
    throw new UnsupportedOperationException("Use cache from response instead");
  }

  /**
   * Serializes the full response, so every field Gson writes comes back through responseFromCache.
   */
  @Override
  public RoomJsonCache cacheFromResponse(RoomResponse roomResponse) {
    RoomJsonCache cache = new RoomJsonCache();
    Gson gson = new Gson();
    String json = gson.toJson(roomResponse, RoomResponse.class);
    // The ref id order (business, group, deal, companion, charity) differs from uiFromResponse. A
    // response with both group and companion is keyed by the group's room id, which matches the
    // room id the one-to-one path gives it. With none set, no cache row is made and null is
    // returned.
    String refId;
    if (roomResponse.getBusiness() != null) {
      refId = roomResponse.getBusiness().getRoomId();
    } else if (roomResponse.getGroup() != null) {
      refId = roomResponse.getGroup().getRoomId();
    } else if (roomResponse.getDeal() != null) {
      refId = roomResponse.getDeal().getDealId();
    } else if (roomResponse.getCompanion() != null) {
      refId = roomResponse.getCompanion().getUserId();
    } else if (roomResponse.getCharity() != null) {
      refId = roomResponse.getCharity().getRoomId();
    } else {
      return null;
    }

    cache.setRefId(refId);
    cache.setJson(json);

    // The date is only set when there is a last message; otherwise the cache keeps its default
    // date.
    if (roomResponse.getLastMessage() != null) {
      cache.setDate(roomResponse.getLastMessage().getTimestamp());
    }

    return cache;
  }

  public RoomResponse responseFromCache(RoomJsonCache cache) {
    Gson gson = new Gson();
    return gson.fromJson(cache.getJson(), RoomResponse.class);
  }

  /**
   * Keeps the order of the cache list, one response per entry.
   */
  public List<RoomResponse> responseListFromCache(List<RoomJsonCache> cacheList) {
    List<RoomResponse> uiList = new ArrayList<>();
    for (RoomJsonCache cache : cacheList) {
      uiList.add(responseFromCache(cache));
    }
    return uiList;
  }
}
