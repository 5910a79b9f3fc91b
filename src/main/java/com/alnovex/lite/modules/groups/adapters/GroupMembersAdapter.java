/*
 * Shows the members of a group as rows with avatar, name, phone, online badge, owner title and an
 * optional remove button. Each bind resolves the avatar URL through a shared cache of timed
 * entries, picks the label from name, nickname or phone, and sets the remove button from the edit
 * mode flag. Tapping the remove button reports the member and its position to the listener passed
 * in.
 */
package com.alnovex.lite.modules.groups.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.groups.models.UserTransformObject;
import com.alnovex.lite.modules.main.views.ItemClickListener;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<UserTransformObject> userList;
    private LayoutInflater inflater;

    /**
     * Only the remove button's click handler calls this listener; the check before the call lets
     * it be null.
     */
    ItemClickListener<UserTransformObject> itemClickListener;

    /**
     * When true, bound rows show a remove button for every non-owner; the setter does not redraw
     * rows, so rows already shown keep their state until rebound.
     */
    private boolean showEditModeWithAnimation;

    public GroupMembersAdapter(Context context, List<UserTransformObject> userList, ItemClickListener<UserTransformObject> itemClickListener) {
        this.context = context;
        this.userList = userList;
        this.inflater = LayoutInflater.from(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.group_members_item, parent, false);
        return new GroupMembersHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final copy so the click handler below can capture the position.
        final int i = position;
        GroupMembersHolder groupMembersHolder = (GroupMembersHolder) holder;
        final UserTransformObject object = userList.get(i);
        String url = object.getProfileAvatar();
        String userId = object.getUserId();

        // If the shared map is null, a new local map is used instead, so entries written during
        // this bind are not kept for later binds.
        Map<String, AvatarCache> avatarsCache = ChatRoomsFragment.getAvatarsMap();
        if(avatarsCache == null) {
            avatarsCache = new HashMap<>();
        }
        // For a cached user, an entry whose expiry is past is replaced, and the member's current
        // URL is loaded. Example: an entry expiring 12:00, bound at 12:05, is replaced with one
        // expiring at 12:15. An entry that has not expired supplies its stored URL instead of the
        // member's.
        if(avatarsCache.containsKey(userId)) {
            AvatarCache cache = avatarsCache.get(userId);
            if (cache.getExpired() < (new Date( ).getTime())) {
                //time expired
                avatarsCache.remove(userId);
                long expired = DateTool.addMinutesToDate(new Date( ) , 10).getTime();
                avatarsCache.put(userId, new AvatarCache(userId, url, expired));
            } else {
                //cache available
                url = cache.getAvatar();
            }
        } else {
            // First bind for this user stores the current URL, valid for ten minutes from now.
            long expired = DateTool.addMinutesToDate(new Date( ) , 10).getTime();
            avatarsCache.put(userId, new AvatarCache(userId, url, expired));
        }

        // While the image loads, a placeholder drawn from the full name or phone is shown at 44
        // dp.
        Glide.with(context).asBitmap().load(url)
                .apply( new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44.0F), object.getFullNameOrNormalizedPhone()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                )
                .into(groupMembersHolder.contactAvatar);

        groupMembersHolder.ownerTitle.setVisibility( object.isOwner( ) ? View.VISIBLE : View.GONE );

        boolean isOnline = object.isOnline();
        // The badge tracks only the online state.
        groupMembersHolder.allowanceBadge.setVisibility(isOnline ? View.VISIBLE : View.GONE);

        // A null name part is treated as empty, so it never shows as text in the
        // label.
        String firstName = object.getFirstName( ) == null ? "" : object.getFirstName( );
        String lastName = object.getLastName( ) == null ? "" : object.getLastName( );
        // The emptiness check uses the names without the space. With first name "Ann" and a null
        // last name, the label is "Ann " and the phone line is shown.
        String first = firstName + " " + lastName;
        if (!TextUtils.isEmpty(firstName + lastName)) {
            groupMembersHolder.contactPhone.setVisibility(View.VISIBLE);
            groupMembersHolder.contactName.setText(first);
            // Numbers are formatted with the country code of Locale.US.
            groupMembersHolder.contactPhone.setText(PhoneNumberUtils.formatNumber(object.getPhoneNumber(), Locale.US.getCountry()));
        } else if (!TextUtils.isEmpty(object.getNickName( ))) {
            groupMembersHolder.contactPhone.setVisibility(View.GONE);
            groupMembersHolder.contactName.setText(object.getNickName( ));
        } else {
            groupMembersHolder.contactPhone.setVisibility(View.GONE);
            groupMembersHolder.contactName.setText(PhoneNumberUtils.formatNumber(object.getPhoneNumber(), Locale.US.getCountry()));
        }
        // The owner never gets a remove button, even in edit mode.
        if (showEditModeWithAnimation) {
            if (!object.isOwner()) {
                showRemoveButtonWithAnimation(groupMembersHolder);
            } else {
                groupMembersHolder.removeButton.setVisibility(View.GONE);
            }
        } else {
            groupMembersHolder.removeButton.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, replacing the one left by the recycled row.
        groupMembersHolder.removeButton.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null) {
                    itemClickListener.onItemClicked(object, i);
                }
            }
        });
    }

    private void showRemoveButtonWithAnimation(GroupMembersHolder groupMembersHolder) {
        // Only makes the button visible; no animation runs here.
        groupMembersHolder.removeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount( ) {
        return userList.size( );
    }

    /**
     * Fields are package-private so the generated binding class can assign them.
     */
    class GroupMembersHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chat_contact_item) View content;
        @BindView(R.id.contact_avatar) ImageView contactAvatar;
        @BindView(R.id.contact_name) TextView contactName;
        @BindView(R.id.contact_phone) TextView contactPhone;
        @BindView(R.id.divider_content) View divider;
        @BindView(R.id.allowance_badge) View allowanceBadge;
        @BindView(R.id.owner_title) TextView ownerTitle;
        @BindView(R.id.remove) ImageView removeButton;

        GroupMembersHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setShowEditModeWithAnimation(boolean showEditModeWithAnimation) {
        this.showEditModeWithAnimation = showEditModeWithAnimation;
    }
}
