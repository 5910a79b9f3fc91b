/*
 * Fragment shown when a contact is not found. It shows the name, phone and initials taken from its
 * arguments and offers to invite the person. A refresh tap asks the router to go back a page. An
 * invite tap opens a bottom sheet that starts either a share chooser or an SMS to the contact's
 * phone, with the saved referral message as the text. The bonus line is built from cached rewards
 * data, using the entry whose type is invite.
 */
package com.alnovex.lite.modules.contacts.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.ChooseInviteMethodBottomSheet;
import com.alnovex.lite.modules.contacts.views.AddContactRouter;
import com.alnovex.lite.modules.contacts.views.OnMethodsClickedListener;
import com.alnovex.lite.modules.main.fragments.BaseFragment;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.response.RewardsResponseItem;

import java.util.Locale;

public class ContactAddSecondFragment extends BaseFragment {

    @BindView(R.id.invite_contact_text) TextView inviteContactText;
    @BindView(R.id.bonus_text) TextView bonusText;
    @BindView(R.id.contact_avatar) TextView contactAvatar;
    @BindView(R.id.contact_name) TextView contactName;
    @BindView(R.id.contact_phone) TextView contactPhone;

    /**
     * Set only through the factory or the setter and never saved in the arguments, so an instance
     * the system recreates has a null router and refresh does nothing.
     */
    private AddContactRouter addContactRouter;

    /**
     * The name fields and phone are filled by updateViews; phone becomes the SMS recipient.
     */
    private String name;
    private String lastName;
    private String phone;

    public void setAddContactRouter(final AddContactRouter addContactRouter) {
        this.addContactRouter = addContactRouter;
    }

    /**
     * The router goes in through a setter rather than the arguments bundle, so a caller still has
     * to supply the contact details as arguments.
     */
    public static ContactAddSecondFragment newInstance(AddContactRouter addContactRouter) {
        ContactAddSecondFragment contactAddSecondFragment = new ContactAddSecondFragment();
        contactAddSecondFragment.setAddContactRouter(addContactRouter);
        return contactAddSecondFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This changes the soft input mode of the activity's whole window, not just this fragment,
        // and it relies on the fragment being attached during onCreate.
        getActivity().getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN));
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_not_found_layout, container, false);
        ButterKnife.bind(this, view);
        // Without arguments the views keep their layout text until a caller runs updateViews with
        // a bundle after binding.
        if (getArguments() != null) {
            updateViews(getArguments());
        }
        return view;
    }

    @OnClick(R.id.refresh)
    protected void onRefreshClicked() {
        if (addContactRouter != null) {
            addContactRouter.prevPage();
        }
    }

    @OnClick(R.id.invite_button)
    protected void onInviteButtonClicked() {
        final ChooseInviteMethodBottomSheet bottomSheet = new ChooseInviteMethodBottomSheet();
        bottomSheet.setOnMethodsClickedListener(new OnMethodsClickedListener() {
            @Override
            public void onViaSocialsMethodClicked() {
                // The sheet can call back after the fragment has been detached; returning early
                // leaves the sheet open and starts nothing.
                if (getActivity() == null) {
                    return;
                }
                bottomSheet.dismiss();
                final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The subject ends in a newline, and the body is the stored referral message.
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Example Messenger" + "\n");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Prefs.getRefferalMessage());
                ContactAddSecondFragment.this.startActivity(Intent.createChooser(shareIntent, "Share"));
            }

            @Override
            public void onViaSmsMethodClicked() {
                if (getActivity() == null) {
                    return;
                }
                bottomSheet.dismiss();
                // Uri.fromParts throws on a null phone, and starting the activity throws when no
                // app handles SMS; the catch covers both, so the tap then does nothing.
                try {
                    final Uri smsUri = Uri.fromParts("sms", phone, null);
                    final Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsUri);
                    smsIntent.putExtra("sms_body", Prefs.getRefferalMessage());
                    // Request code 500 marks the result of this SMS activity.
                    startActivityForResult(smsIntent, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        bottomSheet.show(getFragmentManager(), ChooseInviteMethodBottomSheet.class.getSimpleName());
    }

    @SuppressLint("SetTextI18n")
    public void updateViews(final Bundle bundle) {
        this.name = bundle.getString("name");
        this.lastName = bundle.getString("lastName");
        this.phone = bundle.getString("phone");
        contactName.setText(name + " " + lastName);
        if (!TextUtils.isEmpty(phone)) {
            // Formatted with US rules, so for example 2125551234 is shown as (212) 555-1234; an
            // empty phone leaves the field unchanged.
            contactPhone.setText(PhoneNumberUtils.formatNumber(phone, Locale.US.getCountry()));
        }
        // Initials come from the first letter of each non-empty part: Anna and Lee give AL, and
        // just Anna gives A.
        final StringBuilder hintText = new StringBuilder(2);
        if (!TextUtils.isEmpty(name)) {
            hintText.append(name.substring(0, 1));
        }
        if (!TextUtils.isEmpty(lastName)) {
            hintText.append(lastName.substring(0, 1));
        }
        contactAvatar.setText(hintText.toString());
        inviteContactText.setText(getString(R.string.invite_friend_var, name));
        RewardsResponse response = Prefs.getRewardsInfo();
        if (response != null) {
            // Each invite item overwrites the text, so the last one wins; if there is no invite
            // item, the layout's own text stays.
            for (RewardsResponseItem item : response.data) {
                if ("invite".equals(item.type)) {
                    if ("usd".equals(item.currency.toLowerCase())) {
                        // USD amounts get a dollar sign, such as $5, and continue skips the
                        // generic form, which would give 5 EUR for other currencies.
                        bonusText.setText(getString(R.string.bonus_text, String.valueOf("$" + item.amount)));
                        continue;
                    }
                    bonusText.setText(getString(R.string.bonus_text, String.valueOf(item.amount + " " + item.currency)));
                }
            }
        } else {
            // With no cached rewards, the bonus string is filled with an empty amount.
            bonusText.setText(getString(R.string.bonus_text,""));
        }

    }
}
