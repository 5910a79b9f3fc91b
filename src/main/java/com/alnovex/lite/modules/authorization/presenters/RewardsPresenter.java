/*
 * Fetches rewards through the injected HMQRefService on the io scheduler and hands the response or
 * error to the RewardsView on the Android main thread.
 */
package com.alnovex.lite.modules.authorization.presenters;

import com.alnovex.lite.modules.authorization.views.RewardsView;
import com.alnovex.lite.network.services.hmqref.HMQRefService;
import com.alnovex.lite.storage.models.response.RewardsResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

public class RewardsPresenter {

    private HMQRefService hmqRefService;
    private RewardsView rewardsView;

    public RewardsPresenter(HMQRefService s, RewardsView v) {
        hmqRefService = s;
        rewardsView = v;
    }

    /**
     * Each call starts a new request. The ResourceSubscriber is not stored, so the presenter keeps
     * no handle with which to cancel it. Completion is ignored because the result arrives in
     * onNext.
     */
    public void obtainRewards() {
        hmqRefService.obtainRewards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<RewardsResponse>() {
                    @Override
                    public void onNext(RewardsResponse rewardsResponse) {
                        rewardsView.onObtainRewardsSuccess(rewardsResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        rewardsView.onObtainRewardsError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
