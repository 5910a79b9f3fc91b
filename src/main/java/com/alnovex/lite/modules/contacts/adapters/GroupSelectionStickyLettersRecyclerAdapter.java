/*
 * Feeds a sticky-letter contact list used to create a group. Its rows are a form for the group's
 * name, picture and description, registered contacts that can be selected, unregistered and
 * invalid contacts, banner rows and a footer. Contacts are grouped in a LinkedHashMap from section
 * key to list, plus a parallel key list in first-seen order; convertToMap rebuilds both. The base
 * adapter's callbacks use these to map positions to sections and call the matching onCreate and
 * onBind methods here. Form text and the chosen image URI live in adapter fields, so they survive
 * rebinding and the caller can read them back.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.alnovex.lite.custom_views.sticky.sticky_decoration.StickyRecyclerHeadersAdapter;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.contacts.views.OnGroupSelectionClickListener;
import com.alnovex.lite.storage.ContactsConstants;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupSelectionStickyLettersRecyclerAdapter extends BaseContactsStickyAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Context for Glide requests, strings and flips; the inherited context field is used in the
     * sticky header, form bind and updateAvatar instead.
     */
    Context context3;
    private LayoutInflater inflater;
    /**
     * Section key to its contacts; the same object handed to the base constructor, cleared and
     * refilled in place by convertToMap.
     */
    private LinkedHashMap<String, ArrayList<AlnovexContact>> contacts;
    /**
     * Section keys in display order; index i names section i in every section lookup here.
     */
    private ArrayList<String> sortedContacts;
    OnGroupSelectionClickListener groupClickListener;
    /**
     * Last text typed in the group name field, restored into the field on each bind of the form
     * row and returned by getInputValue.
     */
    private String inputValue = "";
    private String description = "";
    /**
     * True while the name field holds at least one character; the name watcher sets it on every
     * change.
     */
    private boolean isAllowedToCreateGroup;
    /**
     * Chosen group image, kept so later binds of the form row reload it; it stays null until
     * updateAvatar gets a non-null URI.
     */
    private Uri avatarUri;
    /**
     * Most recently created form holder; updateAvatar draws into its image view directly.
     */
    private AddContactHolder addContactHolder;
    /**
     * Flat list that convertToMap groups; getRegisteredContactsCount counts over it, not over the
     * sections.
     */
    private List<AlnovexContact> contactsList;

    public boolean isAllowedToCreateGroup() {
        return isAllowedToCreateGroup;
    }

    @Override
    public long getHeaderId(int position) {

        // Footer and form sections both return -1. Every other position returns its section index,
        // so all rows of one section share a header id, e.g. any row in section 3 gives 3.
        int section = getSectionForPosition(position);

        switch (sortedContacts.get(section)) {
            case "contacts_footer_key":
            case "add_contact_key":
                return -1;
            default:
                return section;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.contacts_header_sticky_view, parent, false);
        return new StickyHeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {


        int section = getSectionForPosition(position);

        StickyHeaderHolder holder = (StickyHeaderHolder) viewholder;

        // Banner, invalid, form and footer sections get blank sticky text, so a recycled header
        // shows no stale letter.
        switch (sortedContacts.get(section)) {
            case "registered_header":
            case "unregistered_header":
            case "invalid_header":
            case "invalid_key":
            case "add_contact_key":
            case "contacts_footer_key":
                holder.header.setText("");
                return;

        }

        // Other keys show their first character upper-cased, e.g. key "bob" gives "B"; an empty
        // key gives "".
        String firstLetter = (sortedContacts.get(section) != null && sortedContacts.get(section).length() > 0)
                ? sortedContacts.get(section).toUpperCase().substring(0, 1) : "";
        holder.header.setText(firstLetter);
    }

    public GroupSelectionStickyLettersRecyclerAdapter(Context context, List<AlnovexContact> contactsList,
            LinkedHashMap<String, ArrayList<AlnovexContact>> contacts,
            ArrayList<String> sortedContacts, OnGroupSelectionClickListener groupClickListener) {
        // The map and key list go both to the base class and to these fields, so the grouping both
        // use is the same objects.
        super(context, contacts, sortedContacts);
        this.context3 = context;
        this.inflater = LayoutInflater.from(context);
        this.contactsList = contactsList;
        this.contacts = contacts;
        this.sortedContacts = sortedContacts;
        this.groupClickListener = groupClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateRegisteredUserHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contacts_selection_registered_user_item, parent, false);
        return new RegisteredUserHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUnRegisteredUserHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contacts_unregistered_user_item, parent, false);
        return new UnRegisteredUserHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateInvalidUserHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contacts_invalid_user_item, parent, false);
        return new InvalidUserHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRegisteredUserHeaderHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contacts_registered_user_header, parent, false);
        return new RegisteredUserHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateUnRegisteredUserHeaderHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contacts_unregistered_header, parent, false);
        return new UnRegisteredUserHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateInvalidUserHeaderHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contacts_invalid_header, parent, false);
        return new InvalidUserHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateAddContactHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.create_group_header, parent, false);
        // Kept so updateAvatar can reach the form's image view; each new form holder replaces the
        // previous one.
        addContactHolder = new AddContactHolder(view);
        return addContactHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContactsFooterHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contacts_footer_item, parent, false);
        return new ContactsFooterHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindRegisteredUserHolder(RecyclerView.ViewHolder viewHolder, int section, int position, AlnovexContact contact) {
        RegisteredUserHolder holder = (RegisteredUserHolder) viewHolder;
        String avatar = contact.getAvatar();

        String accountId = contact.getAccountId();
        // The avatar URL comes from a shared cache keyed by account id. A live entry overrides the
        // contact's own avatar, while a missing or expired one is replaced by the contact's avatar
        // with a 10-minute expiry. If the shared map is null, a fresh local map is used and its
        // entry is not kept after this call.
        Map<String, AvatarCache> avatarsMap = ChatRoomsFragment.getAvatarsMap();
        if (avatarsMap == null) {
            avatarsMap = new HashMap<>();
        }

        if (avatarsMap.containsKey(accountId)) {
            AvatarCache avatarCache = avatarsMap.get(accountId);

            // An entry is expired when its stored millisecond time is before now. For example,
            // expired 1000 against now 2000 drops it, stores the contact's avatar until now plus
            // 10 minutes, and draws the contact's avatar.
            if (avatarCache.getExpired() < (new Date()).getTime()) {
                avatarsMap.remove(accountId);

                Date date = new Date();
                Date expireDate = DateTool.addMinutesToDate(date, 10);

                avatarCache = new AvatarCache(accountId, avatar, expireDate.getTime());
                avatarsMap.put(accountId, avatarCache);

            } else {
                avatar = avatarCache.getAvatar();
            }
        } else {

            Date date = new Date();
            Date expireDate = DateTool.addMinutesToDate(date, 10);

            AvatarCache avatarCache = new AvatarCache(accountId, avatar, expireDate.getTime());
            avatarsMap.put(accountId, avatarCache);
        }

        // The divider hides only under the last contact of a section with more than one contact.
        // In a section of 3, position 2 hides it and positions 0 and 1 show it; a single-contact
        // section keeps it visible.
        if (section <= sortedContacts.size() - 1
                && position == contacts.get(sortedContacts.get(section)).size() - 1
                && contacts.get(sortedContacts.get(section)).size() > 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Selected and already-in-group contacts show the back image instead of the avatar; the
        // visible face has its rotation reset so a row reused after a flip starts flat.
        if (!contact.isAlreadyInGroup()) {
            if (contact.getIsSelected()) {
                holder.backImage.setAlpha(1.f);
                holder.contactAvatar.setVisibility(View.GONE);
                resetFlipRotation(holder.backImage);
                holder.backImage.setVisibility(View.VISIBLE);
            } else {
                holder.contactAvatar.setAlpha(1.f);
                holder.backImage.setVisibility(View.GONE);
                holder.contactAvatar.setVisibility(View.VISIBLE);
                resetFlipRotation(holder.contactAvatar);
            }
        } else {
            holder.backImage.setAlpha(1.f);
            holder.contactAvatar.setVisibility(View.GONE);
            holder.backImage.setVisibility(View.VISIBLE);
            resetFlipRotation(holder.backImage);
        }
        // Contacts already in the group are drawn at 36% opacity, and the click handler below
        // ignores them.
        holder.content.setAlpha(contact.isAlreadyInGroup() ? .36f : 1f);


        // Draws the cached or contact avatar into the round image; the placeholder is a 44dp
        // drawable built from the contact's name or phone, shown while loading.
        Glide.with(context3)
                .asBitmap()
                .load(avatar)
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44), contact.getFullNameOrNormalizedPhone()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(holder.contactAvatar);


        boolean isOnline = contact.getIsOnline();
        // The badge shows only for online contacts.
        holder.allowanceBadge.setVisibility(isOnline ? View.VISIBLE : View.GONE);

        // The name line prefers the name, then "@" plus the nickname, each with the phone
        // underneath. With neither, the phone moves into the name line and the phone line hides.
        if (!TextUtils.isEmpty(contact.getName())) {
            holder.contactPhone.setVisibility(View.VISIBLE);
            String fullName = contact.getName();

            holder.contactName.setText(fullName);
            holder.contactPhone.setText(contact.getFormattedPhoneNumber());
        } else if (!TextUtils.isEmpty(contact.getNickName())) {
            holder.contactPhone.setVisibility(View.VISIBLE);
            String nickName = contact.getNickName();

            holder.contactName.setText("@" + nickName);
            holder.contactPhone.setText(contact.getFormattedPhoneNumber());
        } else {
            holder.contactPhone.setVisibility(View.GONE);
            holder.contactName.setText(contact.getFormattedPhoneNumber());
        }

        // The click flips between avatar and back image, choosing the direction from the selection
        // state before the listener runs. The listener gets the radio button, the contact and the
        // position captured at bind time. This code never changes the contact's selected flag
        // itself.
        holder.content.setOnClickListener(v -> {

            if (!contact.isAlreadyInGroup()) {

                if (contact.getIsSelected()) {
                    ((RegisteredUserHolder) holder).backImage.setVisibility(View.GONE);
                    resetFlipRotation(((RegisteredUserHolder) holder).contactAvatar);
                    ((RegisteredUserHolder) holder).contactAvatar.setVisibility(View.VISIBLE);
                    ((RegisteredUserHolder) holder).contactAvatar.setAlpha(1);
                    FlipAnimator.flipView(context3, ((RegisteredUserHolder) holder).backImage, ((RegisteredUserHolder) holder).contactAvatar,
                            false);
                } else {
                    ((RegisteredUserHolder) holder).contactAvatar.setVisibility(View.GONE);
                    resetFlipRotation(((RegisteredUserHolder) holder).backImage);
                    ((RegisteredUserHolder) holder).backImage.setVisibility(View.VISIBLE);
                    ((RegisteredUserHolder) holder).backImage.setAlpha(1f);
                    FlipAnimator.flipView(context3, ((RegisteredUserHolder) holder).backImage, ((RegisteredUserHolder) holder).contactAvatar,
                            true);
                }
                groupClickListener.onGroupItemClick(holder.select, contact, position);
            }
        });
    }

    @Override
    public void onBindUnRegisteredUserHolder(RecyclerView.ViewHolder viewHolder, int section, int position, AlnovexContact contact) {

        UnRegisteredUserHolder holder = (UnRegisteredUserHolder) viewHolder;
        // Unregistered contacts always show the 44dp drawable built from name or phone, loaded
        // through Glide, not a remote picture.
        Glide.with(context3)
                .load(new AvatarPlaceHolderDrawable(Utils.dpToPx(44), contact.getFullNameOrNormalizedPhone()))
                .into(holder.avatar);


        setInvitationStatus(contact.getInvitationStatus(), holder);

        holder.phoneNumber.setVisibility(View.VISIBLE);

        holder.phoneNumber.setText(contact.getFormattedPhoneNumber());
        holder.name.setText(contact.getName());

    }

    /**
     * Clears Y rotation so a view shown after a flip is not drawn turned, writing only when the
     * value is not already 0.
     */
    static void resetFlipRotation(View view) {
        if (view.getRotationY() != 0f) {
            view.setRotationY(0f);
        }
    }

    /**
     * Status 0 shows the blue add icon and 1 swaps the icon for the progress spinner. Status 2
     * shows the green icon. Any other value leaves both views as a previous bind set them.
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

    @Override
    public void onBindInvalidUserHolder(RecyclerView.ViewHolder viewHolder, int section, int position, AlnovexContact contact) {
        InvalidUserHolder holder = (InvalidUserHolder) viewHolder;
        holder.phoneNumber.setText(contact.getFormattedPhoneNumber());
    }

    @Override
    public void onBindASKHMQContactHolder(RecyclerView.ViewHolder viewHolder, AlnovexContact contact, int section, int position) {

    }

    @Override
    public void onBindSendHMQContactHolder(RecyclerView.ViewHolder viewHolder, AlnovexContact contact, int section, int position) {

    }

    @Override
    public void onBindRegisteredUserHeaderHolder(RecyclerView.ViewHolder viewHolder) {
        RegisteredUserHeaderHolder holder = (RegisteredUserHeaderHolder) viewHolder;
        // Each banner row gets a fixed string: registered contacts, contact book or invalid
        // numbers.
        holder.headerText.setText(context3.getString(R.string.registered_contacts));
    }

    @Override
    public void onBindUnRegisteredUserHeaderHolder(RecyclerView.ViewHolder viewHolder) {
        UnRegisteredUserHeaderHolder holder = (UnRegisteredUserHeaderHolder) viewHolder;
        holder.headerText.setText(context3.getString(R.string.contact_book));
    }

    @Override
    public void onBindInvalidUserHeaderHolder(RecyclerView.ViewHolder viewHolder) {
        InvalidUserHeaderHolder holder = (InvalidUserHeaderHolder) viewHolder;
        holder.headerText.setText(context3.getString(R.string.invalid_numbers));
    }

    @Override
    public void onBindAddContactHolder(RecyclerView.ViewHolder viewHolder, AlnovexContact contact, int section, int position) {

        AddContactHolder holder = (AddContactHolder) viewHolder;
        // Reloads the stored group image URI on every bind; unlike updateAvatar, no placeholder is
        // set here.
        Glide.with(context)
                .asBitmap()
                .load(avatarUri)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(holder.groupImage);

        // The previous TextWatcher is removed before a new one is added each time this row is
        // bound. The typed name is kept in inputValue so it survives when the row is rebound.
        holder.groupNameInput.removeTextChangedListener(holder.nameWatcher);
        holder.groupNameInput.setText(inputValue);
        holder.groupNameInput.addTextChangedListener(holder.nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so deleting the last character turns the flag false again.
                isAllowedToCreateGroup = s.length() > 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputValue = s.toString();
            }
        });

        // The listener handles choosing an image; nothing happens while it is null.
        holder.editImage.setOnClickListener(v -> {
            if (groupClickListener != null) {
                groupClickListener.onAddImageClicked();
            }
        });

        // The 250-character cap is set before setText, and TextView applies its filters in
        // setText, so a restored description is cut to 250 as well.
        holder.groupDescriptionInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        holder.groupDescriptionInput.removeTextChangedListener(holder.descriptionWatcher);
        holder.groupDescriptionInput.setText(description);
        // The cursor moves to the end of the restored text.
        holder.groupDescriptionInput.setSelection(holder.groupDescriptionInput.getText().length());
        holder.groupDescriptionInput.addTextChangedListener(holder.descriptionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the live length against 250, e.g. after typing "hello" it is
                // formatted with "5" and "250".
                holder.descriptionLetterCount.setText(context3.getString(R.string.input_max_length, String.valueOf(s.length()), "250"));
            }

            @Override
            public void afterTextChanged(Editable s) {
                description = s.toString();
            }
        });
        // The counter is set from the restored description on every bind.
        holder.descriptionLetterCount.setText(context3.getString(R.string.input_max_length,
                String.valueOf(holder.groupDescriptionInput.getText().length()), "250"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateAskHMQContactHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateSendHMQContactHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindContactsFooterHolder(RecyclerView.ViewHolder viewHolder, int section) {
        ContactsFooterHolder holder = (ContactsFooterHolder) viewHolder;
        // The contacts_count string is formatted with the section value the base adapter passes
        // in.
        holder.contactsCountText.setText(context3.getString(R.string.contacts_count, section));
    }

    @Override
    public int getCountOfAllSections() {
        // One section per key in sortedContacts, form and footer sections included.
        return sortedContacts.size();
    }

    @Override
    public int getItemViewType(int section, int position) {
        // The contact's own type is the view type, so the ContactsConstants type values double as
        // view type ids.
        return contacts.get(sortedContacts.get(section)).get(position).getContactType();
    }

    @Override
    public int getRegisteredContactsCount() {
        int count = 0;
        // Recounts the flat list on each call, so the result tracks the last list given to the
        // constructor or convertToMap.
        for (int i = 0; i < contactsList.size(); i++) {
            if (contactsList.get(i).getContactType() == ContactsConstants.REGISTERED_CONTACT)
                count++;
        }
        return count;
    }

    @Override
    public int getCountForSingleSection(int section) {
        return contacts.get(sortedContacts.get(section)).size();
    }


    /**
     * Form row; nameWatcher and descriptionWatcher remember the listeners added on the last bind
     * so the next bind can remove them before adding new ones.
     */
    class AddContactHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.group_name_input)
        EditText groupNameInput;
        @BindView(R.id.group_image)
        ImageView groupImage;
        @BindView(R.id.edit_image)
        View editImage;
        @BindView(R.id.input_description)
        EditText groupDescriptionInput;
        @BindView(R.id.description_letter_counter)
        TextView descriptionLetterCount;
        TextWatcher nameWatcher;
        TextWatcher descriptionWatcher;

        AddContactHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContactsFooterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contacts_count)
        TextView contactsCountText;

        ContactsFooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Rebuilds the sections from scratch in list order, files each contact under a key, records
     * keys in first-seen order and refreshes the adapter. Registered contacts use their sticky
     * header key, form and footer rows use fixed keys, and any other type falls under "". E.g.
     * [form, registered "a", registered "b", footer] gives keys [add_contact_key, a, b,
     * contacts_footer_key]. A key seen again later joins its earlier section, even after other
     * keys.
     */
    public void convertToMap(List<AlnovexContact> contactsList) {

        this.contactsList = contactsList;

        //convert again
        contacts.clear();
        // Cleared in place rather than replaced, keeping the objects that were passed to the base
        // constructor.
        sortedContacts.clear();

        for (int i = 0; i < this.contactsList.size(); i++) {

            AlnovexContact contact = this.contactsList.get(i);

            String sectionKey = "";
            if (contact.getContactType() == ContactsConstants.REGISTERED_CONTACT) {
                sectionKey = contact.getStickyHeader("reg_key");
            } else if (contact.getContactType() == ContactsConstants.ADD_CONTACT_HEADER) {
                sectionKey = "add_contact_key";
            } else if (contact.getContactType() == ContactsConstants.CONTACTS_FOOTER) {
                sectionKey = "contacts_footer_key";
            }

            if (contacts.containsKey(sectionKey)) {
                contacts.get(sectionKey).add(contact);
            } else {
                ArrayList<AlnovexContact> list = new ArrayList<>();
                list.add(contact);
                contacts.put(sectionKey, list);
                sortedContacts.add(sectionKey);
            }

        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Holds the letter in the floating section header; static, unlike the other holders, so it
     * keeps no reference to the adapter.
     */
    static class StickyHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.letter)
        TextView header;

        StickyHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the name as last typed, even while the form row is off screen or recycled.
     */
    public String getInputValue() {
        return inputValue;
    }

    /**
     * Stores the URI for later binds and draws it at once into the last created form holder; a
     * null URI is ignored and the previous image stays. The placeholder here is a 44dp drawable
     * built from "#".
     */
    public void updateAvatar(Uri avatarUri) {
        if (avatarUri == null) return;

        this.avatarUri = avatarUri;

        Glide.with(context)
                .asBitmap()
                .load(this.avatarUri)
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44), "#"))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(addContactHolder.groupImage);
    }

    /**
     * Returns the description as last typed, already within the 250-character cap.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Public, with public select and content fields, unlike the other holders; backImage is the
     * face shown while the contact is selected or already in the group.
     */
    public class RegisteredUserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.contact_avatar)
        CircleImageView contactAvatar;
        @BindView(R.id.allowance_badge)
        View allowanceBadge;
        @BindView(R.id.contact_name)
        TextView contactName;
        @BindView(R.id.contact_phone)
        TextView contactPhone;
        @BindView(R.id.select)
        public RadioButton select;
        @BindView(R.id.divider_content)
        View divider;
        @BindView(R.id.back_image)
        View backImage;
        @BindView(R.id.chat_contact_item)
        public View content;

        RegisteredUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Unregistered row; the adapter fills avatar, name, phone and the invitation icon or spinner,
     * and leaves content untouched.
     */
    class UnRegisteredUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invitation_status)
        ImageView invitationStatus;
        @BindView(R.id.contact_avatar)
        ImageView avatar;
        @BindView(R.id.contact_name)
        TextView name;
        @BindView(R.id.contact_phone)
        TextView phoneNumber;
        @BindView(R.id.invitation_loading)
        ProgressBar invitationLoading;
        @BindView(R.id.chat_contact_item)
        View content;

        UnRegisteredUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Invalid row; the adapter sets only the phone text, and the avatar and content views are
     * bound but unused here.
     */
    class InvalidUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_avatar)
        ImageView contactAvatar;
        @BindView(R.id.contact_phone)
        TextView phoneNumber;
        @BindView(R.id.chat_contact_item)
        View content;

        InvalidUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Banner row whose text is set to a fixed string in onBindRegisteredUserHeaderHolder; it is
     * separate from the sticky letter header.
     */
    class RegisteredUserHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_text)
        TextView headerText;

        RegisteredUserHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class UnRegisteredUserHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_text)
        TextView headerText;

        UnRegisteredUserHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class InvalidUserHeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_text)
        TextView headerText;

        InvalidUserHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
