/*
 * Declares the single contact-status lookup, which returns statuses for a request of contact IDs
 * as a Flowable.
 */
package com.alnovex.chat.services.contacts;

import com.alnovex.lite.storage.models.request.ContactIDListRequest;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;

import io.reactivex.Flowable;

import java.util.List;

public interface ContactsService {
    Flowable<List<ContactStatusResponse>> getContactsStatus(ContactIDListRequest requestModel);
}
