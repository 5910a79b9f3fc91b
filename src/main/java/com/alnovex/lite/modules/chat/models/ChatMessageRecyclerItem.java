/*
 * Wraps a chat Message, or a placeholder row (loading spinner, new-messages separator, date
 * header), as a DialogRecyclerItem and fixes its integer view type when it is built. The message
 * constructors turn the content type into a VIEW_TYPE constant and add VIEW_TYPE_DIRECTION_ACC
 * when the message direction is 0, so one number carries both layout and direction. The two static
 * helpers split that number back apart. Placeholder rows come from the static factories loading,
 * newMessageSeparator and dateGroup, which reach private constructors, while mutable flags,
 * listeners, a download Flowable and an upload Disposable hold per-row UI state that cancelUpload
 * releases.
 */
package com.alnovex.lite.modules.chat.models;

import android.support.annotation.NonNull;
import android.view.View;

import com.alnovex.chat.DialogRecyclerItem;
import com.alnovex.lite.modules.chat.ChatImageMessageUploadListener;
import com.alnovex.lite.storage.models.ui.Message;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.Date;

public class ChatMessageRecyclerItem extends DialogRecyclerItem {
    /**
     * Base values all stay below VIEW_TYPE_DIRECTION_ACC, so adding the offset never collides with
     * another base value; for example text (1) from a direction-0 message becomes 1001.
     */
    public static final int VIEW_TYPE_HIDDEN = 0;
    public static final int VIEW_TYPE_TEXT_MESSAGE = 1;
    public static final int VIEW_TYPE_IMAGE_MESSAGE = 2;
    public static final int VIEW_TYPE_AUDIO_MESSAGE = 3;
    public static final int VIEW_TYPE_FILE_MESSAGE = 4;
    public static final int VIEW_TYPE_LEFT_GROUP_MESSAGE = 5;
    public static final int VIEW_TYPE_JOIN_TO_GROUP_MESSAGE = 6;
    public static final int VIEW_TYPE_REMOVED_FROM_GROUP_MESSAGE = 7;
    public static final int VIEW_TYPE_GROUP_REMOVED_MESSAGE = 8;
    public static final int VIEW_TYPE_GROUP_DATE = 9;
    public static final int VIEW_TYPE_LOADING = 10;
    public static final int VIEW_NEW_MESSAGES_SEPARATOR = 11;
    public static final int VIEW_TYPE_TYPING = 12;
    public static final int VIEW_TYPE_ASSISTANT_TEXT_LOTTIE = 13;
    public static final int VIEW_TYPE_ASSISTANT_TEXT_IMAGE = 14;
    public static final int VIEW_TYPE_ASSISTANT_WALLET = 15;
    public static final int VIEW_TYPE_ASSISTANT_INVITE_CONTACT = 16;
    public static final int VIEW_TYPE_ASSISTANT_REWARD = 17;
    public static final int VIEW_TYPE_ASSISTANT_INVITE_CONTACT_REGISTERED = 18;
    public static final int VIEW_TYPE_ARCHIVE_TOP_PATCH = 19;
    public static final int VIEW_TYPE_ARCHIVE_BOTTOM_PATCH = 20;
    public static final int VIEW_TYPE_SEND_TRANSACTION = 21;
    public static final int VIEW_TYPE_SEND_TRANSACTION_BOT = 22;
    public static final int VIEW_TYPE_CHANNEL_TEXT_IMAGE = 23;
    public static final int VIEW_TYPE_BANKER_BOT_OPTIONS_SELECTION = 24;
    public static final int VIEW_TYPE_BANKER_BOT_TRADERS_LIST = 25;
    public static final int VIEW_TYPE_BOT_TRADER_SIMPLE_RATING = 27;
    public static final int VIEW_TYPE_UNSUPPORTED_TEXT = 28;
    public static final int VIEW_TYPE_CHARITY = 29;

    // Offset added to the view type of messages with direction 0
    private static final int VIEW_TYPE_DIRECTION_ACC = 1000;

    /**
     * Any value of 1000 or more came from a direction-0 message and reports 0; everything below
     * reports 1, including placeholder rows such as VIEW_TYPE_LOADING that never had a direction.
     */
    public static int getDirectionFromViewType(final int viewType) {
        return viewType >= VIEW_TYPE_DIRECTION_ACC ? 0 : 1;
    }

    /**
     * Removes the offset so a layout can be chosen by base type: 1003 gives 3 (audio), and 3 stays
     * 3.
     */
    public static int getViewTypeWithoutDirection(final int viewType) {
        return viewType >= VIEW_TYPE_DIRECTION_ACC ? viewType - VIEW_TYPE_DIRECTION_ACC : viewType;
    }

    /**
     * Set only for date-header rows; every other row returns null from getGroupDatetime.
     */
    private Date groupDatetime = null;
    private View.OnClickListener onClickListener = null;
    private ChatImageMessageUploadListener uploadListener = null;
    private Flowable<Integer> downloadObservable = null;
    /**
     * Handle of the running upload subscription, stored through setDisposable and released by
     * cancelUpload.
     */
    private Disposable disposable;
    private boolean broken = false;
    private boolean displayAuthorName = false;
    private boolean collapsed = false;
    private boolean archived = false;
    private boolean selected = false;
    private boolean activated = false;
    public int currentPage = 0;

    public boolean isActivated() {
        return this.activated;
    }

    public void setActivated(final boolean activated) {
        this.activated = activated;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    @NonNull
    private final String roomId;

    public boolean isCollapsed() {
        return this.collapsed;
    }

    @NonNull
    public String getRoomId() {
        return this.roomId;
    }

    /**
     * A row counts as archived if either the local flag is set or the wrapped message reports
     * itself archived, so setArchived(false) cannot clear an archive state that comes from the
     * message; placeholder rows without a message use only the local flag.
     */
    public boolean isArchived() {
        return getMessage() != null ? this.archived || getMessage().isArchived() : this.archived;
    }

    public void setArchived(final boolean archived) {
        this.archived = archived;
    }

    public void setCollapsed(final boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * Encoded type: the base VIEW_TYPE value, plus VIEW_TYPE_DIRECTION_ACC for direction-0
     * messages; placeholder rows hold only the base value.
     */
    private int viewType;

    private ChatMessageRecyclerItem(@NonNull final String roomId) {
        super();
        this.roomId = roomId;
    }

    /**
     * Used by the loading and newMessageSeparator factories; no message is set, so isArchived
     * falls back to the local flag alone.
     */
    private ChatMessageRecyclerItem(@NonNull final String roomId, final int type) {
        super();
        this.viewType = type;
        this.roomId = roomId;
    }

    /**
     * setMessage and setDisplayAuthorName run before the content check, but if a check below
     * throws AssertionError or UnsupportedOperationException the caller receives no instance.
     */
    public ChatMessageRecyclerItem(@NonNull final String roomId, final Message message, final boolean displayAuthorName) {
        super();
        setMessage(message);
        setDisplayAuthorName(displayAuthorName);
        this.roomId = roomId;

        if (message.getContent() == null) throw new AssertionError("Content type can't be null");

        // Each known content type maps to one base view type; any other content type throws
        // UnsupportedOperationException instead of producing a row with no layout.
        switch (message.getContent().getContentType()) {
            case TEXT_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_TEXT_MESSAGE;
                break;
            }
            case IMAGE_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_IMAGE_MESSAGE;
                break;
            }
            case AUDIO_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_AUDIO_MESSAGE;
                break;
            }
            case LEFT_GROUP_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_LEFT_GROUP_MESSAGE;
                break;
            }
            case JOIN_TO_GROUP_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_JOIN_TO_GROUP_MESSAGE;
                break;
            }
            case REMOVED_FROM_GROUP_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_REMOVED_FROM_GROUP_MESSAGE;
                break;
            }
            case GROUP_REMOVED_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_GROUP_REMOVED_MESSAGE;
                break;
            }
            case TYPING_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_TYPING;
                break;
            }
            case FILE_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_FILE_MESSAGE;
                break;
            }
            case MESSAGES_ARCHIVE_TOP_PATCH_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_ARCHIVE_TOP_PATCH;
                break;
            }
            case MESSAGES_ARCHIVE_BOTTOM_PATCH_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_ARCHIVE_BOTTOM_PATCH;
                break;
            }
            case ASSISTANT_TEXT_LOTTIE: {
                this.viewType = VIEW_TYPE_ASSISTANT_TEXT_LOTTIE;
                break;
            }
            case ASSISTANT_TEXT_IMAGE: {
                this.viewType = VIEW_TYPE_ASSISTANT_TEXT_IMAGE;
                break;
            }
            case ASSISTANT_WALLET: {
                this.viewType = VIEW_TYPE_ASSISTANT_WALLET;
                break;
            }
            case ASSISTANT_INVITE_CONTACT: {
                this.viewType = VIEW_TYPE_ASSISTANT_INVITE_CONTACT;
                break;
            }
            case ASSISTANT_REWARD: {
                this.viewType = VIEW_TYPE_ASSISTANT_REWARD;
                break;
            }
            case ASSISTANT_INVITE_CONTACT_REGISTERED: {
                this.viewType = VIEW_TYPE_ASSISTANT_INVITE_CONTACT_REGISTERED;
                break;
            }
            case TRANSACTION_TYPE: {
                this.viewType = VIEW_TYPE_SEND_TRANSACTION;
                break;
            }
            case TRANSACTION_TYPE_BOT: {
                this.viewType = VIEW_TYPE_SEND_TRANSACTION_BOT;
                break;
            }
            case CHANNEL_TYPE: {
                this.viewType = VIEW_TYPE_CHANNEL_TEXT_IMAGE;
                break;
            }
            case BANKER_BOT_OPTIONS_SELECTION: {
                this.viewType = VIEW_TYPE_BANKER_BOT_OPTIONS_SELECTION;
                break;
            }
            case BANKER_BOT_TRADER_LIST: {
                this.viewType = VIEW_TYPE_BANKER_BOT_TRADERS_LIST;
                break;
            }
            case BANKER_BOT_RATING: {
                this.viewType = VIEW_TYPE_BOT_TRADER_SIMPLE_RATING;
                break;
            }
            case UNSUPPORTED_TEXT_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_UNSUPPORTED_TEXT;
                break;
            }
            case CHARITY_CONTENT_TYPE: {
                this.viewType = VIEW_TYPE_CHARITY;
                break;
            }
            default: throw new UnsupportedOperationException();
        }

        // Direction must be 0 or 1: 0 shifts the base type by 1000 (an image, 2, becomes 1002), 1
        // leaves it unchanged, and any other value throws.
        switch (message.getDirection()) {
            case 0: {
                this.viewType += VIEW_TYPE_DIRECTION_ACC;
                break;
            }
            case 1:
                break;
            default: throw new UnsupportedOperationException();
        }
    }

    /**
     * Date-header row with no message; its view type has no direction offset, so
     * getDirectionFromViewType reports 1 for it.
     */
    private ChatMessageRecyclerItem(@NonNull final String roomId, final Date groupDatetime) {
        super();
        this.groupDatetime = groupDatetime;
        this.viewType = VIEW_TYPE_GROUP_DATE;
        this.groupDatetime = groupDatetime;
        this.roomId = roomId;
    }

    public void setDisplayAuthorName(final boolean displayAuthorName) {
        this.displayAuthorName = displayAuthorName;
    }

    public boolean isDisplayAuthorName() {
        return this.displayAuthorName;
    }

    public boolean isBroken() {
        return this.broken;
    }

    public void setBroken(final boolean broken) {
        this.broken = broken;
    }

    public ChatImageMessageUploadListener getUploadListener() {
        return this.uploadListener;
    }

    public void setUploadListener(final ChatImageMessageUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setDownloadObservable(final Flowable<Integer> observable) {
        this.downloadObservable = observable;
    }

    public Flowable<Integer> getDownloadObservable() {
        return this.downloadObservable;
    }

    public void setOnClickListener(final View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }

    public static ChatMessageRecyclerItem loading(@NonNull final String roomId) {
        return new ChatMessageRecyclerItem(roomId, VIEW_TYPE_LOADING);
    }

    public static ChatMessageRecyclerItem newMessageSeparator(@NonNull final String roomId) {
        return new ChatMessageRecyclerItem(roomId, VIEW_NEW_MESSAGES_SEPARATOR);
    }

    /**
     * Builds a date-header row whose date is returned by getGroupDatetime; the date is not checked
     * for null.
     */
    public static ChatMessageRecyclerItem dateGroup(@NonNull final String roomId, final Date date) {
        final ChatMessageRecyclerItem recyclerItem = new ChatMessageRecyclerItem(roomId, date);
        recyclerItem.groupDatetime = date;
        return recyclerItem;
    }

    /**
     * Hides the author name; the same content-type and direction checks apply as in the
     * three-argument constructor.
     */
    public ChatMessageRecyclerItem(@NonNull final String roomId, final Message message) {
        this(roomId, message, false);
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

    @Override
    public void cancelUpload() {
        // Disposes the stored subscription if there is one and then clears the field, so a second
        // call does nothing.
        if (this.disposable != null)
            this.disposable.dispose();
        this.disposable = null;
    }

    public Disposable getDisposable() {
        return this.disposable;
    }

    @Override
    public Date getGroupDatetime() {
        return this.groupDatetime;
    }

    /**
     * Replaces the stored handle without disposing the previous one; from then on cancelUpload
     * reaches only the new handle.
     */
    public void setDisposable(final Disposable disposable) {
        this.disposable = disposable;
    }
}
