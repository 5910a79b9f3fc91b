/*
 * Header row that shows a room's business details and forwards taps to an edit callback. initViews
 * attaches the click handler, then, only when the room has a business instance, fills name, owner
 * marker, description, price with currency and avatar. Views come from ButterKnife binding in the
 * constructor.
 */
package com.alnovex.lite.modules.chat.holders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.custom_views.zoom.BitmapPlaceHolderDrawable;
import com.alnovex.lite.modules.chat.views.OnGroupedChatClickListener;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.ui.Room;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;

public class ChatRoomBusinessHeaderHolder extends RecyclerItemHolder<Room> {

    @BindView(R.id.image)
    CircleImageView chatImage;
    @BindView(R.id.name)
    TextView chatName;
    @BindView(R.id.edit_blue_icon)
    ImageView editIcon;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.content)
    View content;

    /**
     * May be null; the click handler checks it on each tap.
     */
    OnGroupedChatClickListener clickListener;

    public ChatRoomBusinessHeaderHolder(Activity context, View parentView, OnGroupedChatClickListener clickListener) {
        super(context, parentView);
        ButterKnife.bind(this, parentView);
        this.clickListener = clickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(Room chatRoom, int position) {
        super.initViews(chatRoom, position);
        // Set on every bind, so a recycled row replaces the previous handler.
        content.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onBusinessEditClicked();
            }
        });

        if (chatRoom.getBusinessInstance() != null) {
            String ownerTitle = "";
            // The owner title is added only when the stored account id equals the business owner
            // id; otherwise an empty string fills that slot.
            if (Prefs.getAccountId().equals(chatRoom.getBusinessInstance().getOwnerId())) {
                ownerTitle = getContext().getString(R.string.business_chat_owner_title);
            }

            // The format string takes two arguments: business name, then the owner title or empty
            // string.
            chatName.setText(getContext().getString(R.string.business_chat_edit_text, chatRoom.getBusinessInstance().getName(), ownerTitle));
            description.setText(chatRoom.getBusinessInstance().getDescription());

            String price = WalletUtils.formatWithDecimal(chatRoom.getBusinessInstance().getPrice());
            // Price text is the formatted amount, one space, then the currency as returned by the
            // business instance.
            this.price.setText(price + " " + chatRoom.getBusinessInstance().getCurrency());

            // Avatar loads as a bitmap with a 48dp placeholder converted to pixels, disk caching
            // of all variants, and center crop into the circular view.
            Glide.with(getContext()).asBitmap().load(chatRoom.getBusinessInstance().getAvatar()).apply(new RequestOptions().placeholder(new BitmapPlaceHolderDrawable(getContext(), Utils.dpToPx(48.0F))).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()).into(chatImage);
        }
    }
}
