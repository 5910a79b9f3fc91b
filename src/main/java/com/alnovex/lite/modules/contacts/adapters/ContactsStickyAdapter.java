/*
 * Shows a sectioned contacts list in a RecyclerView with sticky letter headers. convertToMap turns
 * a flat list of AlnovexContact into sections keyed by a string: it keeps the keys in first-seen
 * order in sortedContacts and the rows under each key in the contacts map. The count, view-type
 * and header methods read those two structures by section index and in-section position. Each
 * contact's type code picks its row layout, with fixed rows for adding contacts, the send and ask
 * actions, and a footer. Row clicks go to the OnContactClickListener, while the ask row also
 * shares a QR image and copies the wallet address.
 */
package com.alnovex.lite.modules.contacts.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alnovex.chat.utils.ImageUtils;
import com.alnovex.lite.AlnovexApp;
import com.alnovex.lite.R;
import com.alnovex.lite.custom_views.AvatarPlaceHolderDrawable;
import com.alnovex.lite.custom_views.CircleImageView;
import com.alnovex.lite.custom_views.sticky.sticky_decoration.StickyRecyclerHeadersAdapter;
import com.alnovex.lite.modules.chat.fragments.ChatRoomsFragment;
import com.alnovex.lite.modules.contacts.activities.EnterAddressActivity;
import com.alnovex.lite.modules.contacts.activities.QrCodeActivity;
import com.alnovex.lite.modules.contacts.views.OnContactClickListener;
import com.alnovex.lite.storage.ContactsConstants;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AvatarCache;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.utils.CustomToast;
import com.alnovex.lite.utils.DateTool;
import com.alnovex.lite.utils.MediaUtils;
import com.alnovex.lite.utils.Utils;
import com.alnovex.lite.utils.WalletUtils;
import com.alnovex.lite.utils.analytics.TrackEventsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsStickyAdapter extends BaseContactsStickyAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Context used for inflation strings, Glide and starting activities; a few methods use the
     * inherited context field instead.
     */
    Context context2;
    private LayoutInflater inflater;
    /**
     * Flat list last given to the constructor or to convertToMap; getRegisteredContactsCount scans
     * it on each call.
     */
    private List<AlnovexContact> contactsList;
    /**
     * Maps each section key to its rows in insertion order. The same instance is passed to the
     * base constructor, so it is updated in place and never replaced.
     */
    private LinkedHashMap<String, ArrayList<AlnovexContact>> contacts;
    /**
     * Section keys in display order; a section index is an index into this list and yields the key
     * into contacts.
     */
    private ArrayList<String> sortedContacts;
    OnContactClickListener contactClickListener;
    /**
     * Kept in a field so the timer callbacks in the wallet-copy dialog show and cancel the same
     * toast.
     */
    Toast clipboardToast;
    /**
     * Built on the first ask row bound with a wallet address, then reused for later binds.
     */
    private Bitmap qrCodeBitmap = null;
    /**
     * Size passed to MediaUtils.generateQrCode for the QR bitmap, 250 by 250.
     */
    private int width = 250;
    private int height = 250;


    public ContactsStickyAdapter(Context mContext,
                                 List<AlnovexContact> contactsList,
                                 LinkedHashMap<String, ArrayList<AlnovexContact>> contacts,
                                 ArrayList<String> sortedContacts,
                                 OnContactClickListener contactClickListener) {
        // The map and key list are kept by reference, not copied, which lets convertToMap rebuild
        // them in place for both this class and its base.
        super(mContext, contacts, sortedContacts);
        context2 = mContext;
        inflater = LayoutInflater.from(mContext);
        this.contactsList = contactsList;
        this.contacts = contacts;
        this.sortedContacts = sortedContacts;
        this.contactClickListener = contactClickListener;
    }


    /**
     * Rows of the fixed sections (footer, send, registered_header, ask, add) all get -1, while the
     * other sections use their section index, so every row in one section shares an id. For keys
     * [add_contact_key, A, B], a row in B gets 2 and a row in add_contact_key gets -1.
     */
    @Override
    public long getHeaderId(int position) {
        int section = getSectionForPosition(position);
        switch (sortedContacts.get(section)) {
            case "contacts_footer_key":
            case "send_contact_key":
            case "registered_header":
            case "ask_contact_key":
            case "add_contact_key":
                return -1;
            default:
                return getSectionForPosition(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new StickyHeaderHolder(LayoutInflater.from(context).inflate(R.layout.contacts_header_sticky_view, parent, false));
    }

    /**
     * Sets the sticky header text from the section key: blank for the fixed and invalid keys, #
     * for the unregistered header, and otherwise the key's first character in upper case.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder,
                                       int position) {
        int section = getSectionForPosition(position);
        StickyHeaderHolder holder = (StickyHeaderHolder) viewHolder;
        switch (sortedContacts.get(section)) {
            case "registered_header":
            case "invalid_header":
            case "invalid_key":
            case "send_contact_key":
            case "ask_contact_key":
            case "contacts_footer_key":
            case "add_contact_key":
                holder.header.setText("");
                break;
            case "unregistered_header":
                holder.header.setText("#");
                break;
            default:
                // Example: key "maria" gives "M", and a zero-length key gives a blank header.
                // toUpperCase runs on the whole key before the first character is taken and uses
                // the default locale.
                String headerLetter = sortedContacts.get(section) != null &&
                        sortedContacts.get(section).length() > 0 ?
                        sortedContacts.get(section).toUpperCase().substring(0, 1) : "";
                holder.header.setText(headerLetter);
        }
    }

    /**
     * Each onCreate method inflates one row layout into a new holder whose ButterKnife binding
     * finds the views. attachToRoot is false because RecyclerView adds the row to the parent
     * itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateRegisteredUserHolder(ViewGroup parent, int viewType) {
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
    public RecyclerView.ViewHolder onCreateRegisteredUserHeaderHolder(ViewGroup parent, int viewType) {
        return new RegisteredUserHeaderHolder(inflater.inflate(R.layout.contacts_registered_user_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateUnRegisteredUserHeaderHolder(ViewGroup parent, int viewType) {
        return new UnRegisteredUserHeaderHolder(inflater.inflate(R.layout.contacts_unregistered_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateInvalidUserHeaderHolder(ViewGroup parent, int viewType) {
        return new InvalidUserHeaderHolder(inflater.inflate(R.layout.contacts_invalid_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateAddContactHolder(ViewGroup parent, int viewType) {
        return new AddContactHolder(inflater.inflate(R.layout.add_contact_group, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateSendHMQContactHolder(ViewGroup parent, int viewType) {
        return new SendHmqContactHolder(inflater.inflate(R.layout.item_send_hmq_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateAskHMQContactHolder(ViewGroup parent, int viewType) {
        return new AskHmqContactHolder(inflater.inflate(R.layout.item_ask_hmq_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContactsFooterHolder(ViewGroup parent, int viewType) {
        return new ContactsFooterHolder(inflater.inflate(R.layout.contacts_footer_item, parent, false));
    }

    /**
     * Fills a registered contact row: the avatar through a 10-minute cache keyed by account id,
     * the divider, the online badge, the name lines and the click handler.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindRegisteredUserHolder(RecyclerView.ViewHolder holder, int sectionIndex, final int positionIndex, final AlnovexContact alnovexContact) {
        RegisteredUserHolder viewHolder = (RegisteredUserHolder) holder;
        String avatarUrl = alnovexContact.getAvatar();

        String emailOrPhone = alnovexContact.getAccountId();
        // The cache map comes from ChatRoomsFragment. When that returns null, a local map is used,
        // so this call's entry is not kept.
        Map<String, AvatarCache> avatarsCache = ChatRoomsFragment.getAvatarsMap();
        if (avatarsCache == null) {
            avatarsCache = new HashMap<>();
        }

        // A live entry overrides the contact's own avatar URL. An expired entry is replaced with
        // this contact's URL and a new expiry 10 minutes from now, and that URL is used. Example:
        // an entry that expired 5 minutes ago is swapped for one that expires 10 minutes ahead.
        if (avatarsCache.containsKey(emailOrPhone)) {
            AvatarCache cache = avatarsCache.get(emailOrPhone);
            if (cache.getExpired() < (new Date()).getTime()) {
                avatarsCache.remove(emailOrPhone);
                long expired = DateTool.addMinutesToDate(new Date(), 10).getTime();
                avatarsCache.put(emailOrPhone, new AvatarCache(emailOrPhone, avatarUrl, expired));
            } else {
                avatarUrl = cache.getAvatar();
            }
        } else {
            long expired = DateTool.addMinutesToDate(new Date(), 10).getTime();
            avatarsCache.put(emailOrPhone, new AvatarCache(emailOrPhone, avatarUrl, expired));
        }

        // Hides the divider only on the last row of a section that holds more than one row. With 3
        // rows, position 2 hides it and positions 0 and 1 show it; a one-row section always shows
        // it. The first check keeps sectionIndex inside sortedContacts.
        if (sectionIndex <= (sortedContacts.size() - 1) &&
                positionIndex == contacts.get(sortedContacts.get(sectionIndex)).size() - 1 &&
                contacts.get(sortedContacts.get(sectionIndex)).size() > 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }


        // Glide loads the avatar URL as a bitmap and shows a 44dp placeholder built from
        // getFullNameOrNormalizedPhone until the image arrives.
        Glide.with(context2).asBitmap()
                .load(avatarUrl)
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44f), alnovexContact.getFullNameOrNormalizedPhone()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                ).into(viewHolder.contactAvatar);

        boolean isOnline = alnovexContact.getIsOnline();
        // The badge is shown only for contacts reported online.
        viewHolder.allowanceBadge.setVisibility(isOnline ? View.VISIBLE : View.GONE);


        // Title priority is the name, then "@" plus the nickname, each with the formatted phone on
        // the second line. With neither, the phone becomes the title and the second line is
        // hidden. Visibility is set in every branch because a recycled holder keeps the previous
        // row's state.
        if (!TextUtils.isEmpty(alnovexContact.getName())) {
            viewHolder.contactPhone.setVisibility(View.VISIBLE);
            viewHolder.contactName.setText(alnovexContact.getName());
            viewHolder.contactPhone.setText(alnovexContact.getFormattedPhoneNumber());

        } else if (!TextUtils.isEmpty(alnovexContact.getNickName())) {
            viewHolder.contactPhone.setVisibility(View.VISIBLE);
            viewHolder.contactName.setText("@" + alnovexContact.getNickName());
            viewHolder.contactPhone.setText(alnovexContact.getFormattedPhoneNumber());
        } else {
            viewHolder.contactPhone.setVisibility(View.GONE);
            viewHolder.contactName.setText(alnovexContact.getFormattedPhoneNumber());
        }
        // The click reports the contact and its position within its section, not the adapter
        // position.
        viewHolder.content.setOnClickListener(v -> contactClickListener.onItemClick(alnovexContact, positionIndex));
    }

    /**
     * Fills an unregistered contact row: the placeholder avatar, the invitation state, the name
     * and phone lines, and the click handler.
     */
    @Override
    public void onBindUnRegisteredUserHolder(RecyclerView.ViewHolder holder, int sectionIndex, final int positionIndex, final AlnovexContact alnovexContact) {
        final UnRegisteredUserHolder viewHolder = (UnRegisteredUserHolder) holder;

        Glide.with(context).asBitmap()
                .load("")
                .apply(new RequestOptions()
                        .placeholder(new AvatarPlaceHolderDrawable(Utils.dpToPx(44f),
                                alnovexContact.getFullNameOrNormalizedPhone()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(viewHolder.imageView);

        setInvitationStatus(alnovexContact.getInvitationStatus(), viewHolder);
        // With a name, the name is the title and the phone sits below it; otherwise the phone is
        // the title and the second line is hidden.
        if (!TextUtils.isEmpty(alnovexContact.getName())) {
            viewHolder.phoneNumber.setVisibility(View.VISIBLE);
            viewHolder.phoneNumber.setText(alnovexContact.getFormattedPhoneNumber());
            viewHolder.name.setText(alnovexContact.getName());
        } else {
            viewHolder.name.setText(alnovexContact.getFormattedPhoneNumber());
            viewHolder.phoneNumber.setVisibility(View.GONE);
        }

        viewHolder.content.setOnClickListener(v -> contactClickListener.onItemClick(alnovexContact, positionIndex));
    }

    /**
     * Maps the invitation code to the icon and spinner: 0 shows ic_addus, 1 hides the icon and
     * shows the spinner, and 2 shows ic_green_outline. Any other code changes nothing, so a
     * recycled holder keeps whatever the previous row set.
     */
    private void setInvitationStatus(int statusCode, final UnRegisteredUserHolder viewHolder) {
        switch (statusCode) {
            case 0:
                viewHolder.invitationStatus.setImageResource(R.drawable.ic_addus);
                viewHolder.invitationStatus.setVisibility(View.VISIBLE);
                viewHolder.invitationLoading.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.invitationStatus.setVisibility(View.GONE);
                viewHolder.invitationLoading.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.invitationStatus.setImageResource(R.mipmap.ic_green_outline);
                viewHolder.invitationStatus.setVisibility(View.VISIBLE);
                viewHolder.invitationLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the raw phone's first character, upper-cased, as the row letter; a phone starting with
     * + shows +. The formatted phone is the text, and clicks report the in-section position.
     */
    @Override
    public void onBindInvalidUserHolder(RecyclerView.ViewHolder holder, int sectionIndex, final int positionIndex, final AlnovexContact alnovexContact) {
        InvalidUserHolder viewHolder = (InvalidUserHolder) holder;
        String headerLetter = alnovexContact.getPhone().length() > 0 ?
                alnovexContact.getPhone().toUpperCase().substring(0, 1) : "";
        viewHolder.letter.setText(headerLetter);
        viewHolder.phoneNumber.setText(alnovexContact.getFormattedPhoneNumber());
        viewHolder.content.setOnClickListener(v -> contactClickListener.onItemClick(alnovexContact, positionIndex));
    }

    /**
     * The three section header rows only set fixed strings and get no click handling.
     */
    @Override
    public void onBindRegisteredUserHeaderHolder(RecyclerView.ViewHolder holder) {
        RegisteredUserHeaderHolder viewHolder = (RegisteredUserHeaderHolder) holder;
        viewHolder.headerText.setText(context2.getString(R.string.registered_contacts));
    }

    @Override
    public void onBindUnRegisteredUserHeaderHolder(RecyclerView.ViewHolder holder) {
        UnRegisteredUserHeaderHolder viewHolder = (UnRegisteredUserHeaderHolder) holder;
        viewHolder.headerText.setText(context2.getString(R.string.invite_friends_and_earn_money));
        viewHolder.headerSubText.setText(context2.getString(R.string.tap_to_invite));
    }

    @Override
    public void onBindInvalidUserHeaderHolder(RecyclerView.ViewHolder holder) {
        InvalidUserHeaderHolder viewHolder = (InvalidUserHeaderHolder) holder;
        viewHolder.headerText.setText(context2.getString(R.string.invalid_numbers));
    }

    /**
     * Wires the add-contact row: the add and group-chat actions pass this row's contact and
     * position to the listener.
     */
    @Override
    public void onBindAddContactHolder(RecyclerView.ViewHolder holder, final AlnovexContact alnovexContact, int sectionIndex, final int positionIndex) {
        final AddContactHolder viewHolder = (AddContactHolder) holder;

        viewHolder.addNewContact.setOnClickListener(view -> contactClickListener.onAddContact(alnovexContact, positionIndex));

        viewHolder.createGroupChat.setOnClickListener(view -> contactClickListener.onCreateGroupChat(alnovexContact, positionIndex));


        // The business-chat action is shown only when no business ID is stored and the auth state
        // equals AUTHORIZED_BIO; its listener is set in either case.
        boolean visible = TextUtils.isEmpty(Prefs.getBusinessID()) &&
                Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO);
        viewHolder.createBusinessChat.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewHolder.createBusinessChat.setOnClickListener(view -> contactClickListener.onBusinessChatCreate(alnovexContact, positionIndex));
    }

    /**
     * The scan and manual-address actions each start their activity from context2 with no extras.
     */
    @Override
    public void onBindSendHMQContactHolder(RecyclerView.ViewHolder holder, AlnovexContact alnovexContact, int sectionIndex, final int positionIndex) {
        final SendHmqContactHolder viewHolder = (SendHmqContactHolder) holder;

        viewHolder.scanQrView.setOnClickListener(view -> {
            Intent intent = new Intent(context2, QrCodeActivity.class);
            context2.startActivity(intent);
        });

        viewHolder.textAddressView.setOnClickListener(view -> {
            Intent intent = new Intent(context2, EnterAddressActivity.class);
            context2.startActivity(intent);
        });
    }

    /**
     * Fills the ask row when a wallet address is stored, with the QR image and the formatted
     * address. The share, request and title click handlers are set even when there is no address.
     */
    @Override
    public void onBindASKHMQContactHolder(RecyclerView.ViewHolder holder, AlnovexContact alnovexContact, int sectionIndex, final int positionIndex) {
        final AskHmqContactHolder viewHolder = (AskHmqContactHolder) holder;

        if (!TextUtils.isEmpty(Prefs.getWalletAddress())) {
            try {
                // The QR bitmap is generated once per adapter. If generation throws
                // OutOfMemoryError or IllegalAccessError, the field stays null and a later bind
                // tries again.
                if (qrCodeBitmap == null) {
                    qrCodeBitmap = MediaUtils.generateQrCode(width, height);
                }
            } catch (OutOfMemoryError | IllegalAccessError e) {
                e.printStackTrace();
            }

            Glide.with(context2).asBitmap()
                    .load(qrCodeBitmap)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(viewHolder.qrImage);

            // The SPANNABLE buffer type lets the text's spans be changed after it is set.
            viewHolder.walletTitle.setText(WalletUtils.formatWallet(Prefs.getWalletAddress()), TextView.BufferType.SPANNABLE);
        }

        // Share takes a snapshot of the QR frame, writes it as saved_qr_image.png in the external
        // cache dir (replacing the previous one) and offers it through a chooser. Any failure is
        // printed and the share is dropped.
        viewHolder.shareAddress.setOnClickListener(v -> {
            TrackEventsUtils.appProfileCopyQrCode(AlnovexApp.getInstance());
            viewHolder.qrCodeFrame.setDrawingCacheEnabled(true);
            viewHolder.qrCodeFrame.buildDrawingCache();
            Bitmap bitmap = ImageUtils.getBitmapFromView(viewHolder.qrCodeFrame);
            try {
                File file = new File(context2.getExternalCacheDir(), "saved_qr_image.png");
                FileOutputStream fOut = new FileOutputStream(file);
                // Android ignores the quality value 60 for PNG, since the format is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG,
                        60,
                        fOut);
                fOut.flush();
                fOut.close();

                Intent intent = new Intent(Intent.ACTION_SEND);
                // NEW_TASK lets the chooser start even when context2 is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(context2, "com.alnovex.fileprovider", file) : Uri.fromFile(file));
                intent.setType("image/png");
                context2.startActivity(Intent.createChooser(intent, "Share saved qr code via"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        viewHolder.requestAmount.setOnClickListener(v -> {
            contactClickListener.onRequestAmountClicked();
        });

        // Tapping the address asks for confirmation, and yes copies the stored address to the
        // clipboard and shows a toast. The dialog is built only if an address is stored at tap
        // time.
        viewHolder.walletTitle.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(Prefs.getWalletAddress())) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
                dialog.setMessage(context.getString(R.string.copy_qr_address_title));
                dialog.setCancelable(true);
                dialog.setNegativeButton(R.string.no, null);
                dialog.setPositiveButton(R.string.yes, (di, val) -> {
                    Utils.copyToClipboard(context, Prefs.getWalletAddress(), false);
                    clipboardToast = CustomToast.makeCustomToast(context, context2.getString(R.string.copied_to_clipboard));
                    // Runs 500 ms with 200 ms ticks, showing the toast again on each tick and
                    // cancelling it at the end, so it stays up about half a second.
                    CountDownTimer countDownTimer = new CountDownTimer(500, 200) {
                        @Override
                        public void onTick(long restTime) {
                            clipboardToast.show();
                        }

                        @Override
                        public void onFinish() {
                            clipboardToast.cancel();
                        }
                    };
                    clipboardToast.show();
                    countDownTimer.start();
                });
                dialog.show();
            }
        });

    }

    /**
     * Puts the total into the contacts_count format string.
     */
    @Override
    public void onBindContactsFooterHolder(RecyclerView.ViewHolder holder, int contactsCount) {
        ContactsFooterHolder viewHolder = (ContactsFooterHolder) holder;
        viewHolder.contactsCountText.setText(context2.getString(R.string.contacts_count, contactsCount));
    }


    /**
     * One section per distinct key produced by convertToMap.
     */
    @Override
    public int getCountOfAllSections() {
        return sortedContacts.size();
    }

    /**
     * The view type is the contact's own type code, so view type values are the ContactsConstants
     * type values.
     */
    @Override
    public int getItemViewType(int sectionIndex, int positionIndex) {
        AlnovexContact contact = contacts.get(sortedContacts.get(sectionIndex)).get(positionIndex);
        return contact.getContactType();
    }


    /**
     * Counts REGISTERED_CONTACT entries in the flat list, leaving out header and other rows. It
     * walks the whole list on every call.
     */
    @Override
    public int getRegisteredContactsCount() {
        int regUsersCount = 0;
        for (int i = 0; i < contactsList.size(); i++) {
            if (contactsList.get(i).getContactType() == ContactsConstants.REGISTERED_CONTACT) {
                regUsersCount++;
            }
        }
        return regUsersCount;
    }

    /**
     * Row count of the section whose key sits at sectionIndex in sortedContacts.
     */
    @Override
    public int getCountForSingleSection(int sectionIndex) {
        return contacts.get(sortedContacts.get(sectionIndex)).size();
    }


    /**
     * Rebuilds the sections from a new flat list in one pass, then refreshes the whole list. Both
     * collections are cleared in place, so every holder of these references sees the new data.
     */
    public void convertToMap(List<AlnovexContact> contactsList) {
        this.contactsList = contactsList;
        contacts.clear();
        sortedContacts.clear();
        for (int i = 0; i < this.contactsList.size(); i++) {
            AlnovexContact contact = this.contactsList.get(i);
            // Each contact type maps to a fixed key, except registered and unregistered contacts,
            // which take their key from getStickyHeader with reg_key or unreg_key. A type matching
            // no branch keeps this initial key, so all such contacts share one section.
            String key = "";
            if (contact.getContactType() == ContactsConstants.REGISTERED_HEADER) {
                key = "registered_header";
            } else if (contact.getContactType() == ContactsConstants.UNREGISTERED_HEADER) {
                key = "unregistered_header";
            } else if (contact.getContactType() == ContactsConstants.REGISTERED_CONTACT) {
                key = contact.getStickyHeader("reg_key");
            } else if (contact.getContactType() == ContactsConstants.UNREGISTERED_CONTACT) {
                key = contact.getStickyHeader("unreg_key");
            } else if (contact.getContactType() == ContactsConstants.ADD_CONTACT_HEADER) {
                key = "add_contact_key";
            } else if (contact.getContactType() == ContactsConstants.CONTACTS_SEND_HEADER) {
                key = "send_contact_key";
            } else if (contact.getContactType() == ContactsConstants.CONTACTS_ASK_HEADER) {
                key = "ask_contact_key";
            } else if (contact.getContactType() == ContactsConstants.CONTACTS_FOOTER) {
                key = "contacts_footer_key";
            }

            // A key seen for the first time opens a section and is appended to sortedContacts, so
            // sections follow first appearance. Example: keys X, Y, X give sections [X with 2
            // rows, Y with 1]; the third contact joins X rather than opening a new section.
            if (contacts.containsKey(key)) {
                contacts.get(key).add(contact);
            } else {
                ArrayList<AlnovexContact> someList = new ArrayList<>();
                someList.add(contact);
                contacts.put(key, someList);
                sortedContacts.add(key);
            }
        }
        // Full refresh, since any section or row index may have shifted.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    class AddContactHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.create_group_chat)
        View createGroupChat;
        @BindView(R.id.add_new_contact)
        View addNewContact;
        @BindView(R.id.divider_content)
        View divider;
        @BindView(R.id.create_business_chat)
        View createBusinessChat;

        AddContactHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class SendHmqContactHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_friend_view)
        View addFriendView;
        @BindView(R.id.scan_qr_view)
        View scanQrView;
        @BindView(R.id.text_address_view)
        View textAddressView;

        SendHmqContactHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * qrCodeFrame is the area captured as the shared QR image, and qrImage shows the cached
     * bitmap.
     */
    class AskHmqContactHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qr_image)
        ImageView qrImage;
        @BindView(R.id.wallet_title)
        TextView walletTitle;
        @BindView(R.id.share_address)
        View shareAddress;
        @BindView(R.id.request_amount)
        View requestAmount;
        @BindView(R.id.qr_code_frame)
        View qrCodeFrame;

        AskHmqContactHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class UnRegisteredUserHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_text)
        TextView headerText;
        @BindView(R.id.header_subtext)
        TextView headerSubText;

        UnRegisteredUserHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class RegisteredUserHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_text)
        TextView headerText;

        RegisteredUserHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class InvalidUserHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_text)
        TextView headerText;

        InvalidUserHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The invitation icon and spinner are toggled together by setInvitationStatus.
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

        UnRegisteredUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * divider and allowanceBadge are only shown or hidden by onBindRegisteredUserHolder.
     */
    class RegisteredUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_name)
        TextView contactName;
        @BindView(R.id.contact_phone)
        TextView contactPhone;
        @BindView(R.id.chat_contact_item)
        View content;
        @BindView(R.id.contact_avatar)
        CircleImageView contactAvatar;
        @BindView(R.id.allowance_badge)
        View allowanceBadge;
        @BindView(R.id.divider_content)
        View divider;

        RegisteredUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class InvalidUserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_phone)
        TextView phoneNumber;
        @BindView(R.id.chat_contact_item)
        View content;
        @BindView(R.id.letter)
        TextView letter;

        InvalidUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ContactsFooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contacts_count)
        TextView contactsCountText;

        ContactsFooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Static, unlike the other holders, since it uses nothing from the adapter instance.
     */
    static class StickyHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.letter)
        TextView header;

        StickyHeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
