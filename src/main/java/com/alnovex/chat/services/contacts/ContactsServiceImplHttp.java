/*
 * Offers contact-status lookup as a DisposableService by forwarding every call to a
 * ContactsHttpService built from the same chat client.
 */
package com.alnovex.chat.services.contacts;

import android.support.annotation.NonNull;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.DisposableService;
import com.alnovex.lite.storage.models.request.ContactIDListRequest;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;

import io.reactivex.Flowable;

import java.util.List;

public class ContactsServiceImplHttp extends DisposableService<ContactsService> implements ContactsService {

    private ContactsHttpService service;

    public ContactsServiceImplHttp(@NonNull final ChatClient chatClient) {
        service = new ContactsHttpService(chatClient);
    }

    @Override
    public Flowable<List<ContactStatusResponse>> getContactsStatus(ContactIDListRequest requestModel) {
        // Returns the inner service's Flowable unchanged. No scheduler, timeout or error handling
        // is added here.
        return service.getContactsStatus(requestModel);
    }
}
