package com.alnovex.lite.modules.chat.holders;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.custom_views.zoom.BitmapPlaceHolderDrawable;
import com.alnovex.lite.custom_views.zoom.DialogActivity;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.chat.dialogs.BusinessChatGroupingBottomSheet;
import com.alnovex.lite.modules.chat.dialogs.ChatsGroupingBottomSheet;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.chat.views.OnGroupedChatClickListener;
import com.alnovex.lite.modules.main.views.BaseClickListener;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.MessageBankerBotContent;
import com.alnovex.lite.storage.models.ui.MessageCharityContent;
import com.alnovex.lite.storage.models.ui.MessageContent;
import com.alnovex.lite.storage.models.ui.MessageTextContent;
import com.alnovex.lite.storage.models.ui.MessageTransactionBotContent;
import com.alnovex.lite.storage.models.ui.MessageTransactionContent;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.storage.models.ui.User;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.DialogsUtils;
import com.alnovex.lite.utils.ImageTool;
import com.alnovex.lite.utils.TextFormatUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import org.parceler.Parcels;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChatRoomHolder extends RecyclerItemHolder<Room> {

    @BindView(R.id.contactName)
    TextView contactName;

    @BindView(R.id.senderName)
    TextView senderName;

    @BindView(R.id.lastMessage)
    TextView lastMessage;

    @BindView(R.id.lastMessageLayout)
    View lastMessageLayout;

    @BindView(R.id.lastMessageIcon)
    ImageView lastMessageIcon;

    @BindView(R.id.status_image)
    ImageView statusImage;

    @BindView(R.id.profileImage)
    CircleImageView profileImage;

    @BindView(R.id.datetime)
    TextView dateTime;

    @BindView(R.id.messagesCountBadge)
    TextView messagesCountBadge;

    @BindView(R.id.allowanceBadge)
    View allowanceBadge;

    @BindView(R.id.statusIcon)
    ImageView statusIcon;

    @BindView(R.id.send_text)
    TextView sendText;

    @BindView(R.id.headerIcon)
    ImageView headerIcon;

    private final View parentView;

    Room.TYPE roomType;
    List<Room> rooms;
    Activity activity;
    OnGroupedChatClickListener groupedChatClickListener;

    BaseClickListener<Room> itemClickListener;

    /**
     * Picks the avatar URL for a room. A one-to-one room uses its profile avatar. A group uses its
     * own avatar when that is non-blank, otherwise the avatar of the participant whose id equals
     * userId. It returns null when the group instance is missing or no participant matches.
     */
    private String getAvatarUrlForUser(Room room, String userId) {
        if (!room.isGroup()) {
            return room.getProfileAvatar();
        } else {
            if (room.getGroupInstance() == null) {
                return null;
            } else {
                String groupAvatarUrl = room.getGroupInstance().getAvatarUrl();
                // A blank or whitespace-only group URL counts as missing, so the participant
                // lookup runs.
                if (groupAvatarUrl != null && !groupAvatarUrl.trim().equals("")) {
                    return groupAvatarUrl;
                } else {
                    for (User user : room.getGroupInstance().getParticipants()) {
                        if (user.getUserId().equals(userId)) {
                            return user.getProfileAvatar();
                        }
                    }
                }
            }
        }
        return null;
    }


    // Avatar URLs are cached per id for 10 minutes; an expired entry is replaced with the current URL.
    final String resolveRoomAvatar(Room room, String userId) {
        String needUrl = getAvatarUrlForUser(room, userId);
        // No known URL yields an empty string, which the image loader shows as its placeholder; no
        // cache entry is made.
        if (needUrl == null) return "";
        Map<String, AvatarCache> cachedAvatars = ChatRoomsFragment.getAvatarsMap();
        if (cachedAvatars.containsKey(userId)) {
            AvatarCache existAvatar = cachedAvatars.get(userId);
            // The expiry is an absolute epoch time in milliseconds, compared with the current
            // clock.
            if (existAvatar.getExpired() < (new Date()).getTime()) {
                cachedAvatars.remove(userId);
                Date future = DateTool.addMinutesToDate(new Date(), 10);
                cachedAvatars.put(userId, new AvatarCache(userId, needUrl, future.getTime()));
            } else {
                needUrl = existAvatar.getAvatar();
            }
        } else {
            Date future = DateTool.addMinutesToDate(new Date(), 10);
            cachedAvatars.put(userId, new AvatarCache(userId, needUrl, future.getTime()));
        }

        return needUrl;
    }

    public ChatRoomHolder(Activity activity, View itemView, Room.TYPE roomType, List<Room> rooms,
            OnGroupedChatClickListener groupedChatClickListener,
            BaseClickListener<Room> itemClickListener) {
        super(activity, itemView);
        ButterKnife.bind(this, itemView);
        this.roomType = roomType;
        this.rooms = rooms;
        this.activity = activity;
        this.groupedChatClickListener = groupedChatClickListener;
        this.itemClickListener = itemClickListener;
        parentView = itemView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(Room room, final int position, boolean is_business) {

        // The row tap opens a screen chosen by the holder's roomType, not by the room's own type.
        // The grouping and business rows open bottom sheets, which need the activity to be an
        // AppCompatActivity.
        parentView.setOnClickListener(view -> {
            switch (roomType) {
                case GROUPING_BOT:
                    ChatsGroupingBottomSheet dialogFragment = new ChatsGroupingBottomSheet();
                    dialogFragment.setRooms(rooms);
                    dialogFragment.show(((AppCompatActivity) activity)
                            .getSupportFragmentManager(), ChatsGroupingBottomSheet.class.getName());
                    break;

                case BUSINESS:
                    BusinessChatGroupingBottomSheet dialog = new BusinessChatGroupingBottomSheet();
                    dialog.setBusinessResponse(room.getBusinessInstance());
                    dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(),
                            BusinessChatGroupingBottomSheet.class.getSimpleName());
                    break;

                case CHARITY:
                    Intent charityIntent = new Intent(getContext(), ChatActivity.class);
                    Bundle charityArguments = new Bundle();
                    charityArguments.putString("room_id", room.getRoomId());
                    charityArguments.putString("avatar", room.getProfileAvatar());
                    charityArguments.putString("name", room.getName());
                    charityArguments.putSerializable("chat_type", room.getType());
                    charityArguments.putBoolean("status", room.isOnline());
                    charityArguments.putBoolean("is_group", room.isGroup());
                    // The per-room notification flag in the fragment's map overrides the flag
                    // stored on the room, so a toggle made in this session wins.
                    if (ChatRoomsFragment.isNotificationsOn_roomsMap.containsKey(room.getRoomId())) {
                        charityArguments.putBoolean("is_notifications_on",
                                ChatRoomsFragment.isNotificationsOn_roomsMap
                                        .get(room.getRoomId()));
                    } else
                        charityArguments.putBoolean("is_notifications_on",
                                room.isNotificationsOn());
                    charityArguments.putParcelable("charity_project",
                            Parcels.wrap(room.getCharityResponse()));
                    charityIntent.putExtras(charityArguments);
                    getContext().startActivity(charityIntent);
                    break;

                default:
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    Bundle arguments = new Bundle();
                    arguments.putString("room_id", room.getRoomId());
                    arguments.putBoolean("is_business", is_business);
                    arguments.putString("avatar", room.getProfileAvatar());
                    arguments.putString("name", room.getName());
                    arguments.putString("nick_name", room.getNickName());
                    arguments.putSerializable("chat_type", room.getType());
                    arguments.putBoolean("status", room.isOnline());
                    arguments.putBoolean("is_group", room.isGroup());
                    if (ChatRoomsFragment.isNotificationsOn_roomsMap.containsKey(room.getRoomId())) {
                        arguments.putBoolean("is_notifications_on",
                                ChatRoomsFragment.isNotificationsOn_roomsMap
                                        .get(room.getRoomId()));
                    } else {
                        arguments.putBoolean("is_notifications_on",
                                room.isNotificationsOn());
                    }
                    if (room.isGroup()) {
                        arguments.putString("description", room.getDescription());
                    }
                    // A pending shared image or file makes the chat open only after the user
                    // confirms. Declining does nothing and leaves the pending share in place.
                    if (Prefs.getIncomingImageUri() != null || Prefs.getIncomingFileUri() != null) {
                        DialogsUtils.alert(getContext(), "Share", "Send message?",
                                (di, which) -> {
                                    intent.putExtras(arguments);
                                    getContext().startActivity(intent);
                                }, (di, which) -> {

                                });
                    } else {
                        intent.putExtras(arguments);
                        getContext().startActivity(intent);
                    }

                    break;
            }
            // Both listeners fire right after the tap, even while the share confirmation is still
            // showing or was declined.
            if (groupedChatClickListener != null) groupedChatClickListener.onClicked();
            if (itemClickListener != null) itemClickListener.onItemClicked(room, position);
        });
        // Returning true consumes the long press, so no plain click follows it.
        parentView.setOnLongClickListener(view -> {
            if (itemClickListener != null)
                itemClickListener.onItemLongClicked(room, position);
            return true;
        });

        // Holders are recycled, so every branch sets the allowance badge visibility again instead
        // of relying on its previous state.
        if (room.isGroup()) {
            allowanceBadge.setVisibility(View.GONE);
            // A group row needs a non-null group instance here. A missing URL becomes "" so the
            // letters placeholder stays.
            String url = room.getGroupInstance().getAvatarUrl();
            if (url == null) url = "";

            Glide.with(getContext())
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions()
                            .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(48),
                                    room.getName()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                    )
                    .into(profileImage);
        } else {
            allowanceBadge.setVisibility(View.VISIBLE);
            switch (roomType) {
                case GROUPING_BOT:
                    Glide.with(getContext())
                            .load(R.drawable.ic_bots_brand)
                            .into(profileImage);
                    break;
                case BUSINESS:
                    // Without a business instance no load starts, so the image view keeps whatever
                    // it last showed.
                    if (room.getBusinessInstance() != null)
                        Glide.with(getContext()).load(room.getBusinessInstance().getAvatar())
                                .apply(new RequestOptions()
                                        .placeholder(new BitmapPlaceHolderDrawable(getContext(),
                                                Utils.dpToPx(48)))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                )
                                .into(profileImage);
                    break;

                case CHARITY:
                    if (room.getCharityResponse() != null)
                        Glide.with(getContext()).load(room.getCharityResponse().getAvatar())
                                .apply(new RequestOptions()
                                        .placeholder(new AvatarPlaceHolderDrawable(
                                                Utils.dpToPx(48), "#"))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                )
                                .into(profileImage);
                    break;
                default:
                    // The placeholder letters come from the name, or from the nickname when the
                    // name is empty.
                    Glide.with(getContext())
                            .load(resolveRoomAvatar(room, room.getRoomId()))
                            .apply(new RequestOptions()
                                    .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(48),
                                            !TextUtils.isEmpty(room.getName()) ? room.getName()
                                                    : room.getNickName()))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                            )
                            .into(profileImage);
                    break;
            }
        }

        // Transition names exist only from Lollipop on; the name is unique per adapter position so
        // each row animates its own avatar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String postfix = getContext().getString(R.string.transition_dialog, getAdapterPosition());
            profileImage.setTransitionName(postfix);
        }

        // Tapping the avatar opens the zoomed avatar screen, except on the bots grouping row.
        profileImage.setOnClickListener(view -> {
            if (roomType != Room.TYPE.GROUPING_BOT) {
                // A placeholder drawable means no real avatar has been loaded yet, so there is
                // nothing to enlarge and the tap is ignored.
                if (profileImage.getDrawable() instanceof BitmapPlaceHolderDrawable) {
                    return;
                }
                if (profileImage.getDrawable() instanceof AvatarPlaceHolderDrawable) {
                    return;
                }
                // The avatar map is reloaded from stored preferences before the lookup, so the
                // zoom screen gets the URL from that store rather than from the in-memory map as
                // it was.
                ChatRoomsFragment.setAvatarsMap(Prefs.getRoomAvatars());
                Intent intent = new Intent(getContext(), DialogActivity.class);
                intent.putExtra("avatar", resolveRoomAvatar(room, room.getRoomId()));
                intent.putExtra("room_id", room.getRoomId());
                intent.putExtra("name", room.getName());
                intent.putExtra("status", room.isOnline());
                intent.putExtra("is_group", room.isGroup());
                intent.putExtra("chat_type", room.getType());
                // This must equal the transition name set on profileImage above, both built from
                // the adapter position, or the shared-element animation has no matching view.
                String postfix = getContext().getString(R.string.transition_dialog, getAdapterPosition());
                intent.putExtra("transition_name", postfix);
                if (roomType.equals(Room.TYPE.CHARITY)) {
                    intent.putExtra("charity_project",
                            Parcels.wrap(room.getCharityResponse()));
                }
                if (ChatRoomsFragment.isNotificationsOn_roomsMap.containsKey(room.getRoomId())) {
                    intent.putExtra("is_notifications_on",
                            ChatRoomsFragment.isNotificationsOn_roomsMap
                                    .get(room.getRoomId()));
                } else intent.putExtra("is_notifications_on",
                        room.isNotificationsOn());
                if (room.isGroup()) {
                    intent.putExtra("description", room.getDescription());
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                            activity, profileImage, profileImage.getTransitionName());
                    // The result comes back to the hosting activity under request code 1111, not
                    // to this holder.
                    activity.startActivityForResult(intent, 1111, options.toBundle());
                } else {
                    activity.startActivityForResult(intent, 1111);
                }
            }
        });

        // The bots grouping row summarises the whole rooms list. It needs at least one room, and
        // the first room needs a last message. Its badge shows the sum of new messages across all
        // rooms.
        switch (roomType) {
            case GROUPING_BOT:
                contactName.setText("Bots");
                headerIcon.setVisibility(View.GONE);
                allowanceBadge.setVisibility(View.GONE);
                dateTime.setVisibility(View.VISIBLE);
                dateTime.setText(
                        DateTool.getRelativeTime(rooms.get(0).getLastMessage().getDatetime()));
                senderName.setText(rooms.get(0).getName() + ":");
                handleStatus(rooms.get(0).getLastMessage());
                handleContent(rooms.get(0).getLastMessage());
                lastMessageIcon.setVisibility(View.GONE);
                int countMessages = 0;
                for (int i = 0; i < rooms.size(); i++)
                    countMessages += rooms.get(i).getNewMessagesCount();
                // INVISIBLE rather than GONE keeps the badge's space so row layouts stay aligned
                // when the count is zero.
                messagesCountBadge.setVisibility(countMessages > 0 ? View.VISIBLE : View.INVISIBLE);
                messagesCountBadge.setText(String.valueOf(countMessages));
                messagesCountBadge.setBackgroundResource(R.drawable.chat_new_messages_badge);
                setVisibilityLastMessage(View.VISIBLE);
                dateTime.setVisibility(View.VISIBLE);
                break;
            default:
                allowanceBadge.setBackgroundResource(room.isOnline() ? R.drawable.chat_online_badge
                        : R.drawable.chat_offline_badge);
                if (roomType == Room.TYPE.BUSINESS) {
                    // Business and charity rows need their business or charity instance present;
                    // the owner suffix is added only when the signed-in account owns it.
                    String ownerTitle = Prefs.getAccountId()
                            .equals(room.getBusinessInstance().getOwnerId()) ? getContext()
                            .getString(R.string.business_chat_owner_title) : "";
                    contactName.setText(getContext()
                            .getString(R.string.business_chat_edit_text, room.getName(), ownerTitle));
                } else if (roomType == Room.TYPE.CHARITY) {
                    String ownerTitle = Prefs.getAccountId()
                            .equals(room.getCharityResponse().getOwnerId()) ? getContext()
                            .getString(R.string.business_chat_owner_title) : "";
                    contactName.setText(
                            getContext().getString(R.string.charity_chat_prefix, room.getName(),
                                    ownerTitle));
                } else if (roomType == Room.TYPE.PM) {
                    contactName.setText(
                            !TextUtils.isEmpty(room.getName()) ? room.getName() : room.getNickName());
                } else {
                    contactName.setText(room.getName());
                }
                headerIcon.setVisibility(room.isGroup() ? View.VISIBLE : View.GONE);
                messagesCountBadge.setVisibility(
                        room.getNewMessagesCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                messagesCountBadge.setText(String.valueOf(room.getNewMessagesCount()));
                messagesCountBadge.setBackgroundResource(R.drawable.chat_new_messages_badge);

                // Without a last message the text, the status icon and the delivery mark are
                // hidden. The date keeps its space but is blank.
                if (room.getLastMessage() != null) {
                    initLastMessageViews(room.getLastMessage());
                    setVisibilityLastMessage(View.VISIBLE);
                    dateTime.setVisibility(View.VISIBLE);
                } else {
                    setVisibilityLastMessage(View.GONE);
                    dateTime.setVisibility(View.INVISIBLE);
                    statusImage.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * The status icon is always shown or hidden together with the last-message block.
     */
    private void setVisibilityLastMessage(int visibility) {
        lastMessageLayout.setVisibility(visibility);
        statusIcon.setVisibility(visibility);
    }

    @SuppressLint("SetTextI18n")
    private void initLastMessageViews(Message message) {
        // A null message leaves the row's previous last-message views untouched.
        if (message == null) return;

        dateTime.setText(DateTool.getRelativeTime(message.getDatetime()));

        if (message.isDraft()) {
            int messageColor = ContextCompat.getColor(getContext(),
                    R.color.chat_rooms_last_message_draft);
            senderName.setVisibility(View.VISIBLE);
            senderName.setTextColor(messageColor);
            senderName.setText(getContext().getString(R.string.draft));
        } else {
            int senderColor = ContextCompat.getColor(getContext(), R.color.black);
            senderName.setTextColor(senderColor);
            // The sender's name must not be null here; an empty name hides the label, but its text
            // is still set to ":".
            senderName.setVisibility(message.getFromName().equals("") ? View.GONE : View.VISIBLE);
            senderName.setText(message.getFromName() + ":");
        }

        handleStatus(message);
        handleContent(message);
    }

    /**
     * Shows the delivery mark for outgoing messages. Status 3 shows a double check, 2 a single
     * check, 4 a clock and 5 an error mark. Status 1 shows a grey pin. Status 0 and unknown codes
     * show nothing.
     */
    private void handleStatus(final Message message) {
        // Incoming messages show no delivery status
        if (message.getDirection() == 0) {
            statusImage.setVisibility(View.GONE);
            return;
        }

        statusImage.setVisibility(View.VISIBLE);
        Context context = getContext();
        switch (message.getStatus()) {
            case 3:
                ImageTool.setTintImage(context,
                        statusImage,
                        R.drawable.ic_check_all,
                        R.color.fab_light_blue);
                break;
            case 2:
                ImageTool.setTintImage(context,
                        statusImage,
                        R.drawable.ic_check,
                        R.color.fab_light_blue);
                break;
            case 4:
                ImageTool.setTintImage(context,
                        statusImage,
                        R.drawable.ic_clock,
                        R.color.fab_light_blue);
                break;
            case 5:
                ImageTool.setTintImage(context,
                        statusImage,
                        R.drawable.ic_info,
                        R.color.chat_status_error);
                break;
            case 0:
                statusImage.setVisibility(View.GONE);
                break;
            case 1:
                ImageTool.setTintImage(context,
                        statusImage,
                        R.drawable.ic_pin,
                        R.color.chat_icon_gray);
                break;
            default:
                statusImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Resets the text, icon and send label first, because a recycled row may still hold the
     * previous room's state. The content type then picks the text. A second pass replaces that
     * text for transactions.
     */
    private void handleContent(Message message) {
        lastMessageIcon.setVisibility(View.VISIBLE);
        lastMessage.setVisibility(View.VISIBLE);
        sendText.setVisibility(View.GONE);
        Context context = getContext();
        User sender = message.getSender();
        MessageContent content = message.getContent();

        // The sender is named by first name, or by phone number when the first name is null or
        // blank. Without a sender the name is empty.
        String fName = "";
        if (sender != null) {
            fName = (sender.getFirstName() == null || sender.getFirstName().trim().equals(""))
                    ? sender.getPhoneNumber()
                    : sender.getFirstName();
        }

        switch (content.getContentType()) {
            case CHANNEL_TYPE:
            case TEXT_CONTENT_TYPE:
                CharSequence[] lastMessageStrings =
                        TextFormatUtils.getCharSequences(((MessageTextContent) content).getText());
                Spannable lastMessageSb =
                        TextFormatUtils.formatCodeBlocks(lastMessageStrings, 1);
                lastMessage.setText(lastMessageSb);
                lastMessageIcon.setVisibility(View.GONE);
                break;

            case UNSUPPORTED_TEXT_CONTENT_TYPE:
                statusImage.setVisibility(View.GONE);
                lastMessageIcon.setVisibility(View.GONE);
                lastMessage.setText(getContext().getString(R.string.unsupported_message_text));
                break;

            case AUDIO_CONTENT_TYPE:
                lastMessage.setVisibility(View.VISIBLE);
                lastMessageIcon.setVisibility(View.GONE);
                lastMessage.setText(getContext().getString(R.string.voice_message));
                break;

            case IMAGE_CONTENT_TYPE:
                lastMessage.setVisibility(View.VISIBLE);
                lastMessageIcon.setVisibility(View.GONE);
                lastMessage.setText(getContext().getString(R.string.image_message));
                break;

            case FILE_CONTENT_TYPE:
                lastMessage.setVisibility(View.VISIBLE);
                lastMessageIcon.setVisibility(View.GONE);
                lastMessage.setText(getContext().getString(R.string.file_message));
                break;

            // A missed call sets only the icon, so the preview text and its visibility stay as
            // reset above.
            case MISSED_CALL_CONTENT_TYPE:
                ImageTool.setTintImage(context,
                        lastMessageIcon,
                        R.drawable.ic_phone_missed,
                        R.color.chat_icon_gray);
                break;
            case LEFT_GROUP_CONTENT_TYPE:
                statusImage.setVisibility(View.GONE);
                lastMessage.setVisibility(View.VISIBLE);
                lastMessage.setText(getContext().getString(R.string.left_group, fName));
                lastMessageIcon.setVisibility(View.VISIBLE);
                ImageTool.setTintImage(context,
                        lastMessageIcon,
                        R.drawable.ic_account_minus,
                        R.color.chat_icon_light_blue);
                break;
            case JOIN_TO_GROUP_CONTENT_TYPE:
                statusImage.setVisibility(View.GONE);
                lastMessage.setVisibility(View.VISIBLE);
                lastMessage.setText(getContext().getString(R.string.joined_to_group, fName));
                lastMessageIcon.setVisibility(View.VISIBLE);
                ImageTool.setTintImage(context,
                        lastMessageIcon,
                        R.drawable.ic_account_plus,
                        R.color.chat_icon_light_blue);
                break;
            case REMOVED_FROM_GROUP_CONTENT_TYPE:
                statusImage.setVisibility(View.GONE);
                lastMessage.setVisibility(View.VISIBLE);
                lastMessage.setText(getContext().getString(R.string.removed_from_group, fName));
                lastMessageIcon.setVisibility(View.VISIBLE);
                ImageTool.setTintImage(context,
                        lastMessageIcon,
                        R.drawable.ic_account_minus,
                        R.color.chat_icon_light_blue);
                break;
            case ASSISTANT_TEXT_LOTTIE:
            case ASSISTANT_TEXT_IMAGE:
            case ASSISTANT_WALLET:
            case ASSISTANT_INVITE_CONTACT:
            case ASSISTANT_REWARD:
            case ASSISTANT_INVITE_CONTACT_REGISTERED:
                lastMessageStrings = TextFormatUtils
                        .getCharSequences(((MessageTextContent) content).getText());
                lastMessageSb = TextFormatUtils.formatCodeBlocks(lastMessageStrings, 1);
                lastMessage.setText(lastMessageSb);
                lastMessageIcon.setVisibility(View.GONE);
                break;
            case BANKER_BOT_OPTIONS_SELECTION:
            case BANKER_BOT_RATING:
            case BANKER_BOT_TRADER_LIST:
                lastMessage.setVisibility(View.VISIBLE);
                lastMessageIcon.setVisibility(View.GONE);
                lastMessageStrings = TextFormatUtils
                        .getCharSequences(((MessageBankerBotContent) content).getText());
                lastMessageSb = TextFormatUtils.formatCodeBlocks(lastMessageStrings, 1);
                lastMessage.setText(lastMessageSb);
                break;
            case CHARITY_CONTENT_TYPE:
                lastMessage.setVisibility(View.VISIBLE);
                lastMessageIcon.setVisibility(View.GONE);
                lastMessageStrings = TextFormatUtils
                        .getCharSequences(((MessageCharityContent) content).getText());
                lastMessageSb = TextFormatUtils.formatCodeBlocks(lastMessageStrings, 1);
                lastMessage.setText(lastMessageSb);
                break;
            // Transaction types also land here first and get the unsupported text and hidden
            // status mark. The second switch below then replaces the text.
            default:
                statusImage.setVisibility(View.GONE);
                lastMessageIcon.setVisibility(View.GONE);
                lastMessage.setText(getContext().getString(R.string.unsupported_message_text));
                break;
        }
        // The colour is reset before the transaction pass so only transaction rows get the blue
        // amount colour.
        lastMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.regular_text_color));
        switch (content.getContentType()) {
            case TRANSACTION_TYPE:
                lastMessageIcon.setVisibility(View.GONE);
                MessageTransactionContent tx = ((MessageTransactionContent) message.getContent());
                // Amounts are stored in 1e-8 HMQ units
                String amountHMQ = WalletUtils
                        .formatWithDecimal(tx.amountHmq() / 1E08F);
                lastMessage.setText(
                        new StringBuilder(amountHMQ).append(" HMQ"));
                sendText.setVisibility(View.GONE);
                senderName.setVisibility(View.GONE);
                // Type 0 never shows the send label. For type 1, the label is hidden only for a
                // confirmed transaction (confirmed 1) with status 1. Confirmed values 0, 2 and 3,
                // and other statuses, show it. The sender name shows only for direction 1.
                switch (tx.type()) {
                    case 0:
                        switch (message.getDirection()) {
                            case 1:
                                lastMessage.setTextColor(ContextCompat
                                        .getColor(getContext(), R.color.blue_code));
                                sendText.setVisibility(View.GONE);
                                senderName.setVisibility(View.VISIBLE);
                                break;
                            case 0:
                                sendText.setVisibility(View.GONE);
                                senderName.setVisibility(View.GONE);
                                lastMessage.setTextColor(ContextCompat
                                        .getColor(getContext(), R.color.blue_code));
                                break;
                        }
                        break;
                    case 1:
                        switch (message.getDirection()) {
                            case 1:
                                senderName.setVisibility(View.VISIBLE);
                                lastMessage.setTextColor(ContextCompat
                                        .getColor(getContext(),
                                                R.color.blue_code));
                                sendText.setVisibility(View.VISIBLE);
                                switch (tx.confirmed()) {
                                    case 0:
                                        sendText.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        switch (tx.status()) {
                                            case 0:
                                                sendText.setVisibility(View.VISIBLE);
                                                break;
                                            case 1:
                                                sendText.setVisibility(View.GONE);
                                                break;
                                            default:
                                                sendText.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                        break;
                                    case 2:
                                    case 3:
                                        sendText.setVisibility(View.VISIBLE);
                                        break;
                                }
                                break;
                            case 0:
                                senderName.setVisibility(View.GONE);
                                lastMessage.setTextColor(ContextCompat
                                        .getColor(getContext(),
                                                R.color.blue_code));
                                switch (tx.confirmed()) {
                                    case 0:
                                        sendText.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        switch (tx.status()) {
                                            case 0:
                                                sendText.setVisibility(View.VISIBLE);
                                                break;
                                            case 1:
                                                sendText.setVisibility(View.GONE);
                                                break;
                                            default:
                                                sendText.setVisibility(View.VISIBLE);
                                                break;
                                        }
                                        break;
                                    case 2:
                                    case 3:
                                        sendText.setVisibility(View.VISIBLE);
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
            case TRANSACTION_TYPE_BOT:
                lastMessageIcon.setVisibility(View.GONE);
                MessageTransactionBotContent botTx = ((MessageTransactionBotContent) message
                        .getContent());
                String amountHMQ_bot = WalletUtils
                        .formatWithDecimal(((float) botTx.amountHmq()) / 1E08F);
                lastMessage.setText(
                        new StringBuilder(amountHMQ_bot).append(" HMQ"));
                lastMessage.setTextColor(
                        ContextCompat.getColor(getContext(), R.color.blue_code));
                sendText.setVisibility(View.GONE);
                senderName.setVisibility(View.GONE);
                // For bot transactions, only type 0 with direction 1 shows a sender label, and
                // that label is the fixed "you" text instead of the sender's name.
                if (botTx.type() == 0) {
                    switch (botTx.direction()) {
                        case 1:
                            lastMessage.setTextColor(ContextCompat
                                    .getColor(getContext(), R.color.blue_code));
                            sendText.setVisibility(View.GONE);
                            senderName.setVisibility(View.VISIBLE);
                            senderName.setText(context.getText(R.string.you));
                            break;
                        case 0:
                            lastMessage.setTextColor(ContextCompat
                                    .getColor(getContext(), R.color.blue_code));
                            sendText.setVisibility(View.GONE);
                            senderName.setVisibility(View.GONE);
                            break;
                    }
                }

                break;
        }
    }

}
