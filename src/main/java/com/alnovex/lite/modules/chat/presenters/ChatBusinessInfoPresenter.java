/*
 * Presenter for the business chat info screen that loads the business's chat rooms through the
 * chat API and publishes an all-seen notification for a room over MQTT. Room lists go to the
 * ChatBusinessInfoView on the main thread, and loading is hidden at the same time. The MQTT result
 * is only logged. Both subscriptions are held in one CompositeDisposable that onDestroy clears.
 */
package com.alnovex.lite.modules.chat.presenters;

import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.chat.services.IMqttPublisher;
import com.alnovex.chat.services.MqttPahoPublisher;
import com.alnovex.lite.modules.chat.views.ChatBusinessInfoView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.storage.HLog;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class ChatBusinessInfoPresenter implements BasePresenter {

    private CompositeDisposable compositeDisposable;

    private ChatService chatService;
    private IMqttPublisher mqttPublisher;
    private ChatBusinessInfoView infoView;

    public ChatBusinessInfoPresenter(ChatBusinessInfoView infoView) {
        this.infoView = infoView;
        chatService = new ChatService(ChatClient.getInstance());
        mqttPublisher = new MqttPahoPublisher();
        compositeDisposable = new CompositeDisposable();
    }

    public void getBusinessChatClients() {

        // observeOn is written before subscribeOn, but subscribeOn affects the upstream wherever
        // it sits. The request still starts on io, and callbacks still arrive on the main thread.
        Disposable disposable = chatService.getBusinessChatClients()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSubscriber<List<Room>>() {
                    @Override
                    public void onNext(List<Room> room) {

                        infoView.hideLoading();
                        infoView.onChatClientsGet(room);
                    }

                    @Override
                    public void onError(Throwable t) {

                        infoView.hideLoading();
                        infoView.onChatClientsGetError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        compositeDisposable.add(disposable);
    }

    public void sendAllSeenMessage(String roomId) {

        // No schedulers are set, so both logging callbacks run on whatever thread the publisher's
        // stream emits on. Failures are only logged and are never reported to the view.
        Disposable disposable = mqttPublisher.publishAllSeenNotification(ChatClient.getInstance(), roomId)
                .subscribe(notificationMessage -> HLog.d("test", "" + notificationMessage.toString()),
                        throwable -> HLog.d("test", "error"));
        compositeDisposable.add(disposable);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

        if(compositeDisposable != null && !compositeDisposable.isDisposed()) {

            compositeDisposable.clear();

        }
    }
}
