/*
 * Serves pages of chat messages as Flowables that emit one list of UI messages and then complete,
 * drawing on either the network or a local message store. The constructor picks the HTTP service
 * from the room type. Each fetch stamps the room id on the response items, saves them to the store
 * in the background and converts them with a transformer bound to the account id. Plain and
 * new-message fetches check connectivity first and read the store when offline, old-message
 * fetches use the store only after a network failure while offline, and search uses only the
 * network.
 */
package com.alnovex.lite.modules.chat.services;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alnovex.chat.ChatApiListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.messages.MessagesHttpService;
import com.alnovex.chat.services.messages.MessagesService;
import com.alnovex.chat.utils.Utils;
import com.alnovex.lite.storage.MessageDaoService;
import com.alnovex.lite.storage.models.response.MessageResponse;
import com.alnovex.lite.storage.models.transformers.MessageTransformer;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessagesServiceCache implements MessagesService<Message> {

    /**
     * Set once in the constructor according to the room type, and every network fetch below goes
     * through it.
     */
    MessagesHttpService httpService;
    /**
     * Built from the context in the constructor; it is read in the offline branches and written
     * after each network response that gets stamped.
     */
    MessageDaoService messageDao;
    Context context;
    /**
     * Given to every MessageTransformer, so converted messages are bound to this account.
     */
    private String accountId;

    public MessagesServiceCache(Context context, Room.TYPE type, @NonNull ChatClient chatClient, @NonNull ChatApiListener chatApiListener,
        String accountId) {
        this.context = context;
        // BUSINESS and CHARITY get their own service classes, GROUP gets the base service with
        // true, and any other type gets the base service with false; a null type throws
        // NullPointerException from the switch.
        switch (type) {
            case BUSINESS:
                httpService = new MessagesHttpBusinessService(chatClient, chatApiListener);
                break;
            case CHARITY:
                httpService = new MessagesHttpCharityService(chatClient, chatApiListener);
                break;
            case GROUP:
                httpService = new MessagesHttpService(true, chatClient, chatApiListener);
                break;
            default:
                httpService = new MessagesHttpService(false, chatClient, chatApiListener);
                break;
        }
        this.accountId = accountId;
        messageDao = new MessageDaoService(context);

    }

    /**
     * Builds a new transformer on each call, bound to the current accountId, and converts the
     * whole response list to UI messages.
     */
    final List<Message> convertMessages(List<MessageResponse> list) {
        return new MessageTransformer(accountId).uiListFromResponse(list);
    }

    private List<Message> saveMessages(List<MessageResponse> list) {
        return new MessageTransformer(accountId).uiListFromResponse(list);
    }

    @Override
    public Flowable<List<Message>> getMessages(int count, String roomId, int skip) {
        // The body runs on each subscription, so connectivity is checked when a subscriber
        // attaches, not when this method is called.
        return Flowable.create(emitter -> {
            if (Utils.isOnline(context)) {
                httpService.getMessages(count, roomId, skip)
                    .map(response -> {
                        for (int i = 0; i < response.size(); i++) {
                            // Stamps each item with the requested room before it is saved and
                            // converted, so stored rows carry the room they were fetched for.
                            response.get(i).setRoomId(roomId);
                        }
                        // The save is subscribed with no handlers, so conversion and emission do
                        // not wait for it, and a save error never reaches this emitter.
                        Flowable.fromCallable(() -> messageDao.saveRooms(response))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                        return convertMessages(response);
                    })
                    .doOnError(emitter::onError)
                    .subscribe(messages -> emitMessages(emitter, messages),
                        emitter::tryOnError);
            } else {
                // Flowable.just receives the list that getAll has already read on the subscribing
                // thread, so subscribeOn moves no work here; the conversion and emission run on
                // the main thread.
                Flowable.just(messageDao.getAll(roomId, skip))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(this::convertMessages)
                    .subscribe(messages -> {
                            emitter.onNext(messages);

                            // Completes once the cached page is delivered.
                            emitter.onComplete();
                        },
                        emitter::onError);
            }


        }, BackpressureStrategy.LATEST);


    }

    /**
     * Emits exactly one list and then completes, so each subscriber sees a single-item stream.
     */
    static final void emitMessages(FlowableEmitter emitter, List messages) throws Exception {
        emitter.onNext(messages);
        emitter.onComplete();
    }

    @Override
    public Flowable<List<Message>> getNewMessages(int count, String roomId, long timestamp, int skip) {
        return Flowable.create(emitter -> {
            // Same flow as getMessages, with the timestamp passed through so the server returns
            // messages newer than it.
            if (Utils.isOnline(context)) {
                httpService.getNewMessages(count, roomId, timestamp, skip)
                    .map(response -> {
                        for (int i = 0; i < response.size(); i++) {
                            response.get(i).setRoomId(roomId);
                        }
                        Flowable.fromCallable(() -> messageDao.saveRooms(response))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                        return convertMessages(response);
                    })
                    .doOnError(emitter::onError)
                    .subscribe(messages -> emitNewMessages(emitter, messages), emitter::tryOnError);
            } else {
                // The offline read filters the store by room, timestamp and skip, matching the
                // network request.
                Flowable.just(messageDao.getNewMessages(roomId, timestamp, skip))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(this::convertMessages)
                    .subscribe(messages -> {
                            emitter.onNext(messages);

                            emitter.onComplete();
                        },
                        emitter::onError);
            }
        }, BackpressureStrategy.LATEST);

    }

    /**
     * Ends the stream right after the one list, as emitMessages does.
     */
    static final void emitNewMessages(FlowableEmitter emitter, List messages) throws Exception {
        emitter.onNext(messages);
        emitter.onComplete();
    }

    @Override
    public Flowable<List<Message>> getOldMessages(int count, String roomId, long timestamp, int skip) {
        // MISSING means the emitter neither buffers nor drops, so downstream operators must handle
        // backpressure; here at most one list is emitted.
        return Flowable.create(emitter -> {
            // Created for each subscription and filled only by the cache fallback through
            // addAndEmit.
            ArrayList<Message> allOldMessages = new ArrayList<>();
            // Unlike the other fetches there is no connectivity check before this call, so the
            // network is always tried first.
            httpService.getOldMessages(count, roomId, timestamp, skip)
                .map(response -> {
                    for (int i = 0; i < response.size(); i++) {
                        response.get(i).setRoomId(roomId);
                    }
                    Flowable.fromCallable(() -> messageDao.saveRooms(response))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
                    return convertMessages(response);
                })
                .subscribe(messages -> emitOldMessages(emitter, messages),
                    error -> {
                        // fall back to the local cache when the request failed while offline
                        if (!Utils.isOnline(context)) {
                            // The cache is used only when the request failed and the device is
                            // offline at the moment of failure. If it is still online, the
                            // error is passed on.
                            messageDao.getOldMessages(roomId, timestamp, skip)
                                .delay(100, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(this::convertMessages)
                                .subscribe(messages -> addAndEmit(allOldMessages, emitter, messages), emitter::onError);
                        } else {
                            emitter.onError(error);
                        }
                    });

        }, BackpressureStrategy.MISSING);


    }

    /**
     * Delivers the network page and completes.
     */
    static final void emitOldMessages(FlowableEmitter emitter, List messages) throws Exception {
        emitter.onNext(messages);
        emitter.onComplete();
    }

    /**
     * Appends the received list to allMessages but emits only the received list. For example, a
     * cache page of 20 grows allMessages by 20, and the subscriber gets those same 20.
     */
    static final void addAndEmit(List allMessages, FlowableEmitter emitter, List messages) throws Exception {
        allMessages.addAll(messages);
        emitter.onNext(messages);
        emitter.onComplete();
    }

    @Override
    public Flowable<List<Message>> getSearchedMessages(int count, String query, long timestamp, int skip) {
        return Flowable.create(emitter -> {
            // Search results are only converted: they are not stamped with a room id, not saved,
            // and have no offline branch.
            httpService.getSearchedMessages(count, query, timestamp, skip)
                .map(this::convertMessages)
                .doOnError(emitter::onError)
                .subscribe(messages -> emitSearchedMessages(emitter, messages),
                    emitter::tryOnError);
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Delivers the converted search results and completes the stream.
     */
    static final void emitSearchedMessages(FlowableEmitter emitter, List messages) throws Exception {
        emitter.onNext(messages);
        emitter.onComplete();
    }
}
