/*
 * Loads the device phone book, turns its numbers into a de-duplicated list of normalized strings,
 * and asks the contact checker service which of them belong to registered or invited accounts. The
 * account IDs in that answer, minus the user's own, are then looked up in the profile service, and
 * the profiles and the checker data go to ContactsView together. A separate path fetches status
 * entries for a given list of profiles. Each network call runs on the io scheduler, reports back
 * on the Android main thread, and keeps its subscription in compositeDisposable.
 */
package com.alnovex.lite.modules.contacts.presenters;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.contacts.ContactsServiceImplHttp;
import com.alnovex.lite.models.request.ContactListRequest;
import com.alnovex.lite.models.response.BasePayload;
import com.alnovex.lite.models.response.contactchecker.Contact;
import com.alnovex.lite.modules.contacts.views.ContactsView;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.network.services.NetworkError;
import com.alnovex.lite.network.services.contactchecker.ContactCheckerService;
import com.alnovex.lite.network.services.contactchecker.ContactGroupResponse;
import com.alnovex.lite.network.services.contactchecker.ContactGroupResponseData;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.AccountProfileList;
import com.alnovex.lite.storage.models.request.ContactIDListRequest;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;
import com.alnovex.lite.utils.WalletUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsPresenter {

    private static final String LOG_TAG = ContactsPresenter.class.getSimpleName();
    /**
     * Subscriptions made in this class are added here, so clearing this stops the requests
     * below.
     */
    public CompositeDisposable compositeDisposable;
	/**
	 * Built in the constructor from the ChatClient singleton rather than passed in; in this class
	 * only getStatuses uses it.
	 */
	protected ContactsServiceImplHttp contactsServiceHttp;

    private final ContactCheckerService contactCheckerService;
    private final TapaTybeService tapatybeService;
	private ContactsView contactsView;
    /**
     * Passed to NetworkError.processError whenever a request fails.
     */
    private BaseActivity baseActivity;
	/**
	 * Used to reach the application content resolver when reading phone numbers.
	 */
	private Context context;

    public ContactsPresenter(Context context, ContactsView contactsView, BaseActivity baseActivity, ContactCheckerService contactCheckerService,
                             TapaTybeService tapatybeService) {
        this.context = context;
        this.contactCheckerService = contactCheckerService;
		this.contactsView = contactsView;
        this.baseActivity = baseActivity;
        this.tapatybeService = tapatybeService;
		this.contactsServiceHttp = new ContactsServiceImplHttp(ChatClient.getInstance());
        compositeDisposable = new CompositeDisposable();
    }

	/**
	 * Sends the account IDs of the given profiles to the HTTP contacts service and hands the
	 * status list to contactsView.onResponseSuccess, or the failure to onResponseError. When the
	 * stored auth state is UNAUTHORIZED it returns at once, so the view gets no callback in that
	 * case.
	 */
	public void getStatuses(List<AccountProfile> profileList) {
		if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED))
			return;
		// IDs keep list order and are not de-duplicated; for example, profiles "a", "b", "a" give
		// the request list ["a", "b", "a"].
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < profileList.size(); i++) {
			AccountProfile profile = profileList.get(i);
			ids.add(profile.getAccountId());
		}

		Flowable<List<ContactStatusResponse>> listFlowable = contactsServiceHttp
				.getContactsStatus(new ContactIDListRequest(ids))
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread());




			compositeDisposable.add(listFlowable.subscribe(contactsView::onResponseSuccess,
					contactsView::onResponseError));
	}

    /**
     * Unlike getStatuses, an UNAUTHORIZED state is reported to the view as an empty list rather
     * than silently ignored.
     */
    public void extractPhoneNumbersFromContactBook() {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED))
            contactsView.onEmptyList(true);
        else {
            List<String> phones = getNormalizedPhoneNumbers();

            // A phone book with no usable numbers also ends in onEmptyList(true), and no request
            // is sent.
            if (phones == null || phones.isEmpty()) {
                contactsView.onEmptyList(true);
                return;
            }
            // The current account ID is passed both as the first argument and inside the request
            // body.
            compositeDisposable.add(contactCheckerService.extractRegisteredPhoneNumbers(Prefs.getAccountId(), new ContactListRequest(Prefs.getAccountId(), phones))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResourceSubscriber<ContactGroupResponse>() {
                        @Override
                        public void onNext(ContactGroupResponse response) {
                            // A missing data block, missing phoneNumbers block or missing
                            // registered list is each reported to onError as a
                            // NetworkErrorException, while a missing invited list is allowed.
                            ContactGroupResponseData responseData = response.data;
                            if (responseData == null) {
                                contactsView.onError(new NetworkErrorException());
                                return;
                            }
                            if (responseData.phoneNumbers == null) {
                                contactsView.onError(new NetworkErrorException());
                                return;
                            }
                            List<Contact> registeredList = responseData.phoneNumbers.registeredContacts;
                            List<Contact> invitedList = responseData.phoneNumbers.registeredInvited;
                            if (registeredList == null) {
                                contactsView.onError(new NetworkErrorException());
                                return;
                            }

                            if (invitedList != null) {
                                // Invited contacts are appended into the registered list object
                                // itself, so the responseData later given to onSuccess also holds
                                // them in registeredContacts.
                                registeredList.addAll(invitedList);
                            }
                            List<String> ids = new ArrayList<>();

                            for (int i = 0; i < registeredList.size(); i++) {
                                Contact contact = registeredList.get(i);

                                // The user's own account is left out; for example, own ID "A" and
                                // contacts [A, B, C] give ids [B, C].
                                if (!contact.getAccountId().equals(Prefs.getAccountId())) {
                                    ids.add(contact.getAccountId());
                                    HLog.d(LOG_TAG, contact.getAccountId());
                                }
                            }

                            // When nothing but the user's own account came back, onSuccess gets a
                            // null profile list, so the view must handle null there.
                            if (!ids.isEmpty()) {
                                getUserProfilesByIds(ids, responseData);
                            } else {
                                contactsView.onSuccess(null, responseData);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Shared error handling runs first, then the view is told of the
                            // failure.
                            NetworkError.processError(baseActivity, t);
                            contactsView.onError(t);
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Reads every phone row from the contacts provider and returns each normalized number once, in
     * the order the rows arrive. Rows with a null or empty number, or one that normalizes to an
     * empty string, are skipped. If any exception is thrown, the numbers gathered up to that point
     * are returned, so the result is never null.
     */
    private List<String> getNormalizedPhoneNumbers() {
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL};
        List<String> phones = new ArrayList<>();
        HashMap<Integer, String> dataUniqueness = new HashMap<>();

        try {
            Cursor phone;
            // Get all phone numbers.
            phone = context.getApplicationContext().getContentResolver().
                    query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            projection, null, null, null);
            if (phone != null) {
                int cnt = phone.getCount();
                String phoneNumber;
                String phoneNumberNormalized;
                Integer contactID;
                if (cnt > 0) {
                    while (phone.moveToNext()) {
                        // Column indexes follow the projection order: 0 is CONTACT_ID and 1 is
                        // NUMBER.
                        phoneNumber = phone.getString(1);
                        if (phoneNumber == null || phoneNumber.length() == 0)
                            continue;
                        phoneNumberNormalized = WalletUtils.stripExceptNumbers(phoneNumber, true);
                        if (phoneNumberNormalized.length() == 0)
                            continue;
                        contactID = phone.getInt(0);

                        // dataUniqueness keeps only the last number stored per contact ID, so this
                        // drops a row repeating that number; the phones.contains check below
                        // rejects a number already taken from any contact. Example: contact 7 with
                        // two rows normalizing to the same string adds it once, and contact 9 with
                        // that same string adds nothing.
                        if (dataUniqueness.containsKey(contactID) && dataUniqueness.get(contactID).equals(phoneNumberNormalized)) { // duplicate check
                            continue;
                        }
                        // Linear search over the numbers collected so far.
                        if (phones.contains(phoneNumberNormalized)) {
                            continue;
                        }
                        dataUniqueness.put(contactID, phoneNumberNormalized);
                        phones.add(phoneNumberNormalized);
                    }
                }
                phone.close();
            }
        } catch (Exception e) {
            dataUniqueness.clear();
        }
        return phones;
    }

    // TODO: get user profiles properly and remove callbacks in response handlers
    private void getUserProfilesByIds(List<String> ids, final ContactGroupResponseData contactGroupResponseData) {
        compositeDisposable.add(tapatybeService.getAccountProfiles(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<BasePayload<AccountProfileList>>() {
                    @Override
                    public void onNext(BasePayload<AccountProfileList> accountProfileBasePayload) {
                        HLog.d(LOG_TAG, "onNext()");
                        // Reads the first profile only for logging, when there is one.
                        if (!accountProfileBasePayload.payload.getAccountProfiles().isEmpty())
                            HLog.d(LOG_TAG, accountProfileBasePayload.payload.getAccountProfiles().get(0).getAccountId());
                        contactsView.onSuccess(accountProfileBasePayload.payload.getAccountProfiles(), contactGroupResponseData);
                    }

                    @Override
                    public void onError(Throwable t) {
                        NetworkError.processError(baseActivity, t);
                        HLog.d(LOG_TAG, "onError()");
                        contactsView.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
