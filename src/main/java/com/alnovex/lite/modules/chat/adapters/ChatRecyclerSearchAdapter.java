/*
 * Shows mixed chat search results in a RecyclerView, where each ChatSearchItem's type picks one of
 * five row layouts and holder classes. getItemViewType reports the type's enum ordinal.
 * onCreateViewHolder turns that int back into a type to inflate the right layout and holder.
 * onBindViewHolder reads the type for the position again, casts the holder and fills it from the
 * item's Room, MessageResponse, NicknameResponse or header text. Every row kind except headers
 * forwards taps, with the item and its position, to the shared ItemClickListener.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.modules.chat.models.ChatSearchItem;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.response.NicknameResponse;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.Date;
import java.util.List;

public class ChatRecyclerSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null: each click handler checks it before calling, so without a listener taps do
     * nothing.
     */
    ItemClickListener<ChatSearchItem> itemClickListener;

    /**
     * Kept as the list passed in, not a copy, so item count, view types and binding all read the
     * caller's list.
     */
    List<ChatSearchItem> items;

    public ChatRecyclerSearchAdapter(Context context, List<ChatSearchItem> items, ItemClickListener<ChatSearchItem> itemClickListener) {
        this.items = items;
        this.context = context;
        this.itemClickListener = itemClickListener;
        // Built once from the context and reused by every onCreateViewHolder call.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is the ordinal that getItemViewType returned, and TYPE.getType maps it back to
        // the case chosen below.
        switch (ChatSearchItem.TYPE.getType(viewType)) {
            case CHAT_DIALOG:
                // With attachToRoot false the row gets the parent's layout params, but
                // RecyclerView itself attaches it.
                view = inflater.inflate(R.layout.item_search_contact, parent, false);
                return new ChatDialogHolder(view);
            case CHAT_BUSINESS:
                view = inflater.inflate(R.layout.item_search_business, parent, false);
                return new ChatBusinessHolder(view);
            case CHAT_MESSAGE:
                view = inflater.inflate(R.layout.item_search_message, parent, false);
                return new ViewHolder(view);
            case CHAT_HEADER:
                view = inflater.inflate(R.layout.item_search_header, parent, false);
                return new ChatHeaderHolder(view);
            case CHAT_NICKNAME:
                view = inflater.inflate(R.layout.item_search_nickname, parent, false);
                return new ChatNicknameHolder(view);

        }
        // Reached only when the type matches none of the five cases, so no holder is built.
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the position again, not from the holder. The casts below rely on
        // RecyclerView passing in a holder created for that same view type.
        switch (ChatSearchItem.TYPE.getType(getItemViewType(position))) {
            case CHAT_DIALOG:
                ChatDialogHolder dialogHolder = (ChatDialogHolder) holder;

                Room room = items.get(position).getRoom();
                // With no room the method returns before any view or click listener is set.
                if (room == null) return;

                Glide.with(context)
                        .load(room.getProfileAvatar())
                        .apply(new RequestOptions().placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(48.0F), room.getName())))
                        .into(dialogHolder.avatarView);
                dialogHolder.contactName.setText(room.getName());
                // Example: a group room shows the group icon and hides the badge, while a
                // one-to-one room shows the badge only when isOnline is true.
                dialogHolder.headerIcon.setVisibility(room.isGroup() ? View.VISIBLE : View.GONE);
                dialogHolder.allowanceBadge.setVisibility(room.isGroup() ? View.GONE : (room.isOnline() ? View.VISIBLE : View.GONE));
                // The lambda keeps the bind-time position and fetches items.get(position) again
                // when tapped.
                dialogHolder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null)
                        itemClickListener.onItemClicked(items.get(position), position);
                });
                break;
            case CHAT_BUSINESS:
                ChatBusinessHolder businessHolder = (ChatBusinessHolder) holder;
                room = items.get(position).getRoom();
                if (room == null) return;
                Glide.with(context)
                        .load(room.getProfileAvatar())
                        .apply(new RequestOptions().placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(48.0F), room.getName())))
                        .into(businessHolder.avatarView);
                // Business rows never show the online badge, whatever the room's state.
                businessHolder.allowanceBadge.setVisibility(View.GONE);
                businessHolder.description.setText(room.getBusinessInstance().getDescription());
                // The shown text is the WalletUtils-formatted amount, then one space, then the
                // room's currency.
                String price = WalletUtils.formatWithDecimal(room.getBusinessInstance().getPrice());
                businessHolder.price.setText(price + " " + room.getBusinessInstance().getCurrency());
                // Adds an @ only when it is missing: a name of shop shows @shop, and @shop stays
                // @shop.
                String prefix = room.getName().startsWith("@") ? "" : "@";
                businessHolder.contactName.setText(prefix + room.getName());
                businessHolder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null)
                        itemClickListener.onItemClicked(items.get(position), position);
                });
                break;
            case CHAT_MESSAGE:
                MessageResponse messageResponse = items.get(position).getMessageResponse();
                ViewHolder messageHolder = (ViewHolder) holder;
                if (messageResponse == null) return;
                // The sender label shows only for group messages, and then it reads the author's
                // display name.
                messageHolder.senderName.setVisibility(TextUtils.isEmpty(messageResponse.groupName) ? View.GONE : View.VISIBLE);
                // With no author on a group message the label is set to an empty string; otherwise
                // the display name gets a trailing colon.
                messageHolder.senderName.setText(TextUtils.isEmpty(messageResponse.groupName) || messageResponse.author == null ? "" : messageResponse.author.getDisplayName() + ":");
                messageHolder.lastMessage.setText(messageResponse.text);

                // Title precedence: a non-empty groupName wins, else a non-empty companionName,
                // else the author's display name. Example: groupName Team shows Team even when a
                // companion name is set.
                messageHolder.contactName.setText(TextUtils.isEmpty(messageResponse.groupName) ? (TextUtils.isEmpty(messageResponse.companionName) ? messageResponse.author.getDisplayName() : messageResponse.companionName) : messageResponse.groupName);
                messageHolder.allowanceBadge.setVisibility(View.GONE);
                // Date reads the value as milliseconds since the epoch before DateTool formats it.
                messageHolder.datetime.setText(DateTool.getTime(new Date(messageResponse.getTimestamp())));

                // The group icon follows the same rule as the sender label: shown only when
                // groupName is non-empty.
                messageHolder.headerIcon.setVisibility(TextUtils.isEmpty(messageResponse.groupName) ? View.GONE : View.VISIBLE);

                // The image uses the same order as the title (group avatar, then companion avatar,
                // then the author's avatar), while the placeholder is always drawn from the
                // companion name.
                Glide.with(context)
                        .load(TextUtils.isEmpty(messageResponse.groupAvatar) ? (TextUtils.isEmpty(messageResponse.companionAvatar) ? messageResponse.author.getAvatar() : messageResponse.companionAvatar) : messageResponse.groupAvatar)
                        .apply(new RequestOptions().placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(48.0F), messageResponse.getCompanionName())))
                        .into(messageHolder.avatarView);
                holder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null)
                        itemClickListener.onItemClicked(items.get(position), position);
                });
                break;
            case CHAT_HEADER:
                ChatHeaderHolder headerHolder = (ChatHeaderHolder) holder;
                ChatSearchItem item = items.get(position);
                // Header rows only show their text and get no click listener.
                headerHolder.headerText.setText(item.getHeaderText());
                break;
            case CHAT_NICKNAME:
                ChatNicknameHolder nicknameHolder = (ChatNicknameHolder) holder;
                NicknameResponse nicknameResponse = items.get(position).getNicknameResponse();
                if (nicknameResponse == null) return;
                Glide.with(context)
                        .load(nicknameResponse.getAvatar() != null ? nicknameResponse.getAvatar() : "")
                        .apply(new RequestOptions().placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(48.0F), nicknameResponse.getFullNameOrNick())))
                        .into(nicknameHolder.contactAvatar);
                // Always adds @ in front, without the check for an existing @ that business names
                // get.
                nicknameHolder.contactName.setText("@" + nicknameResponse.getNickName());
                // Both branches set visibility, because a recycled row may still hold the hidden
                // or shown state of an earlier item.
                if (nicknameResponse.getPhoneNumber() == null) {
                    nicknameHolder.contactPhone.setVisibility(View.GONE);
                } else {
                    nicknameHolder.contactPhone.setVisibility(View.VISIBLE);
                    nicknameHolder.contactPhone.setText(nicknameResponse.getPhoneNumber());
                }

                // In this holder itemView is its own field bound to chat_contact_item, which hides
                // the base class field, so the listener goes on that inner view.
                nicknameHolder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null)
                        itemClickListener.onItemClicked(items.get(position), position);
                });

                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The enum ordinal serves as the view type; onCreateViewHolder and onBindViewHolder both
        // convert it back through TYPE.getType.
        return items.get(position).getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for message results. ButterKnife.bind fills the annotated fields from the row view,
     * through the matching _ViewBinding class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImage) CircleImageView avatarView;
        @BindView(R.id.datetime) TextView datetime;
        @BindView(R.id.allowanceBadge) View allowanceBadge;
        @BindView(R.id.senderName) TextView senderName;
        @BindView(R.id.lastMessage) EmojiconTextView lastMessage;
        @BindView(R.id.headerIcon) ImageView headerIcon;
        @BindView(R.id.contactName) TextView contactName;

        /**
         * Holds the same view as the base class itemView.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Throws if the inflated layout lacks any of the required ids above.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }


    /**
     * Holder for room results: avatar, online badge, group icon and name.
     */
    class ChatDialogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImage) CircleImageView avatarView;
        @BindView(R.id.allowanceBadge) View allowanceBadge;
        @BindView(R.id.headerIcon) ImageView headerIcon;
        @BindView(R.id.contactName) TextView contactName;
        ChatDialogHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for business results, which adds description and price views to the avatar, badge and
     * name.
     */
    class ChatBusinessHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImage) CircleImageView avatarView;
        @BindView(R.id.allowanceBadge) View allowanceBadge;
        @BindView(R.id.contactName) TextView contactName;
        @BindView(R.id.description) TextView description;
        @BindView(R.id.price) TextView price;
        ChatBusinessHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for section header rows, which carry only a text view.
     */
    class ChatHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_text) TextView headerText;
        ChatHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ChatNicknameHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_avatar) CircleImageView contactAvatar;
        @BindView(R.id.contact_name) TextView contactName;
        @BindView(R.id.contact_phone) TextView contactPhone;
        /**
         * This field hides RecyclerView.ViewHolder.itemView. After binding it points at the
         * chat_contact_item view, not the inflated row root passed to super.
         */
        @BindView(R.id.chat_contact_item) View itemView;

        ChatNicknameHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
