/*
 * Extends the contacts presenter for the create-dialog screen. It opens a chat room with a chosen
 * contact through a Retrofit interface built on ChatClient's shared Retrofit instance. It also
 * overrides status loading so that results go to the dialog view. Both operations return at once
 * while the stored auth state equals UNAUTHORIZED.
 */
package com.alnovex.lite.modules.chat.presenters;

import android.content.Context;

import com.alnovex.chat.ChatClient;
import com.alnovex.lite.modules.chat.views.ChatCreateDialogView;
import com.alnovex.lite.modules.contacts.presenters.ContactsPresenter;
import com.alnovex.lite.modules.main.activities.BaseActivity;
import com.alnovex.lite.network.services.contactchecker.ContactCheckerService;
import com.alnovex.lite.network.services.tapatybe.TapaTybeService;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.AccountProfile;
import com.alnovex.lite.storage.models.AlnovexContact;
import com.alnovex.lite.storage.models.request.ContactIDListRequest;
import com.alnovex.lite.storage.models.response.ContactStatusResponse;
import com.alnovex.lite.storage.models.response.EmptyResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Path;

public class ChatCreateDialogPresenter extends ContactsPresenter {
    /**
     * This is the same object as the view passed to super, held with the dialog type so that its
     * dialog-specific callbacks can be called.
     */
    ChatCreateDialogView dialogView;
    private RetrofitService retrofitService;
    private AuthStates authState;

    public ChatCreateDialogPresenter(Context context, ChatCreateDialogView dialogView, BaseActivity activity, ContactCheckerService contactCheckerService, TapaTybeService service, AuthStates authState) {
        super(context, dialogView, activity, contactCheckerService, service);
        this.dialogView = dialogView;
        this.authState = authState;
        // The proxy comes from ChatClient's Retrofit, so the room path is resolved against that
        // client's base URL.
        retrofitService = ChatClient.getInstance().getRetrofit().create(RetrofitService.class);
    }

    public void createDialog(AlnovexContact contact) {
        if (authState.equals(AuthStates.UNAUTHORIZED))
            return;
        // The room is keyed by the contact's account ID. On success the view gets the same contact
        // object back. Errors go to ChatClient's default handler.
        retrofitService.createRoom(contact.getAccountId())
                .compose(ChatClient.apiTransformer(dialogView, 0))
                .subscribe(emptyResponse -> dialogView.onCreateDialog(contact), ChatClient.defaultApiErrorHandler(dialogView, 0));
    }

    @Override
    public void getStatuses(List<AccountProfile> contacts) {
        if (authState.equals(AuthStates.UNAUTHORIZED))
            return;
        List<String> contactsIds = new ArrayList<>();
        // IDs are collected in list order. An empty contacts list still sends a request, with an
        // empty ID list.
        for (int i = 0; i < contacts.size(); i++)
            contactsIds.add(contacts.get(i).getAccountId());
        Flowable<List<ContactStatusResponse>> responseFlowable = contactsServiceHttp.getContactsStatus(new ContactIDListRequest(contactsIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // contactsServiceHttp and compositeDisposable are inherited from ContactsPresenter, so
        // this subscription is disposed along with the parent's requests.
        compositeDisposable.add(responseFlowable.subscribe(dialogView::onResponseSuccess, dialogView::onResponseError));
    }

    /**
     * Retrofit fills {user_id} from the argument and sends the POST with no body.
     */
    public interface RetrofitService {
        @POST("api/chat/{user_id}/room")
        Flowable<EmptyResponse> createRoom(@Path("user_id") String contactAccountId);
    }
}
