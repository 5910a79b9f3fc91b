/*
 * Filters a contact list by a text query and shows the matches in a RecyclerView as three kinds of
 * rows. The source list is allContacts, held by the base adapter. search and setContacts both run
 * processSearch, which builds a new match list, stores it in filteredContacts and redraws the
 * view. getViewType reports each match's contact type, and the onCreate and onBind hooks inflate
 * and fill a registered, unregistered or invalid row. The last query is kept in globalSearch so
 * that a replacement source list is filtered with it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.custom_views.RecyclerViewFastScroller;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.contacts.views.OnContactClickListener;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsSearchStickyAdapter extends BaseSearchRecyclerAdapter<RecyclerView.ViewHolder>
        implements RecyclerViewFastScroller.FastScrollAdapter {
    /**
     * Package-private field that receives every row click, with the contact and the position the
     * row was bound at.
     */
    OnContactClickListener contactClickListener;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Last query passed to processSearch; setContacts filters the new list with it.
     */
    private String globalSearch = "";

    public ContactsSearchStickyAdapter(
            Context context,
            List<AlnovexContact> usersList,
            OnContactClickListener contactClickListener,
            List<AlnovexContact> allContacts
    ) {
        super(context, usersList, allContacts);
        this.mContext = context;
        this.contactClickListener = contactClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null query empties the visible list but leaves globalSearch as it was, so a later
     * setContacts still applies the previous query. Other queries are trimmed first, so " ann "
     * matches the same contacts as "ann".
     */
    public void search(String name) {
        if (name == null) {
            filteredContacts.clear();
            notifyDataSetChanged();
            return;
        }

        processSearch(name.trim());
    }

    /**
     * The parameter hides the filteredContacts field: it becomes the new source list in
     * allContacts, and the stored query is applied to it at once.
     */
    public void setContacts(List<AlnovexContact> filteredContacts) {
        this.allContacts = filteredContacts;
        processSearch(globalSearch);
    }

    /**
     * Case-insensitive substring match over allContacts into a fresh list. Types 1 and 3 match on
     * phone or on full name or phone, type 5 matches on phone alone, and all other types are
     * dropped. For the query "an", a type 1 contact named Anna is kept, but a type 5 Anna is kept
     * only if "an" appears in her phone. A null allContacts gives an empty result.
     */
    private void processSearch(String name) {
        this.globalSearch = name;
        final ArrayList<AlnovexContact> contactsList = new ArrayList<>();
        if (allContacts != null) {
            for (int i = 0; i < allContacts.size(); i++) {
                final AlnovexContact contact = allContacts.get(i);
                if (contact.getContactType() == 1) {
                    boolean byPhone = contact.getPhone().toLowerCase().contains(name.toLowerCase());
                    boolean byName = contact.getFullNameOrPhone().toLowerCase().contains(name.toLowerCase());
                    if (byName || byPhone) {
                        contactsList.add(contact);
                    }
                } else if (contact.getContactType() == 3) {
                    boolean byPhone = contact.getPhone().toLowerCase().contains(name.toLowerCase());
                    boolean byName = contact.getFullNameOrPhone().toLowerCase().contains(name.toLowerCase());
                    if (byName || byPhone) {
                        contactsList.add(contact);
                    }
                } else if (contact.getContactType() == 5) {
                    boolean byPhone = contact.getPhone().toLowerCase().contains(name.toLowerCase());
                    if (byPhone) {
                        contactsList.add(contact);
                    }
                }
            }
        }
        updateSearchResults(contactsList);
    }

    @Override
    public int getItemCount() {
        if (filteredContacts == null) {
            return 0;
        }
        return filteredContacts.size();
    }

    @Override
    public CharSequence getBubbleText(int position) {
        return "";
    }

    /**
     * Replaces the list reference and redraws every row; no per-item change is reported.
     */
    private void updateSearchResults(ArrayList<AlnovexContact> filteredItems) {
        this.filteredContacts = filteredItems;
        notifyDataSetChanged();
    }

    @Override
    public int getViewType(int position) {
        return filteredContacts.get(position).getContactType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateRegisteredUserHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the other two create
        // hooks do the same.
        return new RegisteredUserHolder(inflater.inflate(R.layout.contacts_registered_user_item_new, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateUnRegisteredUserHolder(ViewGroup parent, int viewType) {
        return new UnRegisteredUserHolder(inflater.inflate(R.layout.contacts_unregistered_user_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateInvalidUserHolder(ViewGroup parent, int viewType) {
        return new InvalidUserHolder(inflater.inflate(R.layout.contacts_invalid_user_item, parent, false));
    }

    @Override
    public void onBindRegisteredUserHolder(RecyclerView.ViewHolder holder, final AlnovexContact contact, final int position) {
        RegisteredUserHolder h = (RegisteredUserHolder) holder;
        String avatar_url = contact.getAvatar();
        String accountId = contact.getAccountId();
        // The avatar map is shared through ChatRoomsFragment. If it is null, a throwaway map is
        // used, so nothing written below is kept.
        Map<String, AvatarCache> avatarCache = ChatRoomsFragment.getAvatarsMap();
        if (avatarCache == null) avatarCache = new HashMap<>();
        // Entries expire ten minutes after they are written. An entry written at minute 0 supplies
        // its cached URL to binds until minute 10. A bind at minute 11 replaces it with the
        // contact's current URL and a new expiry of minute 21, and shows that current URL. With no
        // entry, the current URL is shown and cached.
        if (avatarCache.containsKey(accountId)) {
            AvatarCache chaceModel = avatarCache.get(accountId);
            if (chaceModel.getExpired() < new Date().getTime()) {
                avatarCache.remove(accountId);
                long expired = DateTool.addMinutesToDate(new Date(), 10).getTime();
                avatarCache.put(accountId, new AvatarCache(accountId, avatar_url, expired));
            } else {
                avatar_url = chaceModel.getAvatar();
            }
        } else {
            long expired = DateTool.addMinutesToDate(new Date(), 10).getTime();
            avatarCache.put(accountId, new AvatarCache(accountId, avatar_url, expired));
        }
        // While the image loads, a 44 dp placeholder drawn from the name or normalized phone is
        // shown; the bitmap is centre-cropped into the circle view.
        Glide.with(mContext)
                .asBitmap()
                .load(avatar_url)
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44.0F), contact.getFullNameOrNormalizedPhone()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop())
                .into(h.contactAvatar);

        boolean isOnline = contact.getIsOnline();
        // Visibility is set in both cases because holders are reused, so a badge left over from
        // another contact must be cleared.
        h.allowanceBadge.setVisibility(isOnline ? View.VISIBLE : View.GONE);

        // With a name, the name is the title and the formatted phone is the second line. Without
        // one, the phone becomes the title and the second line is hidden. Both branches set
        // visibility for the same holder-reuse reason.
        if (!TextUtils.isEmpty(contact.getName())) {
            h.contactPhone.setVisibility(View.VISIBLE);
            h.contactName.setText(contact.getName());
            h.contactPhone.setText(contact.getFormattedPhoneNumber());
        } else {
            h.contactPhone.setVisibility(View.GONE);
            h.contactName.setText(contact.getFormattedPhoneNumber());
        }

        // The click reports the position captured at bind time.
        h.content.setOnClickListener(view -> contactClickListener.onItemClick(contact, position));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindUnRegisteredUserHolder(RecyclerView.ViewHolder holder, final AlnovexContact contact, final int position) {
        UnRegisteredUserHolder h = (UnRegisteredUserHolder) holder;
        // The avatar shows the placeholder drawn from the name or normalized phone; no URL from
        // the contact is loaded here.
        Glide.with(mContext)
                .asBitmap()
                .load("")
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44.0F), contact.getFullNameOrNormalizedPhone()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(h.imageView);
        setInvitationStatus(contact.getInvitationStatus(), h);

        // Three cases set the title and second line. With a name: name, then formatted phone. With
        // only a nickname: phone as title and "@" plus the nickname below, so nickname sam shows
        // "@sam". Otherwise: phone alone, with the second line hidden.
        if (!TextUtils.isEmpty(contact.getName())) {
            h.phoneNumber.setVisibility(View.VISIBLE);
            h.phoneNumber.setText(contact.getFormattedPhoneNumber());
            h.name.setText(contact.getName());
        } else if (!TextUtils.isEmpty(contact.getNickName())) {
            h.phoneNumber.setVisibility(View.VISIBLE);
            h.phoneNumber.setText('@' + contact.getNickName());
            h.name.setText(contact.getFormattedPhoneNumber());
        } else {
            h.name.setText(contact.getFormattedPhoneNumber());
            h.phoneNumber.setVisibility(View.GONE);
        }
        h.content.setOnClickListener(v -> contactClickListener.onItemClick(contact, position));
    }

    @Override
    public void onBindInvalidUserHolder(RecyclerView.ViewHolder holder, final AlnovexContact contact, final int position) {
        InvalidUserHolder h = (InvalidUserHolder) holder;
        // The badge letter is the upper-cased first character of the raw phone, so "+15550100"
        // shows "+". An empty phone gives an empty letter rather than an exception from substring.
        String letter = contact.getPhone().length() > 0 ? contact.getPhone().toUpperCase().substring(0, 1) : "";
        h.letter.setText(letter);
        h.phoneNumber.setText(contact.getFormattedPhoneNumber());
        h.content.setOnClickListener(v -> contactClickListener.onItemClick(contact, position));
    }

    @Override
    public boolean isEmpty() {
        return filteredContacts == null || filteredContacts.size() == 0;
    }

    /**
     * Status 0 shows the add icon, 1 hides the icon and shows the spinner, and 2 shows the green
     * outline icon. Any other value changes neither view, so a reused holder keeps its earlier
     * state.
     */
    private void setInvitationStatus(int status, UnRegisteredUserHolder h) {
        switch (status) {
            case 0:
                h.invitationStatus.setImageResource(R.drawable.ic_addus);
                h.invitationStatus.setVisibility(View.VISIBLE);
                h.invitationLoading.setVisibility(View.GONE);
                break;
            case 1:
                h.invitationStatus.setVisibility(View.GONE);
                h.invitationLoading.setVisibility(View.VISIBLE);
                break;
            case 2:
                h.invitationStatus.setImageResource(R.mipmap.ic_green_outline);
                h.invitationStatus.setVisibility(View.VISIBLE);
                h.invitationLoading.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields through the matching binding class, which
     * assigns them directly, so they cannot be private.
     */
    class RegisteredUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_avatar)
        CircleImageView contactAvatar;
        @BindView(R.id.allowance_badge)
        View allowanceBadge;
        @BindView(R.id.contact_name)
        TextView contactName;
        @BindView(R.id.contact_phone)
        TextView contactPhone;
        @BindView(R.id.chat_contact_item)
        View content;

        RegisteredUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for unregistered rows; its imageView field uses the same contact_avatar id as the
     * registered row.
     */
    class UnRegisteredUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invitation_status)
        ImageView invitationStatus;
        @BindView(R.id.contact_name)
        TextView name;
        @BindView(R.id.contact_phone)
        TextView phoneNumber;
        @BindView(R.id.invitation_loading)
        ProgressBar invitationLoading;
        @BindView(R.id.chat_contact_item)
        View content;
        @BindView(R.id.contact_avatar)
        CircleImageView imageView;

        UnRegisteredUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for invalid rows, which show only a letter badge and the formatted phone.
     */
    class InvalidUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_phone)
        TextView phoneNumber;
        @BindView(R.id.chat_contact_item)
        View content;
        @BindView(R.id.letter)
        TextView letter;

        InvalidUserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
