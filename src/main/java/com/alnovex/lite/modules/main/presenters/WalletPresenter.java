/*
 * Loads a user's wallet transactions page by page through WalletService and passes each page to
 * WalletView, running the request on an IO thread and the callbacks on the main thread. Page 0
 * counts as the first load. Only that load shows and hides the loading indicator and uses the
 * initial-transactions callback; later pages go through the next-page callback. Subscriptions are
 * held in a CompositeDisposable that onDestroy clears.
 */
package com.alnovex.lite.modules.main.presenters;

import com.alnovex.lite.models.request.trash.wallet.UserTransaction;
import com.alnovex.lite.models.response.BaseResponse;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.modules.main.views.WalletView;
import com.alnovex.lite.network.NetworkServiceBuilder;
import com.alnovex.lite.network.services.wallet.WalletService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class WalletPresenter implements BasePresenter {

    private WalletView walletView;
    private WalletService walletService;
    private CompositeDisposable compositeDisposable;

    public WalletPresenter(WalletView walletView) {
        this.walletView = walletView;
        walletService = NetworkServiceBuilder.getWalletService();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * For example, page 0 shows loading, then hides it and calls onGetInitialUserTransactions,
     * while page 2 shows nothing and calls onGetNextUserTransactions. The page, limit and sort
     * values are passed to the service unchanged.
     */
    public void getUserTransactions(String account, int page, int limit, String sort, String sortBy) {
        if (page == 0) walletView.showLoading();
        Disposable disposable = walletService
                .getUserTransactions(account, page, limit, sort, sortBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getSubscriber(page == 0));
        compositeDisposable.add(disposable);
    }

    /**
     * The first flag is fixed per request, so a first-page call and a later-page call running at
     * once each reach their own callback.
     */
    private DisposableSubscriber<BaseResponse<List<UserTransaction>>> getSubscriber(boolean first) {
        return new DisposableSubscriber<BaseResponse<List<UserTransaction>>>() {

            @Override
            public void onNext(BaseResponse<List<UserTransaction>> response) {
                if (first) {
                    walletView.hideLoading();
                    walletView.onGetInitialUserTransactions(response.getPayload());
                } else {
                    walletView.onGetNextUserTransactions(response.getPayload());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Only the first page hides loading here, because only it showed loading; errors
                // from any page reach onError.
                if (first) walletView.hideLoading();
                walletView.onError(t);
            }

            @Override
            public void onComplete() {

            }
        };
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }
}
