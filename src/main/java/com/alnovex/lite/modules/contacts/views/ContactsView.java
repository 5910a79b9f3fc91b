/*
 * Callbacks through which contact presenters deliver results; ContactsPresenter calls onSuccess,
 * onError, onEmptyList, onResponseSuccess and onResponseError on the main thread.
 */
package com.alnovex.lite.modules.contacts.views;

import com.alnovex.lite.models.response.InviteResponse;
import com.alnovex.lite.network.services.contactchecker.ContactGroupResponseData;
import com.alnovex.lite.network.services.contactchecker.ContactList;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;

import java.util.List;

public interface ContactsView {

    /**
     * profileList is null when the checker found no account but the user's own; responseData holds
     * invited contacts merged into its registered list.
     */
    void onSuccess(List<AccountProfile> profileList, ContactGroupResponseData responseData);

    void onError(Throwable throwable);

    void onEmptyList(boolean isEmpty);

    void onRegisteredListEmpty(boolean isEmpty, ContactList contactList);

    void onInviteByPhoneSuccess(InviteResponse response);

    void onInviteByPhoneError(Throwable t);

    void onResponseSuccess(List<ContactStatusResponse> statusResponses);

    void onResponseError(Throwable t);
}
