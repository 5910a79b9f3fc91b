/*
 * Fills a row for a chat room: it picks an avatar URL, loads it with a placeholder, chooses the
 * text lines and forwards taps. The avatar URL goes through a per-room cache shared through
 * ChatRoomsFragment and keyed by room id. Each entry carries an expiry time in milliseconds, and
 * while an entry is fresh its stored URL wins over the model's current one.
 */
package com.alnovex.lite.modules.profile.holders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.chat.holders.RecyclerItemHolder;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.storage.ChatRoom;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HiddenChatHolder extends RecyclerItemHolder<ChatRoom> {

    @BindView(R.id.chat_contact_item)
    View content;
    @BindView(R.id.contact_avatar)
    CircleImageView contactAvatar;
    @BindView(R.id.contact_name)
    TextView contactName;
    @BindView(R.id.contact_phone)
    TextView contactPhone;
    @BindView(R.id.divider_content)
    View divider;
    ItemClickListener<ChatRoom> itemClickListener;

    public HiddenChatHolder(Context context, View itemView, ItemClickListener<ChatRoom> itemClickListener) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initViews(ChatRoom model, int position) {
        super.initViews(model, position);
        String url = model.getAvatar();
        String roomId = model.getRoomId();
        // Falls back to an empty map when the shared one is null, so the lookups below don't
        // throw.
        Map<String, AvatarCache> avatarsMap = ChatRoomsFragment.getAvatarsMap();
        if (avatarsMap == null) {
            avatarsMap = new HashMap<>();
        }
        // Cached avatar URLs are reused until they expire, then refreshed for another 10 minutes
        if (avatarsMap.containsKey(roomId)) {
            AvatarCache avatarCache = avatarsMap.get(roomId);
            // Example: an entry that expires at T and is read at T plus 1 minute is replaced with
            // the model's URL, expiring at T plus 11 minutes. If it is read before T, its stored
            // URL is used even if the model's avatar has changed.
            if (avatarCache.getExpired() < new Date().getTime()) {
                avatarsMap.remove(roomId);
                long date = DateTool.addMinutesToDate(new Date(), 10).getTime();
                avatarsMap.put(roomId, new AvatarCache(roomId, url, date));
            } else {
                url = avatarCache.getAvatar();
            }
        } else {
            long date = DateTool.addMinutesToDate(new Date(), 10).getTime();
            avatarsMap.put(roomId, new AvatarCache(roomId, url, date));
        }
        // The placeholder is drawn at 48 dp from the name or formatted phone, so a row without a
        // loadable avatar still shows something. Disk caching keeps the loaded bitmap.
        Glide.with(getContext()).asBitmap().load(url)
                .apply(new RequestOptions().placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(48.0f),
                        model.getNameOrFormattedPhone())).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                .into(contactAvatar);
        // Name first, then nickname, then phone. The phone line is filled only when a name exists
        // and is cleared otherwise.
        contactPhone.setText(null);
        if (!TextUtils.isEmpty(model.getName())) {
            contactName.setText(model.getName());
            contactPhone.setText(model.getFormattedPhoneNumber());
        }
        else if (!TextUtils.isEmpty(model.getNickName()))
            contactName.setText(model.getNickName());
        else contactName.setText(model.getFormattedPhoneNumber());

        // The listener is checked at tap time, and the tap reports the model and position captured
        // at this bind.
        content.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClicked(model, position);
            }
        });
    }
}
