/*
 * Fetches the status of a list of contacts with one POST to api/contactstatus, through a Retrofit
 * interface created from the chat client.
 */
package com.alnovex.chat.services.contacts;

import android.support.annotation.NonNull;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.lite.storage.models.request.ContactIDListRequest;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class ContactsHttpService implements ContactsService{

    private RetrofitService retrofitService = null;
    private ChatApiListener apiListener;

    public ContactsHttpService(@NonNull final ChatClient chatClient) {
        this.retrofitService = chatClient.getRetrofit().create(RetrofitService.class);
    }

    @Override
    public Flowable<List<ContactStatusResponse>> getContactsStatus(ContactIDListRequest requestModel){
        // Without a Retrofit service, the call emits one empty list and completes instead of
        // issuing a request.
        if (retrofitService == null) return Flowable.just(new ArrayList<ContactStatusResponse>());
        return retrofitService.getContactsStatus(requestModel);
    }

    public interface RetrofitService {

        /**
         * The ID list goes as the request body, and the response is parsed into a list of status
         * entries.
         */
        @POST("api/contactstatus")
        Flowable<List<ContactStatusResponse>> getContactsStatus(@Body ContactIDListRequest requestModel);
    }
}
