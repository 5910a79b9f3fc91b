/*
 * Shows contacts for picking group members in a RecyclerView and filters them by a text query. The
 * onCreate and onBind overrides serve three row kinds (registered, unregistered and invalid), and
 * getViewType gives each visible contact's type as its row type. search, and updateList through
 * it, rebuild filteredContacts from allContacts via processSearch, or empty it for a null query,
 * and then refresh the view; cachedQuery carries the last query between calls. Registered rows
 * read and refresh a shared avatar cache and show a front avatar or a back face depending on
 * selection. A tap flips the row and notifies the click listener.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.custom_views.flip.FlipAnimator;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.contacts.views.OnGroupSelectionClickListener;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSelectionStickyLettersSearchRecyclerAdapter extends BaseSearchRecyclerAdapter<RecyclerView.ViewHolder> {

    Context context;

    private LayoutInflater inflater;

    /**
     * Holds the last query passed to search. It starts empty, so an updateList before any search
     * keeps every contact of types 1, 3 and 5.
     */
    private String cachedQuery = "";

    /**
     * Told about taps on registered rows whose contact is not already in the group.
     */
    OnGroupSelectionClickListener clickListener;

    public GroupSelectionStickyLettersSearchRecyclerAdapter(Context context, List<AlnovexContact> allContacts, OnGroupSelectionClickListener clickListener, List<AlnovexContact> filteredContacts) {
        super(context, allContacts, filteredContacts);

        this.context = context;
        this.clickListener = clickListener;
        // One inflater is reused by all three onCreate hooks below.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRegisteredUserHolder(ViewGroup parent, int viewType) {
        return new RegisteredUserHolder(inflater.inflate(R.layout.contacts_selection_registered_user_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateUnRegisteredUserHolder(ViewGroup parent, int viewType) {
        return new UnRegisteredUserHolder(inflater.inflate(R.layout.contacts_unregistered_user_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateInvalidUserHolder(ViewGroup parent, int viewType) {
        return new InvalidUserHolder(inflater.inflate(R.layout.contacts_invalid_user_item, parent, false));
    }

    /**
     * Picks an avatar URL through the shared avatar cache and shows the front or back face from
     * the contact's group and selection state. It fills in the name and phone and installs a tap
     * handler that flips the row.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onBindRegisteredUserHolder(RecyclerView.ViewHolder holder, final AlnovexContact contact, final int position) {

        final RegisteredUserHolder registeredHolder = ((RegisteredUserHolder) holder);

        // avatar
        String avatar = contact.getAvatar();
        String accountId = contact.getAccountId();
        Map<String, AvatarCache> avatarsMap = ChatRoomsFragment.getAvatarsMap();
        // Without a shared map a local one is used, so the lookups and puts below still run but
        // are not kept beyond this call.
        if (avatarsMap == null) {
            avatarsMap = new HashMap<>();
        }

        if (avatarsMap.containsKey(accountId)) {
            AvatarCache cachedAvatar = avatarsMap.get(accountId);

            long expiredTimeStamp = cachedAvatar.getExpired();

            Date deadline = new Date();
            long expired = deadline.getTime();

            // An entry whose expiry is before now is replaced by the contact's own avatar with a
            // fresh 10-minute expiry, and that avatar is shown. For example, an entry stamped 5 s
            // in the past is replaced by one expiring 10 min from now.
            if (expiredTimeStamp < expired) {
                avatarsMap.remove(accountId);

                // 10 min
                Date expiredTime = DateTool.addMinutesToDate(new Date(), 10);
                long convertedTimestamp = expiredTime.getTime();

                avatarsMap.put(accountId, new AvatarCache(accountId, avatar, convertedTimestamp));
            } else {
                // A live entry wins over contact.getAvatar(), so a changed avatar appears only
                // after the entry expires.
                avatar = cachedAvatar.getAvatar();
            }
        } else {
            // 10 min
            Date expiredTime = DateTool.addMinutesToDate(new Date(), 10);
            long convertedTimestamp = expiredTime.getTime();

            // The first time an account is seen, its avatar is stored with a 10-minute expiry.
            avatarsMap.put(accountId, new AvatarCache(accountId, avatar, convertedTimestamp));
        }

        boolean alreadyInGroup = contact.isAlreadyInGroup();
        boolean isSelected = contact.getIsSelected();

        // Selected contacts and existing members show the back face. Rotation is reset because the
        // view may still be turned from an earlier flip.
        if (alreadyInGroup || isSelected) {
            // back
            registeredHolder.backImage.setAlpha(1);
            registeredHolder.contactAvatar.setVisibility(View.GONE);
            registeredHolder.backImage.setVisibility(View.VISIBLE);
            resetRotationY(registeredHolder.backImage);
        } else {
            // avatar on front
            registeredHolder.contactAvatar.setAlpha(1);
            registeredHolder.backImage.setVisibility(View.GONE);
            registeredHolder.contactAvatar.setVisibility(View.VISIBLE);
            resetRotationY(registeredHolder.contactAvatar);
        }

        // Existing members are dimmed to 36% opacity; they stay on the back face and ignore taps.
        registeredHolder.content.setAlpha(contact.isAlreadyInGroup() ? 0.36f : 1);

        // The placeholder is built from the contact's full name or normalized phone at 44 dp and
        // shows until the bitmap arrives.
        Glide.with(context).asBitmap()
                .load(avatar)
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44f), contact.getFullNameOrNormalizedPhone()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(registeredHolder.contactAvatar);
        boolean isOnline = contact.getIsOnline();
        registeredHolder.allowanceBadge.setVisibility(isOnline ? View.VISIBLE : View.GONE);

        // Label fallback: the name with the phone beneath, else "@" plus the nickname with the
        // phone, else the phone alone as the title with the phone line hidden. For nickname "sam"
        // the title reads "@sam".
        if (!TextUtils.isEmpty(contact.getName())) {
            registeredHolder.contactPhone.setVisibility(View.VISIBLE);
            registeredHolder.contactName.setText(contact.getName());
            registeredHolder.contactPhone.setText(contact.getFormattedPhoneNumber());
        } else if (!TextUtils.isEmpty(contact.getNickName())) {
            registeredHolder.contactPhone.setVisibility(View.VISIBLE);
            registeredHolder.contactName.setText("@" + contact.getNickName());
            registeredHolder.contactPhone.setText(contact.getFormattedPhoneNumber());
        } else {
            registeredHolder.contactPhone.setVisibility(View.GONE);
            registeredHolder.contactName.setText(contact.getFormattedPhoneNumber());
        }

        registeredHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is read at tap time, before the listener runs, so the flip starts from
                // the face the row is showing. Contacts already in the group get no flip and no
                // callback.
                if (!contact.isAlreadyInGroup()) {

                    // selected: flip from the back side to the avatar
                    if (contact.getIsSelected()) {
                        registeredHolder.backImage.setVisibility(View.GONE);
                        resetRotationY(registeredHolder.contactAvatar);
                        registeredHolder.contactAvatar.setVisibility(View.VISIBLE);
                        registeredHolder.contactAvatar.setAlpha(1);
                        FlipAnimator.flipView(context, registeredHolder.backImage, registeredHolder.contactAvatar, false);
                    }

                    // not selected: flip from the avatar to the back side
                    else {
                        registeredHolder.contactAvatar.setVisibility(View.GONE);
                        resetRotationY(registeredHolder.backImage);
                        registeredHolder.backImage.setVisibility(View.VISIBLE);
                        registeredHolder.backImage.setAlpha(1);
                        FlipAnimator.flipView(context, registeredHolder.backImage, registeredHolder.contactAvatar, true);
                    }

                    // The listener receives the row's RadioButton, the contact and the position
                    // captured when this row was bound.
                    clickListener.onGroupItemClick(registeredHolder.select, contact, position);
                }
            }
        });
    }

    /**
     * Resets the view's Y rotation to zero.
     *
     * @param view view to reset
     */
    static void resetRotationY(View view) {
        if (view.getRotationY() != 0) {
            view.setRotationY(0);
        }
    }

    /**
     * Unregistered rows show the invitation state, phone and name, with no tap handling.
     */
    @Override
    public void onBindUnRegisteredUserHolder(RecyclerView.ViewHolder holder, final AlnovexContact contact, final int position) {
        UnRegisteredUserHolder unregisteredHolder = ((UnRegisteredUserHolder) holder);

        // Unregistered rows always show the bundled placeholder, never a contact avatar.
        Glide.with(context).load(R.drawable.ic_avatar_placeholder).into(unregisteredHolder.avatar);

        setInvitationStatus(contact.getInvitationStatus(), unregisteredHolder);

        // Visibility is set explicitly so the phone line shows on every bind.
        unregisteredHolder.phoneNumber.setVisibility(View.VISIBLE);
        unregisteredHolder.phoneNumber.setText(contact.getFormattedPhoneNumber());

        unregisteredHolder.name.setText(contact.getName());
    }

    @Override
    public void onBindInvalidUserHolder(RecyclerView.ViewHolder holder, final AlnovexContact contact, int position) {
        InvalidUserHolder invalidHolder = ((InvalidUserHolder) holder);
        invalidHolder.phoneNumber.setText(contact.getFormattedPhoneNumber());
    }

    /**
     * A null query empties the visible list instead of matching everything; the null is still
     * cached, so a later updateList also leaves the visible list empty.
     */
    public void search(String query) {
        cachedQuery = query;
        if (query == null) {
            filteredContacts.clear();
            notifyDataSetChanged();
            return;
        }

        processSearch(query);
    }

    public void updateList(List<AlnovexContact> contactList) {
        // The new list replaces the source outright. The last query then rebuilds filteredContacts
        // from it and refreshes the view.
        this.allContacts = contactList;
        search(cachedQuery);
    }

    /**
     * Builds a fresh result list. Types 1 and 3 match when the lowercased query is inside the
     * lowercased phone or name, type 5 matches on phone only, and every other type is left out.
     * With query "AN", a type 1 contact named "Anna" matches; an empty query keeps every contact
     * of those three types.
     */
    private void processSearch(final String cachedQuery) {
        List<AlnovexContact> temp = new ArrayList<>();
        if (this.allContacts != null) {
            for (AlnovexContact contact : this.allContacts) {
                if (contact.getContactType() == 1) {
                    boolean isPhoneMatch = contact.getPhone().toLowerCase().contains(cachedQuery.toLowerCase());
                    boolean isNameMatch = contact.getName().toLowerCase().contains(cachedQuery.toLowerCase());
                    if (isNameMatch || isPhoneMatch) {
                        temp.add(contact);
                    }
                } else if (contact.getContactType() == 3) {
                    boolean isPhoneMatch = contact.getPhone().toLowerCase().contains(cachedQuery.toLowerCase());
                    boolean isTitleMatch = contact.getName().toLowerCase().contains(cachedQuery.toLowerCase());
                    if (isTitleMatch || isPhoneMatch) {
                        temp.add(contact);
                    }
                } else if (contact.getContactType() == 5) {
                    boolean isPhoneMatch = contact.getPhone().toLowerCase().contains(cachedQuery.toLowerCase());
                    if (isPhoneMatch) {
                        temp.add(contact);
                    }
                }
            }
        }

        updateSearchResults(temp);
    }

    private void updateSearchResults(final List<AlnovexContact> results) {
        // The list reference is replaced rather than filled, so after the first non-null search
        // the list passed to the constructor is no longer the one displayed.
        filteredContacts = results;
        notifyDataSetChanged();
    }

    /**
     * Returns the full source list, not the search result.
     */
    public List<AlnovexContact> getList() {
        return this.allContacts;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getViewType(int position) {
        // Positions index filteredContacts, and each row's view type is its contact's type.
        return filteredContacts.get(position).getContactType();
    }

    /**
     * Status 0 shows the add icon, 1 the spinner and 2 the green outline icon. Any other value
     * changes neither view, so a recycled row keeps its previous look.
     */
    private void setInvitationStatus(int status, UnRegisteredUserHolder holder) {
        switch (status) {
            case 0:
                holder.invitationStatus.setImageResource(R.mipmap.ic_add_outline_blue);
                holder.invitationStatus.setVisibility(View.VISIBLE);
                holder.invitationLoading.setVisibility(View.GONE);
                break;
            case 1:
                holder.invitationStatus.setVisibility(View.GONE);
                holder.invitationLoading.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.invitationStatus.setImageResource(R.mipmap.ic_green_outline);
                holder.invitationStatus.setVisibility(View.VISIBLE);
                holder.invitationLoading.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holders
     */

    class RegisteredUserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_avatar) CircleImageView contactAvatar;
        @BindView(R.id.allowance_badge) View allowanceBadge;
        @BindView(R.id.contact_name) TextView contactName;
        @BindView(R.id.contact_phone) TextView contactPhone;
        @BindView(R.id.chat_contact_item) View content;

        @BindView(R.id.select) RadioButton select;

        @BindView(R.id.back_image) View backImage;

        /**
         * ButterKnife fills every annotated field here, so the views are ready before any bind.
         * The flip uses backImage and contactAvatar as the row's two faces.
         */
        RegisteredUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for unregistered contacts; content is bound, but this adapter sets no listener on it.
     */
    class UnRegisteredUserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_avatar) ImageView avatar;
        @BindView(R.id.contact_name) TextView name;
        @BindView(R.id.contact_phone) TextView phoneNumber;
        @BindView(R.id.invitation_status) ImageView invitationStatus;
        @BindView(R.id.invitation_loading) ProgressBar invitationLoading;
        @BindView(R.id.chat_contact_item) View content;

        UnRegisteredUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for invalid contacts; the adapter writes only phoneNumber.
     */
    class InvalidUserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_avatar) ImageView contactAvatar;
        @BindView(R.id.contact_phone) TextView phoneNumber;
        @BindView(R.id.chat_contact_item) View content;

        InvalidUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
