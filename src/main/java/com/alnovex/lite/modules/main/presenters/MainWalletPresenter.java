/*
 * Presents wallet, chat and startup data to a MainView. Each request method builds an RxJava call
 * from WalletService, HMQRefService, ChatService or an IP lookup. The call runs on the io
 * scheduler, and its results reach paired view success and error callbacks on the main thread.
 * Each subscription goes into one shared CompositeDisposable, and onDestroy clears it to cancel
 * whatever is still pending. obtainIpCoordinates stores coordinates when none are saved, then
 * announces the device to the assistant bot through sendInit, which records the outcome as a ping
 * flag.
 */
package com.alnovex.lite.modules.main.presenters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.alnovex.chat.ChatClient;
import com.alnovex.chat.services.ChatService;
import com.alnovex.chat.utils.NotificationUtils;
import com.alnovex.constants.Constants;
import com.alnovex.lite.models.request.trash.wallet.Balance;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.models.response.LatLongIp;
import com.alnovex.lite.models.response.WalletAvalibility;
import com.alnovex.lite.models.response.trash.profile.ExchangeModelUsd;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.main.views.MainView;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.hmqref.HMQRefService;
import com.alnovex.lite.network.services.wallet.WalletService;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.request.NotificationMessage;
import com.alnovex.lite.storage.models.response.RewardsResponse;
import com.alnovex.lite.storage.models.ui.Message;
import com.alnovex.lite.storage.models.ui.Room;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MainWalletPresenter implements BasePresenter {

    private final MainView view;
    private final Context context;
    private WalletService walletService;
    private HMQRefService hmqRefService;
    private ChatService chatService;
    /**
     * Created once in the constructor and never replaced, so it stays usable after onDestroy
     * clears it.
     */
    private CompositeDisposable compositeDisposable;

    public MainWalletPresenter(MainView view, Context context) {
        this.view = view;
        this.context = context;
        walletService = NetworkServiceBuilder.getWalletService();
        hmqRefService = NetworkServiceBuilder.getHmqRefService();
        chatService = new ChatService(ChatClient.getInstance());
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Unauthorized and nickname-only users get no request and no callback. Otherwise it asks for
     * the balance of userId with whatever coordinates Prefs holds at call time.
     */
    public void getBalance(String userId) {
        if (Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED) || Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)) {
            return;
        }
        Flowable<BaseResponse<Balance>> balance = walletService
                .getUserBalance(userId, Prefs.getLatitude(), Prefs.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable subscribe = balance
                .subscribe(view::onBalanceResponse, view::onBalanceError);
        compositeDisposable.add(subscribe);
    }

    /**
     * Only AUTHORIZED_BIO users reach the request. Every other state returns before the view is
     * called, so neither exchange callback fires.
     */
    public void getExchange(String walletId) {
        if (!Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO))
            return;
        Flowable<BaseResponse<ExchangeModelUsd>> exchange = walletService
                .getExchangeUsd(walletId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable subscribe = exchange
                .subscribe(view::onGetExchangeResponse, view::onGetExchangeError);
        compositeDisposable.add(subscribe);
    }

    /**
     * Unlike the balance and exchange requests, this has no auth-state check; availability is
     * asked for the stored coordinates.
     */
    public void isWalletAvailable() {
        Flowable<BaseResponse<WalletAvalibility>> walletAvalibility = walletService
                .getWalletAviability(Prefs.getLatitude(), Prefs.getLongitude())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable subscribe = walletAvalibility
                .subscribe(view::onWalletAvaibility, view::onAviabilityError);
        compositeDisposable.add(subscribe);
    }

    public void getBizChatById(String chatId) {
        Flowable<Room> businessChatById = chatService
                .getBusinessChatById(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Disposable subscribe = businessChatById
                .subscribe(view::onGetBusinessChat, view::onGetBusinessChatError);
        compositeDisposable.add(subscribe);
    }

    /**
     * The room argument is not sent to the service; the subscriber keeps it and hands it back with
     * each emitted item.
     */
    public void addBusinessChat(String chatId, Room room) {
        Disposable d = chatService
                .addBusinessChat(chatId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        view.onAddBusinessChat(o, room);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onAddBusinessChatError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(d);
    }

    /**
     * A null or empty chatId returns at once, so neither story callback fires.
     */
    public void getSingleStory(String chatId) {
        if (TextUtils.isEmpty(chatId))
            return;
        // Putting observeOn before subscribeOn still works: subscribeOn moves the upstream
        // subscription to io wherever it sits, and observeOn moves delivery to the main thread.
        Flowable<Message> singleStory = chatService
                .getSingleStory(chatId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        Disposable subscribe = singleStory
                .subscribe(
                        view::onGetSingleStory,
                        view::onGetSingleStoryError
                );
        compositeDisposable.add(subscribe);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // This uses clear rather than dispose: held subscriptions are cancelled, but the container
        // stays open, so requests started after onDestroy are still tracked.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Each emitted rewards response is stored in Prefs and nothing reaches the view; on failure
     * the previously stored rewards stay as they were.
     */
    public void obtainRewards() {
        Disposable disposable = hmqRefService.obtainRewards().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<RewardsResponse>() {
                    @Override
                    public void onNext(RewardsResponse rewardsResponse) {
                        Prefs.saveRewardsInfo(rewardsResponse);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        compositeDisposable.add(disposable);
    }

    public void obtainIpCoordinates() {
        // Once a latitude is stored, the network lookup is skipped and the bot init is sent
        // straight away.
        if (!TextUtils.isEmpty(Prefs.getLatitude())) {
            sendInit(context, null);
            return;
        }
        // This subscription is held in compositeDisposable, so onDestroy cancels it together with
        // the other pending requests.
        compositeDisposable.add(NetworkServiceBuilder.initIp("http://ip-api.com").getLatLongByIp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<LatLongIp>() {
                    @Override
                    public void onNext(LatLongIp value) {
                        // Coordinates are saved first because sendInit reads them back from Prefs
                        // to build its message.
                        Prefs.saveLatitude(value.latitude);
                        Prefs.saveLongitude(value.longitude);
                        sendInit(context, null);
                    }

                    // The second lookup starts only after the first fails and follows the same
                    // save-then-sendInit path; if it also fails, coordinates stay empty and
                    // sendInit is not called.
                    @Override
                    public void onError(Throwable e) {
                        // try second provider
                        compositeDisposable.add(NetworkServiceBuilder.initIp("http://extreme-ip-lookup.com").getLatLongByIp()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new ResourceSubscriber<LatLongIp>() {
                                    @Override
                                    public void onNext(LatLongIp value) {
                                        Prefs.saveLatitude(value.latitude);
                                        Prefs.saveLongitude(value.longitude);
                                        sendInit(context, null);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                }));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * MQTT is connected only when a ChatClient exists, has no MQTT connection yet and an account
     * id is stored. Then a hidden message of the form AssistantBot:Init:<ISO3
     * language>,<latitude>,<longitude>,<offset>,<friends account id> is sent. Both callers here
     * pass a null listener.
     */
    @SuppressLint("CheckResult")
    private static void sendInit(Context context, OnSuccessListener<Boolean> listener) {
        if (ChatClient.getInstance() != null && ChatClient.getInstance().getMqtt() == null && !TextUtils.isEmpty(Prefs.getAccountId()))
            ChatClient.initMqtt(context, Constants.CHAT_URL_MQTT_ENDPOINT, Prefs.getAccountId(), Prefs.getJwtToken());
        // Offset from UTC in milliseconds for the current instant, daylight saving included; for
        // example, UTC+3 gives 10800000.
        int zoneOffset = TimeZone.getDefault().getOffset(new Date().getTime());
        // Success sets the ping flag and notifies the listener, and any error clears the flag, so
        // the flag follows the outcome of the latest send.
        NotificationUtils
                .sendHiddenMessagetoBot(ChatClient.getInstance(), new NotificationMessage(
                        "Hidden",
                        "AssistantBot:Init:" + getCurrentLocale(context).getISO3Language()
                                + "," + Prefs.getLatitude()
                                + "," + Prefs.getLongitude()
                                + "," + zoneOffset
                                + "," + Prefs.getFriendsAccountId())
                ).subscribe(o -> enablePing(listener),
                o -> disablePing());
    }

    /**
     * The throws clause matches RxJava's Consumer.accept, which the lambdas in sendInit implement;
     * a non-null listener receives true.
     */
    final static void enablePing(OnSuccessListener listener) throws Exception {
        Prefs.setPingFlag(true);
        if (listener != null) listener.onSuccess(true);
    }

    final static void disablePing() throws Exception {
        Prefs.setPingFlag(false);
    }

    /**
     * API 24 and above expose a locale list whose first entry is the primary user locale; older
     * versions only have the single deprecated locale field.
     */
    private static Locale getCurrentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }
}
