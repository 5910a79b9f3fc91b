/*
 * Requests promo code info for the stored account ID and passes successful answers to
 * ReferralCodeView, while failures go to its error callback. The subscription is kept in a
 * CompositeDisposable that onDestroy clears.
 */
package com.alnovex.lite.modules.contacts.presenters;

import com.alnovex.lite.models.response.hmqref.PromoCodeInfoResponse;
import com.alnovex.lite.modules.contacts.views.ReferralCodeView;
import com.alnovex.lite.modules.main.BasePresenter;
import com.alnovex.lite.network.services.hmqref.HMQRefService;
import com.alnovex.lite.storage.Prefs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class ReferralCodePresenter implements BasePresenter {

	private HMQRefService hmqRefService;
	private ReferralCodeView refferalCodeView;
	private CompositeDisposable compositeDisposable;

	public ReferralCodePresenter(HMQRefService hmqRefService, ReferralCodeView refferalCodeView) {
		this.hmqRefService = hmqRefService;
		this.refferalCodeView = refferalCodeView;
		this.compositeDisposable = new CompositeDisposable();
	}

	/**
	 * A response whose isSuccess() is false produces no view callback at all, neither success nor
	 * error.
	 */
	public void getPromoInfo() {
		Disposable subscription = hmqRefService.getPromoCodeInfo(Prefs.getAccountId())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableSubscriber<PromoCodeInfoResponse>() {
			@Override
			public void onNext(PromoCodeInfoResponse response) {
				if (response.isSuccess()) {
					refferalCodeView.onGetPromoSuccess(response);
				}
			}

			@Override
			public void onError(Throwable t) {
				refferalCodeView.onGetPromoError(t);
			}

			@Override
			public void onComplete() {

			}
		});
		compositeDisposable.add(subscription);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
		// clear() disposes running subscriptions but leaves the container usable, so getPromoInfo
		// still works after onDestroy; this class never disposes the container, only clears it.
		if (compositeDisposable != null && !compositeDisposable.isDisposed())
			compositeDisposable.clear();
	}

}
